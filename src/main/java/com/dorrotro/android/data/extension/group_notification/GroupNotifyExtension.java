/*
 * Models a group membership change as an action attribute plus a list of member addresses, and
 * parses the same shape back through the nested Provider. toXML emits a memberChanged element
 * carrying the action with one jid child per list entry. Provider collects the action and every
 * jid text until the end tag at the starting depth, and returns null when no action attribute was
 * seen.
 */
package com.dorrotro.android.data.extension.group_notification;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class GroupNotifyExtension implements ExtensionElement {
    public static final String NAMESPACE = "wkchat:memberchanged:1";
    public static final String ELEMENT_GROUP_NOTIFICATION = "memberChanged";

    public static final String ELEMENT_JID = "jid";
    public static final String ATTRIBUTE_ACTION = "action";
    public static final String ACTION_LEAVE = "leave";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_KICK = "remove";
    public static final String ACTION_AFFILIATION = "affiliation";

    /**
     * Held by reference, not copied, so later changes to the passed list appear in toXML.
     */
    private List<String> jid;
    private String action;

    public GroupNotifyExtension(List<String> jid, String action) {
        this.jid = jid;
        this.action = action;
    }


    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.prelude(this);
        xml.attribute(ATTRIBUTE_ACTION, getAction());
        xml.rightAngleBracket();

        // A null or empty list writes no jid children; e.g. ["a", "b"] with action "add" gives
        // <jid>a</jid><jid>b</jid> inside the element.
        if(getJid() != null && !getJid().isEmpty()) {
            for(int i=0; i<getJid().size(); i++) {
                // Written without a namespace of their own, so jid elements inherit the parent's
                // default namespace, which the parser's namespace check on jid relies on.
                xml.halfOpenElement(ELEMENT_JID);
                xml.rightAngleBracket();
                xml.append(getJid().get(i));
                xml.closeElement(ELEMENT_JID);
            }
        }

        xml.closeElement(this);
        return xml;
    }

    public List<String> getJid() {
        return jid;
    }

    public void setJid(List<String> jid) {
        this.jid = jid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getElementName() {
        return ELEMENT_GROUP_NOTIFICATION;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }


    public static class Provider extends ExtensionElementProvider<GroupNotifyExtension> {

        @Override
        public GroupNotifyExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
            // Starts empty so a notice without jid children still returns a list, never null.
            List<String> mJid = new ArrayList<>();
            String mAction = null;

            while (true) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(ELEMENT_GROUP_NOTIFICATION)
                                && parser.getNamespace().equals(NAMESPACE)) {
                            if(parser.getAttributeValue("", ATTRIBUTE_ACTION) != null) {
                                mAction = parser.getAttributeValue("", ATTRIBUTE_ACTION);
                            }
                        }

                        else if(parser.getName().equals(ELEMENT_JID) && parser.getNamespace().equals(NAMESPACE)) {
                            mJid.add(parser.nextText());
                        }

                        // After nextText this steps past the jid end tag, so that end tag never
                        // reaches the depth check below.
                        parser.next();
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getDepth() == initialDepth) {
                            // A notice lacking the action attribute is dropped as null even if jid
                            // children were read.
                            if(mAction != null)
                                return new GroupNotifyExtension(mJid, mAction);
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
