package com.dorrotro.android.data.roster;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

/**
 * A contact in the account's roster, with the name the user gave it.
 */
public class RosterContact extends AbstractContact {

    private final String nickname;

    public RosterContact(AccountJid account, ContactJid user, String nickname) {
        super(account, user);
        this.nickname = nickname;
    }

    /** The name the user gave the contact, or null. */
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getName() {
        return nickname != null && !nickname.isEmpty() ? nickname : super.getName();
    }
}
