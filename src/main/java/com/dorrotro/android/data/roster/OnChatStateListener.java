package com.dorrotro.android.data.roster;

import java.util.Collection;

/**
 * Told when contacts' chat states change.
 */
public interface OnChatStateListener {
    void onChatStateChanged(Collection<RosterContact> entities);
}
