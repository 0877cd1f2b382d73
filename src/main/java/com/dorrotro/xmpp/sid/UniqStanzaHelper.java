package com.dorrotro.xmpp.sid;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.sid.element.OriginIdElement;

/**
 * The unique ids of stanzas (XEP-0359).
 */
public class UniqStanzaHelper {

    /** The origin id that the sender gave the message, or null. */
    public static String getOriginId(Message message) {
        OriginIdElement originId = OriginIdElement.getOriginId(message);
        return originId == null ? null : originId.getId();
    }
}
