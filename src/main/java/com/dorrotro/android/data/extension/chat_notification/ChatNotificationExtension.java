/*
 * Builds a Smack extension element that carries an action attribute and a list of jid values,
 * written out as an x element in its own namespace. toXML takes the element name and namespace
 * from getElementName and getNamespace, then adds the action and one jid child per list entry. For
 * example, action login with jids a and b gives x with action='login' and children jid a and jid
 * b.
 */
package com.dorrotro.android.data.extension.chat_notification;

import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * xmlns=wkchat:notification:1
 */
public class ChatNotificationExtension implements ExtensionElement {

    public static final String ROOT_NAMESPACE = "jabber:client";
    public static final String NAMESPACE = "wkchat:notification:1";
    public static final String ELEMENT_NOTIFICATION = "x";
    public static final String ELEMENT_JID = "jid";
    public static final String ATTRIBUTE_ACTION = "action";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_ENABLED = "enabled";
    public static final String ACTION_DISABLED = "disabled";
    /**
     * May be null or empty; in both cases toXML writes no jid children.
     */
    private List<String> jid;
    private String action;

    public ChatNotificationExtension(List<String> jid, String action) {
        this.jid = jid;
        this.action = action;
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
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        // prelude opens the tag with getElementName and getNamespace, so the output starts as an x
        // element with that xmlns.
        xml.prelude(this);
        xml.attribute(ATTRIBUTE_ACTION, getAction());
        xml.rightAngleBracket();
        // The null check lets a null list serialize without throwing.
        if (getJid() != null && !getJid().isEmpty()) {
            for (String item : getJid()) {
                xml.halfOpenElement(ELEMENT_JID);
                xml.rightAngleBracket();
                xml.append(item);
                xml.closeElement(ELEMENT_JID);
            }
        }
        // Closes with ELEMENT_NOTIFICATION, which must match the name prelude opened with.
        xml.closeElement(ELEMENT_NOTIFICATION);
        return xml;
    }

    @Override
    public String getElementName() {
        return ELEMENT_NOTIFICATION;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }
}
