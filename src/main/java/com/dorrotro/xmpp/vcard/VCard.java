/*
 * Extends Smack's vcard-temp VCard with a mobile number, which is written as an extra TEL element
 * after everything Smack writes. The nested Provider lets Smack's parser read the stanza, then
 * copies the parsed fields into an instance of this class. setPhoneMobile is the only way to fill
 * the mobile fields, so a parsed vCard leaves them null.
 */
package com.dorrotro.xmpp.vcard;

import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.vcardtemp.provider.VCardProvider;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;

/**
 * The app's vCard (vcard-temp): Smack's, with a mobile phone number.
 */
public class VCard extends org.jivesoftware.smackx.vcardtemp.packet.VCard {

    private String mobileType;
    private String mobileNumber;

    /** The content of the URL. */
    public static byte[] getBytes(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read reports the end of the stream. try-with-resources
            // closes the stream even when a read throws.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    public void setPhoneMobile(String phoneType, String phoneNum) {
        this.mobileType = phoneType;
        this.mobileNumber = phoneNum;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        super.getIQChildElementBuilder(xml);
        // A TEL element is written only when a number is set. Its children are the CELL marker,
        // the given type as an empty element, and NUMBER; for example setPhoneMobile("VOICE",
        // "+852…") adds CELL, VOICE and NUMBER.
        if (mobileNumber != null) {
            xml.openElement("TEL");
            xml.emptyElement("CELL");
            xml.emptyElement(mobileType);
            xml.element("NUMBER", mobileNumber);
            xml.closeElement("TEL");
        }
        return xml;
    }

    /** Reads vCards as this class: Smack's parse, copied over field by field. */
    public static class Provider extends IQProvider<VCard> {
        private final VCardProvider smackProvider = new VCardProvider();

        @Override
        public VCard parse(XmlPullParser parser, int initialDepth) throws Exception {
            org.jivesoftware.smackx.vcardtemp.packet.VCard parsed = smackProvider.parse(parser, initialDepth);
            VCard vCard = new VCard();
            // Only non-static fields declared by Smack's VCard class itself are copied, not those
            // of its superclasses. setAccessible is needed because those fields are private.
            for (Field field : org.jivesoftware.smackx.vcardtemp.packet.VCard.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                field.set(vCard, field.get(parsed));
            }
            return vCard;
        }
    }
}
