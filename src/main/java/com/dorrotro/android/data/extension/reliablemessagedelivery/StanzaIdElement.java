/*
 * An empty stanza-id element that holds an id and the entity that assigned it; getters read them
 * back and toXML writes them as attributes.
 */
package com.dorrotro.android.data.extension.reliablemessagedelivery;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The id that the entity "by" (the server, or a room) gave the message (XEP-0359).
 */
public class StanzaIdElement implements ExtensionElement {

    public static final String ELEMENT = "stanza-id";
    public static final String NAMESPACE = "urn:xmpp:sid:0";

    private final String by;
    private final String id;

    public StanzaIdElement(String by, String id) {
        this.by = by;
        this.id = id;
    }

    public String getBy() {
        return by;
    }

    public String getId() {
        return id;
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
        // optAttribute leaves out an attribute whose value is null, so either by or id may be
        // absent from the output.
        xml.optAttribute("by", by);
        xml.optAttribute("id", id);
        // With no children the tag closes itself, for example <stanza-id xmlns='urn:xmpp:sid:0'
        // by='b' id='i'/>.
        xml.closeEmptyElement();
        return xml;
    }
}
