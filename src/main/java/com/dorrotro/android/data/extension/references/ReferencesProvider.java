/*
 * Turns a reference element into a ReferenceElement. It reads the type, begin and end attributes,
 * then scans the children for a group chat user element. A GroupchatUserReference is built only
 * when the type is "mutable" and a user was found.
 */
package com.dorrotro.android.data.extension.references;

import com.dorrotro.android.data.extension.groupchat.Groupchat;
import com.dorrotro.android.data.extension.groupchat.GroupchatUserExtension;
import com.dorrotro.android.data.extension.references.mutable.groupchat.GroupchatUserReference;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a reference. Only a mutable reference to a group chat user gives a result; other kinds give
 * null. The parser is left on the reference's end tag.
 */
public class ReferencesProvider extends ExtensionElementProvider<ReferenceElement> {

    public static final ReferencesProvider INSTANCE = new ReferencesProvider();

    @Override
    public ReferenceElement parse(XmlPullParser parser, int initialDepth) throws Exception {
        String type = parser.getAttributeValue("", "type");
        // Integer.parseInt throws NumberFormatException when begin or end is missing or not a
        // number, so the parse fails rather than yielding a reference.
        int begin = Integer.parseInt(parser.getAttributeValue("", "begin"));
        int end = Integer.parseInt(parser.getAttributeValue("", "end"));
        GroupchatUserExtension user = null;
        // An end tag has the same depth as its start tag, so this stops on the reference's own end
        // tag. If several user elements appear, the last one wins.
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && GroupchatUserExtension.ELEMENT.equals(parser.getName())
                    && Groupchat.NAMESPACE.equals(parser.getNamespace())) {
                user = parseUser(parser);
            }
        }
        return GroupchatUserReference.TYPE.equals(type) && user != null
                ? new GroupchatUserReference(user, begin, end) : null;
    }

    private static GroupchatUserExtension parseUser(XmlPullParser parser) throws Exception {
        // nextText leaves the parser on a child's end tag, one level below depth, so the loop goes
        // on until the user's own end tag. Children with other names are passed over.
        int depth = parser.getDepth();
        GroupchatUserExtension user = new GroupchatUserExtension(parser.getAttributeValue("", "id"));
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            switch (parser.getName()) {
                case "nickname": user.setNickname(parser.nextText()); break;
                case "role": user.setRole(parser.nextText()); break;
                case "jid": user.setJid(parser.nextText()); break;
            }
        }
        return user;
    }
}
