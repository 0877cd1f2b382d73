/*
 * Sends and receives chat messages and stores each one as a MessageRealmObject row. sendMessage
 * encrypts the text once per receiver key with one shared IV, sends the stanza and saves the row.
 * onMessage filters incoming stanzas, drops those already stored by origin id or stanza id, and
 * waits for a missing sender key. It then lets NextMamManager build the row and saves it. Both
 * paths do their final save while holding the NextMamManager instance's monitor, and every save or
 * clear posts a MessageUpdateEvent.
 */
package com.dorrotro.android.data.message;

import android.util.Base64;

import com.dorrotro.android.R;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.contactkeyinfo.ContactKey;
import com.dorrotro.android.data.contactkeyinfo.KeyManager;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.encryption.EncryptionExtension;
import com.dorrotro.android.data.extension.encryption.EncryptionFrom;
import com.dorrotro.android.data.extension.encryption.EncryptionIV;
import com.dorrotro.android.data.extension.mam.NextMamManager;
import com.dorrotro.android.data.extension.reply.ReplyComment;
import com.dorrotro.android.data.extension.tag.Tag;
import com.dorrotro.android.data.extension.tag.TagItems;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.RoomMember;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.notification.MessageNotificationManager;
import com.dorrotro.android.utils.CryptoUtils;
import com.dorrotro.xmpp.sid.UniqStanzaHelper;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.address.packet.MultipleAddresses;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.hints.element.StoreHint;
import org.jivesoftware.smackx.mam.element.MamElements;
import org.jivesoftware.smackx.sid.element.OriginIdElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sends messages and stores the messages of the chats.
 */
public class MessageManager {

    /**
     * Created on first use by getInstance; the synchronized getter keeps it to one instance.
     */
    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public MessageRealmObject sendMessage(AccountJid account, ContactJid user, String text) throws NetworkException {
        // Short form with no tags, no reply, and the current time as the stored timestamp.
        return sendMessage(account, user, text, null, null, System.currentTimeMillis());
    }

    /**
     * Sends the text to the contact or room, encrypted for each receiver device as NextMamManager
     * reads it back, with the tags and the reply when given, and stores it in the chat. A receiver
     * whose key KeyManager does not hold yet gets no copy. The stored message keeps the given time.
     */
    public MessageRealmObject sendMessage(AccountJid account, ContactJid user, String text, ArrayList<TagItems> tags,
                                          ReplyComment reply, long timestamp) throws NetworkException {
        AbstractChat chat = ChatManager.getInstance().getOrCreateChat(account, user);
        // Addressed to the bare JID, with type groupchat for rooms and chat for everything else.
        Message message = new Message(user.getBareJid(), chat.isGroupchat() ? Message.Type.groupchat : Message.Type.chat);
        // One random nonce, Base64 without line breaks, serves every receiver's ciphertext and is
        // sent once in EncryptionIV.
        String iv = Base64.encodeToString(CryptoUtils.getRandomNonce(), Base64.NO_WRAP);
        // devices and texts are parallel lists: each pass appends to both, so texts[i] is
        // encrypted with the key of devices[i].
        RealmList<String> devices = new RealmList<>();
        RealmList<String> texts = new RealmList<>();
        try {
            for (String receiver : getReceivers(chat)) {
                ContactKey key = KeyManager.getInstance().getKeyByContact(receiver);
                // Receivers with no known key are skipped without notice. If none are known, both
                // lists stay empty and the message still goes out, carrying no ciphertext.
                if (key == null) continue;
                texts.add(CryptoUtils.getEncryptedString(text, iv, key.getPubKey()));
                devices.add(key.getDeviceId());
            }
        } catch (Exception e) {
            LogManager.exception(this, e);
            // Any failure here, in getReceivers, KeyManager or encryption, aborts before anything
            // is sent or stored.
            throw new NetworkException(R.string.error_operation_failed);
        }
        message.addExtension(new EncryptionExtension(new EncryptionFrom(AccountManager.getInstance().getDeviceId(account), devices, texts),
                new EncryptionIV(iv), "message"));
        // Without a body the archives keep the message only when asked to.
        StoreHint.set(message);
        if (chat.isGroupchat()) {
            MultipleAddresses addresses = new MultipleAddresses();
            addresses.addAddress(MultipleAddresses.Type.ofrom, account.getBareJid(), null, null, false, null);
            message.addExtension(addresses);
        }
        // An empty tag list counts as none, so no Tag element is added.
        if (tags != null && !tags.isEmpty()) message.addExtension(new Tag(tags));
        if (reply != null) message.addExtension(reply);
        // Set before it is copied to the row below; onMessage looks up this origin id to spot the
        // message when it comes back.
        OriginIdElement.addOriginId(message);
        // The row gets its own random primary key, apart from the stanza's ids.
        MessageRealmObject row = new MessageRealmObject(UUID.randomUUID().toString());
        row.setAccount(account);
        row.setUser(user);
        row.setText(text);
        row.setEncryptContentType("message");
        row.setTimestamp(timestamp);
        row.setIncoming(false);
        // Outgoing rows are marked read and not incoming, so checkUnreadMessageById never counts
        // them.
        row.setRead(true);
        row.setOriginId(UniqStanzaHelper.getOriginId(message));
        row.setPacketId(message.getStanzaId());
        // sent and saved while the echo's check and save (onMessage's) wait: stored once
        synchronized (NextMamManager.getInstance()) {
            // If sending throws, the row is never saved.
            StanzaSender.sendStanza(account, message);
            // Marked sent only after sendStanza has returned.
            row.setSent(true);
            if (reply != null) {
                row.setReplyJid(reply.getJid());
                row.setReplyOriginalId(reply.getOriginal_id());
            }
            save(row);
        }
        // The row handed back is the object given to insertOrUpdate, not a managed Realm copy.
        return row;
    }

