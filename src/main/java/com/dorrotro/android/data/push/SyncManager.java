package com.dorrotro.android.data.push;

import com.dorrotro.android.data.message.MessageUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the screens in step with the messages stored while syncing.
 */
public class SyncManager {

    private static SyncManager instance;

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void onMessageSaved() {
        EventBus.getDefault().post(new MessageUpdateEvent());
    }
}
