/*
 * Turns the children of a groupchat extension into one of two Groupchat results, letting the first
 * recognised child decide. A reference element in the reference namespace goes to
 * ReferencesProvider and is wrapped in GroupchatUserContainer; any of eight presence field names
 * hands control to parseGroupPresence, which reads the sibling fields into one GroupchatPresence.
 * Reaching the closing x tag in the groupchat namespace without a match gives null.
 */
package com.dorrotro.android.data.extension.groupchat;

import com.dorrotro.android.data.extension.references.ReferenceElement;
import com.dorrotro.android.data.extension.references.ReferencesProvider;
import com.dorrotro.android.data.extension.references.mutable.groupchat.GroupchatUserReference;

import java.io.IOException;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupchatProvider extends ExtensionElementProvider<Groupchat> {

    @Override
    public Groupchat parse(XmlPullParser parser, int initialDepth) throws Exception {
        while (true) {
            switch (parser.getEventType()){
                case XmlPullParser.START_TAG:
                    if("reference".equals(parser.getName())
                            && "https://dorrotro.com/protocol/reference".equals(parser.getNamespace())) {
                        GroupchatUserReference reference = parseGroupUserReference(parser);
                        // Returns at once, so no later children are examined; a reference that is
                        // not a group user reference, or fails to parse, yields null.
                        return reference != null ? new GroupchatUserContainer(reference) : null;
                    } else if ("name".equals(parser.getName())
                            || "collect".equals(parser.getName())
                            || "members".equals(parser.getName())
                            || "peer-to-peer".equals(parser.getName())
                            || "pinned-message".equals(parser.getName())
                            || "present".equals(parser.getName())
                            || "privacy".equals(parser.getName())
                            || "status".equals(parser.getName())
                    ) {
                        // Called while still on the field's start tag, which parseGroupPresence
                        // needs to find the parent depth.
                        return parseGroupPresence(parser);
                    }
                    parser.next();
                    break;
                case XmlPullParser.END_TAG:
                    if ("x".equals(parser.getName())
                            && "http://dorrotro.com/protocol/groupchat".equals(parser.getNamespace())) {
                        return null;
                    } else parser.next();
                    break;
                default:
                    parser.next();
            }
        }
    }

    private GroupchatUserReference parseGroupUserReference(XmlPullParser parser) {
        ReferenceElement extension;
        try {
            extension = ReferencesProvider.INSTANCE.parse(parser, parser.getDepth());
        } catch (Exception e) {
            e.printStackTrace();
            extension = null;
        }
        if (extension instanceof GroupchatUserReference) {
            return (GroupchatUserReference) extension;
        }
        return null;
    }

    private GroupchatPresence parseGroupPresence(XmlPullParser parser) throws XmlPullParserException, IOException {
        GroupchatPresence groupchatPresence = new GroupchatPresence();
        // One level above the first field, i.e. the enclosing element, whose end tag ends the
        // loop; e.g. fields at depth 3 stop at the depth 2 end tag.
        int initialDepth = parser.getDepth()-1;
        while (true) {
            switch (parser.getEventType()){
                case XmlPullParser.START_TAG:
                    // nextText() already leaves the parser on the end tag of a known element
                    switch (parser.getName()){
                        // continue restarts the outer while loop, not the switch, so the END_TAG
                        // case then steps past the field's end tag because it lies deeper than
                        // initialDepth.
                        case "name": groupchatPresence.setName(parser.nextText()); continue;
                        // Only the exact text "yes" sets collect; any other value, including
                        // "true", gives false.
                        case "collect": groupchatPresence.setCollect("yes".equals(parser.nextText())); continue;
                        // Non-numeric text makes Integer.parseInt throw NumberFormatException,
                        // which leaves parse through its throws clause.
                        case "members": groupchatPresence.setAllMembers(Integer.parseInt(parser.nextText())); continue;
                        case "peer-to-peer": groupchatPresence.setP2p("true".equals(parser.nextText())); continue;
                        case "pinned-message": groupchatPresence.setPinnedMessageId(parser.nextText()); continue;
                        case "present": groupchatPresence.setPresentMembers(Integer.parseInt(parser.nextText())); continue;
                        case "privacy": groupchatPresence.setPrivacy(parser.nextText()); continue;
                        case "status": groupchatPresence.setStatus(parser.nextText()); continue;
                    }
                    // Unknown elements are skipped one event at a time, so a known field name
                    // nested inside them is still read.
                    parser.next();
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == initialDepth) {
                        return groupchatPresence;
                    } else {
                        parser.next();
                    }
                    break;
                default:
                    parser.next();
            }
        }
    }
}
