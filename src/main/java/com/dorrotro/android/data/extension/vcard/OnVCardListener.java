package com.dorrotro.android.data.extension.vcard;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.xmpp.vcard.VCard;

import org.jxmpp.jid.Jid;

/**
 * A screen told when a vCard arrives or can't be had.
 */
public interface OnVCardListener {
    void onVCardReceived(AccountJid account, Jid jid, VCard vCard);

    void onVCardFailed(AccountJid account, Jid jid);
}
