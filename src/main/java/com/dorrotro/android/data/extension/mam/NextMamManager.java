/*
 * Fills the local Realm message store from the server's message archive, queried through Smack's
 * MamManager with the urn:xmpp:mam:1 form, and from a chat list fetched over HTTP.
 * onAccountConnected either seeds one latest message per single chat from the HTTP list or pages
 * every archive entry newer than the newest stored message, while onMucReceived does the same per
 * group and onChatOpen and onScrollInChat page back through older history. Retract stanzas put
 * their target's origin id into the shared deletedMsg set, which setDelete and populateMessage
 * consult before each write. When a sender's device key is missing, a key fetch is started and its
 * callback re-runs the parse and save. Every write passes through the synchronized saveOrUpdate
 * methods, which refresh the Realm, merge against matching stored rows in determineSaveOrUpdate
 * and then insert.
 */
package com.dorrotro.android.data.extension.mam;

import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.contactkeyinfo.KeyManager;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.encryption.EncryptionExtension;
import com.dorrotro.android.data.extension.encryption.EncryptionFrom;
import com.dorrotro.android.data.extension.encryption.EncryptionIV;
import com.dorrotro.android.data.extension.groupchat.GroupchatUserExtension;
import com.dorrotro.android.data.extension.httpfileupload.HttpFileUploadManager;
import com.dorrotro.android.data.extension.references.ReferencesManager;
import com.dorrotro.android.data.extension.reply.ReplyComment;
import com.dorrotro.android.data.extension.retract.RetractMessage;
import com.dorrotro.android.data.extension.tag.Tag;
import com.dorrotro.android.data.extension.tag.TagData;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.OnMucReceivedListener;
import com.dorrotro.android.data.http.UserChatList;
import com.dorrotro.android.data.http.WukongHttpManager;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.ForwardManager;
import com.dorrotro.android.data.message.NewMessageEvent;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.push.SyncManager;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.utils.CryptoUtils;
import com.dorrotro.android.utils.Utils;
import com.dorrotro.xmpp.sid.UniqStanzaHelper;
import com.dorrotro.xmpp.smack.XMPPTCPConnection;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.Jid;
import org.jxmpp.util.XmppDateTime;
import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.address.packet.MultipleAddresses;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.mam.element.MamQueryIQ;
import org.jivesoftware.smackx.rsm.packet.RSMSet;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;

import static org.jivesoftware.smack.packet.Message.Type.chat;
import static org.jivesoftware.smack.packet.Message.Type.groupchat;

/**
 * Shared through getInstance. As an OnMucReceivedListener it is called with each group chat so
 * that group history loads separately from the account-wide archive pass.
 */
public class NextMamManager implements OnMucReceivedListener {

    private final static String LOG_TAG = NextMamManager.class.getSimpleName();

    private static NextMamManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * deletedMsg set, the support map and the scroll flag are shared by every caller.
     */
    public static NextMamManager getInstance() {
        if (instance == null) {
            instance = new NextMamManager();
        }
        return instance;
    }

    /**
     * Orders archive entries by the millisecond time of their forwarded delay stamp, oldest first;
     * it reads the delay information of both entries, so each compared entry must carry one.
     */
    private static Comparator<Forwarded> archiveMessageTimeComparator =
            (o1, o2) -> Long.compare(o1.getDelayInformation().getStamp().getTime(), o2.getDelayInformation().getStamp().getTime());
    /**
     * Filled by updateIsSupported when the account connects. isSupported reads an absent entry as
     * false, so onChatOpen, onScrollInChat and onRequestUpdatePreferences do nothing for an
     * account until that check has run.
     */
    private Map<AccountJid, Boolean> supportedByAccount = new ConcurrentHashMap<>();
    /**
     * Read and written only under lock. onScrollInChat sets it for the length of one background
     * load, so a scroll that arrives meanwhile returns at once instead of queuing a second
     * request.
     */
    private boolean isRequested = false;
    private final Object lock = new Object();
    private Map<String, ContactJid> waitingRequests = new HashMap<>();
    private ArrayList<String> firstLoad = new ArrayList<>();
    /**
     * Origin ids named by retract stanzas that have not yet been matched to a message. addDelete
     * adds one, setDelete removes it when it flags the matching record, and populateMessage keeps
     * a "deleted" marker record only while its id is still here. All access is through methods
     * synchronized on this manager, apart from the read in populateMessage, which runs inside the
     * synchronized save methods.
     */
    private Set<String> deletedMsg = new HashSet<>();
    private Map<AccountItem, Iterator<RosterContact>> rosterItemIterators = new ConcurrentHashMap<>();

    /**
     * Runs on the caller's thread and blocks on the network. The newest stored timestamp of the
     * group decides the query: with one, everything from that time on is fetched; with none, only
     * the newest archived entry is fetched, and older entries are added if it turns out to be a
     * retract.
     */
    @Override
    public void OnMucReceived(AccountItem accountItem, AbstractChat abstractChat) {


        Realm realm = null;
        try {

            realm = DatabaseManager.getInstance().getDefaultRealmInstance();
            // Returns 0 when the group has no stored message, and that 0 selects the first-load
            // branch both in requestMucMessage and in the steps below.
            long lastMessageMucTimestamp = getLastMessageMucTimestamp(abstractChat, realm);

            MamManager.MamQueryResult mamQueryResult = requestMucMessage(accountItem, abstractChat, lastMessageMucTimestamp);

            if (mamQueryResult != null) {

                List<Forwarded> forwardedSortedSet = new ArrayList<>(mamQueryResult.forwardedMessages);
                if (!forwardedSortedSet.isEmpty()) {
                    // A first load asks for a single entry. If that entry is a retract there is no
                    // visible message to show, so getValidStanzaMuc pages back ten at a time until
                    // a page holds a real message, gathering every entry on the way so the retract
                    // targets are marked too.
                    if (lastMessageMucTimestamp == 0) {
                        forwardedSortedSet = getValidStanzaMuc(forwardedSortedSet.get(0), accountItem, abstractChat, mamQueryResult);
                    }
                    // Mode 1: if a sender key is missing this returns false and nothing is saved
                    // here; the key-fetch callback later reparses the same list through
                    // insertMissingKeyMessage with this same timestamp.
                    if (checkUserKeyExist(forwardedSortedSet, abstractChat.getAccount(), abstractChat, 1, lastMessageMucTimestamp)) {

                        // isRead is true only on a first load, where the timestamp is 0, so
                        // messages pulled in when a group is first seen are not counted as unread,
                        // while those found on later loads are.
                        List<MessageRealmObject> messageRealmObjects = parseMessage(realm, accountItem, abstractChat.getAccount(), abstractChat.getUser(), forwardedSortedSet, null, lastMessageMucTimestamp == 0, abstractChat);
                        // Runs before the save so records whose origin id a retract named in this
                        // or an earlier batch are stored already flagged deleted.
                        setDelete(messageRealmObjects);
                        saveOrUpdateMessagesAsync(realm, messageRealmObjects, abstractChat);
                    }

                } else {

                    // An empty page means nothing new, but the unread count and notification mode
                    // are still refreshed on the UI thread. The mode is disabled only when the
                    // muted chat list exists and contains this group's jid string.
                    Application.getInstance().runOnUiThread(() -> {
                        abstractChat.checkUnreadMessageById();
                        abstractChat.setNotificationState(new NotificationState(WukongHttpManager.getInstance().getUserMutedChatList() != null && WukongHttpManager.getInstance().getUserMutedChatList().contains(abstractChat.getUser().toString()) ? NotificationState.NotificationMode.disabled : NotificationState.NotificationMode.enabled, 0), true);

                    });

                }
            }
        } finally {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                realm.close();
            }
        }

