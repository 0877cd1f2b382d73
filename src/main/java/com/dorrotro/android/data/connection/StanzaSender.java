/*
 * Sends only when the account exists and its connection is authenticated, and turns every failure
 * into a NetworkException with the not-connected message.
 */
package com.dorrotro.android.data.connection;

import com.dorrotro.android.R;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Sends stanzas through an account's connection.
 */
public class StanzaSender {

    public static void sendStanza(AccountJid account, Stanza stanza) throws NetworkException {
        // An unknown account, an unauthenticated connection and a link that drops during the send
        // all raise the same exception, so callers cannot tell them apart.
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem == null || !accountItem.getConnection().isAuthenticated()) {
            throw new NetworkException(R.string.NOT_CONNECTED);
        }
        try {
            accountItem.getConnection().sendStanza(stanza);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            throw new NetworkException(R.string.NOT_CONNECTED);
        }
    }
}
