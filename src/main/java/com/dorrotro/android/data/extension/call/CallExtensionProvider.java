/*
 * Reads a call element from a pull parser into a CallExtension, walking events from the call start
 * tag to the matching end tag at initialDepth. The four attributes come from the call element.
 * Each jid element in the same namespace adds its text to one list and its connected attribute to
 * a parallel list, so index i of both lists describes the same invitee. If all four attributes are
 * present it returns an extension with a CallInvited built from those lists, otherwise null.
 */
package com.dorrotro.android.data.extension.call;

import io.realm.RealmList;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class CallExtensionProvider extends ExtensionElementProvider<CallExtension> {

    @Override
    public CallExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
        String channelName = null;
        String status = null;
        String type = null;
        String action = null;
        // Both lists fill in document order. connected gains an entry for every jid element, null
        // when it lacks the attribute.
        RealmList<String> jid = new RealmList<>();
        RealmList<String> connected = new RealmList<>();

        while (true) {
            // Reads the current event before advancing, so the first pass handles the call start
            // tag the parser is already on.
            int nextInt = parser.getEventType();
            if (nextInt == XmlPullParser.START_TAG) {
                if (parser.getName().equals(CallExtension.ELEMENT_CALL) && parser.getNamespace().equals(CallExtension.NAMESPACE)) {
                    if (parser.getAttributeValue("", CallExtension.ATTRIBUTE_CHANNEL_NAME) != null) {
                        channelName = parser.getAttributeValue("", CallExtension.ATTRIBUTE_CHANNEL_NAME);
                    }
                    if (parser.getAttributeValue("", CallExtension.ATTRIBUTE_STATUS) != null) {
                        status = parser.getAttributeValue("", CallExtension.ATTRIBUTE_STATUS);
                    }
                    if (parser.getAttributeValue("", CallExtension.ATTRIBUTE_TYPE) != null) {
                        type = parser.getAttributeValue("", CallExtension.ATTRIBUTE_TYPE);
                    }
                    if (parser.getAttributeValue("", CallExtension.ATTRIBUTE_ACTION) != null) {
                        action = parser.getAttributeValue("", CallExtension.ATTRIBUTE_ACTION);
                    }



                } else if (parser.getName().equals(CallInvited.ELEMENT_JID) && parser.getNamespace().equals(CallExtension.NAMESPACE)) {
                    if (parser.getAttributeValue("","connected")!=null){
                        connected.add(parser.getAttributeValue("","connected"));
                    } else {
                        connected.add(null);
                    }

                    // nextText leaves the parser on the jid end tag, and the next() at the bottom
                    // of the loop then moves past it.
                    jid.add(parser.nextText());


                }
            } else if (nextInt == XmlPullParser.END_TAG) {
                // Nested end tags such as jid and invited sit deeper, so only the closing call tag
                // ends the loop.
                if (parser.getDepth() == initialDepth) {
                    if (channelName != null && status != null && type != null && action!=null) {
                        return new CallExtension(channelName, status, type, action, new CallInvited(connected, jid));
                    } else {
                        return null;
                    }
                }
            }
            parser.next();
        }
    }
}
