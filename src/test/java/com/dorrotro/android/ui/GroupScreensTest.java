/*
 * Robolectric tests that drive the app's group features through its screens, with the registered
 * account as the current one and extra accounts joined through connected(). Each test registers
 * first so AccountManager.getAccount() returns that account, builds rooms and invitations through
 * GroupchatUserManager or raw Smack sessions, then opens MainActivity and taps through the
 * profile, add-member and chat screens. Progress is checked by polling with waitFor on two
 * sources: the app's own room collection (room, shows) and the server's affiliation lists read
 * over a Smack connection (affiliated, owners). After each test closeScreens tears the screens
 * down through LoginScreensTest.
 */
package com.dorrotro.android.ui;

import static com.dorrotro.android.data.account.XmppAccountTest.connected;
import static com.dorrotro.android.data.account.XmppAccountTest.newUser;
import static com.dorrotro.android.data.account.XmppAccountTest.session;
import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static com.dorrotro.android.ui.LoginScreensTest.api;
import static com.dorrotro.android.ui.LoginScreensTest.login;
import static com.dorrotro.android.ui.LoginScreensTest.next;
import static com.dorrotro.android.ui.LoginScreensTest.openMain;
import static com.dorrotro.android.ui.LoginScreensTest.register;
import static com.dorrotro.android.ui.LoginScreensTest.row;
import static com.dorrotro.android.ui.LoginScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.group_notification.GroupAvatarNotifyExtension;
import com.dorrotro.android.data.extension.group_notification.GroupNotifyExtension;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.MucRoom;
import com.dorrotro.android.data.http.WukongHttpManager;
import com.dorrotro.android.data.message.MessageManager;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.activity.AddGroupMemberActivity;
import com.dorrotro.android.ui.activity.ChatActivity;
import com.dorrotro.android.ui.activity.ChatProfileActivity;
import com.dorrotro.android.ui.adapter.RoomParticipantAdapter;
import com.dorrotro.android.ui.dialog.ActionDialog;
import com.dorrotro.android.ui.activity.MainActivity;
import com.dorrotro.xmpp.vcard.VCard;
import com.google.android.material.textfield.TextInputLayout;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.mam.element.MamFinIQ;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MUCAffiliation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.Form;
import org.json.JSONObject;
import org.junit.After;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The group jobs from the main screen, driven as a user does with three accounts on Prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    /**
     * Extra accounts handed to connected() in each test; JUnit builds a new instance per test
     * method, so each test starts with an empty list.
     */
    private final List<AccountJid> others = new ArrayList<>();

    @After
    public void closeScreens() {
        // Delegates teardown to LoginScreensTest; the add-members test also calls this in the
        // middle of the test to switch from Cy's registration to Ann's.
        new LoginScreensTest().closeScreens();
    }

    /**
     * Linear search of every room the app knows, matching both the owning account and the display
     * name, so the same room name under two accounts stays apart. Returns the first match, or null
     * when none matches; waitFor conditions use the null to tell a joined room from a left one.
     * Calling equals on name keeps rooms with a null name from throwing.
     */
    private static MucRoom room(AccountJid account, String name) {
        for (MucRoom room : GroupchatUserManager.getInstance().getMucCollection()) {
            if (room.getAccount().equals(account) && name.equals(room.getName())) return room;
        }
        return null;
    }

    /** Lays the list out and taps the row that shows the text. */
    private static void tapRow(RecyclerView list, String text) throws Exception {
        row(list, text).performClick();
    }

    @Test
    public void createAGroupFromTheAddMenuAndListIt() throws Exception {
        register("Ann");
        // Read right after register, before any other account connects, so this is Ann's account.
        AccountJid ann = AccountManager.getInstance().getAccount();
        // the other members' accounts sort after the API's user names ("u..."), so the screens stay Ann's
        AccountJid bob = connected(newUser("zbob"), others);
        // Bob is both connected and on Ann's roster, so he can accept the invitation; Cy is only a
        // roster entry for a fresh user name, so no room is ever awaited for Cy.
        RosterManager.getInstance().createContact(ann, ContactJid.from(bob.getBareJid()), "Bob", false);
        RosterManager.getInstance().createContact(ann, ContactJid.from(newUser("zcy")), "Cy", false);
        MainActivity main = openMain();
        // Gives the contact list a second of main-looper time to fill before the menu is used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The add button opens a popup window; child 1 of its content view is the entry that leads
        // to the add-member screen, so this test depends on the popup's entry order.
        main.findViewById(R.id.ivAdd).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        // Launches the add-member screen from what the main screen's tap asked for, since
        // Robolectric does not start activities on its own.
        AddGroupMemberActivity add = start(AddGroupMemberActivity.class, next(main, AddGroupMemberActivity.class));

        // Each tap picks one contact; the two picks fill the avatar strip checked below.
        tapRow(add.findViewById(R.id.rvContactListUser), "Bob");
        tapRow(add.findViewById(R.id.rvContactListUser), "Cy");
        // the picked members' avatars overlap in the strip, each one showing
        RecyclerView strip = add.findViewById(R.id.rvMemberAvatar);
        // Robolectric lays nothing out unless asked, so the strip gets exact 1080x200 specs and a
        // layout pass before its children are counted.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        // Two children means one avatar per picked contact.
        assertEquals(2, strip.getChildCount());
        // The second avatar starts to the right of the first: overlapping but offset, not stacked
        // on the same spot.
        assertTrue(strip.getChildAt(1).getLeft() > strip.getChildAt(0).getLeft());
        add.findViewById(R.id.btnAddMember).performClick();
        // Runs the pending fragment transaction so the bottom sheet exists; without it
        // findFragmentByTag returns null.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("com.dorrotro.android.ui.dialog.BOTTOM_SHEET")).getDialog();
        // an empty name is refused on the field
        sheet.findViewById(R.id.bottomBtn2).performClick();
        // The confirm tap with an empty field sets an error on the layout instead of creating a
        // room.
        assertNotNull(((TextInputLayout) sheet.findViewById(R.id.edtLayout1)).getError());
        ((EditText) sheet.findViewById(R.id.edtInput1)).setText("Team");
        // The same confirm tap now carries a name and creates the group.
        sheet.findViewById(R.id.bottomBtn2).performClick();

        // Waits for both sides: Ann's room right after creation, and Bob's once his connection has
        // taken the invitation.
        waitFor(() -> room(ann, "Team") != null && room(bob, "Team") != null);
        RecyclerView groups = main.findViewById(R.id.rvContactListGroup);
        // row() has to find the "Team" row in the Groups tab for this tap to work, so the tap is
        // the final check that the group is listed.
        tapRow(groups, "Team");
    }

    /** Gives the account a vCard with the nickname, as registration does. */
    static AccountJid named(AccountJid account, String nickname) throws Exception {
        VCard vCard = new VCard();
        vCard.setNickName(nickname);
        VCardManager.getInstance().saveVCard(account, vCard);
        waitFor(() -> nickname.equals(VCardManager.getInstance().getName(account.getBareJid())));
        return account;
    }

    /** Whether the profile's member list shows the user with the affiliation. */
    private static boolean shows(RecyclerView members, String user, MUCAffiliation affiliation) {
        // Scans every adapter item for a user whose string form equals the given bare JID and
        // whose affiliation matches; false until the list has been rebuilt, which is why callers
        // poll it through waitFor.
        RoomParticipantAdapter adapter = (RoomParticipantAdapter) members.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getUser().toString().equals(user) && adapter.getItem(i).getAffiliation() == affiliation) return true;
        }
        return false;
    }

    /** The room's members on the server with this affiliation, as the owner's connection reads them. */
    private static List<String> affiliated(AccountJid owner, EntityBareJid room, MUCAffiliation affiliation) throws Exception {
        // Every call asks the server through the owner's connection, so each waitFor poll sees
        // fresh lists.
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(AccountManager.getInstance().getAccount(owner).getConnection()).getMultiUserChat(room);
        List<String> jids = new ArrayList<>();
        // Only admin reads the admin list; every other affiliation passed in reads the member
        // list.
        for (Affiliate affiliate : affiliation == MUCAffiliation.admin ? muc.getAdmins() : muc.getMembers()) jids.add(affiliate.getJid().toString());
        return jids;
    }

    @Test
    public void groupProfileRenamesAndManagesMembersAsTheOwner() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        AccountJid bob = named(connected(newUser("zbob"), others), "Bob");
        AccountJid cy = named(connected(newUser("zcy"), others), "Cy");
        // Created with an empty member list; the next line relies on the room already being in the
        // collection when createRoom returns, or getJid would throw a NullPointerException.
        GroupchatUserManager.getInstance().createRoom(ann, "Team", "Team", new ArrayList<>());
        EntityBareJid room = JidCreate.entityBareFrom(room(ann, "Team").getJid());
        // Both invitations go out in one call; the wait below needs both members to hold the room.
        GroupchatUserManager.getInstance().inviteUser(ann, Arrays.asList(ContactJid.from(bob.getBareJid()), ContactJid.from(cy.getBareJid())), room);
        waitFor(() -> room(bob, "Team") != null && room(cy, "Team") != null);

        MainActivity main = openMain();
        // Tapping the row's avatar, not the row itself, opens the group profile.
        row(main.findViewById(R.id.rvContactListGroup), "Team").findViewById(R.id.ivAvatar).performClick();
        ChatProfileActivity profile = start(ChatProfileActivity.class, next(main, ChatProfileActivity.class));
        RecyclerView members = profile.findViewById(R.id.rvMemberList);
        // the owner first, then the members; the owner sees the add and leave buttons
        waitFor(() -> members.getAdapter().getItemCount() == 3);
        // Ann, the creator, comes first, with the owner affiliation.
        assertEquals(MUCAffiliation.owner, ((RoomParticipantAdapter) members.getAdapter()).getItem(0).getAffiliation());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnAdd).getVisibility());

        // J19: the subject, as the other members see it
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        profile.findViewById(R.id.ivEditGroup).performClick();
        ShadowLooper.idleMainLooper();
        // The edit sheet uses the same tag as the create sheet on the add-member screen.
        Dialog sheet = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("com.dorrotro.android.ui.dialog.BOTTOM_SHEET")).getDialog();
        ((EditText) sheet.findViewById(R.id.edtInput1)).setText("Crew");
        sheet.findViewById(R.id.bottomBtn2).performClick();
        // The room as Bob's connection holds it, so the subject check below proves the change
        // reached a member.
        MultiUserChat bobsRoom = MultiUserChatManager.getInstanceFor(AccountManager.getInstance().getAccount(bob).getConnection()).getMultiUserChat(room);
        // The subject arrives first; the display names are checked next.
        waitFor(() -> "Crew".equals(bobsRoom.getSubject()));
        // the new name shows for the owner and for each member
        waitFor(() -> "Crew".equals(((TextView) profile.findViewById(R.id.tvGroupName)).getText().toString())
                && room(bob, "Crew") != null && room(cy, "Crew") != null);

        // J20: make Bob an admin, then revoke it
        String bobJid = bob.getBareJid().toString();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Bob's row offers the set-admin button because Ann is the owner.
        row(members, "Bob").findViewById(R.id.btnSetAdmin).performClick();
        // Both the server's admin list and the profile's list have to show Bob as admin before the
        // revoke.
        waitFor(() -> affiliated(ann, room, MUCAffiliation.admin).contains(bobJid) && shows(members, bobJid, MUCAffiliation.admin));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Revoking puts Bob back among the members; the wait below checks this on the server and
        // in the list.
        row(members, "Bob").findViewById(R.id.btnRevokeAdmin).performClick();
        // the list is rebuilt with Bob as a member before the next tap: a kick acts on the position tapped
        waitFor(() -> !affiliated(ann, room, MUCAffiliation.admin).contains(bobJid) && affiliated(ann, room, MUCAffiliation.member).contains(bobJid)
                && shows(members, bobJid, MUCAffiliation.member));

        // J21: remove Cy, told as a removal, not as an error
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The row is looked up again by name after the rebuild, so the tap reaches Cy's row and
        // not a stale position.
        row(members, "Cy").findViewById(R.id.btnRemoveMember).performClick();
        // Commits the kick confirmation dialog so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        ActionDialog kick = (ActionDialog) profile.getSupportFragmentManager().findFragmentByTag("com.dorrotro.android.ui.dialog.ACTION_DIALOG_KICK");
        kick.getDialog().findViewById(R.id.action_confirm).performClick();
        // The toast is the kick string with a check mark and a space in front of it.
        assertEquals("\u2714 " + profile.getString(R.string.kick), ShadowToast.getTextOfLatestToast());
        // Cy's bare JID leaves the server's member list.
        waitFor(() -> !affiliated(ann, room, MUCAffiliation.member).contains(cy.getBareJid().toString()));
    }

    /** Opens the room's profile from the Groups tab (its avatar) and waits for its members. */
    private static ChatProfileActivity profile(MainActivity main, String name, int members) throws Exception {
        row(main.findViewById(R.id.rvContactListGroup), name).findViewById(R.id.ivAvatar).performClick();
        ChatProfileActivity profile = start(ChatProfileActivity.class, next(main, ChatProfileActivity.class));
        RecyclerView list = profile.findViewById(R.id.rvMemberList);
        waitFor(() -> list.getAdapter().getItemCount() == members);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return profile;
    }

    /**
     * Taps leave and confirms it, without waiting for any result; each caller polls for the room
     * to be gone.
     */
    private static void leave(ChatProfileActivity profile) {
        profile.findViewById(R.id.btnLeave).performClick();
        // Commits the leave confirmation dialog so the lookup by tag finds it.
        ShadowLooper.idleMainLooper();
        ((ActionDialog) profile.getSupportFragmentManager().findFragmentByTag("com.dorrotro.android.ui.dialog.ACTION_DIALOG_LEAVE"))
                .getDialog().findViewById(R.id.action_confirm).performClick();
    }

    /**
     * The room's owners as the server lists them to this account's connection; callers compare the
     * whole list with a one-item list, so both order and count must match.
     */
    private static List<String> owners(AccountJid account, EntityBareJid room) throws Exception {
        List<String> jids = new ArrayList<>();
        for (Affiliate affiliate : MultiUserChatManager.getInstanceFor(AccountManager.getInstance().getAccount(account).getConnection())
                .getMultiUserChat(room).getOwners()) jids.add(affiliate.getJid().toString());
        return jids;
    }

    @Test
    public void muteThenLeaveAsAMemberAndAsTheOwner() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        // Bob's room is made and owned outside the app: Ann's account is the only one here that knows it
        String bobUser = newUser("zbob");
        // A bare Smack session, not an app account, so this room is made and owned outside the
        // app.
        XMPPTCPConnection bobsSession = session(bobUser);
        // The room's local part is the first 13 characters of a random UUID, the 8 hex digits, the
        // dash and the next 4 hex digits, so each run gets a new room.
        EntityBareJid bobs = JidCreate.entityBareFrom(UUID.randomUUID().toString().substring(0, 13) + "@member.openfire.prod.example");
        MultiUserChat bobsRoom = MultiUserChatManager.getInstanceFor(bobsSession).getMultiUserChat(bobs);
        // Bob joins with his user name as nickname, which creates the room with Bob as owner.
        bobsRoom.create(Resourcepart.from(bobUser));
        Form form = bobsRoom.getConfigurationForm().createAnswerForm();
        // "Bobs" is the name that room() and the Groups tab rows match on.
        form.setAnswer("muc#roomconfig_roomname", "Bobs");
        // A persistent room outlives its occupants, so it stays up when Ann leaves and only Bob
        // remains.
        form.setAnswer("muc#roomconfig_persistentroom", true);
        bobsRoom.sendConfigurationForm(form);
        // The membership puts Ann on the server's member list, which the leave checks later expect
        // to be empty again.
        bobsRoom.grantMembership(ann.getBareJid());
        bobsRoom.invite(ann.getBareJid().asEntityBareJidOrThrow(), "");
        waitFor(() -> room(ann, "Bobs") != null);
        MainActivity main = openMain();

        // J23: the member sees the members; J24: mute, which the profile shows when opened again, and unmute, on the API
        ChatProfileActivity member = profile(main, "Bobs", 2);
        ((Switch) member.findViewById(R.id.switchNotification)).setChecked(false);
        // The mute has to reach both the API's mute list and the chat's local notification mode
        // before the profile is reopened.
        waitFor(() -> mutes().contains(bobs.toString()) && ChatManager.getInstance().getOrCreateChat(ann, ContactJid.from(bobs))
                .getNotificationState().getMode() == NotificationState.NotificationMode.disabled);
        // A second profile is opened to check that the switch reads the stored state.
        member = profile(main, "Bobs", 2);
        Switch notifications = member.findViewById(R.id.switchNotification);
        assertFalse(notifications.isChecked());
        notifications.setChecked(true);
        // Switching back on removes the room from the API's mute list.
        waitFor(() -> !mutes().contains(bobs.toString()));

        // J22: a member leaves: gone from the room and from the Groups tab, and stays gone when the rooms are joined again
        assertEquals(View.GONE, member.findViewById(R.id.btnDisband).getVisibility());
        leave(member);
        // One occupant left means only Bob's own session is still in the room.
        waitFor(() -> room(ann, "Bobs") == null && bobsRoom.getOccupantsCount() == 1);
        assertTrue(bobsRoom.getMembers().isEmpty());
        // Room discovery is run again; the left room must not come back.
        GroupchatUserManager.getInstance().mucDiscovery();
        assertNull(room(ann, "Bobs"));
        // an admin leaves too, as a member
        bobsRoom.grantAdmin(ann.getBareJid());
        bobsRoom.invite(ann.getBareJid().asEntityBareJidOrThrow(), "");
        waitFor(() -> room(ann, "Bobs") != null);
        leave(profile(main, "Bobs", 2));
        waitFor(() -> room(ann, "Bobs") == null && bobsRoom.getOccupantsCount() == 1);
        // Both lists are empty, so the admin affiliation was cleared too.
        assertTrue(bobsRoom.getMembers().isEmpty() && bobsRoom.getAdmins().isEmpty());
        // removed from Bob's room while her own room's profile is open: that profile and its room stay
        GroupchatUserManager.getInstance().createRoom(ann, "Own", "Own", new ArrayList<>());
        bobsRoom.grantMembership(ann.getBareJid());
        bobsRoom.invite(ann.getBareJid().asEntityBareJidOrThrow(), "");
        waitFor(() -> room(ann, "Bobs") != null);
        profile(main, "Own", 1);
        // A hand-built group message to Bob's room carrying a "remove" notice that names Ann's
        // bare JID, the way a removal arrives from the room.
        Message removal = new Message(bobs, Message.Type.groupchat);
        removal.addExtension(new GroupNotifyExtension(Collections.singletonList(ann.getBareJid().toString()), "remove"));
        bobsSession.sendStanza(removal);
        // The removal drops Bobs from Ann's collection.
        waitFor(() -> room(ann, "Bobs") == null);
        // Lets the UI react to the removal before the other room is checked.
        ShadowLooper.idleMainLooper();
        // Only the room named in the notice is dropped; Ann's own room remains.
        assertNotNull(room(ann, "Own"));
        // The raw session is closed before the same user connects again as an app account below.
        bobsSession.disconnect();

        // The same user as Bob's raw session, now connected through the app and named "Bob".
        AccountJid bob = named(connected(bobUser, others), "Bob");
        GroupchatUserManager.getInstance().createRoom(ann, "Anns", "Anns", new ArrayList<>());
        EntityBareJid anns = JidCreate.entityBareFrom(room(ann, "Anns").getJid());
        GroupchatUserManager.getInstance().inviteUser(ann, Collections.singletonList(ContactJid.from(bob.getBareJid())), anns);
        waitFor(() -> room(bob, "Anns") != null);

        // Dee, an app user, leaves Ann's group from her phone (the notice, then the API's room/leave, which takes her
        // out of the room): gone from Ann's open list and from the server's member list
        JSONObject dee = ContactScreensTest.apiUser("Dee");
        // The full JID is the API's XMPP user name on the server's domain.
        String deeJid = dee.getString("xmppUsername") + "@openfire.prod.example";
        XMPPTCPConnection deesSession = session(deeJid, dee.getString("xmppPassword"));
        GroupchatUserManager.getInstance().createRoom(ann, "Deck", "Deck", new ArrayList<>());
        EntityBareJid deck = JidCreate.entityBareFrom(room(ann, "Deck").getJid());
        GroupchatUserManager.getInstance().inviteUser(ann, Collections.singletonList(ContactJid.from(deeJid)), deck);
        // The server has to list Dee as a member before her session joins.
        waitFor(() -> affiliated(ann, deck, MUCAffiliation.member).contains(deeJid));
        MultiUserChat deesRoom = MultiUserChatManager.getInstanceFor(deesSession).getMultiUserChat(deck);
        // Dee joins with her JID as nickname so she is an occupant when she leaves.
        deesRoom.join(Resourcepart.from(deeJid));
        RecyclerView deckList = profile(main, "Deck", 2).findViewById(R.id.rvMemberList);
        // The "leave" notice names Dee and is sent from her own session, as her phone would send
        // it.
        Message notice = new Message(deck, Message.Type.groupchat);
        notice.addExtension(new GroupNotifyExtension(Collections.singletonList(deeJid), "leave"));
        deesSession.sendStanza(notice);
        // The API call with Dee's token takes her out of the room on the server.
        api("POST", "room/leave", new JSONObject().put("room", deck.toString()), dee.getString("token"));
        // Both the server's member list and Ann's open profile must drop Dee, leaving only Ann.
        waitFor(() -> affiliated(ann, deck, MUCAffiliation.member).isEmpty() && deckList.getAdapter().getItemCount() == 1);
        // Two more seconds pass and the count is read again, so a late rebuild that re-added Dee
        // would fail here.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, deckList.getAdapter().getItemCount());
        deesSession.disconnect();

        // the owner leaves: the ownership goes to the member first, and the leaver is off the server's lists
        ChatProfileActivity owner = profile(main, "Anns", 2);
        leave(owner);
        // Bob becomes the one owner before Ann is gone, and Ann is on neither the admin nor the
        // member list afterwards.
        waitFor(() -> owners(bob, anns).equals(Collections.singletonList(bob.getBareJid().toString())) && room(ann, "Anns") == null
                && affiliated(bob, anns, MUCAffiliation.admin).isEmpty() && affiliated(bob, anns, MUCAffiliation.member).isEmpty());

        // the last owner leaves: the room is destroyed
        GroupchatUserManager.getInstance().createRoom(ann, "Solo", "Solo", new ArrayList<>());
        EntityBareJid solo = JidCreate.entityBareFrom(room(ann, "Solo").getJid());
        // Ann is the room's only occupant and owner, so leaving destroys it.
        leave(profile(main, "Solo", 1));
        waitFor(() -> room(ann, "Solo") == null);
        // Room info is asked through Bob's connection: a destroyed room answers with the gone
        // error, and any other error condition fails the assertEquals.
        try {
            MultiUserChatManager.getInstanceFor(AccountManager.getInstance().getAccount(bob).getConnection()).getRoomInfo(solo);
            // Reached only when the server still returns room info.
            fail("the room is still there");
        } catch (XMPPException.XMPPErrorException e) {
            assertEquals(XMPPError.Condition.gone, e.getXMPPError().getCondition());
        }
    }

    @Test
    public void addMembersFromTheProfileAndSeeThemJoin() throws Exception {
        // The returned number is kept so Cy can log in again later.
        String cyNumber = register("Cy");
        AccountJid cy = AccountManager.getInstance().getAccount();
        // Closes Cy's screens so the next registration can take over the app as Ann.
        closeScreens();
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        AccountJid bob = named(connected(newUser("zbob"), others), "Bob");
        // Cy is on Ann's roster so the add-member screen lists her.
        RosterManager.getInstance().createContact(ann, ContactJid.from(cy.getBareJid()), "Cy", false);
        GroupchatUserManager.getInstance().createRoom(ann, "Team", "Team", new ArrayList<>());
        EntityBareJid room = JidCreate.entityBareFrom(room(ann, "Team").getJid());
        // The room as a chat address, used for sending and reading its messages.
        ContactJid team = ContactJid.from(room);
        GroupchatUserManager.getInstance().inviteUser(ann, Collections.singletonList(ContactJid.from(bob.getBareJid())), room);
        waitFor(() -> room(bob, "Team") != null);
        // This message is sent before Cy is added; its origin ID must never reach Cy's store.
        String before = MessageManager.getInstance().sendMessage(ann, team, "before Cy").getOriginId();
        // the join date is in whole seconds
        Thread.sleep(1100);
        // The screens are opened after the pause, so the later join is dated at least a second
        // after the message above.
        MainActivity main = openMain();
        ChatProfileActivity profile = profile(main, "Team", 2);

        profile.findViewById(R.id.btnAdd).performClick();
        // The add-member screen is launched from the profile, so the add goes to this room.
        AddGroupMemberActivity add = start(AddGroupMemberActivity.class, next(profile, AddGroupMemberActivity.class));
        tapRow(add.findViewById(R.id.rvContactListUser), "Cy");
        add.findViewById(R.id.btnAddMember).performClick();
        // Pressing add closes the add-member screen right away.
        assertTrue(add.isFinishing());
        // J25: the open profile follows the "add" notice
        waitFor(() -> ((RecyclerView) profile.findViewById(R.id.rvMemberList)).getAdapter().getItemCount() == 3);

        // Cy, added while offline, reads the group from the join on: at the next login, with the invitation waiting
        // offline, and when the chat is scrolled up
        List<String> after = new ArrayList<>();
        // Twenty messages after the join, with their origin IDs kept to check that Cy's chat
        // receives all of them.
        for (int i = 0; i < 20; i++) after.add(MessageManager.getInstance().sendMessage(ann, team, "after " + i).getOriginId());
        closeScreens();
        login(cyNumber);
        // Cy has to hold the room and the HTTP manager has to know her join date for it, since
        // history is read from that date on.
        waitFor(() -> room(cy, "Team") != null && WukongHttpManager.getInstance().getUserChatListJoinDate(room.toString()) != null);
        // The chat screen opens straight on the group for Cy; the last argument is null.
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), cy, team, null));
        // Every message sent after the join reaches Cy's store.
        waitFor(() -> originIds(cy, team).containsAll(after));
        RecyclerView messages = chat.findViewById(R.id.chat_messages_recycler_view);
        // A fresh layout pass, run by a second of looper time, gives the list its children before
        // scrolling.
        messages.requestLayout();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Collects the archive query end replies on Cy's connection; the list is copy-on-write
        // because the listener runs on the connection's thread while the test reads it.
        List<Stanza> pages = new CopyOnWriteArrayList<>();
        AccountManager.getInstance().getAccount(cy).getConnection().addAsyncStanzaListener(pages::add, MamFinIQ.class::isInstance);
        // Scrolling far up asks the chat for older pages from the archive.
        messages.scrollBy(0, -100000);
        // the page between the join and the first stored message (the invitation) is empty: a moment for its save
        waitFor(() -> !pages.isEmpty());
        // The first archive page is empty; this second lets the chat finish saving it before the
        // check.
        Thread.sleep(1000);
        // The message sent before Cy's join stays out of her chat.
        assertFalse(originIds(cy, team).contains(before));
    }

    /**
     * Origin IDs of the messages stored for this account's chat, read through
     * ChatScreensTest.stored.
     */
    private static List<String> originIds(AccountJid account, ContactJid chat) {
        List<String> ids = new ArrayList<>();
        // Used with contains and containsAll, so the order of the stored messages does not matter.
        for (MessageRealmObject message : ChatScreensTest.stored(account, chat)) ids.add(message.getOriginId());
        return ids;
    }

    @Test
    public void groupAvatarChangeReachesTheMembers() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        AccountJid bob = named(connected(newUser("zbob"), others), "Bob");
        GroupchatUserManager.getInstance().createRoom(ann, "Team", "Team", new ArrayList<>());
        EntityBareJid room = JidCreate.entityBareFrom(room(ann, "Team").getJid());
        GroupchatUserManager.getInstance().inviteUser(ann, Collections.singletonList(ContactJid.from(bob.getBareJid())), room);
        waitFor(() -> room(bob, "Team") != null);
        List<String> notices = new CopyOnWriteArrayList<>();
        // Records the bare sender of every stanza on Bob's connection that carries the group
        // avatar notice; the list is copy-on-write because the listener runs on the connection's
        // thread.
        AccountManager.getInstance().getAccount(bob).getConnection().addAsyncStanzaListener(stanza -> notices.add(stanza.getFrom().asBareJid().toString()),
                stanza -> stanza.hasExtension(GroupAvatarNotifyExtension.ELEMENT_AVATAR, GroupAvatarNotifyExtension.NAMESPACE_AVATAR));
        MainActivity main = openMain();
        ChatProfileActivity profile = profile(main, "Team", 2);
        // The avatar picker needs storage read permission, granted before the change is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // Drives the avatar picker from the profile's change-avatar button through the sheet
        // tagged "CHANGE_GROUP_AVATAR".
        SettingsScreensTest.chooseAvatar(profile, profile.getSupportFragmentManager(), R.id.ivChangeAvatar, "CHANGE_GROUP_AVATAR", true);
        // Bob gets a notice sent from the room, and the app has an avatar stored for the room's
        // JID.
        waitFor(() -> notices.contains(room.toString()) && VCardManager.getInstance().getAvatar(room) != null);
    }

    /** The chats the user muted, as the API stand-in keeps them. */
    private static String mutes() throws Exception {
        // Returns the raw body of the GET with the current account's token; callers search it with
        // contains on the room JID, so the JID showing anywhere in the body counts as muted.
        return api("GET", "chat/mute", null, WukongApiManager.getInstance().getTokenHeader());
    }
}
