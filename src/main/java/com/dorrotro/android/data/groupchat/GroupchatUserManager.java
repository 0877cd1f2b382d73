/*
 * Keeps track of the group chat rooms each account is in, using Smack's MUC and bookmark managers.
 * joinRoom, createRoom and the invitation listener all end in addRoom. addRoom records the room in
 * the shared map, creates its chat and fetches its members. Invites, subject changes and listener
 * calls run as background network requests; the rooms map is read from any thread. A bookmark list
 * is changed only while holding a lock on it.
 */
package com.dorrotro.android.data.groupchat;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.GroupchatUserRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.group_notification.GroupNotifyExtension;
import com.dorrotro.android.data.extension.groupchat.GroupchatUserExtension;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.utils.ServerString;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.bookmarks.BookmarkManager;
import org.jivesoftware.smackx.bookmarks.BookmarkedConference;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.Form;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The group chat rooms (MUC on the group chat service) that the accounts are in. An account is in
 * the rooms it bookmarked: the rooms it made and those it was invited to, which it joins under its
 * bare JID as nickname.
 */
public class GroupchatUserManager {

    /**
     * Created lazily by the synchronized getInstance, so threads share one instance.
     */
    private static GroupchatUserManager instance;

    /**
     * Keyed by account, a space and the room's JID string. A second put with the same key replaces
     * the entry, so a room appears once per account.
     */
    private final Map<String, MucRoom> rooms = new ConcurrentHashMap<>();

    public static synchronized GroupchatUserManager getInstance() {
        if (instance == null) {
            instance = new GroupchatUserManager();
        }
        return instance;
    }

    /** True once the manager exists, as the app's start creates it. */
    public static boolean checkInstance() {
        return instance != null;
    }

    /**
     * Drops the first character of the configured group string. The rest becomes the domain of new
     * room JIDs.
     */
    private static String service() {
        return ServerString.getDevGroup().substring(1);
    }

    /** Joins the rooms it is invited to from now on. */
    public void onAccountAdded(AccountItem accountItem) {
        // Each invitation starts a background join of the invited room. The reason and password
        // are not used.
        MultiUserChatManager.getInstanceFor(accountItem.getConnection()).addInvitationListener(
                (connection, room, inviter, reason, password, message, invitation) ->
                        Application.getInstance().runInBackgroundNetworkUserRequest(() -> joinRoom(accountItem, room.getRoom())));
    }

    /** Joins the bookmarked rooms of every connected account. */
    public void mucDiscovery() {
        for (AccountJid account : AccountManager.getInstance().getConnectedAccounts()) {
            AccountItem accountItem = AccountManager.getInstance().getAccount(account);
            try {
                // A copy: an invitation may bookmark a room meanwhile.
                BookmarkManager bookmarks = BookmarkManager.getBookmarkManager(accountItem.getConnection());
                List<BookmarkedConference> conferences;
                synchronized (bookmarks) {
                    conferences = new ArrayList<>(bookmarks.getBookmarkedConferences());
                }
                for (BookmarkedConference conference : conferences) {
                    joinRoom(accountItem, conference.getJid());
                }
            } catch (Exception e) {
                LogManager.exception(this, e);
            }
        }
    }

    private void joinRoom(AccountItem accountItem, EntityBareJid room) {
        try {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getMultiUserChat(room);
            // The nickname is the account's bare JID string. A room already joined is not joined
            // again, but it is still bookmarked and recorded below.
            if (!muc.isJoined()) muc.join(Resourcepart.from(accountItem.getAccount().getBareJid().toString()));
            // The name comes from a room info query to the server on every join, so a renamed room
            // shows its current name.
            String name = MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getRoomInfo(room).getName();
            BookmarkManager bookmarks = BookmarkManager.getBookmarkManager(accountItem.getConnection());
            // Smack's bookmark list is sent while it is changed: one change at a time.
            synchronized (bookmarks) {
                // Scans the whole list so a room that is already bookmarked is not added twice.
                boolean bookmarked = false;
                for (BookmarkedConference conference : bookmarks.getBookmarkedConferences()) {
                    bookmarked |= conference.getJid().equals(room);
                }
                // Bookmarked with autojoin set and no nickname or password.
                if (!bookmarked) bookmarks.addBookmarkedConference(name, room, true, null, null);
            }
            addRoom(accountItem.getAccount(), room, name);
        } catch (Exception e) {
            LogManager.exception(this, e);
        }
    }

