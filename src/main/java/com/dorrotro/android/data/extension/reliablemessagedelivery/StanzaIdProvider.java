/*
 * Builds a StanzaIdElement from the by and id attributes of the current start tag without
 * advancing the parser; an absent attribute yields null.
 */
package com.dorrotro.android.data.extension.reliablemessagedelivery;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class StanzaIdProvider extends ExtensionElementProvider<StanzaIdElement> {

    @Override
    public StanzaIdElement parse(XmlPullParser parser, int initialDepth)  {
        String fromJid = parser.getAttributeValue("", "by");
        String id = parser.getAttributeValue("", "id");
        return new StanzaIdElement(fromJid, id);
    }
}
