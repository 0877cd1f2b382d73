/*
 * Mutable holder for one cached chat entry, built by WukongHttpManager from the chat-list response
 * and rebuilt with a new last-read id when last-read data arrives. Missing values are stored as
 * empty strings rather than null.
 */
package com.dorrotro.android.data.http;

public class UserChatList {

    private boolean isGroup;
    private String name;
    /**
     * Empty when the server's lastRead object was empty; getUserChat treats an empty value the
     * same as an unknown chat.
     */
    private String lastReadMessageId;
    /**
     * Empty for non-group chats, since the parser reads joinedDate only when isGroup is true.
     */
    private String joinedDate;
    /**
     * Raw stanza text of the chat's last message, or empty when lastMessage lacks it.
     */
    private String stanza;
    private String sentAt;
    private String jid;


    public UserChatList(boolean isGroup, String name, String lastReadMessageId, String joinedDate, String stanza, String sentAt, String jid) {
        this.isGroup = isGroup;
        this.name = name;
        this.lastReadMessageId = lastReadMessageId;
        this.joinedDate = joinedDate;
        this.stanza = stanza;
        this.sentAt = sentAt;
        this.jid = jid;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastReadMessageId() {
        return lastReadMessageId;
    }

    public void setLastReadMessageId(String lastReadMessageId) {
        this.lastReadMessageId = lastReadMessageId;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    public String getStanza() {
        return stanza;
    }

    public void setStanza(String stanza) {
        this.stanza = stanza;
    }

    public String getSentAt() {
        return sentAt;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
