package com.dorrotro.android.data.extension.vcard;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.xmpp.vcard.VCard;

import org.jxmpp.jid.Jid;

/**
 * A manager told when a vCard arrives.
 */
public interface OnVCardManagerListener {
    void onVCardReceived(AccountJid account, Jid jid, VCard vCard);
}
