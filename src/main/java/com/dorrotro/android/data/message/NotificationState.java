package com.dorrotro.android.data.message;

/**
 * Whether a chat notifies of new messages, and since when (seconds).
 */
public class NotificationState {

    public enum NotificationMode {
        enabled, disabled, bydefault
    }

    private final NotificationMode mode;
    private final int timestamp;

    public NotificationState(NotificationMode mode, int timestamp) {
        this.mode = mode;
        this.timestamp = timestamp;
    }

    public NotificationMode getMode() {
        return mode;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
