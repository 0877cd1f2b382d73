/*
 * Builds an empty forwarded marker element: toXML writes the opening tag with its namespace and
 * closes it at once, giving <forwarded xmlns='urn:xmpp:forwarded:0'/> with no attributes or
 * children.
 */
package com.dorrotro.android.data.extension.forwarded;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ForwardedExtension implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:forwarded:0";
    public static final String ELEMENT = "forwarded";

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.prelude(this);

        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

}
