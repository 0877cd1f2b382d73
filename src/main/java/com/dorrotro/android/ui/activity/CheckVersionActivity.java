/*
 * Shows the app's name and version and an update button in a toolbar screen colored by setColors.
 * The name comes from the application label, the version from a fixed string plus the ServerString
 * environment, and the button makes no request but only shows a success toast.
 */
package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.ServerString;
import com.dorrotro.android.utils.Utils;

public class CheckVersionActivity extends ManagedActivity {
    private Toolbar toolbar;

    public static Intent createIntent(Context context) {
        return new Intent(context, CheckVersionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_version);

        // actionbar
        toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        toolbar.setTitle(R.string.setting_check_version);
        // Set white here and set again by setColors, which uses a grey title in dark theme.
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(v -> finish());
        setColors();

        TextView appName = findViewById(R.id.tv_app_name);
        TextView appVersion = findViewById(R.id.tv_app_version);
        Button checkUpdate = findViewById(R.id.btn_check_update);

        appName.setText(getApplicationName(this));
        // The version text fills the argument of the R.string.version format string.
        appVersion.setText(
                String.format(getResources().getString(R.string.version),
                        getApplicationVersion(getApplicationContext()))
        );
        // Always reports the current version as up to date
        checkUpdate.setOnClickListener(view -> {
            // Duration 0 equals Toast.LENGTH_SHORT, so the toast is short.
            new CenterToast(
                    this,
                    getResources().getString(R.string.version_up_to_date),
                    0, CenterToast.Type.success);
        });

    }

    private String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the manifest label is a literal string rather than a resource; then
        // nonLocalizedLabel holds that text, otherwise the localized resource is read.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private String getApplicationVersion(Context context) {
        String version = "1.2.7-6";
        // Any environment other than "release" is appended, e.g. an environment "dev" yields
        // "1.2.7-6 (dev)"; release shows the bare version.
        if (!ServerString.getDevEnv().equals("release")) {
            version += " (" + ServerString.getDevEnv() + ")";
        }
        return version;
    }

    // change colors in UI for Dark Theme
    public void setColors() {

        // Same scheme as the theme screen: blue bars and a white title in light theme, dark bars
        // and a grey title otherwise, and no change below Lollipop.
        if (!Utils.usingDarkTheme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.wk_blue));
                toolbar.setBackgroundColor(
                        getResources().getColor(R.color.wk_blue));
                toolbar.setTitleTextColor(Color.WHITE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.dark_bars_color));
                toolbar.setBackgroundColor(
                        getResources().getColor(R.color.dark_bars_color));
                toolbar.setTitleTextColor(Color.parseColor("#9EA3A7"));
            }
        }
    }

}
