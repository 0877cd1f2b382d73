package com.dorrotro.android.data.groupchat;

import com.dorrotro.android.data.entity.AccountJid;

/**
 * A group chat room that an account is in.
 */
public class MucRoom {

    private final AccountJid account;
    private final String jid;
    private final String name;

    public MucRoom(AccountJid account, String jid, String name) {
        this.account = account;
        this.jid = jid;
        this.name = name;
    }

    public AccountJid getAccount() {
        return account;
    }

    /** The room's bare JID. */
    public String getJid() {
        return jid;
    }

    /** The room's name, or null. */
    public String getName() {
        return name;
    }
}
