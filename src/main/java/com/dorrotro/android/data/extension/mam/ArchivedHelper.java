package com.dorrotro.android.data.extension.mam;

import com.dorrotro.android.data.extension.reliablemessagedelivery.StanzaIdElement;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;

/**
 * The id under which the server's archive keeps a message.
 */
public class ArchivedHelper {

    /**
     * The archive id (the stanza id that the archive gave: the room's for a room's message, else
     * the receiving account's), or null. Stanza ids that others put in are passed over.
     */
    public static String getArchivedId(Stanza stanza) {
        Jid archive = stanza instanceof Message && ((Message) stanza).getType() == Message.Type.groupchat
                ? stanza.getFrom() : stanza.getTo();
        for (ExtensionElement element : stanza.getExtensions(StanzaIdElement.ELEMENT, StanzaIdElement.NAMESPACE)) {
            StanzaIdElement stanzaId = (StanzaIdElement) element;
            if (archive != null && archive.asBareJid().toString().equals(stanzaId.getBy())) return stanzaId.getId();
        }
        return null;
    }
}
