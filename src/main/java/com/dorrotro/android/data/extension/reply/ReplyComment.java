/*
 * Represents a reply extension in the wkchat:reply:1 namespace, both writing it into a stanza and
 * reading it back. toXML emits a reply element with a content-type attribute and jid, originId and
 * time children, and adds imageData only when it is non-empty. The nested Provider walks the same
 * structure and rebuilds the object. The children written by toXML inherit the root's default
 * namespace, so the Provider's namespace checks match them. Parsing yields null whenever the root
 * lacks content-type.
 */
package com.dorrotro.android.data.extension.reply;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class ReplyComment implements ExtensionElement {

    public static final String NAMESPACE = "wkchat:reply:1";
    public static final String ELEMENT = "reply";
    public static final String ELEMENT_JID = "jid";
    public static final String ATTRIBUTE_CONTENT_TYPE = "content-type";
    public static final String ELEMENT_ORIGIN_ID = "originId";
    public static final String ELEMENT_TIME = "time";
    public static final String ELEMENT_IMAGE_DATA = "imageData";
    /**
     * The four-argument constructor leaves imageData null, which toXML treats as absent.
     */
    private String jid;
    private String content_type;
    private String original_id;
    private String imageData;
    private String timeStamp;

    public ReplyComment(String jid, String content_type, String original_id, String imageData, String timeStamp) {
        this.jid = jid;
        this.content_type = content_type;
        this.original_id = original_id;
        this.imageData = imageData;
        this.timeStamp = timeStamp;
    }

    public ReplyComment(String jid, String content_type, String original_id, String timeStamp) {
        this.jid = jid;
        this.content_type = content_type;
        this.original_id = original_id;
        this.timeStamp = timeStamp;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getTime() {
        return timeStamp;
    }

    public void setTime(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    /**
     * Builds the element in a fixed order; for example jid a@b, type text, id 7 and time 100 with
     * no image give <reply xmlns='wkchat:reply:1'
     * content-type='text'><jid>a@b</jid><originId>7</originId><time>100</time></reply>.
     */
    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();

        xml.prelude(this);
        xml.attribute(ATTRIBUTE_CONTENT_TYPE, getContent_type());
        xml.rightAngleBracket();
        xml.halfOpenElement(ELEMENT_JID);
        xml.rightAngleBracket();
        // Escaping stops characters such as < and & in the values from breaking the markup.
        xml.escape(getJid());
        xml.closeElement(ELEMENT_JID);
        xml.halfOpenElement(ELEMENT_ORIGIN_ID);
        xml.rightAngleBracket();
        xml.escape(getOriginal_id());
        xml.closeElement(ELEMENT_ORIGIN_ID);
        xml.halfOpenElement(ELEMENT_TIME);
        xml.rightAngleBracket();
        xml.escape(getTime());
        xml.closeElement(ELEMENT_TIME);
        // An empty imageData is skipped like null, so the Provider leaves it null on the receiving
        // side.
        if (getImageData() != null && !getImageData().isEmpty()) {
            xml.halfOpenElement(ELEMENT_IMAGE_DATA);
            xml.rightAngleBracket();
            xml.escape(getImageData());
            xml.closeElement(ELEMENT_IMAGE_DATA);
        }
        xml.closeElement(ELEMENT);
        return xml;
    }

    /**
     * Expects the parser on the reply start tag at initialDepth and consumes events up to its
     * matching end tag.
     */
    public static class Provider extends ExtensionElementProvider<ReplyComment> {

        @Override
        public ReplyComment parse(XmlPullParser parser, int initialDepth) throws Exception {
            String jid = null;
            String content_type = null;
            String original_id = null;
            String imageData = null;
            String time = null;

            // Unknown children are passed over because only start tags are inspected, and their
            // end tags sit deeper than initialDepth.
            while (true) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    // content-type is read only from the root tag; the same attribute on a child
                    // is ignored.
                    if (parser.getName().equals(ELEMENT) && parser.getNamespace().equals(NAMESPACE)) {
                        if (parser.getAttributeValue("", ATTRIBUTE_CONTENT_TYPE) != null)
                            content_type = parser.getAttributeValue("", ATTRIBUTE_CONTENT_TYPE);
                    } else if (parser.getName().equals(ELEMENT_JID) && parser.getNamespace().equals(NAMESPACE)) {
                        // nextText leaves the parser on the child's end tag, one level below
                        // initialDepth, so the loop carries on past it.
                        jid = parser.nextText();
                    } else if (parser.getName().equals(ELEMENT_ORIGIN_ID) && parser.getNamespace().equals(NAMESPACE)) {
                        original_id = parser.nextText();
                    } else if (parser.getName().equals(ELEMENT_TIME) && parser.getNamespace().equals(NAMESPACE)) {
                        time = parser.nextText();
                    } else if (parser.getName().equals(ELEMENT_IMAGE_DATA) && parser.getNamespace().equals(NAMESPACE)) {
                        imageData = parser.nextText();
                    }
                } else if (parser.getEventType() == XmlPullParser.END_TAG) {
                    // Only the reply element's own end tag sits at initialDepth, so this is the
                    // single exit from the loop.
                    if (parser.getDepth() == initialDepth) {
                        // A missing content-type discards everything read so far, even when jid or
                        // originId were present.
                        if (content_type != null) {
                            return new ReplyComment(jid, content_type, original_id, imageData, time);
                        } else {
                            return null;
                        }
                    }
                }
                parser.next();
            }
        }
    }
}
