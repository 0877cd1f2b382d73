package com.dorrotro.android.data.call;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.service.WKIncomingCallService;

import org.greenrobot.eventbus.EventBus;

/**
 * When the countdown expires, stops the ringing, raises an end-call event, clears the current
 * status and clears this user's call entry. Each tick only logs.
 */
class EndCallTimer extends CountDownTimer {

    final CallManager callManager;
    final String user;

    EndCallTimer(CallManager callManager, long millisInFuture, long countDownInterval, String user) {
        super(millisInFuture, countDownInterval);
        this.callManager = callManager;
        this.user = user;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d(CallManager.TAG, "onTick: " + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        Application.getInstance().stopService(new Intent(Application.getInstance(), WKIncomingCallService.class));
        EventBus.getDefault().post(new CallManager.EndCallNotification());
        callManager.setCurrentStatus(null);
        callManager.getUserCalls().clear(user);
    }
}