    private void addRoom(AccountJid account, EntityBareJid room, String name) throws ContactJid.UserJidCreateException {
        // Stores room.toString() as the JID. getRoomName compares that string with a ContactJid's
        // string.
        rooms.put(account + " " + room, new MucRoom(account, room.toString(), name));
        // ContactJid.from may throw UserJidCreateException, which propagates to joinRoom's catch
        // or to createRoom's caller.
        AbstractChat chat = ChatManager.getInstance().getOrCreateChat(account, ContactJid.from(room));
        GroupMemberManager.getInstance().fetchRoomMemberFromSever(account, chat.getUser(), chat);
        // Posted after the member fetch is started, so chat lists redraw with the new room.
        EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());
    }

    /** Makes a persistent room named roomName, joins it and bookmarks it. */
    public void createRoom(AccountJid account, String roomName, String nickname, ArrayList<String> groups)
            throws XMPPException.XMPPErrorException, SmackException.NoResponseException, SmackException.NotConnectedException,
            MultiUserChatException.MissingMucCreationAcknowledgeException, MultiUserChatException.NotAMucServiceException,
            MultiUserChatException.MucConfigurationNotSupportedException, InterruptedException, XmppStringprepException,
            ContactJid.UserJidCreateException {
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem == null) throw new SmackException.NotConnectedException();
        // The room's local part is the first 13 characters of a random UUID. For a UUID of the
        // form 8-4-4-4-12 hex digits, that is 8 hex digits, a hyphen and 4 hex digits.
        EntityBareJid room = JidCreate.entityBareFrom(UUID.randomUUID().toString().substring(0, 13) + "@" + service());
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getMultiUserChat(room);
        try {
            // The creator takes the bare JID as its nickname, like joinRoom. A fresh random name
            // cannot already be joined, so that case becomes an unchecked exception.
            muc.create(Resourcepart.from(account.getBareJid().toString()));
        } catch (MultiUserChatException.MucAlreadyJoinedException e) {
            throw new IllegalStateException(e); // the room's name is new
        }
        // Only the room name and persistence are answered; every other field keeps the server's
        // default. Sending the form completes the room's creation.
        Form form = muc.getConfigurationForm().createAnswerForm();
        form.setAnswer("muc#roomconfig_roomname", roomName);
        form.setAnswer("muc#roomconfig_persistentroom", true);
        muc.sendConfigurationForm(form);
        BookmarkManager bookmarks = BookmarkManager.getBookmarkManager(accountItem.getConnection());
        // Locked on the same bookmark manager as joinRoom and mucDiscovery, so changes to the list
        // do not interleave.
        synchronized (bookmarks) {
            bookmarks.addBookmarkedConference(roomName, room, true, null, null);
        }
        addRoom(account, room, roomName);
    }

    /**
     * Makes the contacts members of the room and invites them, off the calling thread; the room
     * hears of them by the "add" memberChanged notice.
     */
    public void inviteUser(AccountJid account, Collection<ContactJid> users, EntityBareJid room) {
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem == null) return;
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getMultiUserChat(room);
            // Holds only the users whose membership grant and invitation both succeeded. A failing
            // user is logged and skipped, and the others still go through.
            ArrayList<String> added = new ArrayList<>();
            for (ContactJid user : users) {
                try {
                    muc.grantMembership(user.getBareJid());
                    muc.invite(user.getBareJid().asEntityBareJidOrThrow(), "");
                    added.add(user.getBareJid().toString());
                } catch (Exception e) {
                    LogManager.exception(this, e);
                }
            }
            // the join date that bounds the new members' history of the room
            WukongApiManager.getInstance().saveMemberJoinedDate(room.toString(), added);
            try {
                // A groupchat message to the room whose extension lists the added JIDs with the
                // action "add". It is sent even when the list is empty.
                Message notice = new Message(room, Message.Type.groupchat);
                notice.addExtension(new GroupNotifyExtension(added, "add"));
                accountItem.getConnection().sendStanza(notice);
            } catch (Exception e) {
                LogManager.exception(this, e);
            }
            // Posted whether or not any user was added.
            EventBus.getDefault().post(new ChatManager.ChatRoomAffEvent());
        });
    }

    /** Gives the room of the user's account a new subject (its name), off the calling thread. */
    public void changeSubject(ContactJid room, String subject) {
        // Uses the account that AccountManager.getAccount() returns, not one the caller names.
        AccountItem accountItem = AccountManager.getInstance().getAccount(AccountManager.getInstance().getAccount());
        if (accountItem == null) return;
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            try {
                MultiUserChat muc = MultiUserChatManager.getInstanceFor(accountItem.getConnection())
                        .getMultiUserChat(room.getBareJid().asEntityBareJidOrThrow());
                // The subject is changed before the room name. If the configuration step fails,
                // the subject has already changed but the name has not.
                muc.changeSubject(subject);
                // the name that a join reads
                Form form = muc.getConfigurationForm().createAnswerForm();
                form.setAnswer("muc#roomconfig_roomname", subject);
                muc.sendConfigurationForm(form);
            } catch (Exception e) {
                LogManager.exception(this, e);
            }
        });
    }

    /** A room's new subject is its new name for the account. */
    public void onSubject(AccountJid account, BareJid room, String subject) {
        // An empty subject is ignored, and so is a room that is not in the map; the key must be
        // built exactly as in addRoom.
        if (subject.isEmpty() || !rooms.containsKey(account + " " + room)) return;
        rooms.put(account + " " + room, new MucRoom(account, room.toString(), subject));
        EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());
    }

    /** The room's name, else its JID's local part. */
    public String getRoomName(ContactJid room) {
        // Searches all accounts' rooms and returns the first match with a name. For example, an
        // unnamed room "abc@host" gives "abc", and a JID with no local part gives its whole
        // string.
        for (MucRoom mucRoom : rooms.values()) {
            if (mucRoom.getJid().equals(room.toString()) && mucRoom.getName() != null) return mucRoom.getName();
        }
        return room.getBareJid().getLocalpartOrNull() == null ? room.toString() : room.getBareJid().getLocalpartOrNull().toString();
    }

    public Collection<MucRoom> getMucCollection() {
        // A copy, so callers may iterate while rooms are added or removed.
        return new ArrayList<>(rooms.values());
    }

    /** A removed account's rooms go with it. */
    public void onAccountRemoved(AccountJid account) {
        // Removing through the values view also removes the entries from the map.
        rooms.values().removeIf(room -> room.getAccount().equals(account));
    }

    public void removeMuc(AccountJid account, ContactJid room) {
        // The key uses room's string form, so the entry is removed only if that string equals the
        // room JID that addRoom stored.
        rooms.remove(account + " " + room);
    }

    /** The room's members are known: the OnMucReceivedListeners load its history (none for a chat that has gone). */
    public void onRoomCreate(AbstractChat chat) {
        // Returns quietly when the chat is null or its account is gone.
        AccountItem accountItem = chat == null ? null : AccountManager.getInstance().getAccount(chat.getAccount());
        if (accountItem == null) return;
        for (OnMucReceivedListener listener : Application.getInstance().getManagers(OnMucReceivedListener.class)) {
            // Each listener gets its own background task, so a slow or failing listener does not
            // hold up the others.
            Application.getInstance().runInBackgroundNetworkUserRequest(() -> listener.OnMucReceived(accountItem, chat));
        }
    }

    /** Keeps the member that a group chat message names. */
    public void saveGroupchatUser(GroupchatUserExtension user, long timestamp) {
        // The member's id becomes the row's unique id.
        GroupchatUserRealmObject row = new GroupchatUserRealmObject();
        row.setUniqueId(user.getId());
        row.setNickname(user.getNickname());
        row.setRole(user.getRole());
        row.setJid(user.getJid());
        row.setTimestamp(timestamp);
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            // insertOrUpdate overwrites an existing row with the same primary key instead of
            // adding another; try-with-resources closes the Realm instance.
            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(row));
        }
    }
}
