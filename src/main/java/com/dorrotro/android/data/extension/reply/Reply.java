/*
 * Holds the data of a quoted message attached to a reply: type, text, original id, JID, time,
 * optional full text and tag list. It is a mutable holder with no validation. Each constructor
 * fills a different subset of fields and leaves the rest null.
 */
package com.dorrotro.android.data.extension.reply;

import com.dorrotro.android.data.extension.tag.TagItems;

import java.util.ArrayList;

public class Reply {

    /**
     * No constructor sets replyFullText, so it stays null until setReplyFullText is called.
     */
    private String replyType, replyText, replyOriginalId, replyJid, replyTime, replyFullText;
    private ArrayList<TagItems> tag;

    /**
     * Leaves tag null, so callers of getTag must handle null for objects built this way.
     */
    public Reply(String replyType, String replyText, String replyOriginalId, String replyJid, String replyTime) {
        this.replyType = replyType;
        this.replyText = replyText;
        this.replyOriginalId = replyOriginalId;
        this.replyJid = replyJid;
        this.replyTime = replyTime;
    }

    public Reply(String replyType, String replyText, String replyOriginalId, String replyJid, String replyTime, ArrayList<TagItems> tag) {
        this.replyType = replyType;
        this.replyText = replyText;
        this.replyOriginalId = replyOriginalId;
        this.replyJid = replyJid;
        this.replyTime = replyTime;
        this.tag = tag;
    }

    /**
     * Omits the text, so getReplyText, getTag and getReplyFullText all return null until set.
     */
    public Reply(String replyType, String replyOriginalId, String replyJid, String replyTime) {
        this.replyType = replyType;
        this.replyOriginalId = replyOriginalId;
        this.replyJid = replyJid;
        this.replyTime = replyTime;
    }

    public String getReplyTime() {
        return replyTime;
    }

    /**
     * Writes the same field that getReplyTime reads; the string is stored as given, with no
     * conversion despite the different name.
     */
    public void setReplyTimeStamp(String timeStamp) {
        this.replyTime = timeStamp;
    }

    public String getReplyJid() {
        return replyJid;
    }

    public void setReplyJid(String replyJid) {
        this.replyJid = replyJid;
    }

    public String getReplyFullText() {
        return replyFullText;
    }

    public void setReplyFullText(String replyFullText) {
        this.replyFullText = replyFullText;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getReplyOriginalId() {
        return replyOriginalId;
    }

    public void setReplyOriginalId(String replyOriginalId) {
        this.replyOriginalId = replyOriginalId;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller are visible through
     * this object.
     */
    public ArrayList<TagItems> getTag() {
        return tag;
    }

    public void setTag(ArrayList<TagItems> tag) {
        this.tag = tag;
    }
}