        // Posted whatever the outcome, including a null query result or a save deferred to a key
        // fetch.
        EventBus.getDefault().post(new NewMessageEvent());
    }


    /**
     * For each record that is not itself a retract marker, removes its origin id from deletedMsg
     * and sets the delete flag to whether the id was there. Each retract is used up once: with
     * deletedMsg {a} and records with origin ids a, a and b, only the first a is flagged, and the
     * set ends empty.
     */
    synchronized void setDelete(List<MessageRealmObject> messageRealmObjects) {
        for (MessageRealmObject m : messageRealmObjects) {
            if (!m.getEncryptContentType().equals("deleted"))
                m.setDelete(deletedMsg.remove(m.getOriginId()));
        }
    }

    /**
     * Same rule as the List overload, for callers that hold a Collection; both share this
     * manager's monitor with addDelete and the save methods.
     */
    synchronized void setDelete(Collection<MessageRealmObject> messageRealmObjects) {
        for (MessageRealmObject m : messageRealmObjects) {
            if (!m.getEncryptContentType().equals("deleted"))
                m.setDelete(deletedMsg.remove(m.getOriginId()));
        }
    }

    /**
     * Called during parsing and during the retract scans, before the matching record is saved, so
     * setDelete can see the id when that record arrives later in the same run or in a later run.
     */
    synchronized void addDelete(String originId) {
        deletedMsg.add(originId);
    }

    /**
     * Target of checkUserKeyExist's mode 1 callback. On a background thread it parses the same
     * forwarded list again now that the sender keys may be stored, because setMessage picks
     * encryptPublicKey at parse time, then applies retracts and saves, which refreshes the group's
     * unread state.
     */
    private void insertMissingKeyMessage(AbstractChat abstractChat, AccountItem accountItem, List<Forwarded> forwardedList, long lastMessageTimestamp) {

        Application.getInstance().runInBackground(() -> {
            Realm realm = null;
            try {
                realm = DatabaseManager.getInstance().getDefaultRealmInstance();
                List<MessageRealmObject> messageRealmObjects = parseMessage(realm, accountItem, abstractChat.getAccount(), abstractChat.getUser(), forwardedList, null, lastMessageTimestamp == 0, abstractChat);
                setDelete(messageRealmObjects);
                saveOrUpdateMessagesAsync(realm, messageRealmObjects, abstractChat);
            } finally {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    realm.close();
                }
            }

            EventBus.getDefault().post(new NewMessageEvent());

        });

    }

    /**
     * Queries the group's own archive, bound to the group jid. With a timestamp it sends only a
     * start bound and no result-set limit, so the server's default page size applies. Without one
     * it asks for the single newest entry, starting from the user's join date when the HTTP list
     * knows it.
     */
    public MamManager.MamQueryResult requestMucMessage(AccountItem accountItem, AbstractChat abstractChat, long lastMessageTimestamp) {


        return requestToMessageArchiveAddress(accountItem, abstractChat.getUser().getJid(), new MamRequest<MamManager.MamQueryResult>() {

            @Override
            MamManager.MamQueryResult execute(MamManager mamManager) throws Exception {
                DataForm form = getNewMamForm();
                // A max of 1 with an empty before marker asks the server for the last page, here
                // the one newest entry.
                RSMSet query = new RSMSet(null, "", -1, -1, null, 1, null, -1);
                if (lastMessageTimestamp != 0) {
                    addStartJid(abstractChat.getUser().getJid(), form, lastMessageTimestamp);
                    return mamManager.page(null, form, null);

                } else {
                    // The join date string is placed into the start field unchanged, so it has to
                    // be in XEP-0082 form already.
                    String userChatListJoinDate = WukongHttpManager.getInstance().getUserChatListJoinDate(abstractChat.getUser().getJid().toString());
                    if (userChatListJoinDate != null)
                        addStartJid(abstractChat.getUser().getJid(), form, userChatListJoinDate);

                    return mamManager.page(null, form, query);
                }

            }
        });

    }

    /**
     * Asks the account's own archive, bound to its bare jid, for every entry since
     * lastMessageTimestamp with no with filter, so the result mixes single-chat and group stanzas;
     * onAccountConnected filters them afterwards.
     */
    public MamManager.MamQueryResult requestMessage(AccountItem accountItem,
                                                    AccountJid accountJid, long lastMessageTimestamp) {
        return requestToMessageArchiveAddress(accountItem, accountJid.getBareJid(),
                new MamRequest<MamManager.MamQueryResult>() {
                    @Override
                    MamManager.MamQueryResult execute(MamManager mamManager) throws Exception {
                        DataForm form = getNewMamForm();
                        addStartJid(accountJid.getBareJid(), form, lastMessageTimestamp);
                        return mamManager.page(null, form, null);
                    }
                });
    }

    /**
     * Second pass of the first-run seed, started after the public keys of the deferred chats have
     * been fetched. Each entry goes through the same parse path as the first pass without the key
     * check; a failure in one entry is printed and skipped so the rest still load.
     */
    private void insertMissingSingleChatMessage(AccountItem accountItem, List<UserChatList> userChatList) {
        Application.getInstance().runInBackground(() -> {

            Collection<MessageRealmObject> newMessages = new ArrayList<>();
            ArrayList<AbstractChat> chats = new ArrayList<>();
            Realm realm = null;
            try {
                realm = DatabaseManager.getInstance().getDefaultRealmInstance();

                for (UserChatList chat : userChatList) {
                    try {

                        // The HTTP entry has no forwarded delay, so its XEP-0082 send time is
                        // parsed to milliseconds and passed as the record's timestamp for the
                        // local parse path.
                        long sentAtMillis =
                                XmppDateTime.parseDate(chat.getSentAt()).getTime();
                        Message stanza = (Message) PacketParserUtils.parseStanza(chat.getStanza());
                        // If the listed stanza is a group message or a retract, checkValidStanza
                        // replaces it with the newest plain single-chat message from the account
                        // archive.
                        stanza = checkValidStanza(stanza, accountItem, accountItem.getAccount(), chat.getJid());
                        MessageRealmObject messageRealmObject = parseMessage(realm, accountItem.getAccount(), stanza, true, accountItem, ContactJid.from(chat.getJid()).getJid(), sentAtMillis);
                        if (messageRealmObject != null) {
                            newMessages.add(messageRealmObject);
                            AbstractChat abstractChat = ChatManager.getInstance().getChat(accountItem.getAccount(), ContactJid.from(chat.getJid()));
                            // Collects each chat once, so the notification refresh and
                            // last-message update run once per chat however many entries it has.
                            if (!chats.contains(abstractChat)) {
                                chats.add(abstractChat);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (!newMessages.isEmpty()) {

                    saveOrUpdateMessages(realm, newMessages, true);
                    for (AbstractChat abstractChat : chats) {
                        Application.getInstance().runOnUiThread(() -> {

                            abstractChat.setNotificationState(new NotificationState(WukongHttpManager.getInstance().getUserMutedChatList() != null && WukongHttpManager.getInstance().getUserMutedChatList().contains(abstractChat.getUser().toString()) ? NotificationState.NotificationMode.disabled : NotificationState.NotificationMode.enabled, 0), true);

                        });
                        // Runs after the insert on this same Realm, so the query sees the rows
                        // just written and the chat's last message id follows the newest top-level
                        // message.
                        updateLastMessageId(abstractChat, realm);
                    }
                }

            } finally {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    realm.close();
                }
            }
        });
    }

    /**
     * Retry path of excludeGroupChat once the missing device keys have been fetched. It parses the
     * filtered archive list, deriving each contact from the stanza's from and to, and saves; the
     * flag is passed on as isRead.
     */
    private void insertMissingSingleChatMessages(AccountItem accountItem, List<Forwarded> forwardedSortedList, boolean insertMissingSingleChatMessages) {
        Application.getInstance().runInBackground(() -> {
            Realm realm = null;
            try {
                realm = DatabaseManager.getInstance().getDefaultRealmInstance();
                List<MessageRealmObject> messageRealmObjects = parseMessage(accountItem, accountItem.getAccount(), forwardedSortedList, insertMissingSingleChatMessages);
                saveOrUpdateMessagesSingleAsync(realm, messageRealmObjects);
            } catch (ContactJid.UserJidCreateException e) {
                e.printStackTrace();
            } finally {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    realm.close();
                }
            }
        });
    }

    /**
     * The connection item is not read; the current account is looked up through AccountManager and
     * connected synchronously on the caller's thread.
     */
    public void onAuthorized(ConnectionItem connectionItem) {

        onAccountConnected(AccountManager.getInstance().getAccount(AccountManager.getInstance().getAccount()));

    }


    /**
     * First-run seed, used when no message is stored yet. From the HTTP chat list it takes one
     * stanza per single chat, stores those it can parse, and defers encrypted ones whose contact
     * has no stored key until a key fetch for those contacts completes.
     */
    private void startLoadingLastMessageInAllChatsFromAPI(AccountItem accountItem) {
        Application.getInstance().runInBackground(() -> {
            Realm realm = null;
            try {
                realm = DatabaseManager.getInstance().getDefaultRealmInstance();
                ArrayList<String> missingPublicKeyDeviceIds = new ArrayList<>();
                ArrayList<UserChatList> missingKeyMessages = new ArrayList<>();
                List<UserChatList> userChatList = WukongHttpManager.getInstance().getUserChatList();
                Collection<MessageRealmObject> newMessages = new ArrayList<>();
                ArrayList<AbstractChat> chats = new ArrayList<>();
                AccountJid account = AccountManager.getInstance().getAccount();

                if (userChatList != null) {
                    for (UserChatList chat : userChatList) {
                        // An entry with no stanza text cannot be parsed and one with no send time
                        // cannot be dated, so both are skipped.
                        if (chat.getStanza().isEmpty())
                            continue;

                        if (chat.getSentAt().isEmpty())
                            continue;

                        // Filtering only singlechat message.
                        if (!chat.isGroup()) {

                            try {

                                long sentAtMillis =
                                        XmppDateTime.parseDate(chat.getSentAt()).getTime();
                                Message stanza = (Message) PacketParserUtils.parseStanza(chat.getStanza());
                                stanza = checkValidStanza(stanza, accountItem, account, chat.getJid());

                                // A non-null result means the stanza carries an encrypted payload,
                                // which can only be read once the contact's key is stored.
                                EncryptionExtension encryption = (EncryptionExtension) stanza.getExtension("encrypted", "wkchat:encryption:1");

                                if (encryption != null) {
                                    // Here the key check is by contact jid, while the archive
                                    // paths below check by the sender's device id.
                                    if (!KeyManager.getInstance().checkKeyExist(chat.getJid())) {
                                        if (!missingPublicKeyDeviceIds.contains(chat.getJid()))
                                            missingPublicKeyDeviceIds.add(chat.getJid());

                                        // The jid list for the fetch holds each contact once, but
                                        // every deferred entry is kept so the retry inserts all of
                                        // them.
                                        missingKeyMessages.add(chat);
                                        continue;
                                    }
                                    MessageRealmObject messageRealmObject = parseMessage(realm, accountItem.getAccount(), stanza, true, accountItem, ContactJid.from(chat.getJid()).getJid(), sentAtMillis);
                                    if (messageRealmObject != null) {
                                        newMessages.add(messageRealmObject);
                                        AbstractChat abstractChat = ChatManager.getInstance().getChat(accountItem.getAccount(), ContactJid.from(chat.getJid()));
                                        if (!chats.contains(abstractChat)) {
                                            chats.add(abstractChat);
                                        }
                                    }

                                } else {
                                    MessageRealmObject messageRealmObject = parseMessage(realm, accountItem.getAccount(), stanza, true, accountItem, ContactJid.from(chat.getJid()).getJid(), sentAtMillis);
                                    if (messageRealmObject != null) {
                                        newMessages.add(messageRealmObject);
                                        AbstractChat abstractChat = ChatManager.getInstance().getChat(accountItem.getAccount(), ContactJid.from(chat.getJid()));
                                        if (!chats.contains(abstractChat)) {
                                            chats.add(abstractChat);
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

                // setDelete runs first so retract targets in this batch are flagged, then all
                // chats' records are written in one transaction.
                if (!newMessages.isEmpty()) {
                    setDelete(newMessages);
                    saveOrUpdateMessages(realm, newMessages, true);
                    for (AbstractChat abstractChat : chats) {
                        Application.getInstance().runOnUiThread(() -> {
                            abstractChat.setNotificationState(new NotificationState(WukongHttpManager.getInstance().getUserMutedChatList() != null && WukongHttpManager.getInstance().getUserMutedChatList().contains(abstractChat.getUser().toString()) ? NotificationState.NotificationMode.disabled : NotificationState.NotificationMode.enabled, 0), true);

                        });
                        updateLastMessageId(abstractChat, realm);
                    }
                }
                // The key fetch starts only after the first batch is saved. On success the
                // deferred entries go through insertMissingSingleChatMessage; on failure nothing
                // retries them in this run.
                if (missingPublicKeyDeviceIds.size() != 0) {
                    KeyManager.getInstance().fetchPubKeyCallBack(accountItem.getAccount(), missingPublicKeyDeviceIds, (isSuccess, errorMessage) -> {
                        if (isSuccess) {
                            insertMissingSingleChatMessage(accountItem, missingKeyMessages);
                        }
                    });
                }
            } finally {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    realm.close();
                }
            }
        });

    }

    /**
     * Keeps only chat-type stanzas, the first one for each stanza id, and gathers the sender
     * device ids that have no stored key. If any is missing it returns null and starts a fetch
     * whose success callback saves the same filtered list, passing isViewOnly as isRead. Example:
     * entries chat A, groupchat B, chat A again give [A].
     */
    private List<Forwarded> excludeGroupChat(Collection<Forwarded> messages, AccountItem accountItem, boolean isViewOnly) {
        List<Forwarded> filterdForward = new ArrayList<>();
        ArrayList<String> missingPublicKeyDeviceIds = new ArrayList<>();
        Iterator<Forwarded> messagesListIterator = messages.iterator();
        List<String> alreadyAdded = new ArrayList<>();
        while (messagesListIterator.hasNext()) {
            Forwarded next = messagesListIterator.next();

            Message stanza = (Message) next.getForwardedStanza();
            // Duplicates are judged by the stanza id attribute; alreadyAdded is a list, so each
            // lookup scans every id added so far.
            if (stanza.getType() == chat && !alreadyAdded.contains(next.getForwardedStanza().getStanzaId())) {
                EncryptionExtension encryption = (EncryptionExtension) stanza.getExtension("encrypted", "wkchat:encryption:1");

                if (encryption != null) {
                    String deviceID = encryption.getEncryptionFrom().getSender_id();
                    if (KeyManager.getInstance().getKeyByDevice(deviceID) == null) {
                        if (!missingPublicKeyDeviceIds.contains(deviceID))
                            missingPublicKeyDeviceIds.add(deviceID);
                    }
                }

                filterdForward.add(next);
                alreadyAdded.add(next.getForwardedStanza().getStanzaId());
            }
        }

        if (missingPublicKeyDeviceIds.size() != 0) {

            KeyManager.getInstance().fetchPubKeyByDeviceIdCallBack(AccountManager.getInstance().getAccount(), missingPublicKeyDeviceIds, (isSuccess, errorMessage) -> {
                if (isSuccess) {
                    insertMissingSingleChatMessages(accountItem, filterdForward, isViewOnly);
                }
            });
        }
        // Null tells the caller not to save; the save then happens only in the key-fetch callback,
        // and only if that fetch succeeds.
        return missingPublicKeyDeviceIds.size() != 0 ? null : filterdForward;

    }

    /**
     * Same chat-type and stanza-id filter as the overload above, without any key check, for
     * checkValidStanza's scan of recent archive pages.
     */
    private List<Forwarded> excludeGroupChat(Collection<Forwarded> messages) {
        List<Forwarded> filterdForward = new ArrayList<>();
        Iterator<Forwarded> messagesListIterator = messages.iterator();
        List<String> alreadyAdded = new ArrayList<>();
        while (messagesListIterator.hasNext()) {
            Forwarded next = messagesListIterator.next();
            Message stanza = (Message) next.getForwardedStanza();
            if (stanza.getType() == chat && !alreadyAdded.contains(next.getForwardedStanza().getStanzaId())) {
                filterdForward.add(next);
                alreadyAdded.add(next.getForwardedStanza().getStanzaId());
            }
        }

        return filterdForward;

    }

    /**
     * Splits a page into two lists. A chat-type message that is not a retract goes into both
     * filtered and total, once per stanza id; a chat-type retract goes into total only and is
     * never deduplicated; group entries are dropped. The filtered count drives paging, while total
     * is what gets stored.
     */
    private SingleChatMessage filterChat(Collection<Forwarded> messages) {
        SingleChatMessage singleChatMessage = new SingleChatMessage();
        Iterator<Forwarded> messagesListIterator = messages.iterator();
        List<String> alreadyAdded = new ArrayList<>();
        while (messagesListIterator.hasNext()) {
            Forwarded next = messagesListIterator.next();
            Message stanza = (Message) next.getForwardedStanza();
            Log.d("isRetractStanza", "filterChat: " + isRetractStanza(stanza));
            if (stanza.getType() == chat && !isRetractStanza(stanza)) {
                if (!alreadyAdded.contains(next.getForwardedStanza().getStanzaId())) {
                    singleChatMessage.addMessages(next);
                    alreadyAdded.add(next.getForwardedStanza().getStanzaId());
                }
            } else if (stanza.getType() == chat && isRetractStanza(stanza)) {
                singleChatMessage.addTotalMsg(next);
            }
        }

        return singleChatMessage;

    }

    /**
     * True for stanzas that cannot stand as a single chat's latest visible message: a group
     * message or a retract.
     */
    private boolean hasGroupOrRetract(Message stanza) {

        if (stanza.getType() == groupchat) {
            return true;
        } else {
            return isRetractStanza(stanza);
        }
    }

    /**
     * Walks the list from its end toward its start, registering each retract's target through
     * addDelete, and returns the index of the last entry that is not a retract, or -1 when every
     * entry is one or the list is empty. Example: [m0, m1, r2, r3] registers r3 then r2 and
     * returns 1.
     */
    private int hasGroupOrRetract(List<Forwarded> messages) {

        int counter = messages.size();

        while (counter > 0) {
            Message stanza = (Message) messages.get(counter - 1).getForwardedStanza();
            if (isRetractStanza(stanza)) {
                addDelete(getRetractOriginId(stanza));
            } else if (stanza.getType() == groupchat && isRetractStanza(stanza)) {

            } else {
                return counter - 1;
            }

            counter--;
        }
        return -1;
    }

    /**
     * When the HTTP list's newest stanza for a chat is a group message or a retract, fetches the
     * ten newest archive entries with that jid and pages back ten at a time until a plain chat
     * message turns up, returning that stanza in place of the original.
     */
    private Message checkValidStanza(Message stanza, AccountItem accountItem, AccountJid accountJid, String jid) throws org.jxmpp.stringprep.XmppStringprepException {
        if (hasGroupOrRetract(stanza)) { // find exact start position of first valid message.

            MamManager.MamQueryResult mamQueryResult = requestLastMessage(accountItem, jid);
            List<Forwarded> messages = excludeGroupChat(new ArrayList<>(mamQueryResult.forwardedMessages));
            int ultimate = hasGroupOrRetract(messages);

            Jid useri = JidCreate.from(jid);

            while (ultimate == -1) {
                // Each page ends just before the first id of the previous page. Paging stops when
                // the page has no first or last marker, or when they are equal, meaning one entry
                // was returned. If no plain message was found by then, get(-1) throws, and the
                // callers' catch skips that chat.
                mamQueryResult = requestMessagesBeforeId(accountItem, useri, accountJid, mamQueryResult.mamFin.getRSMSet().getFirst());
                messages = excludeGroupChat(new ArrayList<>(mamQueryResult.forwardedMessages));
                ultimate = hasGroupOrRetract(messages);
                if (mamQueryResult.mamFin.getRSMSet().getFirst() == null || mamQueryResult.mamFin.getRSMSet().getLast() == null || mamQueryResult.mamFin.getRSMSet().getLast().equals(mamQueryResult.mamFin.getRSMSet().getFirst()))
                    break;
            }
            stanza = (Message) messages.get(ultimate).getForwardedStanza();
            return stanza;

        }
        return stanza;
    }

    /**
     * Starts from the group's single newest entry. While every entry seen on the latest page is a
     * retract, it fetches the ten entries before that page, appending them all, and marks each
     * retract's target. The result is the newest entry followed by ever older pages, so it is not
     * in time order.
     */
    private List<Forwarded> getValidStanzaMuc(Forwarded messages, AccountItem accountItem, AbstractChat abstractChat, MamManager.MamQueryResult mamQueryResult) {
        List<Forwarded> retractResponse = new ArrayList<>();
        retractResponse.add(messages);
        boolean hasRetract = isRetractStanza((Message) messages.getForwardedStanza());

        if (hasRetract) {
            addDelete(getRetractOriginId((Message) messages.getForwardedStanza()));
        }

        while (hasRetract) {
            mamQueryResult = requestMucMessagesBeforeId(accountItem, abstractChat, mamQueryResult.mamFin.getRSMSet().getFirst());
            if (mamQueryResult == null)
                break;
            retractResponse.addAll(mamQueryResult.forwardedMessages);
            // Returns true only if every entry on the page is a retract; an empty page also gives
            // true, and its missing markers end the loop on the next check.
            hasRetract = isRetractStanza(mamQueryResult.forwardedMessages);

            String first = mamQueryResult.mamFin.getRSMSet().getFirst();
            String second = mamQueryResult.mamFin.getRSMSet().getLast();

            if (first == null || second == null || second.equals(first))
                break;
        }

        return retractResponse;


    }

    /**
     * A retract is recognised solely by an apply-to element in the urn:xmpp:fasten:0 namespace.
     */
    private boolean isRetractStanza(Message stanza) {
        return stanza.hasExtension("apply-to", "urn:xmpp:fasten:0");
    }

    /**
     * Scans every entry, not just until the first real message, and registers each retract's
     * target through addDelete as it goes.
     */
    private boolean isRetractStanza(List<Forwarded> messages) {
        int counter = messages.size();
        boolean res = true;
        while (counter > 0) {
            Message stanza = (Message) messages.get(counter - 1).getForwardedStanza();
            if (isRetractStanza(stanza)) {
                addDelete(getRetractOriginId(stanza));
            } else {
                res = false;
            }

            counter--;
        }
        return res;
    }

    /**
     * Runs on the caller's thread and blocks on disco and archive queries. It first records
     * whether the server supports MAM, then chooses the first-run path or the reconnect path by
     * the newest stored top-level message of the account.
     */
    public void onAccountConnected(AccountItem accountItem) {

        Realm realm = null;

        try {
            LogManager.d("AccountRosterListener", "onAccountConnectedStarted");
            updateIsSupported(accountItem);
            LogManager.d("AccountRosterListener", "finished checking support");

            realm = DatabaseManager.getInstance().getDefaultRealmInstance();

            // The account keeps this start timestamp; 0 means nothing is stored yet and selects
            // the HTTP seed below.
            accountItem.setStartHistoryTimestamp(getLastMessageTimestamp(accountItem, realm));

            if (accountItem.getStartHistoryTimestamp() == 0) {


                LogManager.d("AccountRosterListener", "started message loading");
                // If the HTTP chat list is not loaded yet, the seed starts in the load callback
                // whether or not the load succeeded; otherwise it starts at once. Either way it
                // runs in the background.
                if (WukongHttpManager.getInstance().isNullOrEmpty()) {
                    WukongHttpManager.getInstance().loadUserChatList((isSuccess, errorMessage) -> {
                        startLoadingLastMessageInAllChatsFromAPI(accountItem);
                    });
                } else {
                    startLoadingLastMessageInAllChatsFromAPI(accountItem);
                }

                // Sets the account's start time to now straight away, while the seed from the HTTP
                // list is still running in the background.
                initializeStartTimestamp(realm, accountItem);
                VCardManager.getInstance().onHistoryLoaded(accountItem);

            } else {

                // Reconnect path: every entry in the account archive since the newest stored
                // message. Group entries are dropped here, because groups load through
                // onMucReceived.
                MamManager.MamQueryResult mamQueryResult = requestMessage(accountItem, accountItem.getAccount(), accountItem.getStartHistoryTimestamp());

                if (mamQueryResult != null) {

                    Collection<Forwarded> messages = new ArrayList<>(mamQueryResult.forwardedMessages);
                    if (!messages.isEmpty()) {
                        List<Forwarded> filterdForwardedStanza = excludeGroupChat(messages, accountItem, false);

                        if (filterdForwardedStanza != null) {
                            try {
                                // isRead is false, so messages that arrived while offline count as
                                // unread; a null list from the filter means a key fetch took over
                                // the save.
                                List<MessageRealmObject> messageRealmObjects = parseMessage(accountItem, accountItem.getAccount(), filterdForwardedStanza, false);
                                setDelete(messageRealmObjects);
                                saveOrUpdateMessagesSingleAsync(realm, messageRealmObjects);
                            } catch (ContactJid.UserJidCreateException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {

                        Application.getInstance().runOnUiThread(() -> {

                            for (AbstractChat abstractChat : ChatManager.getInstance().getChats()) {
                                if (!abstractChat.isGroupchat()) {
                                    abstractChat.checkUnreadMessageById();
                                    abstractChat.setNotificationState(new NotificationState(WukongHttpManager.getInstance().getUserMutedChatList() != null && WukongHttpManager.getInstance().getUserMutedChatList().contains(abstractChat.getUser().toString()) ? NotificationState.NotificationMode.disabled : NotificationState.NotificationMode.enabled, 0), true);

                                }
                            }
                        });

                    }
                }
                // Posted only on the reconnect path, even when the archive query returned null.
                EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());

            }
        } finally {
            LogManager.d("AccountRosterListener", "finished updating preferences");
            if (Looper.myLooper() != Looper.getMainLooper()) {
                realm.close();
            }
        }

    }

    /**
     * Runs only for a known account whose history setting is not none and whose server supports
     * MAM. A group loads the fortnight before its oldest stored message in mode 1; a single chat
     * loads its newest 30 archived messages with no end bound, then pages back.
     */
    public void onChatOpen(final AbstractChat chat) {

        final AccountItem accountItem = AccountManager.getInstance().getAccount(chat.getAccount());
        if (accountItem != null && accountItem.getLoadHistorySettings() != LoadHistorySettings.none && isSupported(accountItem.getAccount())) {
            Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
                Realm realm = null;
                try {
                    realm = DatabaseManager.getInstance().getDefaultRealmInstance();
                    if (chat.isGroupchat()) {
                        loadNextHistory(realm, accountItem, chat, 1);
                    } else {
                        loadSingleHistory(realm, accountItem, chat, false);
                    }


                } finally {
                    if (realm != null && Looper.myLooper() != Looper.getMainLooper()) {
                        realm.close();
                    }
                }
            });
        }
    }


    /**
     * Loads older history while the user scrolls, unless the chat is already marked full. When
     * fewer than 20 visible rows are stored, historyIsNotEnough is true and nothing is requested.
     */
    public void onScrollInChat(final AbstractChat chat) {

        final AccountItem accountItem = AccountManager.getInstance().getAccount(chat.getAccount());
        if (accountItem != null && accountItem.getLoadHistorySettings() != LoadHistorySettings.none && isSupported(accountItem.getAccount())) {

            if (chat.historyIsFull())
                return;

            Application.getInstance().runInBackgroundNetworkUserRequest(() -> {

                // The flag is checked and set inside one lock block so two background runs cannot
                // both pass; the finally block clears it so a failed load does not block later
                // scrolls.
                synchronized (lock) {
                    if (isRequested) {
                        return;
                    }
                    isRequested = true;
                }
                Realm realm = null;
                try {
                    realm = DatabaseManager.getInstance().getDefaultRealmInstance();
                    if (historyIsNotEnough(realm, chat)) {


                    } else {
                        if (chat.isGroupchat()) {
                            // Mode 2 adds the end bound to the group query, and if a key is
                            // missing the key-fetch callback runs onScrollInChat again.
                            loadNextHistory(realm, accountItem, chat, 2);
                        } else {
                            loadSingleHistory(realm, accountItem, chat, true);
                        }

                    }
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                    synchronized (lock) {
                        isRequested = false;
                    }
                }
            });
        }

    }

    /**
     * Sends the account's default archiving behaviour to the server in the background; failures
     * are logged inside requestToMessageArchive.
     */
    public void onRequestUpdatePreferences(AccountJid account) {
        final AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem != null && isSupported(account))
            Application.getInstance().runInBackgroundNetworkUserRequest(new Runnable() {
                @Override
                public void run() {
                    requestUpdatePreferences(accountItem);
                }
            });
    }

    /**
     * @return Whether MAM supported by server instance account used to connect.
     */
    public boolean isSupported(AccountJid accountJid) {
        // An account never checked by updateIsSupported has no entry and reads as false.
        Boolean isSupported = supportedByAccount.get(accountJid);
        return isSupported != null ? isSupported : false;
    }

    /**
     * Request history for specified contact.
     */
    private void loadNextHistory(Realm realm, AccountItem accountItem, AbstractChat chat, int reFetch) {
        Date startDate = null;
        Date endDate = null;

        LogManager.d(LOG_TAG, "load next history in chat: " + chat.getUser());

        String lastStanzaId;
        MessageRealmObject firstMessage = getFirstMessage(chat, realm);
        if (firstMessage != null) {
            lastStanzaId = firstMessage.getStanzaId();
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(firstMessage.getDelayTimestamp()));
            c.add(Calendar.DATE, -14);
            startDate = c.getTime();
            endDate = new Date(firstMessage.getDelayTimestamp());
        } else {
            return;
        }


        MamManager.MamQueryResult mamQueryResult = requestMucMessages(accountItem, chat, lastStanzaId, XmppDateTime.formatXEP0082Date(startDate), XmppDateTime.formatXEP0082Date(endDate), reFetch);

        if (mamQueryResult != null) {
            List<Forwarded> forwardedSortedSet = new ArrayList<>(mamQueryResult.forwardedMessages);
            if (!forwardedSortedSet.isEmpty()) {
                // If the first entry's stanza id equals the one saved by the previous load, the
                // server returned the same page again, so the chat is marked full and
                // onScrollInChat stops asking.
                String stanzaId = forwardedSortedSet.get(0).getForwardedStanza().getStanzaId();
                if (chat.getHistoryMsgId().equals(stanzaId)) {
                    chat.setHistoryIsFull();
                }
                chat.setHistoryMsgId(stanzaId);

                // With a missing key nothing is saved now; the mode decides what the key-fetch
                // callback retries.
                if (!checkUserKeyExist(forwardedSortedSet, chat.getAccount(), chat, reFetch))
                    return;

                // Older history is stored as read, so paging back never raises the unread count.
                List<MessageRealmObject> messageRealmObjects = parseMessage(realm, accountItem, chat.getAccount(), chat.getUser(), forwardedSortedSet, null, true, chat);
                setDelete(messageRealmObjects);
                saveOrUpdateMessages(realm, messageRealmObjects);

            }
        }

    }

    /**
     * Queries the account archive with the contact: the 30 newest entries, ending at the oldest
     * stored message when isUseLastMsg is set, then 50 more per page until 20 real messages are
     * gathered or the archive runs out. Retracts are stored too but do not count toward the 20.
     */
    private void loadSingleHistory(Realm realm, AccountItem accountItem, AbstractChat chat, boolean isUseLastMsg) {

        Date endDate = null;

        LogManager.d(LOG_TAG, "load next history in chat: " + chat.getUser());
        MessageRealmObject firstMessage = getFirstMessage(chat, realm);

        if (firstMessage != null) {
            endDate = new Date(firstMessage.getDelayTimestamp());
        } else {
            return;
        }


        MamManager.MamQueryResult mamQueryResult = requestMessagesBeforeDate(accountItem, chat, XmppDateTime.formatXEP0082Date(endDate), isUseLastMsg);

        if (mamQueryResult != null && !mamQueryResult.forwardedMessages.isEmpty()) {
            String stanzaId = mamQueryResult.forwardedMessages.get(0).getForwardedStanza().getStanzaId();
            if (chat.getHistoryMsgId().equals(stanzaId)) {
                chat.setHistoryIsFull();
            }
            chat.setHistoryMsgId(stanzaId);

            SingleChatMessage singleChatMessage = filterChat(new ArrayList<>(mamQueryResult.forwardedMessages));

            // Example: a first page of 30 holding 12 retracts and 18 messages leaves 18, under 20,
            // so one more page of 50 is fetched before any save.
            while (singleChatMessage.getFilteredMsg().size() < 20) {
                // Each page ends just before the first id of the page before it, and honours the
                // chat's delete time as a start bound.
                mamQueryResult = requestMessagesBeforeId(accountItem, chat, mamQueryResult.mamFin.getRSMSet().getFirst());
                if (mamQueryResult == null)
                    break;
                singleChatMessage.addMessages(filterChat(new ArrayList<>(mamQueryResult.forwardedMessages)));
                if (mamQueryResult.mamFin.getRSMSet().getFirst() == null || mamQueryResult.mamFin.getRSMSet().getLast() == null || mamQueryResult.mamFin.getRSMSet().getLast().equals(mamQueryResult.mamFin.getRSMSet().getFirst()))
                    break;
            }

            // totalMsg, with retracts included, is saved so that retract markers and targets are
            // matched; the contact of each entry is derived from its from and to.
            if (!singleChatMessage.getTotalMsg().isEmpty()) {
                try {
                    List<MessageRealmObject> messageRealmObjects = parseMessage(accountItem, accountItem.getAccount(), singleChatMessage.getTotalMsg(), true);
                    setDelete(messageRealmObjects);
                    saveOrUpdateMessagesSingle(realm, messageRealmObjects);
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                }
            }


        }

    }

    /**
     * Only group messages are checked. A vCard request is sent once per call for each distinct
     * ofrom sender with no phone in its vCard. Returns true when every encrypted message's sender
     * device key is stored. Otherwise it starts a fetch and returns false. The callback then
     * retries according to isMissingMessage, whether or not the fetch succeeded: 1 inserts the
     * messages with timestamp lastMessageTimestamp, 2 repeats onScrollInChat.
     */
    private boolean checkUserKeyExist(List<Forwarded> forwardedSortedSet, AccountJid accountJid, AbstractChat chat, int isMissingMessage, Long lastMessageTimestamp) {

        ArrayList<String> missingPublicKeyDeviceIds = new ArrayList<>();
        ArrayList<String> reportedJids = new ArrayList<>();
        Iterator<Forwarded> messagesListIterator = forwardedSortedSet.iterator();

        while (messagesListIterator.hasNext()) {
            Forwarded next = messagesListIterator.next();
            Message stanza = (Message) next.getForwardedStanza();
            if (stanza.getType() == groupchat) {
                EncryptionExtension encryption = (EncryptionExtension) stanza.getExtension("encrypted", "wkchat:encryption:1");
                MultipleAddresses addresses = (MultipleAddresses) stanza
                        .getExtension("addresses", "http://jabber.org/protocol/address");

                if (addresses != null && addresses.getAddressesOfType(MultipleAddresses.Type.ofrom).size() != 0) {
                    // get sender info.

                    String senderJid = addresses.getAddressesOfType(MultipleAddresses.Type.ofrom).get(0).getJid().toString();


                    if (!reportedJids.contains(senderJid)) {
                        try {
                            if (VCardManager.getInstance().getPhone(ContactJid.from(senderJid).getJid()).isEmpty()) {
                                VCardManager.getInstance().requestByUser(AccountManager.getInstance().getAccount(), ContactJid.from(senderJid).getJid());
                            }
                        } catch (ContactJid.UserJidCreateException e) {
                            e.printStackTrace();
                        }
                        reportedJids.add(senderJid);
                    }
                }

                if (encryption != null) {
                    String deviceID = encryption.getEncryptionFrom().getSender_id();
                    if (KeyManager.getInstance().getKeyByDevice(deviceID) == null) {
                        if (!missingPublicKeyDeviceIds.contains(deviceID))
                            missingPublicKeyDeviceIds.add(deviceID);
                    }
                }
            }
        }

        if (missingPublicKeyDeviceIds.size() != 0) {

            KeyManager.getInstance().fetchPubKeyByDeviceIdCallBack(accountJid, missingPublicKeyDeviceIds, (isSuccess, errorMessage) -> {
                if (isMissingMessage == 1) {
                    insertMissingKeyMessage(chat, AccountManager.getInstance().getAccount(AccountManager.getInstance().getAccount()), forwardedSortedSet, lastMessageTimestamp);
                } else if (isMissingMessage == 2) {
                    onScrollInChat(chat);
                }

            });
        }

        return missingPublicKeyDeviceIds.size() == 0 ? true : false;
    }

    /**
     * Passes 0 as the timestamp, so a mode 1 retry reparses with isRead true.
     */
    private boolean checkUserKeyExist(List<Forwarded> forwardedSortedSet, AccountJid accountJid, AbstractChat chat, int isMissingMessage) {
        return checkUserKeyExist(forwardedSortedSet, chat.getAccount(), chat, isMissingMessage, 0L);
    }

    /**
     * Only the account's start timestamp changes, and it is set to the current time.
     */
    private void initializeStartTimestamp(Realm realm, AccountItem accountItem) {

        accountItem.setStartHistoryTimestamp(System.currentTimeMillis());

    }

    /**
     * Asks the server through service discovery whether the account's bare jid supports
     * urn:xmpp:mam:1. Any of the listed failures counts as unsupported and is logged. The result
     * is stored, AccountManager is told the account changed, and when unsupported VCardManager is
     * told history loading is done, since no archive load follows.
     */
    private void updateIsSupported(AccountItem accountItem) {
        boolean support;
        try {
            support = ServiceDiscoveryManager.getInstanceFor(accountItem.getConnection())
                    .supportsFeature(accountItem.getConnection().getUser().asBareJid(),
                            "urn:xmpp:mam:1");
        } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException
                | InterruptedException
                | SmackException.NotConnectedException | ClassCastException e) {
            support = false;
            LogManager.exception(this, e);
        }
        supportedByAccount.put(accountItem.getAccount(), support);
        AccountManager.getInstance().onAccountChanged(accountItem.getAccount());
        if (!support) VCardManager.getInstance().onHistoryLoaded(accountItem);
    }

    /**
     * Runs the request against the connection's default MamManager, the account's own archive, and
     * only while the connection is authenticated. Any exception is logged and turned into null, as
     * is an unauthenticated connection, so each caller must handle a null result.
     */
    private <T> T requestToMessageArchive(AccountItem accountItem, MamRequest<T> mamRequest) {
        XMPPTCPConnection connection = accountItem.getConnection();
        if (connection.isAuthenticated()) {
            MamManager mamManager = MamManager.getInstanceFor(connection);
            try {
                return mamRequest.execute(mamManager);

            } catch (Exception e) {
                LogManager.exception(this, e);

            }
        }
        return null;
    }

    /**
     * Same contract as requestToMessageArchive, but the MamManager is bound to the given archive
     * address, the group jid for group queries or the account bare jid for single-chat queries.
     */
    private <T> T requestToMessageArchiveAddress(AccountItem accountItem, Jid useri, MamRequest<T> mamRequest) {
        XMPPTCPConnection connection = accountItem.getConnection();
        if (connection.isAuthenticated()) {
            MamManager mamManager = MamManager.getInstanceFor(connection, useri);
            try {
                return mamRequest.execute(mamManager);

            } catch (Exception e) {
                LogManager.exception(this, e);

            }
        }
        return null;
    }

    /**
     * Asks for the newest 50 entries of the group archive. The start bound is chosen in order: the
     * chat's delete time if set, else the join date from the HTTP list, else the given startDate.
     * An end bound is added only in mode 2.
     */
    private MamManager.MamQueryResult requestMucMessages(AccountItem accountItem, AbstractChat abstractChat, String lastStanzaId, String startDate, String endDate, final int reFetch) {
        return requestToMessageArchiveAddress(accountItem, abstractChat.getUser().getJid(), new MamRequest<MamManager.MamQueryResult>() {
            @Override
            MamManager.MamQueryResult execute(MamManager mamManager) throws Exception {
                RSMSet query = new RSMSet(null, "", -1, -1, null, 50, null, -1);
                DataForm form = getNewMamForm();
                FormField start = new FormField("start");
                FormField end = new FormField("end");
                String userChatListJoinDate = WukongHttpManager.getInstance().getUserChatListJoinDate(abstractChat.getUser().getJid().toString());
                if (abstractChat.getDeleteMessageTimestamp() != 0) {
                    start.addValue(XmppDateTime.formatXEP0082Date(new Date(abstractChat.getDeleteMessageTimestamp())));
                } else if (userChatListJoinDate != null) {
                    start.addValue(userChatListJoinDate);
                } else {
                    start.addValue(startDate);
                }
                if (reFetch == 2) {
                    end.addValue(endDate);
                    form.addField(end);
                }

                form.addField(start);
                return mamManager.page(null, form, query);
            }
        });
    }


    /**
     * The ten group-archive entries immediately before uid, with no time or sender filter, so a
     * cleared chat's delete time does not bound this query.
     */
    MamManager.MamQueryResult requestMucMessagesBeforeId(AccountItem accountItem, AbstractChat abstractChat, String uid) {
        return requestToMessageArchiveAddress(accountItem, abstractChat.getUser().getJid(), new MamRequest<MamManager.MamQueryResult>() {
            @Override
            MamManager.MamQueryResult execute(MamManager mamManager) throws Exception {
                RSMSet query = new RSMSet(null, uid, -1, -1, null, 10, null, -1);
                DataForm form = getNewMamForm();
                return mamManager.page(null, form, query);
            }
        });
    }

    /**
     * Account-archive query filtered by the contact's bare jid for the 30 newest entries. The end
     * bound is sent only with isUseLastMsg, and a set delete time becomes the start so messages
     * removed by clearing the chat are not loaded again.
     */
    MamManager.MamQueryResult requestMessagesBeforeDate(AccountItem accountItem, AbstractChat abstractChat, String endDate, boolean isUseLastMsg) {
        return requestToMessageArchiveAddress(accountItem, abstractChat.getAccount().getBareJid(), new MamRequest<MamManager.MamQueryResult>() {
            @Override
            MamManager.MamQueryResult execute(MamManager mamManager) throws Exception {
                RSMSet query = new RSMSet(null, "", -1, -1, null, 30, null, -1);
                DataForm form = getNewMamForm();
                FormField toJid = new FormField("with");
                FormField endC = new FormField("end");
                FormField startC = new FormField("start");
                toJid.addValue(abstractChat.getUser().getBareJid().toString());

                if (isUseLastMsg) {
                    endC.addValue(endDate);
                    form.addField(endC);
                }
                if (abstractChat.getDeleteMessageTimestamp() != 0) {
                    startC.addValue(XmppDateTime.formatXEP0082Date(new Date(abstractChat.getDeleteMessageTimestamp())));
                    form.addField(startC);
                }


                form.addField(toJid);
                return mamManager.page(null, form, query);
            }
        });
    }

    /**
     * 50 entries before uid for the contact, with the chat's delete time as a start bound when one
     * is set.
     */
    MamManager.MamQueryResult requestMessagesBeforeId(AccountItem accountItem, AbstractChat abstractChat, String uid) {
        return requestToMessageArchiveAddress(accountItem, abstractChat.getAccount().getBareJid(), new MamRequest<MamManager.MamQueryResult>() {
            @Override
            MamManager.MamQueryResult execute(MamManager mamManager) throws Exception {
                RSMSet query = new RSMSet(null, uid, -1, -1, null, 50, null, -1);
                DataForm form = getNewMamForm();
                FormField toJid = new FormField("with");
                FormField startC = new FormField("start");
                toJid.addValue(abstractChat.getUser().getBareJid().toString());
                if (abstractChat.getDeleteMessageTimestamp() != 0) {
                    startC.addValue(XmppDateTime.formatXEP0082Date(new Date(abstractChat.getDeleteMessageTimestamp())));
                    form.addField(startC);
                }
                form.addField(toJid);
                return mamManager.page(null, form, query);
            }
        });
    }

    /**
     * Ten entries before uid with the given jid, with no start bound, so a cleared chat's delete
     * time is not applied here.
     */
    MamManager.MamQueryResult requestMessagesBeforeId(AccountItem accountItem, Jid useri, AccountJid accountJid, String uid) {
        return requestToMessageArchiveAddress(accountItem, accountJid.getBareJid(), new MamRequest<MamManager.MamQueryResult>() {
            @Override
            MamManager.MamQueryResult execute(MamManager mamManager) throws Exception {
                RSMSet query = new RSMSet(null, uid, -1, -1, null, 10, null, -1);
                DataForm form = getNewMamForm();
                FormField toJid = new FormField("with");
                toJid.addValue(useri.asBareJid().toString());
                form.addField(toJid);
                return mamManager.page(null, form, query);
            }
        });
    }

    /**
     * The query sent is mamManager.page with the form filtered by jid and a result set of the ten
     * newest entries; the random uid and the MamQueryIQ built here do not take part in it.
     */
    MamManager.MamQueryResult requestLastMessage(AccountItem accountItem, String jid) {
        return requestToMessageArchive(accountItem, new MamRequest<MamManager.MamQueryResult>() {
            @Override
            MamManager.MamQueryResult execute(MamManager mamManager) throws Exception {
                String uid = UUID.randomUUID().toString();
                RSMSet query = new RSMSet(null, "", -1, -1, null, 10, null, -1);
                DataForm form = getNewMamForm();
                addWithJid(jid, form);
                MamQueryIQ mamQueryIQ = new MamQueryIQ(uid, null, form);
                mamQueryIQ.setType(IQ.Type.set);
                mamQueryIQ.setTo((Jid) null);
                mamQueryIQ.addExtension(query);
                return mamManager.page(null, form, query);
            }
        });
    }

    /**
     * Uses the jid string exactly as given, with no bare-jid conversion.
     */
    private static void addWithJid(String with, DataForm form) {
        FormField toJid = new FormField("with");
        toJid.addValue(with);
        form.addField(toJid);
    }

    /**
     * The returned preferences result is discarded; a failure is only logged.
     */
    private void requestUpdatePreferences(AccountItem accountItem) {
        requestToMessageArchive(accountItem, new MamRequest<MamManager.MamPrefsResult>() {
            @Override
            MamManager.MamPrefsResult execute(MamManager mamManager) throws Exception {
                return mamManager.updateArchivingPreferences(null, null, accountItem.getMamDefaultBehaviour());
            }
        });
    }


    /**
     * Gets or creates the chat for the jid, so seeding from the HTTP list creates chats that did
     * not exist yet, then parses the stanza on the local path with sentAtMillis as its time.
     * Returns null when the jid cannot form a contact.
     */
    private MessageRealmObject parseMessage(Realm realm, AccountJid
            accountJid, Message stanza, boolean isRead, AccountItem accountItem, Jid jid, long sentAtMillis) {
        try {
            AbstractChat abstractChat = ChatManager.getInstance().getOrCreateChat(accountJid, ContactJid.from(jid));
            MessageRealmObject messageRealmObject = parseMessage(accountItem, accountJid, abstractChat.getUser(), stanza, null, isRead, sentAtMillis);
            if (messageRealmObject != null) {
                return messageRealmObject;
            }
        } catch (ContactJid.UserJidCreateException e) {
            LogManager.d(LOG_TAG, e.toString());

        }
        return null;
    }

    /**
     * Every entry is stored against the one given contact, such as the group jid; entries that are
     * not Message stanzas are dropped.
     */
    private List<MessageRealmObject> parseMessage(Realm
                                                          realm, AccountItem accountItem, AccountJid accountJid, ContactJid contactJid,
                                                  List<Forwarded> rcvdForwarded, String originalMessageStanza, boolean
                                                          isRead, AbstractChat chat) {

        List<MessageRealmObject> messageRealmObjects = new ArrayList<>();

        for (Forwarded rcvdForward : rcvdForwarded) {
            MessageRealmObject messageRealmObject = parseMessage(accountItem, accountJid, contactJid, rcvdForward, originalMessageStanza, isRead);
            if (messageRealmObject != null) {
                messageRealmObjects.add(messageRealmObject);
            }
        }
        return messageRealmObjects;
    }


    /**
     * Each contact is worked out from the stanza itself: the sender's bare jid, or the recipient's
     * when the sender is this account. Example: me@host to bob@host gives bob@host. An invalid jid
     * throws and aborts the whole batch.
     */
    private List<MessageRealmObject> parseMessage(AccountItem accountItem, final AccountJid accountJid, List<Forwarded> rcvdForwarded, boolean isRead) throws ContactJid.UserJidCreateException {
        List<MessageRealmObject> messageRealmObjects = new ArrayList<>();
        for (Forwarded rcvdForward : rcvdForwarded) {
            Stanza stanza = rcvdForward.getForwardedStanza();
            Jid from = stanza.getFrom().asBareJid();
            if (from.equals(accountJid.getFullJid().asBareJid()))
                from = stanza.getTo().asBareJid();

            MessageRealmObject messageRealmObject = parseMessage(accountItem, accountJid, ContactJid.from(from), rcvdForward, null, isRead);
            if (messageRealmObject != null) {
                messageRealmObjects.add(messageRealmObject);
            }
        }

        return messageRealmObjects;
    }


    /**
     * Archive path: a non-Message forward gives null, a retract registers its target, and the time
     * comes from the forwarded delay stamp.
     */
    private MessageRealmObject parseMessage(AccountItem accountItem, AccountJid accountJid, ContactJid contactJid,
                                            Forwarded rcvd, String originalMessageStanza, boolean isRead) {
        if (!(rcvd.getForwardedStanza() instanceof Message)) {
            return null;
        }

        Message forwardedMessage = (Message) rcvd.getForwardedStanza();

        if (isRetractStanza(forwardedMessage)) {
            addDelete(getRetractOriginId(forwardedMessage));
        }

        return setMessage(accountJid, contactJid, forwardedMessage, rcvd, originalMessageStanza, isRead, 0, false);

    }

    /**
     * Builds one record from a stanza. isLocal selects where the time comes from: the given
     * sentAtMillis for HTTP entries, or the forwarded delay for archive entries. Encryption fields
     * are chosen by matching this device's id against the payload's sender and receiver lists, and
     * file payloads are decrypted into attachments.
     */
    private MessageRealmObject setMessage(AccountJid accountJid, ContactJid contactJid, Message forwardedMessage, Forwarded forwarded, String originalMessageStanza, boolean isRead, long sentAtMillis, boolean isLocal) {
        DelayInformation delay = DelayInformation.from(forwardedMessage);

        String text = forwardedMessage.getBody();

        String forwardText = ForwardManager.parseForwardComment(forwardedMessage);
        Pair<String, String> pair = ReferencesManager.modifyBodyWithReferences(forwardedMessage, (forwardText == null) ? text : forwardText);
        String newText = pair.first;
        String markupText = pair.second;
        // For single chats the message counts as incoming when its sender's bare jid is the
        // contact. Group messages come from the group jid, so the ofrom address decides below
        // instead: incoming unless it is this account.
        boolean incoming = forwardedMessage.getFrom().asBareJid().equals(contactJid.getJid().asBareJid());
        if (forwardedMessage.getType().equals(Message.Type.groupchat)) {

            MultipleAddresses addresses = (MultipleAddresses) forwardedMessage
                    .getExtension("addresses", "http://jabber.org/protocol/address");
            if (addresses != null) {
                String resourcepart = addresses.getAddressesOfType(MultipleAddresses.Type.ofrom)
                        .get(0).getJid().asBareJid().equals(accountJid.getBareJid()) ? null : "other_user";
                incoming = resourcepart != null;
            }
        }
        // The primary key is a fresh random id each time, so deduplication relies entirely on
        // findSameLocalMessage matching origin, stanza and packet ids.
        String uid = UUID.randomUUID().toString();
        MessageRealmObject messageRealmObject = new MessageRealmObject(uid);
        messageRealmObject.setPreviousId(originalMessageStanza);
        long timestamp = sentAtMillis;
        if (isLocal) {
            if (markupText != null) messageRealmObject.setMarkupText(markupText);
            messageRealmObject.setTimestamp(sentAtMillis);
            if (sentAtMillis != 0) {
                messageRealmObject.setDelayTimestamp(sentAtMillis);
            } else {
                messageRealmObject.setDelayTimestamp(sentAtMillis);
            }
        } else {

            // The timestamp is the archive's forwarded stamp; the delay timestamp is the stanza's
            // own delay stamp when present, else the archive stamp. This path requires the forward
            // to carry delay information.
            DelayInformation delayInformation = forwarded.getDelayInformation();
            String archivedId = ArchivedHelper.getArchivedId(forwarded.getForwardedStanza());
            if (archivedId != null) {
                messageRealmObject.setArchivedId(archivedId);
            }
            timestamp = delayInformation.getStamp().getTime();
            if (markupText != null) messageRealmObject.setMarkupText(markupText);
            messageRealmObject.setTimestamp(timestamp);
            if (delay != null) {
                messageRealmObject.setDelayTimestamp(delay.getStamp().getTime());
            } else {
                messageRealmObject.setDelayTimestamp(timestamp);
            }
        }

        messageRealmObject.setAccount(accountJid);
        messageRealmObject.setUser(contactJid);
        messageRealmObject.setResource(contactJid.getJid().getResourceOrNull());
        messageRealmObject.setText(newText);
        Tag tag = (Tag) forwardedMessage.getExtension("references", "urn:xmpp:reference:0");
        if (tag != null) {
            messageRealmObject.setTag(Utils.getJson(new TagData(tag.getTagItems())));
        }
        MultipleAddresses addresses = (MultipleAddresses) forwardedMessage.getExtension("addresses", "http://jabber.org/protocol/address");
        if (forwardedMessage.getType() == groupchat && addresses != null && !addresses.getAddressesOfType(MultipleAddresses.Type.ofrom).isEmpty()) {
            messageRealmObject.setGroupchatUserId(addresses.getAddressesOfType(MultipleAddresses.Type.ofrom).get(0).getJid().toString());
        }
        messageRealmObject.setIncoming(incoming);
        messageRealmObject.setStanzaId(AbstractChat.getStanzaId(forwardedMessage));

        messageRealmObject.setOriginId(UniqStanzaHelper.getOriginId(forwardedMessage));
        // Account localpart concatenated with the origin id, for example alice and abc give
        // aliceabc; a jid with no localpart adds the text null through string concatenation.
        String accountOriginId = accountJid.getBareJid().getLocalpartOrNull() + UniqStanzaHelper.getOriginId(forwardedMessage);
        messageRealmObject.setAccountOriginId(accountOriginId);
        messageRealmObject.setPacketId(forwardedMessage.getStanzaId());
        messageRealmObject.setReceivedFromMessageArchive(true);
        messageRealmObject.setRead(isRead);
        messageRealmObject.setSent(true);
        messageRealmObject.setAcknowledged(true);
        messageRealmObject.setDelete(false);
        messageRealmObject.setHide(false);

        EncryptionExtension encryption = (EncryptionExtension) forwardedMessage.getExtension("encrypted", "wkchat:encryption:1");
        String encryptText = null;
        String encryptiv = null;
        String encryptPublicKey = null;
        String encryptContentType = null;
        // An unencrypted retract becomes a hidden "deleted" marker whose origin id is its
        // target's, so findSameLocalMessage matches the target row; any other unencrypted stanza
        // becomes a plain "message".
        if (encryption == null) {
            Log.e(LOG_TAG, "parseMessage: Encryption element is missing");
            if (isRetractStanza(forwardedMessage)) {
                encryptContentType = "deleted";
                String originId = getRetractOriginId(forwardedMessage);
                messageRealmObject.setOriginId(originId);
                messageRealmObject.setAccountOriginId(accountJid.getBareJid().getLocalpartOrNull() + originId);
                messageRealmObject.setHide(true);
            } else {
                encryptContentType = "message";
            }


        } else {

            encryptContentType = encryption.getContent_type();
            EncryptionFrom encryptionFrom = encryption.getEncryptionFrom();
            EncryptionIV encryptionIV = encryption.getEncryptionIV();
            // The payload holds parallel lists of receiver device ids and ciphertexts, paired by
            // index i, and this device's id selects which pair applies.
            String fullDevice = AccountManager.getInstance().getDeviceId(AccountManager.getInstance().getAccount());
            String deviceOfSender = encryptionFrom.getSender_id();

            if (forwardedMessage.getType().equals(Message.Type.groupchat)) {

                // A group message sent from this device is stored as outgoing, with the key taken
                // from the receiver device paired with the ciphertext used, or this device's own
                // key when it is the receiver.
                if (fullDevice.equals(deviceOfSender)) { // message from self device
                    messageRealmObject.setIncoming(false);
                    for (int i = 0; i < encryptionFrom.getEncryptedMessage().size(); i++) {
                        String receiverDevice = encryptionFrom.getReceiver_id().get(i);
                        if (fullDevice.equals(receiverDevice)) {
                            encryptText = encryptionFrom.getEncryptedMessage().get(i);
                            encryptPublicKey = KeyManager.getInstance().getKeyByDevice(fullDevice);
                        } else {
                            encryptText = encryptionFrom.getEncryptedMessage().get(i);
                            encryptPublicKey = KeyManager.getInstance().getKeyByDevice(receiverDevice);
                        }
                    }
                } else {
                    // With no stored key for the sender device, the text and key stay null; the
                    // record is still built and the gap is logged below.
                    if (KeyManager.getInstance().getKeyByDevice(deviceOfSender) == null) {
                        Log.e(LOG_TAG, "Skip encryption because publickey is 'null' with the sender_id: " + deviceOfSender);
                    } else {

                        for (int i = 0; i < encryptionFrom.getEncryptedMessage().size(); i++) {
                            if (fullDevice.equals(encryptionFrom.getReceiver_id().get(i))) {
                                encryptText = encryptionFrom.getEncryptedMessage().get(i);
                                encryptPublicKey = KeyManager.getInstance().getKeyByDevice(deviceOfSender);
                            }
                        }
                    }
                }
            } else {
                // Single chat: if this device is receiver i, the sender's key is used; if this
                // device sent the message, the key of receiver i is paired with that ciphertext.
                for (int i = 0; i < encryptionFrom.getEncryptedMessage().size(); i++) {
                    String receiverDevice = encryptionFrom.getReceiver_id().get(i);
                    if (fullDevice.equals(receiverDevice)) {
                        encryptText = encryptionFrom.getEncryptedMessage().get(i);
                        encryptPublicKey = KeyManager.getInstance().getKeyByDevice(deviceOfSender);
                    } else if (fullDevice.equals(deviceOfSender)) {
                        encryptText = encryptionFrom.getEncryptedMessage().get(i);
                        encryptPublicKey = KeyManager.getInstance().getKeyByDevice(receiverDevice);
                    }
                }
            }

            encryptiv = encryptionIV.getIv();

        }


        // A missing field is only logged; the record is still returned and saved.
        if (encryptText == null || encryptiv == null || encryptPublicKey == null || encryptContentType == null) {
            Log.e(LOG_TAG, "parseMessage: " +
                    "getEncryptText         : " + encryptText + "\n" +
                    "getEncryptiv           : " + encryptiv + "\n" +
                    "getEncryptPublicKey    : " + encryptPublicKey + "\n" +
                    "getEncryptContentType  : " + encryptContentType + "\n" +
                    "getText                : " + newText + "\n" +
                    "getOriginalStanza      : " + forwardedMessage.toXML().toString()
            );
        }

        RealmList<AttachmentRealmObject> attachmentRealmObjects = new RealmList<>();

        try {
            // Any content type other than "message" is decrypted and parsed as file attachments; a
            // failure, including one from missing fields, is printed and leaves the attachment
            // list empty.
            if (encryptContentType != null) {
                if (!encryptContentType.equals("message")) {
                    String decryptedString = CryptoUtils.getDecryptedString(encryptText, encryptiv, encryptPublicKey);
                    attachmentRealmObjects = HttpFileUploadManager.parseFileMessage(decryptedString, encryptContentType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With attachments the ciphertext is not kept and only the content type is; otherwise the
        // encrypted text, iv and key are stored on the record as they are.
        if (attachmentRealmObjects.size() > 0) {

            messageRealmObject.setAttachmentRealmObjects(attachmentRealmObjects);
            messageRealmObject.setEncryptText(null);
            messageRealmObject.setEncryptContentType(encryptContentType);

        } else {

            messageRealmObject.setEncryptText(encryptText);
            messageRealmObject.setEncryptiv(encryptiv);
            messageRealmObject.setEncryptPublicKey(encryptPublicKey);
            messageRealmObject.setEncryptContentType(encryptContentType);

        }

        // Reply metadata is copied whenever the reply element is present, but the reply text is
        // set only from non-empty image data.
        ReplyComment reply = (ReplyComment) forwardedMessage.getExtension("reply", "wkchat:reply:1");

        if (reply != null) {
            messageRealmObject.setReplyJid(reply.getJid());
            messageRealmObject.setReplyType(reply.getContent_type());
            messageRealmObject.setReplyOriginalId(reply.getOriginal_id());
            messageRealmObject.setReplyTime(reply.getTime());

            if (reply.getImageData() != null && !reply.getImageData().isEmpty()) {

                messageRealmObject.setReplyText(reply.getImageData());


            }
        }

        messageRealmObject.setOriginalStanza("HISTORY-1");
        messageRealmObject.setOriginalFrom(forwardedMessage.getFrom().toString());

        // A group user found in the references is saved with this message's time, and its id
        // replaces the group user id taken from the ofrom address.
        GroupchatUserExtension groupchatUser = ReferencesManager.getGroupchatUserFromReferences(forwardedMessage);

        if (groupchatUser != null) {
            GroupchatUserManager.getInstance().saveGroupchatUser(groupchatUser, timestamp);
            messageRealmObject.setGroupchatUserId(groupchatUser.getId());
        }
        return messageRealmObject;
    }

    /**
     * Local path used for HTTP entries: the time is sentAtMillis, since there is no forwarded
     * delay, and a retract still registers its target.
     */
    public MessageRealmObject parseMessage(AccountItem accountItem, AccountJid accountJid, ContactJid contactJid, Message forwardedMessage, String originalMessageStanza, boolean isRead, long sentAtMillis) {
        if (isRetractStanza(forwardedMessage)) {
            addDelete(getRetractOriginId(forwardedMessage));
        }
        return setMessage(accountJid, contactJid, forwardedMessage, null, originalMessageStanza, isRead, sentAtMillis, true);
    }

    /**
     * Callers check isRetractStanza first, because this reads the apply-to extension without a
     * null check.
     */
    private String getRetractOriginId(Message forwardedMessage) {
        RetractMessage retractMessage = (RetractMessage) forwardedMessage.getExtension("apply-to", "urn:xmpp:fasten:0");
        return retractMessage.getOriginId();
    }


    /**
     * Same as the three-argument version with the flag false.
     */
    private List<MessageRealmObject> saveOrUpdateMessages(Realm realm, Collection<MessageRealmObject> newMessages) {
        return saveOrUpdateMessages(realm, newMessages, false);
    }

    /**
     * Refresh first so findSameLocalMessage sees rows written on other threads. populateMessage
     * runs before the transaction because determineSaveOrUpdate opens its own. The saves hold this
     * manager from check to insert, as MessageManager does for live messages, so a message that
     * arrives both ways is stored once.
     */
    private synchronized List<MessageRealmObject> saveOrUpdateMessages(Realm realm, Collection<MessageRealmObject> newMessages, boolean isHistoryLoaded) {
        List<MessageRealmObject> messageRealmObjects = new ArrayList<>();

        realm.refresh();
        messageRealmObjects.addAll(populateMessage(realm, newMessages));
        // saveOrUpdate all new messages
        if (messageRealmObjects.size() != 0) {
            // An empty batch skips the transaction, but the sync manager is still notified.
            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(messageRealmObjects));
        }
        SyncManager.getInstance().onMessageSaved();
        return messageRealmObjects;
    }

    /**
     * The write happens synchronously on the calling thread; only the unread and notification
     * refresh is posted to the UI thread, and only when the chat is a group.
     */
    private synchronized List<MessageRealmObject> saveOrUpdateMessagesAsync(Realm realm, Collection<MessageRealmObject> newMessages, AbstractChat abstractChat) {
        realm.refresh();
        List<MessageRealmObject> messageRealmObjects = new ArrayList<>(populateMessage(realm, newMessages));

        realm.executeTransaction(realm1 -> {
            realm1.insertOrUpdate(messageRealmObjects);
        });
        Application.getInstance().runOnUiThread(() -> {

            if (abstractChat.isGroupchat()) {

                abstractChat.checkUnreadMessageById();
                abstractChat.setNotificationState(new NotificationState(WukongHttpManager.getInstance().getUserMutedChatList() != null && WukongHttpManager.getInstance().getUserMutedChatList().contains(abstractChat.getUser().toString()) ? NotificationState.NotificationMode.disabled : NotificationState.NotificationMode.enabled, 0), true);

            }
        });

        SyncManager.getInstance().onMessageSaved();
        return messageRealmObjects;
    }

    /**
     * Same refresh-merge-insert steps as saveOrUpdateMessages, followed by a UI-thread refresh of
     * every non-group chat rather than of one chat.
     */
    private synchronized List<MessageRealmObject> saveOrUpdateMessagesSingleAsync(Realm realm, Collection<MessageRealmObject> newMessages) {
        List<MessageRealmObject> messageRealmObjects = new ArrayList<>();

        realm.refresh();
        messageRealmObjects.addAll(populateMessage(realm, newMessages));
        // saveOrUpdate all new messages
        realm.executeTransaction(realm1 -> {
            realm1.insertOrUpdate(messageRealmObjects);
        });

        Application.getInstance().runOnUiThread(() -> {
            for (AbstractChat abstractChat : ChatManager.getInstance().getChats()) {
                if (!abstractChat.isGroupchat()) {
                    abstractChat.checkUnreadMessageById();
                    abstractChat.setNotificationState(new NotificationState(WukongHttpManager.getInstance().getUserMutedChatList() != null && WukongHttpManager.getInstance().getUserMutedChatList().contains(abstractChat.getUser().toString()) ? NotificationState.NotificationMode.disabled : NotificationState.NotificationMode.enabled, 0), true);
                }
            }
        });

        SyncManager.getInstance().onMessageSaved();
        return messageRealmObjects;
    }

    /**
     * Same steps without any UI refresh; used by loadSingleHistory, which runs in the background
     * while a chat is open.
     */
    private synchronized List<MessageRealmObject> saveOrUpdateMessagesSingle(Realm realm, Collection<MessageRealmObject> newMessages) {
        List<MessageRealmObject> messageRealmObjects = new ArrayList<>();
        realm.refresh();
        messageRealmObjects.addAll(populateMessage(realm, newMessages));
        // saveOrUpdate all new messages
        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(messageRealmObjects));
        SyncManager.getInstance().onMessageSaved();
        return messageRealmObjects;
    }

    /**
     * Passes each record through determineSaveOrUpdate. A "deleted" marker is kept only while
     * deletedMsg still holds its origin id. Example: retract for a plus message a in one batch:
     * setDelete consumed a, so the marker is dropped and message a is stored flagged deleted; a
     * retract whose target is absent keeps its marker.
     */
    private List<MessageRealmObject> populateMessage(Realm realm, Collection<MessageRealmObject> newMessages) {
        List<MessageRealmObject> messageRealmObjects = new ArrayList<>();
        if (newMessages != null && !newMessages.isEmpty()) {
            for (MessageRealmObject newMessage : newMessages) {
                MessageRealmObject messageRealmObject = determineSaveOrUpdate(realm, newMessage, false);
                if (messageRealmObject != null) {

                    if (!messageRealmObject.getEncryptContentType().equals("deleted"))
                        messageRealmObjects.add(messageRealmObject);
                    else {
                        if (messageRealmObject.getEncryptContentType().equals("deleted") && deletedMsg.contains(messageRealmObject.getOriginId()))
                            messageRealmObjects.add(messageRealmObject);
                    }


                }
            }
        }
        return messageRealmObjects;
    }

    /**
     * A record with no stored match is returned to be inserted, after the chat's notification
     * handling; a match is merged in place inside its own transaction and the stored row is
     * returned instead.
     */
    private MessageRealmObject determineSaveOrUpdate(Realm realm, MessageRealmObject messageRealmObject, boolean isHistoryLoaded) {
        AbstractChat abstractChat = ChatManager.getInstance().getOrCreateChat(
                messageRealmObject.getAccount(), messageRealmObject.getUser());
        if (abstractChat == null) {
            return null;
        }

        MessageRealmObject existMessageRealmObject = findSameLocalMessage(realm, abstractChat, messageRealmObject);
        if (existMessageRealmObject == null) {
            abstractChat.enableNotificationsIfNeed();
            // A notification is raised only for an unread incoming message with non-blank text, so
            // history loaded as read stays silent.
            if (!messageRealmObject.isRead() && messageRealmObject.getText() != null && !messageRealmObject.getText().trim().isEmpty() && messageRealmObject.isIncoming()) {
                abstractChat.notifyAboutMessage();
            }
            ChatManager.getInstance().isVisibleChat(abstractChat);
            return messageRealmObject;
        } else {

            LogManager.d(this, "Matching message found! Updating message");

            realm.beginTransaction();

            existMessageRealmObject.setArchivedId(messageRealmObject.getArchivedId());

            // Both normal: keep the earlier delay time. New normal over a stored marker: the
            // marker becomes a visible deleted message carrying the new message's time. New marker
            // over a stored normal: flag it deleted. Two markers: only the archived id is updated.
            if (!messageRealmObject.getEncryptContentType().equals("deleted") && !existMessageRealmObject.getEncryptContentType().equals("deleted")) {

                if (messageRealmObject.getDelayTimestamp() < existMessageRealmObject.getDelayTimestamp()) {
                    existMessageRealmObject.setDelayTimestamp(messageRealmObject.getDelayTimestamp());
                }
            } else if (!messageRealmObject.getEncryptContentType().equals("deleted") && existMessageRealmObject.getEncryptContentType().equals("deleted")) {

                existMessageRealmObject.setHide(false);
                existMessageRealmObject.setDelete(true);
                existMessageRealmObject.setDelayTimestamp(messageRealmObject.getDelayTimestamp());
                existMessageRealmObject.setTimestamp(messageRealmObject.getDelayTimestamp());

            } else if (messageRealmObject.getEncryptContentType().equals("deleted") && !existMessageRealmObject.getEncryptContentType().equals("deleted")) {

                existMessageRealmObject.setDelete(true);
            }

            realm.commitTransaction();

            return existMessageRealmObject;
        }
    }

    /**
     * Every archive query starts from this submit form, whose hidden FORM_TYPE names
     * urn:xmpp:mam:1; callers add with, start and end fields to it.
     */
    private static DataForm getNewMamForm() {
        FormField formType = new FormField(FormField.FORM_TYPE);
        formType.setType(FormField.Type.hidden);
        formType.addValue("urn:xmpp:mam:1");
        DataForm dataForm = new DataForm(DataForm.Type.submit);
        dataForm.addField(formType);
        return dataForm;
    }

    /**
     * Add start date to archive request.
     */
    private void addStartJid(Jid jidi, DataForm form, Long startJid) {
        // A null jid leaves the form without a start bound, so the query is not limited in time.
        if (jidi == null) {
            return;
        }
        this.addStartJid(jidi, form, (XmppDateTime.formatXEP0082Date(new Date(startJid))));
    }

    private void addStartJid(Jid jidi, DataForm form, String startJid) {
        if (jidi == null) {
            return;
        }
        FormField start = new FormField("start");
        start.addValue(startJid);
        form.addField(start);
    }

    /**
     * Counts stored rows for the chat that are not deleted and have no action; fewer than 20 makes
     * onScrollInChat skip loading.
     */
    private boolean historyIsNotEnough(Realm realm, AbstractChat chat) {
        RealmResults<MessageRealmObject> results = realm.where(MessageRealmObject.class)
                .equalTo("account", chat.getAccount().toString())
                .equalTo("user", chat.getUser().toString()).equalTo("delete", false).isNull("action")
                .findAll();
        return results.size() < 20;
    }

    /**
     * @return First message by delay timestamp in specified chat.
     */
    private MessageRealmObject getFirstMessage(AbstractChat chat, Realm realm) {
        // Includes deleted and hidden rows, so the paging anchor can be a message the user does
        // not see.
        RealmResults<MessageRealmObject> results = realm.where(MessageRealmObject.class)
                .equalTo("account", chat.getAccount().toString())
                .equalTo("user", chat.getUser().toString()).findAll()
                .sort("delayTimestamp", Sort.ASCENDING);
        if (results != null && !results.isEmpty()) {
            return results.first();
        } else {
            return null;
        }
    }

    /**
     * Sorted by timestamp, the archive time, and takes the newest row of the group, including
     * replies; 0 when none is stored.
     */
    private Long getLastMessageMucTimestamp(AbstractChat chat, Realm realm) {
        RealmResults<MessageRealmObject> results = realm.where(MessageRealmObject.class)
                .equalTo("account", chat.getAccount().toString())
                .equalTo("user", chat.getUser().toString()).findAll()
                .sort("timestamp", Sort.ASCENDING);
        if (results != null && !results.isEmpty()) {
            return results.last().getTimestamp();
        } else {
            return 0L;
        }
    }

    /**
     * @return Timestamp of the latest top-level message of the account, or 0 if there is none.
     */
    private long getLastMessageTimestamp(AccountItem accountItem, Realm realm) {
        RealmResults<MessageRealmObject> results = realm.where(MessageRealmObject.class)
                .equalTo("account", accountItem.getAccount().toString()).isNull("parentMessageId")
                .findAll().sort("timestamp", Sort.ASCENDING);
        if (results != null && !results.isEmpty()) {
            return results.last().getTimestamp();
        } else {
            return 0;
        }
    }

    /**
     * Sets the chat's last message id from the latest stored top-level message.
     */
    private void updateLastMessageId(AbstractChat chat, Realm realm) {
        RealmResults<MessageRealmObject> results = realm.where(MessageRealmObject.class)
                .equalTo("account", chat.getAccount().toString())
                .equalTo("user", chat.getUser().toString()).isNull("parentMessageId").findAll()
                .sort("timestamp", Sort.ASCENDING);
        if (results != null && !results.isEmpty()) {
            MessageRealmObject messageRealmObject = results.last();
            String lastArchivedId = messageRealmObject.getArchivedId();
            // The archived id is preferred, with the stanza id used only when the row has none.
            String messageId = lastArchivedId != null ? lastArchivedId
                    : messageRealmObject.getStanzaId();
            chat.setLastMessageId(messageId);
        }
    }

    /**
     * Within the same account and contact, matches when any of the new record's origin, stanza or
     * packet ids equals a stored row's origin id or stanza id. Example: a live message stored with
     * origin id X and its archive copy with origin X match, so one row is kept.
     */
    private MessageRealmObject findSameLocalMessage(Realm realm, AbstractChat abstractChat,
                                                    MessageRealmObject messageRealmObject) {
        return realm.where(MessageRealmObject.class)
                .equalTo("account", abstractChat.getAccount().toString())
                .equalTo("user", abstractChat.getUser().toString())
                .beginGroup()
                .equalTo("originId", messageRealmObject.getOriginId())
                .or()
                .equalTo("originId", messageRealmObject.getStanzaId())
                .or()
                .equalTo("originId", messageRealmObject.getPacketId())
                .or()
                .equalTo("stanzaId", messageRealmObject.getOriginId())
                .or()
                .equalTo("stanzaId", messageRealmObject.getStanzaId())
                .or()
                .equalTo("stanzaId", messageRealmObject.getPacketId())
                .endGroup()
                .findFirst();
    }

    /**
     * One archive query run against a MamManager; exceptions thrown here are logged by
     * requestToMessageArchive and requestToMessageArchiveAddress, which then return null.
     */
    abstract class MamRequest<T> {
        abstract T execute(MamManager mamManager) throws Exception;
    }

    /**
     * Gathers history pages for one chat: filteredMsg holds real messages, counted toward
     * loadSingleHistory's quota of 20, and totalMsg adds retracts and is what gets stored.
     */
    public class SingleChatMessage {
        List<Forwarded> filteredMsg;
        List<Forwarded> totalMsg;

        public SingleChatMessage() {
            this.filteredMsg = new ArrayList<>();
            this.totalMsg = new ArrayList<>();
        }

        public void addMessages(Forwarded forwarded) {
            addFilterdMsg(forwarded);
            addTotalMsg(forwarded);
        }

        /**
         * Appends another page's lists after the current ones, so later, older pages end up at the
         * back.
         */
        public void addMessages(SingleChatMessage singleChatMessage) {
            addFilterdMsg(singleChatMessage.getFilteredMsg());
            addTotalMsg(singleChatMessage.getTotalMsg());
        }

        public void addFilterdMsg(Forwarded forwarded) {
            filteredMsg.add(forwarded);
        }

        public void addTotalMsg(Forwarded forwarded) {
            totalMsg.add(forwarded);
        }

        public void addFilterdMsg(List<Forwarded> forwarded) {
            filteredMsg.addAll(forwarded);
        }

        public void addTotalMsg(List<Forwarded> forwarded) {
            totalMsg.addAll(forwarded);
        }

        public List<Forwarded> getFilteredMsg() {
            return filteredMsg;
        }

        public List<Forwarded> getTotalMsg() {
            return totalMsg;
        }
    }
}