    /** The bare JIDs that a message in the chat is encrypted for: the contact, or each member of the room. */
    public static List<String> getReceivers(AbstractChat chat) {
        // A one-to-one chat is encrypted only for the contact's JID string.
        if (!chat.isGroupchat()) return Collections.singletonList(chat.getUser().toString());
        List<String> receivers = new ArrayList<>();
        List<RoomMember> members = GroupMemberManager.getInstance().getMembersByRoomJid(chat.getUser().toString());
        // A null member list is read as empty, so a room with no known members yields no
        // receivers.
        for (RoomMember member : members == null ? new ArrayList<RoomMember>() : members) {
            receivers.add(member.getContactJid());
        }
        return receivers;
    }

    /** The message's text, decrypted when it came encrypted; empty when it can't be decrypted. */
    public static String getText(MessageRealmObject message) {
        // Plain rows give their text, with null turned into an empty string.
        if (message.getEncryptText() == null) return message.getText() == null ? "" : message.getText();
        try {
            return CryptoUtils.getDecryptedString(message.getEncryptText(), message.getEncryptiv(), message.getEncryptPublicKey());
        } catch (Exception e) {
            // Any decryption failure also gives an empty string, so callers such as the
            // notification text never get null.
            return "";
        }
    }

    /**
     * Stores a chat or group chat message that the account received, read as NextMamManager reads
     * the archive. The sender device's key is fetched first when it is missing.
     */
    public void onMessage(AccountJid account, Message message) {
        // Taken before any key fetch, so a wait of up to 30 seconds below does not shift the
        // stored time of an undelayed message.
        long arrived = System.currentTimeMillis();
        EncryptionExtension encryption = message.getExtension(EncryptionExtension.ELEMENT_ENCRYPTION, EncryptionExtension.NAMESPACE);
        // Skipped: stanzas with neither a body nor encryption, error stanzas, stanzas with no from
        // address, and stanzas carrying a MAM result element.
        if ((message.getBody() == null && encryption == null) || message.getType() == Message.Type.error || message.getFrom() == null
                || message.hasExtension(MamElements.MamResultExtension.ELEMENT, MamElements.NAMESPACE)) {
            return;
        }
        try {
            // A from address that ContactJid rejects throws UserJidCreateException, which is
            // caught at the end: the message is logged and dropped.
            ContactJid user = ContactJid.from(message.getFrom());
            AbstractChat chat = ChatManager.getInstance().getOrCreateChat(account, user);
            String resource = message.getFrom().getResourceOrNull() == null ? null : message.getFrom().getResourceOrNull().toString();
            // In a room the account's own messages come back under its nickname, its bare JID.
            boolean incoming = !chat.isGroupchat() || !account.getBareJid().toString().equals(resource);
            // A room sends its recent messages again at every join.
            String originId = UniqStanzaHelper.getOriginId(message);
            // The archived id when the server stamped one, otherwise the stanza's own id.
            String stanzaId = AbstractChat.getStanzaId(message);
            // Cheap first check before any slow work; a duplicate is dropped with no notification.
            if (isStored(account, "originId", originId) || isStored(account, "stanzaId", stanzaId)) return;
            String sender = encryption == null ? null : encryption.getEncryptionFrom().getSender_id();
            // Only encrypted messages name a sender device; plain messages skip the key step.
            if (sender != null && KeyManager.getInstance().getKeyByDevice(sender) == null) {
                // fetched before the next message is handled, so that messages keep their order
                CountDownLatch fetched = new CountDownLatch(1);
                // The callback counts down on success and on failure alike; success is judged
                // afterwards by asking KeyManager again.
                KeyManager.getInstance().fetchPubKeyByDeviceIdCallBack(account, new ArrayList<>(Collections.singletonList(sender)),
                        (isSuccess, error) -> fetched.countDown());
                // Blocks this thread for up to 30 seconds. The boolean result of a timeout is
                // ignored, and the check below decides.
                fetched.await(30, TimeUnit.SECONDS);
                // Still no key after the wait: the message is dropped and not stored.
                if (KeyManager.getInstance().getKeyByDevice(sender) == null) return;
            }
            // A delay stamp, when present, gives the stored time. For example, a room replay
            // stamped an hour back is stored an hour back rather than at the arrival time.
            DelayInformation delay = DelayInformation.from(message);
            MessageRealmObject row = NextMamManager.getInstance().parseMessage(null, account, user, message, null, false,
                    delay != null ? delay.getStamp().getTime() : arrived);
            row.setResource(message.getFrom().getResourceOrNull());
            // parseMessage's own incoming flag is kept, except that the account's own room
            // messages are forced to outgoing.
            row.setIncoming(incoming && row.isIncoming());
            // Incoming rows start unread and outgoing rows start read.
            row.setRead(!row.isIncoming());
            row.setReceivedFromMessageArchive(false);
            // checked again and saved while the archive's saves (NextMamManager's) wait: stored once
            synchronized (NextMamManager.getInstance()) {
                // Checked again under the monitor because the row may have been saved since the
                // first check, for example during the key wait.
                if (isStored(account, "originId", originId) || isStored(account, "stanzaId", stanzaId)) return;
                save(row);
            }
            // Only incoming rows notify, but every saved row, own echoes included, posts a
            // NewMessageEvent through the chat.
            if (row.isIncoming()) MessageNotificationManager.getInstance().onNewMessage(row);
            chat.notifyAboutMessage();
        } catch (ContactJid.UserJidCreateException | InterruptedException e) {
            LogManager.exception(this, e);
        }
    }

    /**
     * True when the account already has a row whose named id field equals id. A null id never
     * matches, so a message without that id is never taken as a duplicate.
     */
    private static boolean isStored(AccountJid account, String idField, String id) {
        if (id == null) return false;
        // Each check opens and closes its own Realm instance.
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            return realm.where(MessageRealmObject.class).equalTo("account", account.toString()).equalTo(idField, id).findFirst() != null;
        }
    }

    /**
     * Inserts the row, or replaces the row with the same primary key, in its own transaction, then
     * tells listeners.
     */
    private static void save(MessageRealmObject row) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(row));
        }
        EventBus.getDefault().post(new MessageUpdateEvent());
    }

    /** Deletes every stored message of the chat. */
    public void hardClearHistory(AccountJid account, ContactJid user) {
        // Deletes only rows of this account and contact, all in one transaction; the in-memory
        // AbstractChat is left as it is.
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
