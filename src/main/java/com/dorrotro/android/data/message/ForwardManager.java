package com.dorrotro.android.data.message;

import com.dorrotro.android.data.extension.forwarded.ForwardedExtension;

import org.jivesoftware.smack.packet.Message;

/**
 * Forwarded messages.
 */
public class ForwardManager {

    /** The comment that goes with the forwarded messages, or null when the message forwards none. */
    public static String parseForwardComment(Message message) {
        return message.getExtension(ForwardedExtension.ELEMENT, ForwardedExtension.NAMESPACE) == null ? null : message.getBody();
    }
}
