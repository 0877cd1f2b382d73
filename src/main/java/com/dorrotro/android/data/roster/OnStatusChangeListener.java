/*
 * Receives a contact's presence change, with or without its status mode. PresenceManager calls the
 * four-argument form on the UI thread.
 */
package com.dorrotro.android.data.roster;

import com.dorrotro.android.data.account.StatusMode;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

/**
 * Told when a contact's presence changes.
 */
public interface OnStatusChangeListener {
    void onStatusChanged(AccountJid account, ContactJid user, String statusText);

    void onStatusChanged(AccountJid account, ContactJid user, StatusMode statusMode, String statusText);
}
