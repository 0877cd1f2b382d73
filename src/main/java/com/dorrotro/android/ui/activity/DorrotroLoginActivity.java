/*
 * Runs the phone login and registration flow as a chain of EventBus replies, handled on the main
 * thread. onCreate shows the tutorial until its start button is pressed and puts the login or
 * register fragment in the container, and the fragments' callbacks swap between the two.
 * ApiResponse events fill in the sent code, follow a login with a profile request, and turn the
 * profile into an XMPP account. The connection-state event then opens MainActivity or reports the
 * failure. ManagedActivity registers this screen with EventBus only while it is started, so
 * replies posted while it is stopped do not reach it.
 */
package com.dorrotro.android.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.connection.ConnectionState;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.adapter.TutorialAdapter;
import com.dorrotro.android.ui.fragment.XAccountLoginFragment;
import com.dorrotro.android.ui.fragment.XAccountRegisterFragment;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.ServerString;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log in or register with phone and code, after the tutorial at the first start. The code the API
 * sends is filled in; after the API's login the XMPP account that its user profile hands over is
 * added, and MainActivity opens once it is connected.
 */
public class DorrotroLoginActivity extends ManagedActivity implements XAccountLoginFragment.RegisterClickListener,
        XAccountRegisterFragment.Listener, XAccountRegisterFragment.BackListener {

    /**
     * Tags for the fragment in the container; the extra set by createIntent picks one of them.
     */
    public static final String FRAGMENT_LOGIN = "login";
    public static final String FRAGMENT_REGISTER = "register";
    private static final String EXTRA_FRAGMENT = "com.dorrotro.android.ui.activity.DorrotroLoginActivity.FRAGMENT";

    public static Intent createIntent(Context context, String fragmentTag) {
        return new Intent(context, DorrotroLoginActivity.class).putExtra(EXTRA_FRAGMENT, fragmentTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The "shown" flag lives in its own private preferences file and is written only when the
        // start button is pressed, so leaving during the tutorial shows it again on the next
        // start.
        SharedPreferences preferences = getSharedPreferences("tutorial", MODE_PRIVATE);
        if (!preferences.getBoolean("shown", false)) {
            View tutorial = findViewById(R.id.tutorial);
            tutorial.setVisibility(View.VISIBLE);
            ((ViewPager) findViewById(R.id.tutorial_pager)).setAdapter(new TutorialAdapter(getSupportFragmentManager()));
            findViewById(R.id.btnTutorialStart).setOnClickListener(v -> {
                preferences.edit().putBoolean("shown", true).apply();
                tutorial.setVisibility(View.GONE);
            });
        }
        if (savedInstanceState == null) {
            // Only the register tag opens registration; a missing or any other value falls back to
            // login.
            show(FRAGMENT_REGISTER.equals(getIntent().getStringExtra(EXTRA_FRAGMENT)) ? FRAGMENT_REGISTER : FRAGMENT_LOGIN);
        }
    }

    private void show(String tag) {
        Fragment fragment = FRAGMENT_REGISTER.equals(tag) ? new XAccountRegisterFragment() : XAccountLoginFragment.newInstance();
        // replace keeps one fragment in the container, tagged for later lookup. Both fragments are
        // android.app.Fragment here, so the platform fragment manager is used and not the support
        // one.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
    }

    @Override
    public void onRegisterClick() {
        show(FRAGMENT_REGISTER);
    }

    @Override
    public void onLoginClick() {
        show(FRAGMENT_LOGIN);
    }

    @Override
    public void onBackListener() {
        // Back from registration returns to login.
        show(FRAGMENT_LOGIN);
    }

    private void showError(ApiResponse response) {
        String message = response.getResponseValue();
        try {
            // The error body is read as JSON with a "message" field, so {"message":"..."} shows
            // that text. A body that is null, is not JSON or lacks the field shows the generic
            // connection failure instead.
            message = new JSONObject(message).getString("message");
        } catch (JSONException | NullPointerException e) {
            message = getString(R.string.CONNECTION_FAILED);
        }
        new CenterToast(this, message, Toast.LENGTH_LONG, CenterToast.Type.failed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiResponse response) throws JSONException {
        switch (response.getType()) {
            // Reply to the code request: on success its "tac" goes into whichever code field the
            // current fragment shows, the login field first and then the registration field. With
            // neither field on screen nothing is filled in.
            case WukongApiManager.REQUEST_TAC:
                if (!response.isSuccess()) {
                    showError(response);
                    break;
                }
                EditText code = findViewById(R.id.edtLoginCode);
                if (code == null) code = findViewById(R.id.edtRegCode);
                if (code != null) code.setText(new JSONObject(response.getResponseValue()).getString("tac"));
                break;
            case WukongApiManager.LOGIN:
                if (!response.isSuccess()) {
                    showError(response);
                    break;
                }
                // The profile is requested only after a successful login; its reply is handled in
                // the GET_PROFILE case.
                WukongApiManager.getInstance().savePreference();
                WukongApiManager.getInstance().getUserProfile();
                break;
            case WukongApiManager.GET_PROFILE:
                if (!response.isSuccess()) {
                    showError(response);
                    break;
                }
                JSONObject profile = new JSONObject(response.getResponseValue());
                try {
                    // The XMPP username is the profile's name with ServerString.getDevUser()
                    // appended. A missing field or a failing addAccount is logged and shown as a
                    // connection failure, and the user stays on this screen.
                    AccountManager.getInstance().addAccount(profile.getString("xmppUsername") + ServerString.getDevUser(),
                            profile.getString("xmppPassword"), profile.getString("deviceId"), profile.getString("privateKey"));
                } catch (Exception e) {
                    LogManager.exception(this, e);
                    new CenterToast(this, getString(R.string.CONNECTION_FAILED), Toast.LENGTH_LONG, CenterToast.Type.failed);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionItem.ConnectionStateChangedEvent event) {
        // Once connected, MainActivity takes over and this screen finishes, so Back does not
        // return to login. States other than connected and failed are ignored.
        if (event.getConnectionState() == ConnectionState.connected) {
            startActivity(MainActivity.createIntent(this));
            finish();
        } else if (event.getConnectionState() == ConnectionState.failed) {
            new CenterToast(this, getString(R.string.CONNECTION_FAILED), Toast.LENGTH_LONG, CenterToast.Type.failed);
        }
    }
}
