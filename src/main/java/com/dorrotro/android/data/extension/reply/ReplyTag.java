/*
 * Pairs a user JID with start and end positions held as nullable Integer objects. It is a plain
 * mutable holder with no range or ordering check between the two positions.
 */
package com.dorrotro.android.data.extension.reply;

public class ReplyTag {

    String userJid;
    /**
     * The null initializers are always overwritten by the constructor, so null here comes only
     * from the caller.
     */
    Integer tagStarts = null;
    Integer tagEnds = null;

    public ReplyTag(String userJid, Integer tagStarts, Integer tagEnds) {
        this.userJid = userJid;
        this.tagStarts = tagStarts;
        this.tagEnds = tagEnds;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public Integer getTagStarts() {
        return tagStarts;
    }

    public void setTagStarts(Integer tagStarts) {
        this.tagStarts = tagStarts;
    }

    public Integer getTagEnds() {
        return tagEnds;
    }

    public void setTagEnds(Integer tagEnds) {
        this.tagEnds = tagEnds;
    }
}
