package com.dorrotro.android.data.account;

/**
 * A presence status; its level picks the status icon's drawable level.
 */
public enum StatusMode {
    chat, available, away, xa, dnd, unavailable;

    public int getStatusLevel() {
        return ordinal();
    }
}
