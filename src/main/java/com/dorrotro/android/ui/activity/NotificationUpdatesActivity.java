/*
 * Screen with three switches that read and write the current account's vibration, alert and
 * push-notification settings through AccountManager. onCreate looks up the account item once, and
 * every listener captures that same reference; when it is null the switches keep their layout
 * defaults and a toggle is flipped back with an error toast. Turning push on hands the JPush
 * registration ID to WukongApiManager, and turning it off unregisters. updateSwitchState then
 * enables and recolors the alert and vibration switches only while push is checked, and onResume
 * reapplies every label from resources.
 */
package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.Utils;

public class NotificationUpdatesActivity extends ManagedActivity {
    private static final String TAG = NotificationUpdatesActivity.class.getSimpleName();
    public static final String NOTIFICATION_PREFERENCES = "notification_preferences";
    private Toolbar toolbar;
    private Switch swVibration, swAlert, swPushNotif;
    private TextView tvMsgAlert, tvVibration, tvAlert, tvPushNotif, tvAllowPush;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationUpdatesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_updates);

        this.toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        toolbar.setTitle(R.string.setting_notification_updates);
        toolbar.setNavigationOnClickListener(v -> finish());

        // setColors reads the toolbar field, so it must run after the toolbar is looked up above.
        setColors();

        tvMsgAlert = findViewById(R.id.alertTitle);
        tvVibration = findViewById(R.id.tvVibration);
        tvAlert = findViewById(R.id.tvAlert);
        tvPushNotif = findViewById(R.id.pushNotif);
        tvAllowPush = findViewById(R.id.tvPushNoti);

        swVibration = findViewById(R.id.swVibration);
        swAlert = findViewById(R.id.swAlert);
        swPushNotif = findViewById(R.id.swPushNotif);

        // The no-argument getAccount gives the current account's JID, and the second lookup maps
        // it to its AccountItem; when that is null no stored state is loaded into the switches.
        AccountJid account = AccountManager.getInstance().getAccount();
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem != null) {
            swVibration.setChecked(AccountManager.getInstance().isAccountAllowVibration(accountItem));
            swAlert.setChecked(AccountManager.getInstance().isAccountAllowAlert(accountItem));
            swPushNotif.setChecked(AccountManager.getInstance().isAccountAllowPush(accountItem));
        }

        // Each listener stores the new state at once; with no account item it flips the switch
        // back so the screen does not show a setting that was never stored.
        swVibration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (accountItem != null) {
                AccountManager.getInstance().setAccountAllowVibration(accountItem, isChecked);
            } else {
                buttonView.setChecked(!isChecked);
                showErrorToast(R.string.error_try_again);
            }
        });

        swAlert.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (accountItem != null) {
                AccountManager.getInstance().setAccountAllowAlert(accountItem, isChecked);
            } else {
                buttonView.setChecked(!isChecked);
                showErrorToast(R.string.error_try_again);
            }
        });

        swPushNotif.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (accountItem != null) {
                AccountManager.getInstance().setAccountAllowPush(accountItem, isChecked);
                if (isChecked) {
                    // The registration ID JPush holds for this device is passed unchanged to
                    // WukongApiManager for registration.
                    @SuppressWarnings({"ConstantConditions"}) String registrationID = JPushInterface.getRegistrationID(this);
                    WukongApiManager.getInstance().registerPushNotification(registrationID);
                } else {
                    WukongApiManager.getInstance().unregisterPushNotification();
                }
            } else {
                buttonView.setChecked(!isChecked);
                showErrorToast(R.string.error_try_again);
            }
            // Runs on every outcome, including the flipped-back one, so the dependent switches
            // follow the push switch's final state.
            updateSwitchState();
        });


        // Initial pass so the dependent switches match the loaded push state before any toggle
        // happens.
        updateSwitchState();
    }

    /**
     * Alert and vibration depend on push: with push off they are disabled and get the disabled
     * thumb and track drawables, with push on the blue ones; refreshDrawableState makes the new
     * drawables take effect.
     */
    private void updateSwitchState() {
        swAlert.setEnabled(swPushNotif.isChecked());
        swVibration.setEnabled(swPushNotif.isChecked());

        swAlert.setThumbDrawable(swPushNotif.isChecked() ? getDrawable(R.drawable.blue_switch_thumb) : getDrawable(R.drawable.disabled_switch_thumb));
        swVibration.setThumbDrawable(swPushNotif.isChecked() ? getDrawable(R.drawable.blue_switch_thumb) : getDrawable(R.drawable.disabled_switch_thumb));

        swAlert.setTrackDrawable(swPushNotif.isChecked() ? getDrawable(R.drawable.blue_switch_track) : getDrawable(R.drawable.disabled_switch_track));
        swVibration.setTrackDrawable(swPushNotif.isChecked() ? getDrawable(R.drawable.blue_switch_track) : getDrawable(R.drawable.disabled_switch_track));

        swAlert.refreshDrawableState();
        swVibration.refreshDrawableState();
    }

    /**
     * Status bar and toolbar colors follow the theme; below Lollipop nothing is changed, since
     * setStatusBarColor needs API 21.
     */
    public void setColors() {
        if (!Utils.usingDarkTheme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.wk_blue));
                toolbar.setBackgroundColor(getResources().getColor(R.color.wk_blue));
                toolbar.setTitleTextColor(Color.WHITE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.dark_bars_color));
                toolbar.setBackgroundColor(getResources().getColor(R.color.dark_bars_color));
                toolbar.setTitleTextColor(Color.parseColor("#9EA3A7"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are set again on every resume so the text comes from the resource configuration
        // in effect each time the screen returns to the foreground.
        toolbar.setTitle(R.string.setting_notification_updates);
        tvMsgAlert.setText(R.string.notification_notification_alert);
        tvVibration.setText(R.string.events_vibro);
        tvAlert.setText(R.string.notification_alert);
        tvPushNotif.setText(R.string.notification_push_notification);
        tvAllowPush.setText(R.string.notification_allow_push_notification);
    }

    /**
     * Resolves the string resource and shows it as a short CenterToast of the failed type.
     */
    private void showErrorToast(int msgResId) {
        String msg = getResources().getString(msgResId);
        new CenterToast(this, msg, Toast.LENGTH_SHORT, CenterToast.Type.failed);
    }
}
