/*
 * Declares the paired accessors through which Realm reads and writes each persisted field of a
 * message record. The fields fall into groups: identifiers from several sources, account and user
 * strings, text in plain, markup and encrypted forms, and reply details. There are also boolean
 * delivery and state flags, nullable Long timestamps, and lists of links to forwarded-id and
 * attachment objects. Each getter has a setter of the same type, so values round-trip through one
 * column per field.
 */
package io.realm;

import com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject;
import com.dorrotro.android.data.database.realmobjects.ForwardIdRealmObject;

public interface com_dorrotro_android_data_database_realmobjects_MessageRealmObjectRealmProxyInterface {

    /**
     * Several distinct id strings follow, each with its own accessor pair, so code must pick the
     * one it means; they are not kept in sync with each other.
     */
    public String realmGet$uniqueId();
    public void realmSet$uniqueId(String value);
    public String realmGet$originId();
    public void realmSet$originId(String value);
    public String realmGet$stanzaId();
    public void realmSet$stanzaId(String value);
    public String realmGet$archivedId();
    public void realmSet$archivedId(String value);
    public String realmGet$accountOriginId();
    public void realmSet$accountOriginId(String value);
    public String realmGet$replyOriginalId();
    public void realmSet$replyOriginalId(String value);
    public String realmGet$previousId();
    public void realmSet$previousId(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$user();
    public void realmSet$user(String value);
    public String realmGet$parentMessageId();
    public void realmSet$parentMessageId(String value);
    public String realmGet$resource();
    public void realmSet$resource(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$markupText();
    public void realmSet$markupText(String value);
    public String realmGet$encryptText();
    public void realmSet$encryptText(String value);
    public boolean realmGet$isInProgress();
    public void realmSet$isInProgress(boolean value);
    /**
     * Boxed Long, unlike the primitive boolean flags, so it can be null and must be checked before
     * unboxing.
     */
    public Long realmGet$timestamp();
    public void realmSet$timestamp(Long value);
    public boolean realmGet$incoming();
    public void realmSet$incoming(boolean value);
    public String realmGet$replyType();
    public void realmSet$replyType(String value);
    public String realmGet$replyJid();
    public void realmSet$replyJid(String value);
    /**
     * The reply time is stored as a String, not a number, so it cannot be compared or sorted
     * numerically without parsing.
     */
    public String realmGet$replyTime();
    public void realmSet$replyTime(String value);
    public String realmGet$replyText();
    public void realmSet$replyText(String value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$encryptiv();
    public void realmSet$encryptiv(String value);
    public String realmGet$encryptContentType();
    public void realmSet$encryptContentType(String value);
    /**
     * The flags from here on are primitive booleans, so each reads as false when it was never set.
     */
    public boolean realmGet$sent();
    public void realmSet$sent(boolean value);
    public boolean realmGet$acknowledged();
    public void realmSet$acknowledged(boolean value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public boolean realmGet$forwarded();
    public void realmSet$forwarded(boolean value);
    public boolean realmGet$offline();
    public void realmSet$offline(boolean value);
    public String realmGet$encryptPublicKey();
    public void realmSet$encryptPublicKey(String value);
    public String realmGet$originalFrom();
    public void realmSet$originalFrom(String value);
    public String realmGet$groupchatUserId();
    public void realmSet$groupchatUserId(String value);
    /**
     * Both of these timestamps are nullable Longs, so a message can lack either one.
     */
    public Long realmGet$delayTimestamp();
    public void realmSet$delayTimestamp(Long value);
    public Long realmGet$editedTimestamp();
    public void realmSet$editedTimestamp(Long value);
    /**
     * Delete and hide are separate flags, so setting one does not change the other.
     */
    public boolean realmGet$delete();
    public void realmSet$delete(boolean value);
    public boolean realmGet$hide();
    public void realmSet$hide(boolean value);
    /**
     * A list of links to forwarded-id objects; each element stores a forwarded message id.
     */
    public RealmList<ForwardIdRealmObject> realmGet$forwardedIds();
    public void realmSet$forwardedIds(RealmList<ForwardIdRealmObject> value);
    public String realmGet$originalStanza();
    public void realmSet$originalStanza(String value);
    public String realmGet$errorDescription();
    public void realmSet$errorDescription(String value);
    public String realmGet$action();
    public void realmSet$action(String value);
    public boolean realmGet$isReceivedFromMessageArchive();
    public void realmSet$isReceivedFromMessageArchive(boolean value);
    public boolean realmGet$error();
    public void realmSet$error(boolean value);
    public boolean realmGet$delivered();
    public void realmSet$delivered(boolean value);
    public boolean realmGet$displayed();
    public void realmSet$displayed(boolean value);
    /**
     * Two separate attachment lists share the same element type, so an attachment object can be
     * linked from either one.
     */
    public RealmList<AttachmentRealmObject> realmGet$attachmentRealmObjects();
    public void realmSet$attachmentRealmObjects(RealmList<AttachmentRealmObject> value);
    /**
     * The name starts with a capital letter, unlike the other accessors, and callers must use it
     * exactly as written.
     */
    public RealmList<AttachmentRealmObject> realmGet$ReplyAttachmentRealmObjects();
    public void realmSet$ReplyAttachmentRealmObjects(RealmList<AttachmentRealmObject> value);
}
