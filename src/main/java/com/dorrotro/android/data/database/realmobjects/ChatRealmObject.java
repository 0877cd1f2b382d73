/*
 * Stores one chat row with its account and contact JIDs as strings, its flags, counters and
 * timestamps; lastMessage and the notification preferences link to other rows instead of copying
 * them.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chat of an account with a contact or room.
 */
public class ChatRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String contactJid;
    private String accountJid;
    private boolean muted;
    private boolean isArchived;
    private boolean isBlocked;
    private MessageRealmObject lastMessage;
    private Long lastMessageTimestamp;
    private Long deleteMessageTimestamp;
    private ChatNotificationsPreferencesRealmObject chatNotificationsPreferences;
    private boolean isHistoryRequestAtStart;
    private int lastPosition;
    private int unreadMessagesCount;
    private boolean isGroupchat;
}
