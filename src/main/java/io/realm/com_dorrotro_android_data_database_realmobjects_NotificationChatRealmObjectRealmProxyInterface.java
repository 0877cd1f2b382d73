/*
 * Declares Realm accessor pairs for a notification chat record. The record holds an id, account
 * and user strings, an int notification id, a group chat flag, a title, and a list of linked
 * notification message objects that make up its content.
 */
package io.realm;

import com.dorrotro.android.data.database.realmobjects.NotificationMessageRealmObject;

public interface com_dorrotro_android_data_database_realmobjects_NotificationChatRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$user();
    public void realmSet$user(String value);
    /**
     * Primitive int, so it reads as zero when unset rather than null.
     */
    public int realmGet$notificationID();
    public void realmSet$notificationID(int value);
    public boolean realmGet$isGroupChat();
    public void realmSet$isGroupChat(boolean value);
    public String realmGet$chatTitle();
    public void realmSet$chatTitle(String value);
    /**
     * Each element is a separately stored notification message that carries its own id, author,
     * text and timestamp.
     */
    public RealmList<NotificationMessageRealmObject> realmGet$messages();
    public void realmSet$messages(RealmList<NotificationMessageRealmObject> value);
}
