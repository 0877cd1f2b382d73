package com.dorrotro.android.data.message.chat;

import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.mam.ArchivedHelper;
import com.dorrotro.android.data.message.MessageUpdateEvent;
import com.dorrotro.android.data.message.NewMessageEvent;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.utils.ServerString;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.packet.Message;

import java.util.UUID;

/**
 * A chat of an account with a contact, or in a group chat room.
 */
public class AbstractChat {

    private final AccountJid account;
    private final ContactJid user;
    /** Until the mute list says otherwise, the chat notifies as by default. */
    private NotificationState notificationState = new NotificationState(NotificationState.NotificationMode.bydefault, 0);
    private long deleteMessageTimestamp;
    private boolean historyIsFull;
    private String historyMsgId = "";
    private String lastMessageId;
    private int unreadMessageCount;

    AbstractChat(AccountJid account, ContactJid user) {
        this.account = account;
        this.user = user;
    }

    public AccountJid getAccount() {
        return account;
    }

    public ContactJid getUser() {
        return user;
    }

    /** Rooms live on the group chat service. */
    public boolean isGroupchat() {
        return user.toString().endsWith(ServerString.getDevGroup());
    }

    /** The stanza id that the account's server or the room gave the message. */
    public static String getStanzaId(Message message) {
        String stanzaId = ArchivedHelper.getArchivedId(message);
        return stanzaId != null ? stanzaId : message.getStanzaId();
    }

    /** Stores an action row (someone invited, removed, ...) in the chat and tells the screens. */
    public void newAction(String resource, String text, ChatAction action, boolean fromMUC, boolean notify) {
        newSilentAction(resource, text, action, fromMUC);
        if (notify) notifyAboutMessage();
    }

    public void newSilentAction(String resource, String text, ChatAction action, boolean fromMUC) {
        MessageRealmObject row = new MessageRealmObject(UUID.randomUUID().toString());
        row.setAccount(account);
        row.setUser(user);
        row.setText(text);
        row.setAction(action.name());
        row.setIncoming(true);
        row.setRead(true);
        row.setTimestamp(System.currentTimeMillis());
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(row));
        }
        EventBus.getDefault().post(new MessageUpdateEvent());
    }

    /** Counts the chat's unread incoming messages again. */
    public void checkUnreadMessageById() {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            unreadMessageCount = realm.where(MessageRealmObject.class).equalTo("account", account.toString())
                    .equalTo("user", user.toString()).equalTo("incoming", true).equalTo("read", false).findAll().size();
        }
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public NotificationState getNotificationState() {
        return notificationState;
    }

    public void setNotificationState(NotificationState notificationState, boolean notify) {
        this.notificationState = notificationState;
        if (notify) EventBus.getDefault().post(new ChatManager.ChatNotificationUpdateEvent());
    }

    /** A notification state that was set to end (a timestamp in the past) goes back to enabled. */
    public void enableNotificationsIfNeed() {
        if (notificationState != null && notificationState.getMode() == NotificationState.NotificationMode.disabled
                && notificationState.getTimestamp() > 0 && notificationState.getTimestamp() < System.currentTimeMillis() / 1000) {
            setNotificationState(new NotificationState(NotificationState.NotificationMode.enabled, 0), true);
        }
    }

    /** Tells the screens of a new message in the chat. */
    public void notifyAboutMessage() {
        EventBus.getDefault().post(new NewMessageEvent());
    }

    public long getDeleteMessageTimestamp() {
        return deleteMessageTimestamp;
    }

    public boolean historyIsFull() {
        return historyIsFull;
    }

    public void setHistoryIsFull() {
        historyIsFull = true;
    }

    public String getHistoryMsgId() {
        return historyMsgId;
    }

    public void setHistoryMsgId(String historyMsgId) {
        this.historyMsgId = historyMsgId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }
}
