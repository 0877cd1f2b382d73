/*
 * Holds a sender id and two parallel lists, receiver ids and the ciphertext for each receiver, and
 * writes them as a from element with one to child per receiver. EncryptionExtension.Provider
 * builds instances from parsed XML, and EncryptionExtension.toXML embeds this output without a
 * namespace.
 */
package com.dorrotro.android.data.extension.encryption;

import io.realm.RealmList;

import org.jivesoftware.smack.util.XmlStringBuilder;

public class EncryptionFrom {

    public EncryptionFrom() {
    }


    public EncryptionFrom(String sender_id, RealmList<String> receiver_id, RealmList<String> encryptedMessage) {
        this.sender_id = sender_id;
        this.receiver_id = receiver_id;
        this.encryptedMessage = encryptedMessage;
    }

    public static final String ELEMENT_ENCRYPTION_FROM = "from";
    public static final String ELEMENT_TO = "to";
    public static final String ATTRIBUTE_RECEIVER_ID = "rid";
    public static final String ATTRIBUTE_SENDER_ID = "sid";



    /**
     * Parallel to encryptedMessage: the entry at index i is the recipient of the ciphertext at the
     * same index.
     */
    private RealmList<String> receiver_id;

    private RealmList<String> encryptedMessage;

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    private String sender_id;

    public RealmList<String> getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(RealmList<String> receiver_id) {
        this.receiver_id = receiver_id;
    }

    public RealmList<String> getEncryptedMessage() {
        return encryptedMessage;
    }

    public void setEncryptedMessage(RealmList<String> encryptedMessage) {
        this.encryptedMessage = encryptedMessage;
    }


    /**
     * For sender s, receivers [a, b] and ciphertexts [x, y], the output is a from element with sid
     * s holding a to element with rid a and text x, then one with rid b and text y.
     */
    public CharSequence toXML() {
        XmlStringBuilder buffer = new XmlStringBuilder();

        buffer.halfOpenElement(ELEMENT_ENCRYPTION_FROM);
        // Without a non-empty sender id, an empty from element with no sid and no to children is
        // written.
        if (getSender_id() != null && !getSender_id().isEmpty()) {
                buffer.attribute(ATTRIBUTE_SENDER_ID, getSender_id());
                buffer.rightAngleBracket();

                // A null or empty ciphertext list leaves the from element with only its sid
                // attribute.
                if (getEncryptedMessage() != null && !getEncryptedMessage().isEmpty()) {

                        // The loop count comes from the receiver list, and each pass reads the
                        // ciphertext at the same index.
                        for (int i = 0; i < getReceiver_id().size(); i++){
                            buffer.halfOpenElement(ELEMENT_TO);
                            if (getReceiver_id() != null && !getReceiver_id().isEmpty()) {
                                buffer.attribute(ATTRIBUTE_RECEIVER_ID, getReceiver_id().get(i));
                            }
                            buffer.rightAngleBracket();
                            buffer.append(getEncryptedMessage().get(i));
                            buffer.closeElement(ELEMENT_TO);
                        }
                    }
                } else {
                    buffer.rightAngleBracket();
                }
        buffer.closeElement(ELEMENT_ENCRYPTION_FROM);
        return buffer;
    }
}
