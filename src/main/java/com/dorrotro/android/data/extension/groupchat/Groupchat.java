/*
 * Base for the "x" element of the group chat namespace. toXML writes the start tag with its
 * namespace and closes it, lets the subclass append children through appendToXML, and then writes
 * the end tag.
 */
package com.dorrotro.android.data.extension.groupchat;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The group chat element, x in the groupchat namespace; its content depends on the kind.
 */
public abstract class Groupchat implements ExtensionElement {

    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "http://dorrotro.com/protocol/groupchat";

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
        xml.rightAngleBracket();
        appendToXML(xml);
        xml.closeElement(this);
        return xml;
    }

    /**
     * Called between the start and end tags, so subclasses write only child content here.
     */
    protected abstract void appendToXML(XmlStringBuilder xml);
}
