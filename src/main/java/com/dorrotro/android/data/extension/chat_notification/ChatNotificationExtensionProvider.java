/*
 * Turns an x element in the notification namespace back into a ChatNotificationExtension by
 * walking pull-parser events. Each event is checked, then next() advances, until the end tag at
 * the starting depth. It reads the action attribute and collects jid text along the way.
 */
package com.dorrotro.android.data.extension.chat_notification;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * xmlns=wkchat:notification:1
 */
public class ChatNotificationExtensionProvider extends ExtensionElementProvider<ChatNotificationExtension> {
    @Override
    public ChatNotificationExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
        // Starts empty, not null, so an element without jid children yields an empty list.
        List<String> jid = new ArrayList<>();
        String action = null;
        outerloop:
        while (true) {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals(ChatNotificationExtension.ELEMENT_NOTIFICATION)
                            && parser.getNamespace().equals(ChatNotificationExtension.NAMESPACE)) {
                        if (parser.getAttributeValue("", ChatNotificationExtension.ATTRIBUTE_ACTION) != null)
                            action = parser.getAttributeValue("", ChatNotificationExtension.ATTRIBUTE_ACTION);
                    } else if (parser.getName().equals(ChatNotificationExtension.ELEMENT_JID)
                            && parser.getNamespace().equals(ChatNotificationExtension.NAMESPACE)) {
                        // nextText leaves the parser on the jid end tag, which is deeper than
                        // initialDepth, so the loop goes on.
                        jid.add(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only the closing tag at the starting depth ends the loop, and the parser
                    // stays on it.
                    if (parser.getDepth() == initialDepth) break outerloop;
                    break;
                default:
                    break;
            }
            parser.next();
        }
        // An element with no action attribute gives null, not an extension.
        if (action != null) {
            return new ChatNotificationExtension(jid, action);
        } else {
            return null;
        }
    }
}
