/*
 * Models an avatar-change notice as one element whose text is a single string value, and reads it
 * back through the nested Provider. toXML writes <avatar
 * xmlns='wkchat:avatarchanged:1'>value</avatar>, while Provider walks parser events until the end
 * tag at the starting depth and wraps the text it found.
 */
package com.dorrotro.android.data.extension.group_notification;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class GroupAvatarNotifyExtension implements ExtensionElement {

    public static final String NAMESPACE_AVATAR = "wkchat:avatarchanged:1";
    public static final String ELEMENT_AVATAR = "avatar";

    private final String  avatarHash;

    public GroupAvatarNotifyExtension(String avatarHash) {
        this.avatarHash = avatarHash;
    }

    /** The room's new picture, Base64-encoded. */
    public String getAvatarHash() {
        return avatarHash;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.prelude(this);
        xml.rightAngleBracket();
        // Appended without escaping, so the value must already be valid XML character data.
        xml.append(avatarHash);
        xml.closeElement(this);
        return xml;
    }

    @Override
    public String getElementName() {
        return ELEMENT_AVATAR;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE_AVATAR;
    }

    public static class Provider extends ExtensionElementProvider<GroupAvatarNotifyExtension> {

        @Override
        public GroupAvatarNotifyExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
            // Starts as the namespace string rather than null, so input with no avatar start tag
            // yields an extension holding that string.
            String avatarHash = NAMESPACE_AVATAR;
            while (true) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(ELEMENT_AVATAR)) {
                            // nextText() leaves the parser on the avatar end tag.
                            avatarHash = parser.nextText();
                        } else {
                            parser.next();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // When the provider starts on the avatar tag itself, this is reached right
                        // after nextText, since that end tag sits at initialDepth; deeper end tags
                        // are stepped over.
                        if (parser.getDepth() == initialDepth) {
                            if(avatarHash != null)
                                return new GroupAvatarNotifyExtension(avatarHash);
                            else
                                return null;
                        } else {
                            parser.next();
                        }
                        break;
                    default:
                        parser.next();
                        break;
                }
            }
        }
    }
}
