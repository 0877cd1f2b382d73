/*
 * Wraps the initialization vector string and writes it as a single iv element whose text is the
 * value.
 */
package com.dorrotro.android.data.extension.encryption;

import org.jivesoftware.smack.util.XmlStringBuilder;

public class EncryptionIV {

    public EncryptionIV() {
    }

    public EncryptionIV(String iv) {
        this.iv = iv;
    }

    public static final String ENCRYPTION_IV_ELEMENT = "iv";

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    private String iv;



    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        // A null or empty iv gives empty output, so no iv element is written.
        if(iv!=null && !iv.isEmpty()) {
            xml.openElement(ENCRYPTION_IV_ELEMENT);
            xml.append(iv);
            xml.closeElement(ENCRYPTION_IV_ELEMENT);
        }
        return xml;
    }

}
