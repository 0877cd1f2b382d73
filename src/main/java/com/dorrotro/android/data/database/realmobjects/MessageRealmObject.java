/*
 * Stores one message row keyed by uniqueId: its ids, account and sender, plain, markup and
 * encrypted text, reply details, delivery flags, forwarded ids and attachments. Most accessors
 * pass a field through unchanged. The exceptions convert: account and user are kept as strings and
 * parsed back into JID objects on every read, resource is kept as a string, and a missing delay
 * timestamp reads as 0.
 */
package com.dorrotro.android.data.database.realmobjects;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * A chat message.
 */
public class MessageRealmObject extends RealmObject {

    /**
     * The no-argument constructor leaves this unset and the other constructor sets it; no setter
     * changes it afterwards.
     */
    @PrimaryKey
    private String uniqueId;
    private String originId;
    private String stanzaId;
    private String archivedId;
    private String accountOriginId;
    private String replyOriginalId;
    private String previousId;
    /**
     * Hold JIDs as strings, written via toString by setAccount and setUser and parsed back by
     * their getters.
     */
    private String account;
    private String user;
    private String parentMessageId;
    private String resource;
    private String text;
    private String markupText;
    private String encryptText;
    private boolean isInProgress;
    /**
     * getTimestamp returns this as stored, so it is null until set; delayTimestamp is boxed too,
     * but its getter maps null to 0.
     */
    private Long timestamp;
    private boolean incoming;
    /**
     * Reply details are separate strings, replyTime included, so no parsing or checking happens
     * here.
     */
    private String replyType;
    private String replyJid;
    private String replyTime;
    private String replyText;
    private String tag;
    private String encryptiv;
    private String encryptContentType;
    /**
     * The delivery flags are independent; nothing here orders them, so read can be true while sent
     * is false.
     */
    private boolean sent;
    private boolean acknowledged;
    private boolean read;
    private boolean forwarded;
    private boolean offline;
    private String encryptPublicKey;
    private String originalFrom;
    private String groupchatUserId;
    private Long delayTimestamp;
    private Long editedTimestamp;
    /**
     * Flags only: setting delete or hide leaves the row in the database.
     */
    private boolean delete;
    private boolean hide;
    /**
     * Link lists point to other rows rather than holding copies.
     */
    private RealmList<ForwardIdRealmObject> forwardedIds;
    private String originalStanza;
    private String errorDescription;
    private String action;
    private boolean isReceivedFromMessageArchive;
    private boolean error;
    private boolean delivered;
    private boolean displayed;
    private RealmList<AttachmentRealmObject> attachmentRealmObjects;
    private RealmList<AttachmentRealmObject> ReplyAttachmentRealmObjects;
    /** The id of the stanza as sent; not stored. */
    @Ignore
    private String packetId;

    /**
     * Realm needs this public no-argument constructor to build instances.
     */
    public MessageRealmObject() {
    }

    public MessageRealmObject(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getPreviousId() {
        return previousId;
    }

    public void setPreviousId(String value) {
        this.previousId = value;
    }

    public String getMarkupText() {
        return markupText;
    }

    public void setMarkupText(String value) {
        this.markupText = value;
    }

    public String getArchivedId() {
        return archivedId;
    }

    public void setArchivedId(String value) {
        this.archivedId = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        this.tag = value;
    }

    public String getGroupchatUserId() {
        return groupchatUserId;
    }

    public void setGroupchatUserId(String value) {
        this.groupchatUserId = value;
    }

    public String getStanzaId() {
        return stanzaId;
    }

    public void setStanzaId(String value) {
        this.stanzaId = value;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String value) {
        this.originId = value;
    }

    public String getAccountOriginId() {
        return accountOriginId;
    }

    public void setAccountOriginId(String value) {
        this.accountOriginId = value;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String value) {
        this.packetId = value;
    }

    public String getEncryptText() {
        return encryptText;
    }

    public void setEncryptText(String value) {
        this.encryptText = value;
    }

    public String getEncryptiv() {
        return encryptiv;
    }

    public void setEncryptiv(String value) {
        this.encryptiv = value;
    }

    public String getEncryptPublicKey() {
        return encryptPublicKey;
    }

    public void setEncryptPublicKey(String value) {
        this.encryptPublicKey = value;
    }

    public String getEncryptContentType() {
        return encryptContentType;
    }

    public void setEncryptContentType(String value) {
        this.encryptContentType = value;
    }

    public String getReplyJid() {
        return replyJid;
    }

    public void setReplyJid(String value) {
        this.replyJid = value;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String value) {
        this.replyType = value;
    }

    public String getReplyOriginalId() {
        return replyOriginalId;
    }

    public void setReplyOriginalId(String value) {
        this.replyOriginalId = value;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String value) {
        this.replyTime = value;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String value) {
        this.replyText = value;
    }

    public String getOriginalStanza() {
        return originalStanza;
    }

    public void setOriginalStanza(String value) {
        this.originalStanza = value;
    }

    public String getOriginalFrom() {
        return originalFrom;
    }

    public void setOriginalFrom(String value) {
        this.originalFrom = value;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String value) {
        this.action = value;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Takes a primitive, so a timestamp once set cannot be reset to null through this setter.
     */
    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * Returns 0 when no delay was stored, so an unset delay and an explicit 0 look the same.
     */
    public long getDelayTimestamp() {
        return delayTimestamp == null ? 0 : delayTimestamp;
    }

    public void setDelayTimestamp(long value) {
        this.delayTimestamp = value;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean value) {
        this.incoming = value;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean value) {
        this.read = value;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean value) {
        this.sent = value;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean value) {
        this.acknowledged = value;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean value) {
        this.delete = value;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean value) {
        this.hide = value;
    }

    public void setReceivedFromMessageArchive(boolean value) {
        this.isReceivedFromMessageArchive = value;
    }

    public RealmList<AttachmentRealmObject> getAttachmentRealmObjects() {
        return attachmentRealmObjects;
    }

    public void setAttachmentRealmObjects(RealmList<AttachmentRealmObject> value) {
        this.attachmentRealmObjects = value;
    }

    /**
     * Parses the stored string on every call; a value that fails stringprep surfaces as an
     * unchecked IllegalStateException.
     */
    public AccountJid getAccount() {
        try {
            return AccountJid.from(account);
        } catch (XmppStringprepException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * value must not be null, since toString is called on it; the string written is what
     * getAccount parses back.
     */
    public void setAccount(AccountJid value) {
        this.account = value.toString();
    }

    /**
     * Same pattern as getAccount: a stored user that ContactJid.from rejects surfaces as
     * IllegalStateException.
     */
    public ContactJid getUser() {
        try {
            return ContactJid.from(user);
        } catch (ContactJid.UserJidCreateException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setUser(ContactJid value) {
        this.user = value.toString();
    }

    /**
     * Unlike setAccount and setUser, a null resource is accepted and stored as null.
     */
    public void setResource(Resourcepart value) {
        this.resource = value == null ? null : value.toString();
    }
}
