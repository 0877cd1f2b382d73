/*
 * Marks a span of a message body by begin and end offsets and writes it as a reference element.
 * Subclasses name the type and write the content inside the element.
 */
package com.dorrotro.android.data.extension.references;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A reference to the part of the message body from begin to end; its type says what it refers to.
 */
public abstract class ReferenceElement implements ExtensionElement {

    public static final String ELEMENT = "reference";
    public static final String NAMESPACE = "https://dorrotro.com/protocol/reference";

    /**
     * Offsets are stored unchecked. ReferencesManager clamps them to the body's length before
     * cutting the body.
     */
    private final int begin;
    private final int end;

    protected ReferenceElement(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public abstract String getType();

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
        xml.attribute("type", getType());
        xml.attribute("begin", begin);
        xml.attribute("end", end);
        // The start tag is closed before appendToXML so the subclass content lands inside the
        // element; closeElement then writes the end tag.
        xml.rightAngleBracket();
        appendToXML(xml);
        xml.closeElement(this);
        return xml;
    }

    protected abstract void appendToXML(XmlStringBuilder xml);
}
