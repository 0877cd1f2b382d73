/*
 * Models one reference: begin and end offsets kept as decimal strings, a type that defaults to
 * mention, a uri and an optional ContactJid. Offsets can be set from strings or ints, read back as
 * ints, and shifted together. toXML writes the item as a self-closing reference element.
 */
package com.dorrotro.android.data.extension.tag;

import com.dorrotro.android.data.entity.ContactJid;

import org.jivesoftware.smack.util.XmlStringBuilder;

public class TagItems {
    public static final String ELEMENT_REFERENCE = "reference";
    public static final String ATTRIBUTE_BEGIN = "begin";
    public static final String ATTRIBUTE_END = "end";
    public static final String ATTRIBUTE_TYPE = "type";
    public static final String ATTRIBUTE_URI = "uri";

    private String begin;
    private String end;
    /**
     * No constructor sets the type, so it stays mention unless setType is called.
     */
    private String type = "mention";
    private String uri;
    /**
     * The jid is kept only on the object; toXML does not write it.
     */
    private ContactJid jid;

    public TagItems(){}

    public TagItems(String begin, String end, String uri) {
        this.begin = begin;
        this.end = end;
        this.uri = uri;
    }

    public TagItems(int begin, int end, String uri) {
        this.begin = Integer.toString(begin);
        this.end = Integer.toString(end);
        this.uri = uri;
    }

    public TagItems(String begin, int end, String uri) {
        this.begin = begin;
        this.end = String.valueOf(end);
        this.uri = uri;
    }

    public String getBegin() {
        return begin;
    }

    /**
     * This throws NumberFormatException when begin is null, as after the no-argument constructor,
     * or is not numeric.
     */
    public int getIntBegin() {
        return Integer.parseInt(begin);
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setBegin(int begin) {
        this.begin = String.valueOf(begin);
    }

    public String getEnd() {
        return end;
    }

    public int getIntEnd() {
        return Integer.parseInt(end);
    }

    /**
     * Both offsets shift by the same amount, so the length is kept: begin 4 and end 9 with a count
     * of 3 become 7 and 12.
     */
    public void addIndex(int count) {
        begin = Integer.toString(Integer.parseInt(begin) + count);
        end = Integer.toString(Integer.parseInt(end) + count);
    }

    /**
     * Reverses addIndex, so 7 and 12 minus 3 give 4 and 9. Nothing here stops begin from going
     * below zero.
     */
    public void minusIndex(int count) {
        begin = Integer.toString(Integer.parseInt(begin) - count);
        end = Integer.toString(Integer.parseInt(end) - count);
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEnd(int end) {
        this.end = String.valueOf(end);
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ContactJid getJid() {
        return jid;
    }

    public void setJid(ContactJid jid) {
        this.jid = jid;
    }

    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();

        // Attributes are written in the order begin, end, type, uri. No namespace is written on
        // this element; it sits inside the references element that Tag.toXML opens.
        xml.halfOpenElement(ELEMENT_REFERENCE);
        xml.attribute(ATTRIBUTE_BEGIN, getBegin());
        xml.attribute(ATTRIBUTE_END, getEnd());
        xml.attribute(ATTRIBUTE_TYPE, getType());
        xml.attribute(ATTRIBUTE_URI, getUri());
        xml.closeEmptyElement();

        return xml;
    }
}
