package com.dorrotro.android.ui.fragment.chatListFragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Folds bursts of refresh requests into one update: a request runs the update on the main thread
 * after a short delay, and requests arriving meanwhile join it. Requests are taken only between
 * build() and removeRefreshRequests().
 */
public class ChatListUpdateBackpressure implements Runnable {

    private static final long REFRESH_DELAY_MILLIS = 300;

    public interface UpdatableObject {
        void update();
    }

    private final UpdatableObject updatableObject;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;
    private boolean pending;

    public ChatListUpdateBackpressure(UpdatableObject updatableObject) {
        this.updatableObject = updatableObject;
    }

    public void build() {
        active = true;
    }

    public void refreshRequest() {
        if (active && !pending) {
            pending = true;
            handler.postDelayed(this, REFRESH_DELAY_MILLIS);
        }
    }

    public void removeRefreshRequests() {
        active = false;
        pending = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        pending = false;
        updatableObject.update();
    }
}
