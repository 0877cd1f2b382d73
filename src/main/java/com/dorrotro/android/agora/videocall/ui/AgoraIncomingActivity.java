/*
 * Runs the incoming-call screen: it reads the caller, group flag, call type, channel and invited
 * list from the launching intent, shows who is calling, and turns an accept into a call-token
 * request. The token comes back later as an ApiResponse over EventBus, which reaches this activity
 * only while it is registered, between onResume and onStop. A successful GET_CALL_TOKEN response
 * stops the ringing service and launches AgoraCallActivity for result. When that screen returns OK
 * or cancelled, this one closes too. Declining sends a "left" call-state stanza, and an end-call
 * notification also closes the screen.
 */
package com.dorrotro.android.agora.videocall.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorrotro.android.R;
import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.data.call.CallManager;
import com.dorrotro.android.service.WKIncomingCallService;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.activity.ManagedActivity;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.LogFileHelper;

import io.realm.RealmList;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AgoraIncomingActivity extends ManagedActivity {
    public static final String TAG = AgoraIncomingActivity.class.getSimpleName();
    private static final String TAG_IS_GROUP = "IS_GROUP";

    TextView tvCallerName;
    TextView tvCallerLabel;

    AppCompatImageView btnAccept;
    AppCompatImageView btnDecline;
    String accessToken;

    int mUid;

    String channelName;
    ArrayList<String> invitedUsers;
    ConstantApp.AgoraCallType callType;

    private AccountJid account;
    private ContactJid user;
    private boolean isGroup;

    private boolean isFromNotification;
    private boolean isFromNotificationAction;


    public static Intent createIntent(Context context , AccountJid account, ContactJid user, boolean isGroup) {
        Intent intent = new EntityIntentBuilder(context, AgoraIncomingActivity.class)
                .setAccount(account)
                .setUser(user)
                .build();
        // Android refuses to start an activity from a context that is not an Activity unless the
        // intent opens a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TAG_IS_GROUP, isGroup);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeActivityContentShownUnderStatusBar();
        setContentView(R.layout.activity_agora_incoming);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 16 = DISPLAY_SHOW_CUSTOM
            actionBar.setDisplayOptions(16);
            actionBar.setCustomView(R.layout.agora_ard_actionbar_with_title);
            actionBar.show();
        }
        btnAccept = findViewById(R.id.btn_call_accept);
        btnDecline = findViewById(R.id.btn_call_decline);

        tvCallerName = findViewById(R.id.tv_caller_name);
        tvCallerLabel = findViewById(R.id.tv_caller_label);

        Intent intent = getIntent();
        account = getAccount(intent);
        user = getUser(intent);
        isGroup = intent.getBooleanExtra(TAG_IS_GROUP, false);
        String name;
        // Groups show the room name. For a contact, the roster name is used only while the account
        // is subscribed to them; otherwise the name comes from the vCard.
        if (isGroup) {
            name = GroupchatUserManager.getInstance().getRoomName(user);
        } else {
            name = RosterManager.getInstance().accountIsSubscribedTo(account, user)
                    ? RosterManager.getInstance().getName(account, user)
                    : VCardManager.getInstance().getName(user.getJid());
        }

        isFromNotification = getIntent().getBooleanExtra("fromCallNotification", false);
        isFromNotificationAction = getIntent().getBooleanExtra("fromCallNotificationAction", false);
        invitedUsers = intent.getStringArrayListExtra("invited");

        callType = ConstantApp.AgoraCallType.detachFrom(getIntent());
        channelName = getIntent().getStringExtra("ecHANEL");
        RealmList<String> participants = new RealmList<>();
        participants.add(account.getBareJid().toString());


        // From a notification the extras carry no token. A notification action asks for one right
        // away, so the call opens without pressing accept, while a plain notification tap waits
        // for the button. Any other launch supplies the token and uid itself, and the uid is 999
        // when none was given.
        if (isFromNotification) {
            if (isFromNotificationAction) {
                WukongApiManager.getInstance().getCallToken(channelName);
            }
        } else {
            accessToken = getIntent().getStringExtra("accessToken");
            mUid = getIntent().getIntExtra("uid", 999);
        }

        // Only audio and video calls change the label; any other type keeps the text from the
        // layout.
        if (callType == ConstantApp.AgoraCallType.AUDIO) {
            tvCallerLabel.setText(getString(R.string.incoming_voice_call));
        } else if (callType == ConstantApp.AgoraCallType.VIDEO) {
            tvCallerLabel.setText(getString(R.string.incoming_video_call));
        }


        tvCallerName.setText(name);

        btnAccept.setOnClickListener(view -> {
            // The call is opened once the token arrives in onEvent
            WukongApiManager.getInstance().getCallToken(channelName);
        });

        // Reports the call as left on this channel and call type before closing.
        btnDecline.setOnClickListener(view -> {
            //SendRejectStanza
            CallManager.getInstance().createCallStateStanza(account, user,
                    channelName, "left",
                    callType, "");
            finish();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard is needed because onResume can run again without onStop in between, for
        // example after a dialog covers the screen, and EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Unregistering here means a token response that arrives while the screen is fully hidden
        // is not delivered to it.
        EventBus.getDefault().unregister(this);
        // Declined or ended: the ringing stops. A screen that is only hidden keeps ringing.
        if (isFinishing()) stopService(new Intent(this, WKIncomingCallService.class));
    }

    @Subscribe
    public void onEvent(ApiResponse response) throws JSONException {
        // Failures are handled for every response type, but success is acted on only for
        // GET_CALL_TOKEN. The subscriber uses EventBus's default thread mode, so it runs on
        // whichever thread posted the response.
        if (response.isSuccess()) {
            if ("GET_CALL_TOKEN".equals(response.getType())) {

                JSONObject jsonObj = new JSONObject(response.getResponseValue());

                // Going through toString lets uid be either a JSON number or a numeric string: 42
                // and "42" both give 42. A missing key makes get throw JSONException, which
                // propagates out of this method.
                int uid = Integer.parseInt(jsonObj.get("uid").toString());
                String token = jsonObj.get("token").toString();
                // The channel name from the server response, not the field read from the intent,
                // is the one the call screen receives.
                String channelName = jsonObj.get("channelName").toString();
                // The value is discarded, but get still throws if expiredAt is absent, so the
                // response must contain it for the call to start.
                jsonObj.get("expiredAt").toString();

                vSettings().mAccessToken = token;
                vSettings().mChannelName = channelName;
                vSettings().mEncryptionKey = "";

                Intent intent = AgoraCallActivity.createIntent(AgoraIncomingActivity.this, account, user, isGroup)
                        .putExtra("uid", uid)
                        .putExtra("accessToken", token)
                        .putExtra("ecHANEL", channelName)
                        .putExtra("fromCallNotification", true)
                        .putExtra("xdL_encr_key_", "")
                        .putExtra("", getResources().getStringArray(R.array.encryption_mode_values)[vSettings().mEncryptionModeIndex])
                        .putStringArrayListExtra("invited", invitedUsers);
                // Passes the incoming call type on to the call screen.
                this.callType.attachTo(intent);
                // Answered: the ringing stops.
                stopService(new Intent(this, WKIncomingCallService.class));
                // Request code 77 is matched in onActivityResult, which closes this screen when
                // the call screen returns.
                startActivityForResult(intent, 77);
            }
        } else {

            // A missing body gets a generic retry message. Otherwise a 400 carries its text under
            // "error" and other failures under "message", and a missing field throws JSONException
            // out of the method.
            if (response.getResponseValue() == null) {
                new CenterToast(this, getString(R.string.error_try_again), Toast.LENGTH_SHORT, CenterToast.Type.failed);
            } else {
                JSONObject jsonObject = new JSONObject(response.getResponseValue());
                if (response.getCode() == 400) {
                    String errorMessage = jsonObject.get("error").toString();

                    new CenterToast(this, errorMessage, Toast.LENGTH_LONG, CenterToast.Type.failed);
                    Log.e(AgoraIncomingActivity.TAG, "API: " + errorMessage);
                } else {
                    String errorMessage = jsonObject.get("message").toString();
                    new CenterToast(this, errorMessage, Toast.LENGTH_LONG, CenterToast.Type.failed);
                    LogManager.d("API", errorMessage);
                }
            }
            if (response.getType().equals("GET_CALL_TOKEN")) {
                LogFileHelper.getInstance().initLog("get_call_token");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and cancelled results close this screen; any other result code leaves it open.
        if (requestCode == 77) {
            if (resultCode == Activity.RESULT_OK) {
                onBackPressed();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                onBackPressed();
            }
        }
    }

    /**
     * Prefers the account set by EntityIntentBuilder and falls back to a plain string extra.
     * Returns null when neither is present or the string cannot be parsed as a JID.
     */
    private static AccountJid getAccount(Intent intent) {
        AccountJid account = EntityIntentBuilder.getAccount(intent);
        if (account != null) {
            return account;
        }

        String name
                = intent.getStringExtra("com.dorrotro.android.data.account");
        if (name == null) {
            return null;
        }
        try {
            return AccountJid.from(name);
        } catch (org.jxmpp.stringprep.XmppStringprepException e) {
            LogManager.exception(TAG, e);
            return null;
        }
    }

    /**
     * Same lookup as getAccount but for the contact, using its own string extra and returning null
     * when the extra is absent or fails to parse.
     */
    private static ContactJid getUser(Intent intent) {
        ContactJid user = EntityIntentBuilder.getUser(intent);
        if (user != null) {
            return user;
        }

        String name
                = intent.getStringExtra("com.dorrotro.android.data.user");
        if (name == null) {
            return null;
        }
        try {
            return ContactJid.from(name);
        } catch (ContactJid.UserJidCreateException e) {
            LogManager.exception(TAG, e);
            return null;
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void makeActivityContentShownUnderStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These flags let the layout extend behind the status bar while keeping its insets
            // stable; the status bar colour can only be set from Lollipop on.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.wk_blue));
            }
        }
    }

    /**
     * Runs on the main thread because it closes the UI. Finishing here makes onStop see
     * isFinishing and stop the ringing service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndCallNotification(CallManager.EndCallNotification endCallNotification) {
        Log.d("INCOMINGCALL", "received end call stanza");
        onBackPressed();
        finish();
    }
}
