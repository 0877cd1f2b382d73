package com.dorrotro.android.data.extension.mam;

import com.dorrotro.android.data.extension.reliablemessagedelivery.StanzaIdElement;

import org.jivesoftware.smack.packet.Stanza;

/**
 * The id under which the server's archive keeps a message.
 */
public class ArchivedHelper {

    /** The archive id (the stanza id that the archive gave), or null. */
    public static String getArchivedId(Stanza stanza) {
        StanzaIdElement stanzaId = stanza.getExtension(StanzaIdElement.ELEMENT, StanzaIdElement.NAMESPACE);
        return stanzaId == null ? null : stanzaId.getId();
    }
}
