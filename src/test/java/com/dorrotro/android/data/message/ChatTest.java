/*
 * Runs a group chat with two connected accounts made by XmppAccountTest's helpers. The first
 * account creates a room and invites the second, and the test waits until the second sees the room
 * and the member list holds both. The first then sends a kick notice naming the second, and the
 * second's chat with the room must be gone. Accounts made here are removed after each test, and
 * the EventBus subscription is opened only just before the kick.
 */
package com.dorrotro.android.data.message;

import static com.dorrotro.android.data.account.XmppAccountTest.connected;
import static com.dorrotro.android.data.account.XmppAccountTest.newUser;
import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.group_notification.GroupNotifyExtension;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.MucRoom;
import com.dorrotro.android.data.groupchat.RoomMember;
import com.dorrotro.android.data.message.chat.ChatManager;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chats, the archive and group chats against the Prosody that .ci/run starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final List<AccountJid> added = new ArrayList<>();
    /**
     * Filled on EventBus's delivery thread and polled by waitFor on the test thread.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ChatManager.ChatGroupNotification event) {
        events.add(event);
    }

    @After
    public void removeAccounts() {
        // Registration happens partway through the test, so an earlier failure leaves nothing
        // registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        for (AccountJid account : added) AccountManager.getInstance().removeAccount(account);
    }


    @Test
    public void roomIsMadeMemberInvitedAndRemoved() throws Exception {
        AccountJid a = connected(newUser("ann"), added);
        AccountJid b = connected(newUser("bob"), added);
        GroupchatUserManager.getInstance().createRoom(a, "Team", "Team", new ArrayList<>());
        // Found as the first room in the collection that belongs to the creating account.
        MucRoom room = GroupchatUserManager.getInstance().getMucCollection().stream()
                .filter(r -> r.getAccount().equals(a)).findFirst().get();
        assertEquals("Team", room.getName());
        GroupchatUserManager.getInstance().inviteUser(a, Collections.singletonList(ContactJid.from(b.getBareJid())), JidCreate.entityBareFrom(room.getJid()));

        waitFor(() -> GroupchatUserManager.getInstance().getMucCollection().stream().anyMatch(r -> r.getAccount().equals(b)));
        // The null check comes first because the room may have no member list yet.
        waitFor(() -> GroupMemberManager.getInstance().getMembersByRoomJid(room.getJid()) != null
                && GroupMemberManager.getInstance().getMembersByRoomJid(room.getJid()).size() == 2);
        List<RoomMember> members = GroupMemberManager.getInstance().getMembersByRoomJid(room.getJid());
        // The creator is listed first as owner, the invitee second as member.
        assertEquals(a.getBareJid().toString(), members.get(0).getContactJid());
        assertEquals("owner", members.get(0).getAffiliation());
        assertEquals("member", members.get(1).getAffiliation());

        ContactJid roomJid = ContactJid.from(room.getJid());
        EventBus.getDefault().register(this);
        Message notice = new Message(JidCreate.entityBareFrom(room.getJid()), Message.Type.groupchat);
        // A kick notice naming the second account by bare jid, sent to the room by the first.
        notice.addExtension(new GroupNotifyExtension(Collections.singletonList(b.getBareJid().toString()), GroupNotifyExtension.ACTION_KICK));
        StanzaSender.sendStanza(a, notice);
        waitFor(() -> !events.isEmpty());
        // Waits only for any group notification event, then expects no chat for the second account
        // with the room.
        assertNull(ChatManager.getInstance().getChat(b, roomJid));
    }
}
