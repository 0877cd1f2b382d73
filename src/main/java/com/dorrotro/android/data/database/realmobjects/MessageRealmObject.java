package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chat message.
 */
public class MessageRealmObject extends RealmObject {

    @PrimaryKey
    private String uniqueId;
    private String originId;
    private String stanzaId;
    private String archivedId;
    private String accountOriginId;
    private String replyOriginalId;
    private String previousId;
    private String account;
    private String user;
    private String parentMessageId;
    private String resource;
    private String text;
    private String markupText;
    private String encryptText;
    private boolean isInProgress;
    private Long timestamp;
    private boolean incoming;
    private String replyType;
    private String replyJid;
    private String replyTime;
    private String replyText;
    private String tag;
    private String encryptiv;
    private String encryptContentType;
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
    private boolean delete;
    private boolean hide;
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
}
