/*
 * Keeps an in-memory map from each group room's bare JID to its member list, saves it to Realm
 * through GroupMemberRepository, and updates it from three sources. onPreInitialize loads the map
 * from stored rows. The fetchRoomMemberFromSever variants replace a room's list with the owners,
 * admins and members returned by multi-user-chat queries. onStanza reacts to room presences and to
 * group-notification messages. A notice about a user with no known name waits in
 * waitingVCardRequest until onVCardReceived replays it, and a leave notice for another user waits
 * in waitingLeaveRequest until that user's unavailable presence triggers a fresh member fetch.
 */
package com.dorrotro.android.data.groupchat;

import android.os.Looper;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.connection.listeners.OnPacketListener;
import com.dorrotro.android.data.contactkeyinfo.KeyManager;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject;
import com.dorrotro.android.data.database.realmobjects.RoomUserInfoRealmObject;
import com.dorrotro.android.data.database.repositories.GroupMemberRepository;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.group_notification.GroupNotifyExtension;
import com.dorrotro.android.data.extension.vcard.OnVCardManagerListener;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.message.MessageManager;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatAction;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.xmpp.vcard.VCard;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.jid.Jid;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.packet.MUCUser;

/**
 * Implements both listener interfaces, so one object handles room stanzas and vCard arrivals
 * against the same member map and pending-request maps.
 */
public class GroupMemberManager implements OnPacketListener, OnVCardManagerListener {
    /**
     * Created on the first getInstance call; the public constructor can still build separate
     * instances with their own empty maps.
     */
    private static GroupMemberManager instance;
    /**
     * key: 群jid
     */
    private final Map<String, List<RoomMember>> member;
    /**
     * Notices waiting for a vCard, keyed by the JID string from the notice; onVCardReceived looks
     * them up by the bare JID of the arriving vCard. A second notice for the same user before the
     * vCard arrives replaces the first.
     */
    private Map<String, ChatMessage> waitingVCardRequest;
    /**
     * Room bare JID mapped to the JID of another member whose leave notice was shown; each room
     * holds one pending leaver, so a later leave overwrites an earlier one.
     */
    private Map<String,String> waitingLeaveRequest;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static GroupMemberManager getInstance() {
        if (instance == null) {
            instance = new GroupMemberManager();
        }
        return instance;
    }

    public GroupMemberManager() {
        member = new HashMap<>();
        waitingVCardRequest = new HashMap<>();
        waitingLeaveRequest = new HashMap<>();
    }

