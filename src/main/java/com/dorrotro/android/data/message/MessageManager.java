package com.dorrotro.android.data.message;

import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.xmpp.sid.UniqStanzaHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.mam.element.MamElements;
import org.jivesoftware.smackx.sid.element.OriginIdElement;

import java.util.UUID;

/**
 * Sends messages and stores the messages of the chats.
 */
public class MessageManager {

    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /** Sends a text message to the contact or room and stores it in the chat. */
    public MessageRealmObject sendMessage(AccountJid account, ContactJid user, String text) throws NetworkException {
        AbstractChat chat = ChatManager.getInstance().getOrCreateChat(account, user);
        Message message = new Message(user.getBareJid(), chat.isGroupchat() ? Message.Type.groupchat : Message.Type.chat);
        message.setBody(text);
        OriginIdElement.addOriginId(message);
        MessageRealmObject row = new MessageRealmObject(UUID.randomUUID().toString());
        row.setAccount(account);
        row.setUser(user);
        row.setText(text);
        row.setTimestamp(System.currentTimeMillis());
        row.setIncoming(false);
        row.setRead(true);
        row.setOriginId(UniqStanzaHelper.getOriginId(message));
        row.setPacketId(message.getStanzaId());
        StanzaSender.sendStanza(account, message);
        row.setSent(true);
        save(row);
        return row;
    }

    /** Stores a chat or group chat message that the account received. */
    public void onMessage(AccountJid account, Message message) {
        if (message.getBody() == null || message.getType() == Message.Type.error || message.getFrom() == null
                || message.hasExtension(MamElements.MamResultExtension.ELEMENT, MamElements.NAMESPACE)) {
            return;
        }
        try {
            ContactJid user = ContactJid.from(message.getFrom());
            AbstractChat chat = ChatManager.getInstance().getOrCreateChat(account, user);
            String resource = message.getFrom().getResourceOrNull() == null ? null : message.getFrom().getResourceOrNull().toString();
            // In a room the account's own messages come back under its nickname, its bare JID.
            boolean incoming = !chat.isGroupchat() || !account.getBareJid().toString().equals(resource);
            // A room sends its recent messages again at every join.
            String originId = UniqStanzaHelper.getOriginId(message);
            String stanzaId = AbstractChat.getStanzaId(message);
            if (isStored(account, "originId", originId) || isStored(account, "stanzaId", stanzaId)) return;
            DelayInformation delay = DelayInformation.from(message);
            MessageRealmObject row = new MessageRealmObject(UUID.randomUUID().toString());
            row.setAccount(account);
            row.setUser(user);
            row.setResource(message.getFrom().getResourceOrNull());
            row.setText(message.getBody());
            row.setTimestamp(delay != null ? delay.getStamp().getTime() : System.currentTimeMillis());
            row.setIncoming(incoming);
            row.setRead(!incoming);
            row.setOriginId(originId);
            row.setStanzaId(stanzaId);
            row.setPacketId(message.getStanzaId());
            save(row);
            chat.notifyAboutMessage();
        } catch (ContactJid.UserJidCreateException e) {
            LogManager.exception(this, e);
        }
    }

    private static boolean isStored(AccountJid account, String idField, String id) {
        if (id == null) return false;
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            return realm.where(MessageRealmObject.class).equalTo("account", account.toString()).equalTo(idField, id).findFirst() != null;
        }
    }

    private static void save(MessageRealmObject row) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(row));
        }
        EventBus.getDefault().post(new MessageUpdateEvent());
    }

    /** Deletes every stored message of the chat. */
    public void hardClearHistory(AccountJid account, ContactJid user) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> {
                RealmResults<MessageRealmObject> rows = realm1.where(MessageRealmObject.class)
                        .equalTo("account", account.toString()).equalTo("user", user.toString()).findAll();
                for (MessageRealmObject row : rows) row.deleteFromRealm();
            });
        }
        EventBus.getDefault().post(new MessageUpdateEvent());
    }
}
