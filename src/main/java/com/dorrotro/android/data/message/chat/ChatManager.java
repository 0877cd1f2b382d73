/*
 * Keeps the chats in memory per account and routes each incoming Message stanza. The stanza is
 * first stored through MessageManager.onMessage, then checked for a room picture change, a room
 * subject, and a notification-state list from the account's own side. Chats live in nested
 * concurrent maps keyed by account, then contact, and are created on first use. The stored
 * ChatRealmObject rows are separate; only removeFromRealm touches them. visibleChat holds the chat
 * screen in front, which MessageNotificationManager checks before alerting.
 */
package com.dorrotro.android.data.message.chat;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.connection.listeners.OnPacketListener;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.ChatRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.chat_notification.ChatNotificationExtension;
import com.dorrotro.android.data.extension.group_notification.GroupAvatarNotifyExtension;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.MessageManager;
import com.dorrotro.android.data.message.NotificationState;

import io.realm.Realm;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.stringencoder.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chats of the accounts. Messages that arrive are stored in their chat (MessageManager).
 */
public class ChatManager implements OnPacketListener {

    private static ChatManager instance;

    /**
     * The outer map is per account and the inner map per contact; both are ConcurrentHashMap so
     * threads can read and create chats at once.
     */
    private final Map<AccountJid, Map<ContactJid, AbstractChat>> chats = new ConcurrentHashMap<>();
    /**
     * Compared by identity, so it matches only the very AbstractChat object that was set.
     */
    private AbstractChat visibleChat;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public AbstractChat getChat(AccountJid account, ContactJid user) {
        Map<ContactJid, AbstractChat> accountChats = chats.get(account);
        // Returns null, and creates nothing, when the account or the contact has no chat yet.
        return accountChats == null ? null : accountChats.get(user);
    }

    public AbstractChat getOrCreateChat(AccountJid account, ContactJid user) {
        // computeIfAbsent on both levels makes creation atomic per key, so two callers for the
        // same pair get the same AbstractChat.
        return chats.computeIfAbsent(account, a -> new ConcurrentHashMap<>())
                .computeIfAbsent(user, u -> new AbstractChat(account, user));
    }

    public Collection<AbstractChat> getChats() {
        // A snapshot copy: later changes to the maps do not show in the returned list.
        List<AbstractChat> all = new ArrayList<>();
        for (Map<ContactJid, AbstractChat> accountChats : chats.values()) all.addAll(accountChats.values());
        return all;
    }

    public void removeChat(AbstractChat chat) {
        Map<ContactJid, AbstractChat> accountChats = chats.get(chat.getAccount());
        // Removes only the in-memory entry. The account's inner map stays even when empty, and the
        // stored row needs removeFromRealm.
        if (accountChats != null) accountChats.remove(chat.getUser());
    }

