/*
 * Carries a room's presence state, set field by field and written as children of the group chat
 * "x" element. Null strings are left out. collect, members, peer-to-peer and present are always
 * written, and unset they give no, 0, false and 0.
 */
package com.dorrotro.android.data.extension.groupchat;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The state of a group chat as its presence tells it.
 */
public class GroupchatPresence extends Groupchat {

    private String name;
    private boolean collect;
    private int allMembers;
    private boolean p2p;
    private String pinnedMessageId;
    private int presentMembers;
    private String privacy;
    private String status;

    public void setName(String name) {
        this.name = name;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setAllMembers(int allMembers) {
        this.allMembers = allMembers;
    }

    public void setP2p(boolean p2p) {
        this.p2p = p2p;
    }

    public void setPinnedMessageId(String pinnedMessageId) {
        this.pinnedMessageId = pinnedMessageId;
    }

    public void setPresentMembers(int presentMembers) {
        this.presentMembers = presentMembers;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected void appendToXML(XmlStringBuilder xml) {
        // optElement writes a child only when its value isn't null, so an unset name produces no
        // element.
        xml.optElement("name", name);
        // The booleans take different forms: collect is written as yes or no, and peer-to-peer as
        // true or false.
        xml.element("collect", collect ? "yes" : "no");
        xml.element("members", String.valueOf(allMembers));
        xml.element("peer-to-peer", String.valueOf(p2p));
        xml.optElement("pinned-message", pinnedMessageId);
        xml.element("present", String.valueOf(presentMembers));
        xml.optElement("privacy", privacy);
        xml.optElement("status", status);
    }
}
