/*
 * Posts a system notification for an incoming stored message, one notification per chat. getChat
 * hands out ids from a counter that starts at 100 and keeps each account-contact pair in an
 * EntityNotificationProvider; getChat(int) maps an id back to its chat. onNewMessage checks the
 * visible chat, the account's alert switch and the chat's mute state, makes the channel, and
 * builds a tap intent that opens the chat screen.
 */
package com.dorrotro.android.data.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.message.MessageManager;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.activity.ChatActivity;

/**
 * A notification for each chat with messages that came while it was not open; each chat keeps its
 * notification id, which the call notification's actions carry too.
 */
public class MessageNotificationManager {

    /**
     * Base channel id; the no-vibration channel adds a suffix to it.
     */
    private static final String CHANNEL_ID = "messages";
    /**
     * Created eagerly, so getInstance needs no lock.
     */
    private static final MessageNotificationManager instance = new MessageNotificationManager();

    private final EntityNotificationProvider<Chat> chats = new EntityNotificationProvider<>(0);
    /**
     * Ids are never reused or reset while the process runs: the first chat gets 100 and the next
     * 101.
     */
    private int nextNotificationId = 100;

    public static MessageNotificationManager getInstance() {
        return instance;
    }

    public synchronized Chat getChat(AccountJid account, ContactJid user) {
        // The first call for a pair assigns the next id and later calls return the same one;
        // synchronized so two threads cannot assign two ids to one pair.
        Chat chat = chats.get(account, user);
        if (chat == null) {
            chat = new Chat(account, user, nextNotificationId++);
            chats.add(chat);
        }
        return chat;
    }

    /** The chat that the notification id was given to, or null. */
    public synchronized Chat getChat(int notificationId) {
        // Linear scan over every chat that has been given an id.
        for (Chat chat : chats.items) {
            if (chat.getNotificationId() == notificationId) return chat;
        }
        return null;
    }

    /**
     * Shows the incoming message unless its chat is open or muted, or the account's alert is off;
     * the account's vibration switch decides whether it vibrates.
     */
    public void onNewMessage(MessageRealmObject message) {
        // Uses getOrCreateChat, so a message for a chat not yet in memory creates one with the
        // bydefault state.
        AbstractChat chat = ChatManager.getInstance().getOrCreateChat(message.getAccount(), message.getUser());
        AccountItem accountItem = AccountManager.getInstance().getAccount(message.getAccount());
        if (ChatManager.getInstance().isVisibleChat(chat) || accountItem == null || !AccountManager.getInstance().isAccountAllowAlert(accountItem)
                || chat.getNotificationState().getMode() == NotificationState.NotificationMode.disabled) {
            return;
        }
        Context context = Application.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean vibrate = AccountManager.getInstance().isAccountAllowVibration(accountItem);
        // a channel's vibration is fixed once it is made: one that vibrates and one that doesn't, picked by the switch
        String channelId = vibrate ? CHANNEL_ID : CHANNEL_ID + "_no_vibration";
        NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.new_chat_messages), NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(vibrate);
        // Runs on every message; creating a channel whose id already exists is allowed.
        manager.createNotificationChannel(channel);
        int id = getChat(message.getAccount(), message.getUser()).getNotificationId();
        // The chat's notification id doubles as the request code, so each chat keeps its own
        // PendingIntent and FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent open = PendingIntent.getActivity(context, id, ChatActivity.createSendIntent(context, message.getAccount(), message.getUser(), null),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_status)
                .setContentTitle(RosterManager.getInstance().getName(message.getAccount(), message.getUser()))
                .setContentText(MessageManager.getText(message))
                .setContentIntent(open)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | (vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .build();
        // The same id per chat, so a newer message replaces the chat's shown notification instead
        // of adding another.
        manager.notify(id, notification);
    }

    /** The chat is open: its notification goes. */
    public void removeChat(AccountJid account, ContactJid user) {
        NotificationManager manager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Goes through getChat, so a chat that never notified is given an id just to cancel it.
        manager.cancel(getChat(account, user).getNotificationId());
    }

    public static class Chat implements EntityNotificationItem {

        private final AccountJid account;
        private final ContactJid user;
        private final int notificationId;

        Chat(AccountJid account, ContactJid user, int notificationId) {
            this.account = account;
            this.user = user;
            this.notificationId = notificationId;
        }

        @Override
        public AccountJid getAccount() {
            return account;
        }

        @Override
        public ContactJid getUser() {
            return user;
        }

        public int getNotificationId() {
            return notificationId;
        }
    }
}