    /** Deletes the chat's stored row. */
    public void removeFromRealm(AbstractChat chat) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> {
                // Matched on accountJid and contactJid; finding no row is not an error.
                ChatRealmObject row = realm1.where(ChatRealmObject.class).equalTo("accountJid", chat.getAccount().toString())
                        .equalTo("contactJid", chat.getUser().toString()).findFirst();
                if (row != null) row.deleteFromRealm();
            });
        }
    }

    /** The chat screen in front sets the chat it shows, and null when it goes. */
    public void setVisibleChat(AbstractChat chat) {
        visibleChat = chat;
    }

    public boolean isVisibleChat(AbstractChat chat) {
        // A null chat never counts as visible, even when no chat screen is set.
        return chat != null && chat == visibleChat;
    }

    /** Tells the account's other devices (through the server) that the chats notify or not. */
    public void createNotificationStateStanza(AccountJid account, List<String> jids, boolean enabled) {
        // Sent to the account's own bare JID; the same extension coming back from there is what
        // onStanza applies as own.
        Message message = new Message(account.getBareJid());
        message.addExtension(new ChatNotificationExtension(jids, enabled ? "enabled" : "disabled"));
        try {
            // A send failure is only logged. The caller is not told, and no local chat state is
            // changed here.
            StanzaSender.sendStanza(account, message);
        } catch (Exception e) {
            LogManager.exception(this, e);
        }
    }

    @Override
    public void onStanza(ConnectionItem connection, Stanza packet) {
        if (packet instanceof Message && connection instanceof AccountItem) {
            // Stored first, before the checks below, so every Message stanza passes through
            // onMessage's filters whatever else it carries.
            MessageManager.getInstance().onMessage(connection.getAccount(), (Message) packet);
            // a member changed the room's picture: it becomes the room's vCard photo here
            GroupAvatarNotifyExtension avatar = packet.getExtension(GroupAvatarNotifyExtension.ELEMENT_AVATAR, GroupAvatarNotifyExtension.NAMESPACE_AVATAR);
            if (avatar != null && packet.getFrom() != null) {
                // The hash string is Base64-decoded into bytes before VCardManager gets it, and
                // the sender's bare JID names the room.
                VCardManager.getInstance().onGroupAvatar(connection.getAccount(), packet.getFrom().asBareJid(), Base64.decode(avatar.getAvatarHash()));
            }
            // a room's subject is its name
            Message message = (Message) packet;
            // Only a groupchat stanza with a subject and no body counts here; a message with both
            // a body and a subject does not.
            if (message.getType() == Message.Type.groupchat && message.getBody() == null && message.getSubject() != null && packet.getFrom() != null) {
                GroupchatUserManager.getInstance().onSubject(connection.getAccount(), packet.getFrom().asBareJid(), message.getSubject());
            }
            // the server holds which chats notify: the chats it names follow it
            ChatNotificationExtension state = packet.getExtension(ChatNotificationExtension.ELEMENT_NOTIFICATION, ChatNotificationExtension.NAMESPACE);
            // Counts as own when there is no from address, when it is the account's bare JID, or
            // when it is the account's server domain.
            boolean fromOwn = packet.getFrom() == null
                    || packet.getFrom().asBareJid().equals(connection.getAccount().getBareJid())
                    || packet.getFrom().equals(connection.getAccount().getBareJid().asDomainBareJid());
            // Login actions and missing JID lists are ignored. For the rest, disabled mutes the
            // chats and every other action enables them.
            if (fromOwn && state != null && state.getJid() != null && !ChatNotificationExtension.ACTION_LOGIN.equals(state.getAction())) {
                // Timestamp 0 means no end time, so enableNotificationsIfNeed leaves a disabled
                // state set here alone.
                NotificationState notificationState = new NotificationState(ChatNotificationExtension.ACTION_DISABLED.equals(state.getAction())
                        ? NotificationState.NotificationMode.disabled : NotificationState.NotificationMode.enabled, 0);
                for (String jid : state.getJid()) {
                    try {
                        // Chats not yet in memory are created so that they take the state too.
                        AbstractChat chat = getOrCreateChat(connection.getAccount(), ContactJid.from(jid));
                        // Applied on the UI thread, each change posting a
                        // ChatNotificationUpdateEvent; a JID that ContactJid rejects skips only
                        // that entry.
                        Application.getInstance().runOnUiThread(() -> chat.setNotificationState(notificationState, true));
                    } catch (ContactJid.UserJidCreateException e) {
                        LogManager.exception(this, e);
                    }
                }
            }
        }
    }

    /** The chats changed. */
    public static class ChatUpdatedEvent {
    }

    /** A group chat's membership changed for this account. */
    public static class ChatGroupNotification {
        private final String jid;

        public ChatGroupNotification(String jid) {
            this.jid = jid;
        }

        /** The room's bare JID. */
        public String getJid() {
            return jid;
        }
    }

    /** A chat's notification state changed. */
    public static class ChatNotificationUpdateEvent {
    }

    /** The affiliations in the room changed. */
    public static class ChatRoomAffEvent {
    }

    public static class AffiliationChangedEvent {
        private final String jid;

        public AffiliationChangedEvent(String jid) {
            this.jid = jid;
        }

        public String getJid() {
            return jid;
        }
    }
}
