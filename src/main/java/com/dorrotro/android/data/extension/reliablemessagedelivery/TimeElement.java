/*
 * An empty time element with a by and a stamp attribute. No getter exposes the values, so they
 * only go into toXML.
 */
package com.dorrotro.android.data.extension.reliablemessagedelivery;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The time at which the entity "by" received the message.
 */
public class TimeElement implements ExtensionElement {

    public static final String ELEMENT = "time";
    public static final String NAMESPACE = "https://dorrotro.com/protocol/reliable-delivery";

    private final String by;
    private final String stamp;

    public TimeElement(String by, String stamp) {
        this.by = by;
        this.stamp = stamp;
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
        // A null by or stamp is left out instead of written, and the stamp goes out as the string
        // it was given, with no formatting.
        xml.optAttribute("by", by);
        xml.optAttribute("stamp", stamp);
        // Self-closing, because the element has no children.
        xml.closeEmptyElement();
        return xml;
    }
}
