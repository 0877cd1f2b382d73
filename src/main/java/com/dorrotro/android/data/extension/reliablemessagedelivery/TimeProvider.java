/*
 * Builds a TimeElement from the by and stamp attributes of the current start tag without advancing
 * the parser; stamp stays raw text, and absent attributes yield null.
 */
package com.dorrotro.android.data.extension.reliablemessagedelivery;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class TimeProvider extends ExtensionElementProvider<TimeElement> {
    @Override
    public TimeElement parse(XmlPullParser parser, int initialDepth) {
        String by = parser.getAttributeValue("", "by");
        String stamp = parser.getAttributeValue("", "stamp");
        return new TimeElement(by, stamp);
    }
}
