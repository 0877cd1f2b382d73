/*
 * Builds an apply-to element whose id attribute names the message to retract and whose single
 * child is a fixed retract element. The nested Provider reads such an element back and keeps only
 * the id.
 */
package com.dorrotro.android.data.extension.retract;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Retracts the message with the origin id (XEP-0424): apply-to with a retract child.
 */
public class RetractMessage implements ExtensionElement {

    public static final String ELEMENT = "apply-to";
    public static final String NAMESPACE = "urn:xmpp:fasten:0";
    /**
     * Appended as raw markup, so its namespace is spelled out in the string itself.
     */
    private static final String RETRACT = "<retract xmlns='urn:xmpp:message-retract:0'/>";

    private final String originId;

    public RetractMessage(String originId) {
        this.originId = originId;
    }

    public String getOriginId() {
        return originId;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id", originId);
        // The start tag must be closed before the child is appended; otherwise the child text
        // would land in the attribute list.
        xml.rightAngleBracket();
        xml.append(RETRACT);
        xml.closeElement(this);
        return xml;
    }

    public static class Provider extends ExtensionElementProvider<RetractMessage> {
        @Override
        public RetractMessage parse(XmlPullParser parser, int initialDepth) throws Exception {
            String id = parser.getAttributeValue("", "id");
            // Skips every event up to the apply-to end tag at initialDepth, or to the document's
            // end. The children, retract included, are not examined, so any apply-to yields a
            // RetractMessage.
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT
                    && !(eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
                eventType = parser.next();
            }
            return new RetractMessage(id);
        }
    }
}
