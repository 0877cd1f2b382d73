package com.dorrotro.android.data.extension.message;

import org.jivesoftware.smack.filter.StanzaExtensionFilter;

/**
 * StanzaExtension filter for stanzas carrying a custom message body.
 */
public final class MessageFilter extends StanzaExtensionFilter {
    /**
     * Matches any stanza holding an extension in the custom-body namespace, whatever its element
     * name.
     */
    public static final MessageFilter INSTANCE = new MessageFilter(MessageCustomBody.NAMESPACE);

    public MessageFilter(String s) {
        super(s);
    }
}
