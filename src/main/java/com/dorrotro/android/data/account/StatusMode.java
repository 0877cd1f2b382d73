package com.dorrotro.android.data.account;

import com.dorrotro.android.R;

/**
 * A presence status; its level picks the status icon's drawable level, its string id its name.
 */
public enum StatusMode {
    chat(R.string.status_chat), available(R.string.status_available), away(R.string.status_away),
    xa(R.string.status_xa), dnd(R.string.status_dnd), unavailable(R.string.status_unavailable);

    private final int stringId;

    StatusMode(int stringId) {
        this.stringId = stringId;
    }

    public int getStatusLevel() {
        return ordinal();
    }

    /** The status's name, a string resource. */
    public int getStringID() {
        return stringId;
    }
}
