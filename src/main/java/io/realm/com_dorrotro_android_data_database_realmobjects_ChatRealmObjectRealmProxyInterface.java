/*
 * Declares the paired accessors through which Realm reads and writes each persisted field of a
 * chat record. The chat is keyed by id and tied to an account and a contact JID, and it holds
 * boolean state flags, int counters and nullable timestamps. It also links to two other stored
 * objects: the last message and the notification preferences. Each getter has a setter of the same
 * type, so a value written through one is read back through the other.
 */
package io.realm;

import com.dorrotro.android.data.database.realmobjects.ChatNotificationsPreferencesRealmObject;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;

public interface com_dorrotro_android_data_database_realmobjects_ChatRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$contactJid();
    public void realmSet$contactJid(String value);
    public String realmGet$accountJid();
    public void realmSet$accountJid(String value);
    public boolean realmGet$muted();
    public void realmSet$muted(boolean value);
    public boolean realmGet$isArchived();
    public void realmSet$isArchived(boolean value);
    public boolean realmGet$isBlocked();
    public void realmSet$isBlocked(boolean value);
    /**
     * A single link to another stored object rather than a copied value, so the getter can return
     * null when no message is linked.
     */
    public MessageRealmObject realmGet$lastMessage();
    public void realmSet$lastMessage(MessageRealmObject value);
    /**
     * Boxed Long, unlike the primitive fields here, can hold null, so callers must check it before
     * unboxing or doing arithmetic on it.
     */
    public Long realmGet$lastMessageTimestamp();
    public void realmSet$lastMessageTimestamp(Long value);
    public Long realmGet$deleteMessageTimestamp();
    public void realmSet$deleteMessageTimestamp(Long value);
    public ChatNotificationsPreferencesRealmObject realmGet$chatNotificationsPreferences();
    public void realmSet$chatNotificationsPreferences(ChatNotificationsPreferencesRealmObject value);
    public boolean realmGet$isHistoryRequestAtStart();
    public void realmSet$isHistoryRequestAtStart(boolean value);
    /**
     * Primitive int, so an unset value reads as zero rather than null.
     */
    public int realmGet$lastPosition();
    public void realmSet$lastPosition(int value);
    public int realmGet$unreadMessagesCount();
    public void realmSet$unreadMessagesCount(int value);
    public boolean realmGet$isGroupchat();
    public void realmSet$isGroupchat(boolean value);
}
