/*
 * Describes one group chat member as a "user" element in the group chat namespace. The id is fixed
 * at construction and written as an attribute. Nickname, role and jid are optional children set
 * after construction, and each one is left out of the XML while it is null.
 */
package com.dorrotro.android.data.extension.groupchat;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A member of a group chat: its id in the room, nickname, role and real JID.
 */
public class GroupchatUserExtension implements ExtensionElement {

    public static final String ELEMENT = "user";

    private final String id;
    private String nickname;
    private String role;
    private String jid;

    public GroupchatUserExtension(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return Groupchat.NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id", id);
        xml.rightAngleBracket();
        // With only a nickname set, a member with id 7 gives a user element with id="7" whose only
        // child is nickname.
        xml.optElement("nickname", nickname);
        xml.optElement("role", role);
        xml.optElement("jid", jid);
        xml.closeElement(this);
        return xml;
    }
}