    /**
     * Rebuilds map entries from Realm for the current account. Every stored room row of that
     * account gets a list built from every member row with a matching roomJid. Rooms already in
     * the map are overwritten, and other rooms are left alone. With no current account, nothing is
     * loaded.
     */
    public void onPreInitialize() {
        Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance();
        AccountJid accountJid = AccountManager.getInstance().getAccount();
        if (accountJid != null) {
            RealmResults<RoomUserInfoRealmObject> groups = realm.where(RoomUserInfoRealmObject.class).equalTo("accountJid", accountJid.getBareJid().toString()).findAll();
            for (RoomUserInfoRealmObject group : groups) {
                // Member rows are selected by room id alone; only the room rows are filtered by
                // account.
                RealmResults<GroupMemberRealmObject> list = realm.where(GroupMemberRealmObject.class).equalTo("roomJid", group.getRoomId()).findAll();
                List<RoomMember> memberList = new ArrayList<>();
                for (GroupMemberRealmObject object : list) {
                    memberList.add(new RoomMember(object.getContactJid(), object.getRole(), object.getAffiliation()));
                }
                member.put(group.getRoomId(), memberList);
            }
        }
        // The realm is closed only when this runs off the main thread; on the main thread the
        // instance stays open.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            realm.close();
        }
    }


    /**
     * Runs on the network background executor and does nothing if the account is unknown. It
     * queries owners, admins and members in that order and requests vCards for anyone without a
     * name. It then stores the combined list in Realm and in the map and calls
     * GroupchatUserManager.onRoomCreate. That call happens at once if every member has a key,
     * otherwise only after the key fetch reports success.
     */
    public void fetchRoomMemberFromSever(final AccountJid accountJid, ContactJid roomJid, AbstractChat abstractChat) {
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            AccountItem accountItem = AccountManager.getInstance().getAccount(accountJid);
            if (accountItem != null) {
                MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getMultiUserChat(roomJid.getBareJid().asEntityBareJidIfPossible());
                List<Affiliate> affiliates = new ArrayList<>();
                List<RoomMember> roomMembers = new ArrayList<>();
                ArrayList<String> jidsWithoutKey = new ArrayList<>();
                try {
                    affiliates.addAll(multiUserChat.getOwners());
                    affiliates.addAll(multiUserChat.getAdmins());
                    affiliates.addAll(multiUserChat.getMembers());
                    for (Affiliate affiliate : affiliates) {
                        // Members with no stored public key are collected so their keys can be
                        // fetched in one batch after the loop.
                        if (!KeyManager.getInstance().checkKeyExist(affiliate.getJid().toString())) {
                            jidsWithoutKey.add(affiliate.getJid().toString());
                        }
                        // When an affiliate has no role, the member is stored with a null role and
                        // only its affiliation.
                        if (affiliate.getRole() != null) {
                            roomMembers.add(new RoomMember(affiliate.getJid().toString(), affiliate.getRole().toString(), affiliate.getAffiliation().toString()));
                        } else {
                            roomMembers.add(new RoomMember(affiliate.getJid().toString(), null, affiliate.getAffiliation().toString()));
                        }
                        //判断是否有vcard,如果没有就拉取VCard
                        String name = VCardManager.getInstance().getName(affiliate.getJid());
                        if (name == null || name.isEmpty()) {
                            VCardManager.getInstance().requestByUser(accountJid, affiliate.getJid());
                        }
                    }
                    GroupMemberRepository.saveMemberToRealm(roomJid.getBareJid().toString(),roomMembers);
                    // The map entry is replaced as a whole, so members missing from the server
                    // answer drop out of memory.
                    member.put(roomJid.getBareJid().toString(), roomMembers);
                    if (jidsWithoutKey.size() != 0) {
                        //判断群中是否还有公钥没有拉取到
                        KeyManager.getInstance().fetchPubKeyCallBack(accountJid, jidsWithoutKey, (success, message) -> {
                            if (success) {
                                GroupchatUserManager.getInstance().onRoomCreate(abstractChat);
                            }
                        });
                    } else {
                        GroupchatUserManager.getInstance().onRoomCreate(abstractChat);
                    }
                } catch (SmackException.NoResponseException | InterruptedException | SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (XMPPException.XMPPErrorException e) {
                    // 非群成员时忽略
                }
            }
        });
    }


    /**
     * Synchronous variant that blocks the calling thread on the three affiliation queries. It has
     * no room-created step and starts no key fetch. It only requests missing vCards and refreshes
     * Realm and the map.
     */
    public void fetchRoomMemberFromSever(final AccountJid accountJid, ContactJid roomJid) {
        AccountItem accountItem = AccountManager.getInstance().getAccount(accountJid);
        if (accountItem != null) {
            MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getMultiUserChat(roomJid.getBareJid().asEntityBareJidIfPossible());
            List<Affiliate> affiliates = new ArrayList<>();
            List<RoomMember> roomMembers = new ArrayList<>();
            ArrayList<String> jidsWithoutKey = new ArrayList<>();
            try {
                affiliates.addAll(multiUserChat.getOwners());
                affiliates.addAll(multiUserChat.getAdmins());
                affiliates.addAll(multiUserChat.getMembers());
                for (Affiliate affiliate : affiliates) {
                    if (!KeyManager.getInstance().checkKeyExist(affiliate.getJid().toString())) {
                        jidsWithoutKey.add(affiliate.getJid().toString());
                    }
                    if (affiliate.getRole() != null) {
                        roomMembers.add(new RoomMember(affiliate.getJid().toString(), affiliate.getRole().toString(), affiliate.getAffiliation().toString()));
                    } else {
                        roomMembers.add(new RoomMember(affiliate.getJid().toString(), null, affiliate.getAffiliation().toString()));
                    }
                    //判断是否有vcard,如果没有就拉取VCard
                    String name = VCardManager.getInstance().getName(affiliate.getJid());
                    if (name == null || name.isEmpty()) {
                        VCardManager.getInstance().requestByUser(accountJid, affiliate.getJid());
                    }
                }
                GroupMemberRepository.saveMemberToRealm(roomJid.getBareJid().toString(),roomMembers);
                member.put(roomJid.getBareJid().toString(), roomMembers);
            } catch (SmackException.NoResponseException | InterruptedException | SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (XMPPException.XMPPErrorException e) {
                // 非群成员时忽略
            }
        }
    }


    /**
     * Callback variant for callers that need an outcome. It requests no vCards. It saves the list
     * to Realm and the map only when no key is missing or when the key fetch succeeds. In the
     * key-fetch path, the callback receives that fetch's own success flag and message.
     */
    public void fetchRoomMemberFromSeverCallBack(AccountJid accountJid, final ContactJid roomJid, WukongApiManager.WukongCallBack callBack) {
        AccountItem accountItem = AccountManager.getInstance().getAccount(accountJid);
        // A null account skips this check and reaches the else branch, which reports the generic
        // failure.
        if (accountItem != null && !accountItem.getConnection().isConnected()){
            callBack.callBack(false,"连接错误");
            return;
        }
        if (accountItem != null) {
            MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getMultiUserChat(roomJid.getBareJid().asEntityBareJidIfPossible());
            List<Affiliate> affiliates = new ArrayList<>();
            List<RoomMember> roomMembers = new ArrayList<>();
            ArrayList<String> jidsWithoutKey = new ArrayList<>();
            try {
                affiliates.addAll(multiUserChat.getOwners());
                affiliates.addAll(multiUserChat.getAdmins());
                affiliates.addAll(multiUserChat.getMembers());
                for (Affiliate affiliate : affiliates) {
                    if (!KeyManager.getInstance().checkKeyExist(affiliate.getJid().toString())) {
                        jidsWithoutKey.add(affiliate.getJid().toString());
                    }
                    if (affiliate.getRole() != null) {
                        roomMembers.add(new RoomMember(affiliate.getJid().toString(), affiliate.getRole().toString(), affiliate.getAffiliation().toString()));
                    } else {
                        roomMembers.add(new RoomMember(affiliate.getJid().toString(), null, affiliate.getAffiliation().toString()));
                    }
                }
                if (jidsWithoutKey.size() != 0) {
                    //判断群中是否还有公钥没有拉取到
                    KeyManager.getInstance().fetchPubKeyCallBack(accountJid, jidsWithoutKey, (success, message) -> {
                        if (success) {
                            //内存持久化
                            GroupMemberRepository.saveMemberToRealm(roomJid.getBareJid().toString(),roomMembers);
                            member.put(roomJid.getBareJid().toString(), roomMembers);
                        }
                        callBack.callBack(success,message);
                    });
                } else {
                    GroupMemberRepository.saveMemberToRealm(roomJid.getBareJid().toString(),roomMembers);
                    member.put(roomJid.getBareJid().toString(), roomMembers);
                    callBack.callBack(true,"");
                }
            } catch (SmackException.NoResponseException | SmackException.NotConnectedException e) {
                callBack.callBack(false,"连接错误");
            } catch (XMPPException.XMPPErrorException e) {
                // An XMPP error reply is reported with success true and a not-a-member message;
                // the stored list is left unchanged.
                callBack.callBack(true,"您不是这个群組的成员");
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag so code higher up the thread can still see the
                // interruption, then reports failure.
                Thread.currentThread().interrupt();
                callBack.callBack(false,"发生错误，请稍后再试 ");
            }
        }else{
            // An unknown account gets the generic try-again failure.
            callBack.callBack(false,"发生错误，请稍后再试 ");
        }
    }

    /**
     * Joins the room using the current account's bare JID string as the nickname and only prints
     * any failure.
     */
    private void reJoinRoom(Resourcepart accountJid, MultiUserChat multiUserChat) {
        try {
            multiUserChat.join(Resourcepart.from(AccountManager.getInstance().getAccount().getBareJid().toString()));
        } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException | MultiUserChatException.NotAMucServiceException | XmppStringprepException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断内存中是否已经有群了
     */
    public boolean checkRoomExist(String groupJid) {
        // A room counts as known once it has an entry, even an empty list.
        return member.containsKey(groupJid);
    }

    public boolean checkRoomExist(ContactJid jid) {
        return checkRoomExist(jid.getBareJid().toString());
    }


    /**
     * Compares JID strings exactly, so a full JID with a resource does not match a stored bare
     * one. A room with no entry or an empty list gives false.
     */
    public boolean checkMemberExist(String roomId, String contactJid) {
        List<RoomMember> members = member.get(roomId);
        if (members == null || members.size() == 0) {
            return false;
        }
        for (RoomMember member : members) {
            if (member.getContactJid().equals(contactJid)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the live list held in the map, not a copy, so changes the caller makes show up here
     * too. Returns null for a room with no entry.
     */
    public List<RoomMember> getMembersByRoomJid(String roomId) {
        if (member != null && member.containsKey(roomId))
            return member.get(roomId);
        return null;
    }

    /**
     * Requests the vCard of each member of the room whose name is unknown and returns those
     * members' JID strings. For example, a room of three with one unnamed member yields a
     * one-element list. A member whose JID string cannot be parsed is skipped after a printed
     * trace.
     */
    public List<String> fetchMemberVCard(String roomJid) {
        List<RoomMember> roomMembers = getMembersByRoomJid(roomJid);
        List<String> list = new ArrayList<>();
        if (roomMembers != null && roomMembers.size() != 0) {
            for (RoomMember roomMember : roomMembers) {
                try {
                    String name = VCardManager.getInstance().getName(ContactJid.from(roomMember.getContactJid()).getJid());
                    if (name == null || name.isEmpty()) {
                        VCardManager.getInstance().requestByUser(AccountManager.getInstance().getAccount(), ContactJid.from(roomMember.getContactJid()).getJid());
                        list.add(roomMember.getContactJid());
                    }
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                }
            }

        }
        return list;
    }


    @Override
    public void onStanza(ConnectionItem connection, Stanza packet) {
        // Presences and messages are handled on separate paths; any other stanza type is ignored.
        if (packet instanceof Presence) {
            Presence presence = (Presence) packet;
            // For an unavailable presence, only the leave recorded in waitingLeaveRequest leads to
            // work. The pending entry is cleared and the room's members are fetched again in the
            // background.
            if (presence.getType() == Presence.Type.unavailable) {
                // The loop only tests whether a MUCUser extension is present; the extension itself
                // is then read by its namespace.
                for (ExtensionElement ext : packet.getExtensions()) {
                    if (ext instanceof MUCUser) {
                        //判断是踢群成员还是退群
                        MUCUser mucUser = (MUCUser) packet.getExtension("http://jabber.org/protocol/muc#user");
                        if (mucUser != null) {
                            if (mucUser.getItem().getJid() != null) {
                                String roomJid = presence.getFrom().asBareJid().toString();
                                String userJid = mucUser.getItem().getJid().asBareJid().toString();
                                // Example: after a leave notice for user B in room R,
                                // waitingLeaveRequest holds R to B. B's unavailable presence from
                                // R matches and refreshes R, while any other departure from R is
                                // ignored.
                                if (waitingLeaveRequest.get(roomJid)!=null&&waitingLeaveRequest.get(roomJid).equals(userJid)){
                                    waitingLeaveRequest.remove(roomJid);
                                    try {
                                        AbstractChat abstractChat = ChatManager.getInstance().getChat(connection.getAccount(), ContactJid.from(roomJid));
                                        fetchRoomMemberFromSever(connection.getAccount(), ContactJid.from(roomJid),abstractChat);
                                    } catch (ContactJid.UserJidCreateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A presence with no sender cannot be tied to a room, so it is dropped before
                // newUserStanza reads getFrom.
                if (presence.getFrom() == null) {
                    return;
                }
                newUserStanza(connection, packet, presence);
            }
        }
        // Messages go to the group-notification handler, which does nothing for messages without
        // that extension.
        if (packet instanceof Message) {
            incomingMessageNotification(connection.getAccount(), packet);
        }
    }

    /**
     * Handles an available presence from a room occupant. It skips presences from rooms not in the
     * map and presences whose nickname equals the account's bare JID string. An occupant whose
     * real JID is not yet listed is appended to the room's list, which is then saved to Realm. A
     * member with no stored key triggers a key fetch.
     */
    private void newUserStanza(ConnectionItem connection, Stanza packet, Presence presence) {
        // The resource of an occupant's room JID is its nickname. Comparing it with the account's
        // bare JID string skips the account's own presence when it joined under that nickname, as
        // reJoinRoom does.
        String from = presence.getFrom().getResourceOrEmpty().toString();
        String roomJid = presence.getFrom().asBareJid().toString();
        if (!from.equals(connection.getAccount().getBareJid().toString()) && checkRoomExist(roomJid)) {
            for (ExtensionElement ext : packet.getExtensions()) {
                if (ext instanceof MUCUser) {
                    MUCUser mucUser = (MUCUser) packet.getExtension("http://jabber.org/protocol/muc#user");
                    if (mucUser != null) {
                        if (mucUser.getItem() != null && mucUser.getItem().getJid() != null) {
                            //不在成员列表中则加入
                            if (!checkMemberExist(roomJid, mucUser.getItem().getJid().asBareJid().toString())) {
                                // The room is known from the checkRoomExist check above. Adding to
                                // this live list already updates the map before the put.
                                List<RoomMember> members = member.get(roomJid);
                                // An absent role is stored as null.
                                members.add(new RoomMember(mucUser.getItem().getJid().asBareJid().toString(), mucUser.getItem().getRole() != null ? mucUser.getItem().getRole().toString() : null, mucUser.getItem().getAffiliation().toString()));
                                member.put(roomJid, members);
                                GroupMemberRepository.saveMemberToRealm(roomJid,members);
                            }
                        }
                        //没有该成员的公钥时拉取
                        if (mucUser.getItem() != null && mucUser.getItem().getJid() != null
                                && !KeyManager.getInstance().checkKeyExist(mucUser.getItem().getJid().asBareJid().toString())) {
                            // A one-element list lets the batch key fetch serve this single
                            // occupant.
                            ArrayList<String> keyJids = new ArrayList<>();
                            keyJids.add(from);
                            KeyManager.getInstance().fetchPubKey(connection.getAccount(), keyJids);
                        }

                    }
                }
            }
        }
    }

    /**
     * Looks for the member-changed notification extension in a message and skips rooms not in the
     * map. Otherwise it gets or creates the room's chat and passes each JID listed in the notice,
     * in order, to chatActionNotification.
     */
    private void incomingMessageNotification(AccountJid accountJid, Stanza packet) {
        for (ExtensionElement ext : packet.getExtensions()) {
            if (ext instanceof GroupNotifyExtension) {
                GroupNotifyExtension groupNotify = (GroupNotifyExtension) packet.getExtension("wkchat:memberchanged:1");
                if (groupNotify != null && groupNotify.getAction() != null) {
                    String from = packet.getFrom().asBareJid().toString();
                    if (!checkRoomExist(from)) {
                        continue;
                    }
                    try {
                        AbstractChat abstractChat = ChatManager.getInstance().getOrCreateChat(accountJid, ContactJid.from(from));
                        // A notice with an empty JID list produces no action.
                        if (!groupNotify.getJid().isEmpty()) {
                            for (String jid : groupNotify.getJid()) {
                                chatActionNotification(groupNotify.getAction(), jid, from, accountJid, abstractChat);
                            }
                        }
                    } catch (ContactJid.UserJidCreateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Turns one membership change into chat actions and state updates. The display name is a fixed
     * word for "you" for the account itself, the roster name for a subscribed contact, or the
     * vCard name otherwise. If the vCard name is empty, the notice is parked, a vCard is
     * requested, and onVCardReceived calls back in here once the vCard arrives.
     */
    private void chatActionNotification(String action, String jid, String roomJid, AccountJid accountJid, AbstractChat chat) throws ContactJid.UserJidCreateException {
        String userName = "";
        boolean isMe = false;
        AbstractContact contact = RosterManager.getInstance().getBestContact(accountJid, ContactJid.from(jid));
        // Compares bare forms so a resource on either side does not hide the account's own entry.
        if (accountJid.getBareJid().toString().equals(ContactJid.from(jid).getBareJid().toString())) {
            isMe = true;
            userName = "你";
        } else {
            //通知消息显示是群内的人
            if (RosterManager.getInstance().accountIsSubscribedTo(accountJid, ContactJid.from(jid))) {
                userName = contact.getName();
            } else {
                userName = VCardManager.getInstance().getName(ContactJid.from(jid).getJid());
                if (userName.isEmpty()) {
                    waitingVCardRequest.put(jid,new ChatMessage(action,jid,roomJid));
                    VCardManager.getInstance().requestByUser(accountJid, ContactJid.from(jid).getJid());
                    // Returning here also skips the affiliation event at the end; the replayed
                    // call posts it instead.
                    return;
                }
            }
        }
        // Maps the action string to a case number: add 0, affiliation 1, remove 2, leave 3. Any
        // other string keeps -1 and reaches only the final event post.
        int result = -1;
        switch (action) {
            case "add":
                result = 0;
                break;
            case "affiliation":
                result = 1;
                break;
            case "remove":
                result = 2;
                break;
            case "leave":
                result = 3;
                break;
            default:
        }
        switch (result) {
            case 0:
                // Case 0 has no break, so an add notice shows the invite action and then runs case
                // 1, fetching the member list as an affiliation change does.
                chat.newAction(null, userName, ChatAction.invite_sent, true, false);
            case 1:
                // This overload blocks on the server queries before the event below is built, so
                // after a successful fetch the event carries the refreshed list.
                fetchRoomMemberFromSever(accountJid, ContactJid.from(roomJid));
                if (isMe) {
                    // Posted only when the change concerns the account itself; it carries the
                    // room's current member list.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PrivilegeRevokedEvent(roomJid, this.member.get(roomJid)));
                }
                break;
            case 2:
                if (isMe) {
                    // When the account itself is removed, its history, open chat, stored chat and
                    // room entry are all deleted, and two events tell listeners to refresh.
                    MessageManager.getInstance().hardClearHistory(accountJid, ContactJid.from(roomJid));
                    ChatManager.getInstance().removeChat(chat);
                    ChatManager.getInstance().removeFromRealm(chat);
                    GroupchatUserManager.getInstance().removeMuc(accountJid, ContactJid.from(roomJid));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChatManager.ChatGroupNotification(roomJid));
                } else {
                    //将成员从本地库移除
                    removeFromMap(jid,roomJid);
                    GroupMemberRepository.removeMember(jid,roomJid);
                    chat.newAction(null, userName, ChatAction.kick, true, false);
                }
                break;
            case 3:
                //退群
                if (!isMe) {
                    // Remembers the leaver so the unavailable presence handled in onStanza can
                    // trigger a fresh fetch of the room's members.
                    waitingLeaveRequest.put(roomJid,jid);
                    //将成员从本地库移除
                    removeFromMap(jid,roomJid);
                    GroupMemberRepository.removeMember(jid,roomJid);
                    // A leave is shown with the same kick action as a removal.
                    chat.newAction(null, userName, ChatAction.kick, true, false);
                } else {
                    // On its own leave the account drops the room and history, but unlike a
                    // removal it does not delete the chat from Realm or post ChatUpdatedEvent.
                    GroupchatUserManager.getInstance().removeMuc(accountJid, ContactJid.from(roomJid));
                    MessageManager.getInstance().hardClearHistory(accountJid, ContactJid.from(roomJid));
                    ChatManager.getInstance().removeChat(chat);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChatManager.ChatGroupNotification(roomJid));
                }
                break;
            default:
                break;
        }
        //通知群成员变化
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChatManager.AffiliationChangedEvent(roomJid));
    }


    /**
     * Replays a parked notice when the named user's vCard arrives, using the current account
     * rather than the account parameter. The entry is removed after the replay attempt, even when
     * the room JID fails to parse.
     */
    @Override
    public void onVCardReceived(AccountJid account, Jid user, VCard vCard) {
        if (waitingVCardRequest.containsKey(user.asBareJid().toString())) {
            ChatMessage chatMessage = waitingVCardRequest.get(user.asBareJid().toString());
            AccountJid accountJid = AccountManager.getInstance().getAccount();
            try {
                AbstractChat chat = ChatManager.getInstance().getOrCreateChat(accountJid, ContactJid.from(chatMessage.getRoomJid()));
                chatActionNotification(chatMessage.getAction(),chatMessage.getJid(),chatMessage.getRoomJid(),accountJid,chat);
            } catch (ContactJid.UserJidCreateException e) {
                e.printStackTrace();
            }
            waitingVCardRequest.remove(user.asBareJid().toString());
        }
    }

    /**
     * Removes every entry with an exactly matching JID string from the room's live list and
     * ignores unknown rooms. The iterator's remove is used because removing inside a for-each loop
     * would throw ConcurrentModificationException.
     */
    private void removeFromMap(String contactJid,String groupJid){
        if(member.get(groupJid)==null){
            return;
        }
        Iterator<RoomMember> iter = member.get(groupJid).iterator();
        while (iter.hasNext()){
            RoomMember roomMember = iter.next();
            if (roomMember.getContactJid().equals(contactJid)){
                iter.remove();
            }
        }
    }

    /**
     * Event holding a room JID and that room's member list. The list is the map's own, so later
     * changes to the room show through it.
     */
    public static class PrivilegeRevokedEvent {
        final String roomJid;
        final List<RoomMember> roomMembers;

        public PrivilegeRevokedEvent(String roomJid, List<RoomMember> roomMembers) {
            this.roomJid = roomJid;
            this.roomMembers = roomMembers;
        }

        public String getRoomJid() {
            return roomJid;
        }

        public List<RoomMember> getRoomMembers() {
            return roomMembers;
        }
    }

    /**
     * A parked membership notice holding the action, the member JID and the room JID until that
     * member's vCard arrives.
     */
    class ChatMessage {
        String action;
        String jid;
        String roomJid;

        public ChatMessage(String action, String jid, String roomJid) {
            this.action = action;
            this.jid = jid;
            this.roomJid = roomJid;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public String getRoomJid() {
            return roomJid;
        }

        public void setRoomJid(String roomJid) {
            this.roomJid = roomJid;
        }
    }
}
