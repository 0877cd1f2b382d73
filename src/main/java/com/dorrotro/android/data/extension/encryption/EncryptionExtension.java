/*
 * Writes and reads an XMPP extension element named encrypted, in its own namespace, carrying a
 * content type, a from child with a sender id and per-receiver ciphertexts, and an iv child. toXML
 * writes the outer element and hands the children to EncryptionFrom.toXML and EncryptionIV.toXML.
 * The nested Provider walks the same shape back with a pull parser and rebuilds those objects.
 * Children are written without their own xmlns, so they inherit the outer element's default
 * namespace, which the Provider checks on each child tag.
 */
package com.dorrotro.android.data.extension.encryption;

import io.realm.RealmList;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class EncryptionExtension implements ExtensionElement {

    public static final String ELEMENT_ENCRYPTION = "encrypted";
    public static final String NAMESPACE = "wkchat:encryption:1";
    public static final String ATTRIBUTE_CONTENT_TYPE = "content-type";


    protected EncryptionFrom encryptionFrom;
    protected EncryptionIV encryptionIV;
    String content_type;

    public EncryptionExtension(EncryptionFrom encryptionFrom, EncryptionIV encryptionIV,String content_type) {
        this.encryptionFrom = encryptionFrom;
        this.encryptionIV = encryptionIV;
        this.content_type = content_type;
    }

    public EncryptionExtension() {
    }

    public EncryptionFrom getEncryptionFrom() {
        return encryptionFrom;
    }

    public void setEncryptionFrom(EncryptionFrom encryptionFrom) {
        this.encryptionFrom = encryptionFrom;
    }

    public EncryptionIV getEncryptionIV() {
        return encryptionIV;
    }

    public void setEncryptionIV(EncryptionIV encryptionIV) {
        this.encryptionIV = encryptionIV;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    @Override
    public CharSequence toXML() {
        // The builder is seeded from getElementName and getNamespace, so it opens the element with
        // its xmlns before the content-type attribute is added.
        XmlStringBuilder buffer = new XmlStringBuilder(this);
        buffer.attribute(ATTRIBUTE_CONTENT_TYPE, getContent_type());
        buffer.rightAngleBracket();

        // Each child is optional and a null one is left out; an extension written without a from
        // or iv child is read back by the Provider as null.
        if (encryptionFrom != null){
            buffer.append(encryptionFrom.toXML());
        }

        if (encryptionIV != null){
            buffer.append(encryptionIV.toXML());
        }

        buffer.closeElement(ELEMENT_ENCRYPTION);
        return buffer;
    }

    @Override
    public String getElementName() {
        return ELEMENT_ENCRYPTION;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }






    public static class Provider extends ExtensionElementProvider<EncryptionExtension> {

        /**
         * Consumes events until the end tag at initialDepth, collecting the attributes and text of
         * matching children, and returns null when no sender id or no iv was seen.
         */
        @Override
        public EncryptionExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
            EncryptionFrom encryptionFrom;

            // Receiver ids and ciphertexts are appended together for each to element, so index i
            // of one list pairs with index i of the other.
            RealmList<String> receiver_id = new RealmList<>();
            RealmList<String> encryptedMessage = new RealmList<>();
            EncryptionIV encryptionIV;
            String sender_id = null;
            String c_type = null;
            String iv = null;

            outerloop:
            while (true) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(ELEMENT_ENCRYPTION)&& parser.getNamespace().equals(NAMESPACE)) {
                            String content_type = parser.getAttributeValue("", ATTRIBUTE_CONTENT_TYPE);
                            c_type=content_type;
                            // A missing content-type attribute defaults to message; if the
                            // encrypted tag itself is never matched, c_type stays null.
                            if (c_type==null)
                                c_type="message";
                        }

                        else if (parser.getName().equals(EncryptionFrom.ELEMENT_ENCRYPTION_FROM)&& parser.getNamespace().equals(NAMESPACE)) {
                            sender_id = parser.getAttributeValue("", EncryptionFrom.ATTRIBUTE_SENDER_ID);
                        }

                        else if (parser.getName().equals(EncryptionFrom.ELEMENT_TO)&& parser.getNamespace().equals(NAMESPACE)) {
                            receiver_id.add(parser.getAttributeValue("", EncryptionFrom.ATTRIBUTE_RECEIVER_ID));
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the following next() moves past this to element.
                            encryptedMessage.add(parser.nextText());
                        }

                        else if (parser.getName().equals(EncryptionIV.ENCRYPTION_IV_ELEMENT)&& parser.getNamespace().equals(NAMESPACE)) {
                            iv = parser.nextText();
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // Only the end tag at initialDepth closes the extension; end tags of
                        // children fall through to the break.
                        if (parser.getDepth() == initialDepth) {
                            // Both a sender id and an iv are required, while the receiver lists
                            // may be empty.
                            if (sender_id != null && iv != null){
                                encryptionFrom = new EncryptionFrom(sender_id, receiver_id, encryptedMessage);
                                encryptionIV = new EncryptionIV(iv);
                                break outerloop;
                            }
                            else return null;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        break;

                }
                // Runs for every event, including TEXT and any unmatched tags skipped above.
                parser.next();
            }
            // Reached only through break outerloop, so both child objects have been assigned here.
            return new EncryptionExtension(encryptionFrom, encryptionIV,c_type);

        }
    }
}
