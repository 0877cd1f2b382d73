/*
 * Wraps a message text and its content type as a Smack extension element; toXML writes the
 * content-type attribute, then the escaped text, from the current getter values, so setters change
 * what the next serialization emits.
 */
package com.dorrotro.android.data.extension.message;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Custom message body extension, sent inside a stanza as
 * {@code <body xmlns='urn:xmpp:custom-body' content-type="...">message</body>}.
 */
public class MessageCustomBody implements ExtensionElement {
    public static final String ELEMENT = "body";
    public static final String NAMESPACE = "urn:xmpp:custom-body";

    static final String ATTRIBUTE_CONTENT_TYPE = "content-type";

    String content_type = null;
    String message = null;

    public MessageCustomBody(String msg, String content_type) {
        this.content_type = content_type;
        this.message = msg;
    }

    public void setContent_type(String content_type){
        this.content_type = content_type;
    }

    public String getContent_type(){
        return content_type;
    }

    public String getMessage(){
        return message;
    }

    public void setMessage(String msg){
        this.message = msg;
    }

    @Override
    public XmlStringBuilder toXML() {
        // The builder starts the element from this object, taking its name and xmlns from
        // getElementName and getNamespace.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute(ATTRIBUTE_CONTENT_TYPE,getContent_type());
        // Ends the start tag; every attribute has to be written before this call.
        xml.rightAngleBracket();

        // Escaping keeps characters such as < or & in the text from breaking the XML.
        xml.escape(getMessage());

        xml.closeElement(ELEMENT);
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
