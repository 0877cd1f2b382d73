/*
 * Holds one saved presence status as a fixed pair that cannot change after construction.
 */
package com.dorrotro.android.data.account;

/**
 * A status the user saved: its mode and text. Ordered by mode, then text.
 */
public class SavedStatus implements Comparable<SavedStatus> {

    private final StatusMode statusMode;
    private final String statusText;

    public SavedStatus(StatusMode statusMode, String statusText) {
        this.statusMode = statusMode;
        this.statusText = statusText;
    }

    public StatusMode getStatusMode() {
        return statusMode;
    }

    public String getStatusText() {
        return statusText;
    }

    @Override
    public int compareTo(SavedStatus another) {
        // Modes compare by declaration order, so chat sorts before unavailable; within one mode
        // "Busy" and "busy" compare equal, and a null text throws NullPointerException.
        int byMode = statusMode.compareTo(another.statusMode);
        return byMode != 0 ? byMode : statusText.compareToIgnoreCase(another.statusText);
    }
}
