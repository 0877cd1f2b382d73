/*
 * Serializes and parses an XMPP extension element in the reference namespace that carries a list
 * of TagItems ranges. toXML writes the opening element and then appends each item's own XML in
 * list order. The nested Provider walks a pulled event stream, keeps reference children whose
 * begin and end attributes pass a numeric range check, and builds a Tag only when at least one
 * item survives.
 */
package com.dorrotro.android.data.extension.tag;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class Tag implements ExtensionElement {

    public static final String NAMESPACE = "urn:xmpp:reference:0";

    public static final String ELEMENT = "references";

    protected ArrayList<TagItems> tagItems;

    public Tag(ArrayList<TagItems> tagItems) {
        this.tagItems = tagItems;
    }

    public ArrayList<TagItems> getTagItems(){
        return tagItems;
    }

    public void setTagItems(ArrayList<TagItems> tagItems){
        this.tagItems = tagItems;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder builder = new XmlStringBuilder();
        // prelude writes the element name and namespace, and rightAngleBracket closes the opening
        // tag so the children land inside it.
        builder.prelude(this);
        builder.rightAngleBracket();

        // The list must be non-null; an empty list yields an element with no children.
        for (TagItems tag : tagItems){
            builder.append(tag.toXML());
        }

        builder.closeElement(ELEMENT);

        return builder;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public static class Provider extends ExtensionElementProvider<Tag> {

        @Override
        public Tag parse(XmlPullParser parser, int initialDepth) throws Exception {
            ArrayList<TagItems> tagItemsList = new ArrayList<>();

            // The loop reads the current event and advances with next() on every branch, so it
            // only exits through the end tag at the starting depth.
            while (true) {
                int eventType = parser.getEventType();
                if (eventType == XmlPullParser.START_TAG) {
                    // Children are matched by both name and namespace; anything else is stepped
                    // over without being read.
                    if (parser.getName().equals(TagItems.ELEMENT_REFERENCE) && parser.getNamespace().equals(NAMESPACE)){
                        String uri = parser.getAttributeValue("", TagItems.ATTRIBUTE_URI);
                        String begin = parser.getAttributeValue("", TagItems.ATTRIBUTE_BEGIN);
                        String end = parser.getAttributeValue("", TagItems.ATTRIBUTE_END);

                        // A child with a bad or missing range is silently dropped rather than
                        // failing the whole parse.
                        if (isValidRange(begin, end)) {
                            TagItems tagItems = new TagItems(begin, end, uri);
                            tagItemsList.add(tagItems);
                        }
                    }

                    parser.next();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // When the closing tag of the enclosing element is reached, the result is null
                    // if no reference was kept, so callers get no extension at all.
                    if (parser.getDepth() == initialDepth) {
                        if (tagItemsList.size() > 0){
                            return new Tag(tagItemsList);
                        } else {
                            return null;
                        }
                    }
                    parser.next();
                } else {
                    parser.next();
                }
            }

        }

        /**
         * Both values must parse as ints, with begin at least zero and end not before begin:
         * "3","7" passes, "5","2" fails, and null or non-numeric text raises
         * NumberFormatException, which returns false.
         */
        private static boolean isValidRange(String begin, String end) {
            try {
                int b = Integer.parseInt(begin);
                int e = Integer.parseInt(end);
                return b >= 0 && e >= b;
            } catch (NumberFormatException ex) {
                return false;
            }
        }
    }
}
