/*
 * Runs one call screen. onCreate reads the account, contact, channel and call type from the
 * launching Intent and shows the contact's or group's name. It then creates the RTC engine, whose
 * join callback marks the call connected and sends a "joined" call-state stanza. The saved
 * resolution and frame rate are applied before joining, and the join happens either at once with a
 * token from the Intent or later in onEvent, a main-thread event-bus subscriber. The end button,
 * an end-call notification and onDestroy all reach releaseCall, which leaves the channel, destroys
 * the engine and clears CallManager's status.
 */
package com.dorrotro.android.agora.videocall.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dorrotro.android.R;
import com.dorrotro.android.agora.propeller.Constant;
import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.data.call.CallManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.activity.ManagedActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The call in progress: it joins the call's channel with the token the API gave (to the callee's
 * incoming screen, or here to the caller), tells the others
 * that it joined, and ends the call with its button or when the other side ends it.
 */
public class AgoraCallActivity extends ManagedActivity {

    private static final String TAG_IS_GROUP = "IS_GROUP";

    private AccountJid account;
    private ContactJid user;
    private String channelName;
    private ConstantApp.AgoraCallType callType;
    private RtcEngine engine;

    /**
     * The group flag decides which name onCreate shows: the room's name for a group, otherwise the
     * contact's roster name.
     */
    public static Intent createIntent(Context context, AccountJid account, ContactJid user, boolean isGroup) {
        return new EntityIntentBuilder(context, AgoraCallActivity.class).setAccount(account).setUser(user).build()
                .putExtra(TAG_IS_GROUP, isGroup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora_call);
        Intent intent = getIntent();
        account = EntityIntentBuilder.getAccount(intent);
        user = EntityIntentBuilder.getUser(intent);
        channelName = intent.getStringExtra("ecHANEL");
        callType = ConstantApp.AgoraCallType.detachFrom(intent);
        ((TextView) findViewById(R.id.tv_caller_name)).setText(intent.getBooleanExtra(TAG_IS_GROUP, false)
                ? GroupchatUserManager.getInstance().getRoomName(user) : RosterManager.getInstance().getName(account, user));
        TextView state = findViewById(R.id.tv_call_state);
        // Sends an "end" call-state stanza for this channel and call type before leave() releases
        // the engine and finishes the screen.
        findViewById(R.id.btn_end_call).setOnClickListener(view -> {
            CallManager.getInstance().createCallStateStanza(account, user, channelName, "end", callType, "");
            leave();
        });
        engine = RtcEngine.create(getApplicationContext(), "", new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                // The callback's work is posted with runOnUiThread because it changes a TextView,
                // and views may only be changed on the main thread.
                runOnUiThread(() -> {
                    state.setText(R.string.call_connected);
                    // The status becomes "joined" before the stanza goes out; releaseCall later
                    // sets it back to null.
                    CallManager.getInstance().setCurrentStatus("joined");
                    CallManager.getInstance().createCallStateStanza(account, user, channelName, "joined", callType, "");
                });
            }
        });
        // The video settings that the call options keep, and what the debug switch shows of them.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The key defaults to 2, which picks {320, 240}. VideoEncResolutionAdapter writes this key
        // when the user taps a resolution.
        int[] dimensions = Constant.VIDEO_DIMENSIONS[pref.getInt("pref_profile_index", 2)];
        // The stored index (default 3) picks an entry of the frame-rate string array, and that
        // entry is parsed as a decimal integer. parseInt throws NumberFormatException on anything
        // else.
        int frameRate = Integer.parseInt(getResources().getStringArray(R.array.string_array_frame_rate)[pref.getInt("pref_ENC_fps", 3)]);
        // Set here, ahead of both joinChannel calls below, so the profile is in place before the
        // channel is joined.
        engine.setVideoProfile(dimensions[0], dimensions[1], frameRate, 0);
        TextView debugInfo = findViewById(R.id.tv_call_debug_info);
        // With the default index 2 at 15 fps, for example, the text reads "320x240 15 fps".
        debugInfo.setText(dimensions[0] + "x" + dimensions[1] + " " + frameRate + " fps");
        debugInfo.setVisibility(Constant.DEBUG_INFO_ENABLED ? View.VISIBLE : View.GONE);
        // The options screen only changes preferences. They are read here in onCreate only, so a
        // change takes effect from the next call screen.
        findViewById(R.id.btn_call_options).setOnClickListener(view -> startActivity(new Intent(this, AgoraCallOptionsActivity.class)));
        // The callee's incoming screen hands the token on; the caller asks the API for one.
        if (intent.getStringExtra("accessToken") != null) {
            // The uid falls back to 0 when the Intent carries none.
            engine.joinChannel(intent.getStringExtra("accessToken"), channelName, null, intent.getIntExtra("uid", 0));
        } else {
            // Nothing is joined here; onEvent joins once the API's token response arrives.
            WukongApiManager.getInstance().getCallToken(channelName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiResponse response) throws JSONException {
        // The engine check makes a response that arrives after releaseCall do nothing. The type
        // check ignores the other API responses posted on the same bus.
        if (engine != null && response.isSuccess() && WukongApiManager.GET_CALL_TOKEN.equals(response.getType())) {
            // The response value must be JSON with "token" and "uid". getString and getInt throw
            // JSONException when either is missing, which this method declares.
            JSONObject token = new JSONObject(response.getResponseValue());
            engine.joinChannel(token.getString("token"), channelName, null, token.getInt("uid"));
        }
    }

    /**
     * Shared by the end button and the end-call notification; onDestroy follows finish() and calls
     * releaseCall again.
     */
    private void leave() {
        releaseCall();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs more than once per screen, from leave and again from onDestroy. Nulling the engine
     * makes the second call skip the engine, while the status is cleared each time.
     */
    private void releaseCall() {
        if (engine != null) {
            engine.leaveChannel();
            RtcEngine.destroy();
            engine = null;
        }
        CallManager.getInstance().setCurrentStatus(null);
    }

    @Override
    protected void onDestroy() {
        releaseCall();
        super.onDestroy();
    }

    /**
     * Closes the screen the same way as the end button, but sends no "end" stanza.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndCallNotification(CallManager.EndCallNotification endCallNotification) {
        leave();
    }
}
