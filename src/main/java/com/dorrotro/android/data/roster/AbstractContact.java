/*
 * Holds only an account and a contact JID, and looks up everything else when asked. The name and
 * phone come from VCardManager, the avatar from AvatarManager, and the status mode and text from
 * PresenceManager. Each getter therefore reflects those managers' current data.
 */
package com.dorrotro.android.data.roster;

import android.graphics.drawable.Drawable;

import com.dorrotro.android.data.account.StatusMode;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.avatar.AvatarManager;
import com.dorrotro.android.data.extension.vcard.VCardManager;

/**
 * A contact of an account, in its roster or not: what the screens show of it.
 */
public class AbstractContact {

    private final AccountJid account;
    private final ContactJid user;

    public AbstractContact(AccountJid account, ContactJid user) {
        this.account = account;
        this.user = user;
    }

    public AccountJid getAccount() {
        return account;
    }

    public ContactJid getUser() {
        return user;
    }

    /** The name from the contact's vCard, else the JID's local part. */
    public String getName() {
        String name = VCardManager.getInstance().getName(user.getJid());
        // A non-empty vCard name wins. Otherwise a bare JID with local part "alice" gives "alice",
        // and a JID with no local part falls back to the whole JID string.
        if (!name.isEmpty()) return name;
        return user.getBareJid().getLocalpartOrNull() != null ? user.getBareJid().getLocalpartOrNull().toString() : user.toString();
    }

    public String getPhone() {
        return VCardManager.getInstance().getPhone(user.getJid());
    }

    public Drawable getAvatar() {
        return AvatarManager.getInstance().getUserAvatar(user.getJid());
    }

    public StatusMode getStatusMode() {
        return PresenceManager.getInstance().getStatusMode(account, user);
    }

    public String getStatusText() {
        return PresenceManager.getInstance().getStatusText(account, user);
    }
}
