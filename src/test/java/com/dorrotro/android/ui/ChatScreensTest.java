package com.dorrotro.android.ui;

import static com.dorrotro.android.data.account.XmppAccountTest.connected;
import static com.dorrotro.android.data.account.XmppAccountTest.newUser;
import static com.dorrotro.android.data.account.XmppAccountTest.session;
import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static com.dorrotro.android.ui.LoginScreensTest.hasText;
import static com.dorrotro.android.ui.LoginScreensTest.login;
import static com.dorrotro.android.ui.LoginScreensTest.next;
import static com.dorrotro.android.ui.LoginScreensTest.openMain;
import static com.dorrotro.android.ui.LoginScreensTest.register;
import static com.dorrotro.android.ui.LoginScreensTest.row;
import static com.dorrotro.android.ui.LoginScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.MucRoom;
import com.dorrotro.android.data.message.MessageManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.activity.ChatActivity;
import com.dorrotro.android.ui.activity.MainActivity;

import io.realm.Realm;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.blocking.BlockingCommandManager;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The chat screen and the chats list driven as a user does, against Prosody and the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private final List<AccountJid> others = new ArrayList<>();

    @After
    public void closeScreens() {
        new LoginScreensTest().closeScreens();
    }

    /** Types the text in the chat and taps send. */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        assertTrue(chat.findViewById(R.id.button_send_message).isShown());
        chat.findViewById(R.id.button_send_message).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of the chats list (its tab of the main screen) that shows the text, once the list's delayed refresh has run. */
    private static View chat(MainActivity main, String text) throws Exception {
        ((ViewPager) main.findViewById(R.id.vpContactList)).setCurrentItem(2);
        RecyclerView list = main.findViewById(R.id.rvChatList);
        // another account's history comes over the network in several steps: up to 30 s
        for (int second = 0; second < 60; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no chat shows " + text);
    }

    /** A plain text from the user, sent from outside the app. */
    private static void sendAs(String user, AccountJid to, String body) throws Exception {
        XMPPTCPConnection session = session(user);
        Message text = new Message(to.getBareJid(), Message.Type.chat);
        text.setBody(body);
        session.sendStanza(text);
        session.disconnect();
    }

    static List<MessageRealmObject> stored(AccountJid account, ContactJid user) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            return new ArrayList<>(realm.where(MessageRealmObject.class).equalTo("account", account.toString())
                    .equalTo("user", user.toString()).findAll());
        }
    }

    /** The chat's texts, decrypted, in the order the chat screen shows them. */
    private static List<String> texts(AccountJid account, ContactJid user) {
        List<MessageRealmObject> messages = stored(account, user);
        messages.sort(Comparator.comparing(MessageRealmObject::getTimestamp));
        return messages.stream().map(MessageManager::getText).collect(Collectors.toList());
    }

    @Test
    public void sentTextIsReadDecryptedOnTheOtherSideWithItsHistoryFromTheArchive() throws Exception {
        String bobNumber = register("Bob");
        AccountJid bob = AccountManager.getInstance().getAccount();
        ContactJid bobJid = ContactJid.from(bob.getBareJid());
        closeScreens();
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        ContactJid annJid = ContactJid.from(ann.getBareJid());
        RosterManager.getInstance().createContact(ann, bobJid, "Bob", true);

        // J26: from the contact list to the chat; an empty text is not sent; a burst goes out in the order typed
        MainActivity main = openMain();
        row(main.findViewById(R.id.rvContactListUser), "Bob").performClick();
        ChatActivity chat = start(ChatActivity.class, next(main, ChatActivity.class));
        List<String> sent = new ArrayList<>();
        send(chat, "  ");
        for (int i = 0; i <= 30; i++) {
            sent.add(i == 0 ? "first" : "burst " + i);
            send(chat, sent.get(i));
        }
        // the archive's times are in whole seconds: the last text comes a moment later, as a user's would
        Thread.sleep(1100);
        send(chat, "second");
        sent.add("second");
        waitFor(() -> stored(ann, bobJid).size() == sent.size());
        assertEquals(sent, texts(ann, bobJid));
        row(chat.findViewById(R.id.chat_messages_recycler_view), "second");
        // J27: the conversation with its last text
        assertTrue(hasText(chat(main, "second"), "Bob"));
        // opened again from the Chats page, the chat's archive brings the sent texts back, merged: each stored once
        // (the last is no longer stored here, as on a device that did not send it); a text that arrives after that is
        // stored and shown
        View conversation = chat(main, "second");
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> stored(ann, bobJid).stream().filter(m -> "second".equals(m.getText()))
                    .forEach(MessageRealmObject::deleteFromRealm));
        }
        conversation.performClick();
        start(ChatActivity.class, next(main, ChatActivity.class));
        waitFor(() -> texts(ann, bobJid).equals(sent));
        String dex = newUser("zdex");
        sendAs(dex, ann, "from Dex");
        assertTrue(hasText(chat(main, "from Dex"), dex.substring(0, dex.indexOf('@'))));

        // Bob receives them in the order sent
        closeScreens();
        login(bobNumber);
        waitFor(() -> stored(bob, annJid).size() == sent.size());
        assertEquals(sent, texts(bob, annJid));

        // Bob on a new device, with nothing stored and Dex's text waiting offline: the chats list from chat/list
        // beside that text (stored once), the newest history from the archive when the chat opens, the older texts
        // when it is scrolled to the top
        closeScreens();
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> new ArrayList<>(realm1.where(MessageRealmObject.class)
                    .equalTo("account", bob.toString()).findAll()).forEach(MessageRealmObject::deleteFromRealm));
        }
        sendAs(dex, bob, "Dex to Bob");
        login(bobNumber);
        main = openMain();
        chat(main, "Dex to Bob");
        assertEquals(1, stored(bob, ContactJid.from(dex)).size());
        chat(main, "second").performClick();
        ChatActivity bobsChat = start(ChatActivity.class, next(main, ChatActivity.class));
        RecyclerView messages = bobsChat.findViewById(R.id.chat_messages_recycler_view);
        row(messages, "second");
        waitFor(() -> texts(bob, annJid).equals(sent.subList(2, sent.size())));
        // the archive's times are whole seconds: an older page can't be ordered within one second;
        // scrolled as the screen lays the list out (the lookup above laid it out larger, where 30 rows fit)
        messages.requestLayout();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        messages.scrollBy(0, -100000);
        waitFor(() -> texts(bob, annJid).containsAll(sent));
    }

    @Test
    public void strangerIsAddedOrBlockedFromTheChat() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        ContactJid cy = ContactJid.from(newUser("zcy"));
        ContactJid dan = ContactJid.from(newUser("zdan"));

        // J28: add, and the roster on Prosody holds the stranger, asked for presence; the text given waits in the input
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), ann, cy, "hello"));
        assertEquals("hello", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
        View offer = chat.findViewById(R.id.newContactLayout);
        assertTrue(chat.findViewById(R.id.btnAddContact).isShown());
        assertTrue(chat.findViewById(R.id.btnBlockContact).isShown());
        chat.findViewById(R.id.btnAddContact).performClick();
        assertEquals(View.GONE, offer.getVisibility());
        waitFor(() -> RosterManager.getInstance().hasSubscriptionPending(ann, cy));

        // J28: block, and the server's block list holds the stranger; the chat closes
        ChatActivity other = start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), ann, dan, null));
        other.findViewById(R.id.btnBlockContact).performClick();
        waitFor(other::isFinishing);
        assertEquals(other.getString(R.string.contact_blocked_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(BlockingCommandManager.getInstanceFor(AccountManager.getInstance().getAccount(ann).getConnection())
                .getBlockList().contains(JidCreate.from(dan.toString())));
    }

    @Test
    public void groupMessageCarriesTheTagAndTheReplyFromTheMenu() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        AccountJid bob = connected(newUser("zbob"), others);
        GroupchatUserManager.getInstance().createRoom(ann, "Team", "Team", new ArrayList<>());
        MucRoom room = GroupchatUserManager.getInstance().getMucCollection().stream().filter(r -> r.getAccount().equals(ann)).findFirst().get();
        GroupchatUserManager.getInstance().inviteUser(ann, Collections.singletonList(ContactJid.from(bob.getBareJid())), JidCreate.entityBareFrom(room.getJid()));
        waitFor(() -> GroupMemberManager.getInstance().getMembersByRoomJid(room.getJid()) != null
                && GroupMemberManager.getInstance().getMembersByRoomJid(room.getJid()).size() == 2);
        ContactJid roomJid = ContactJid.from(room.getJid());

        // J29: "@" lists the other members; the picked one is tagged in the text and the stanza
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), ann, roomJid, null));
        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("hi ");
        input.append("@");
        RecyclerView members = chat.findViewById(R.id.rvTagUser);
        assertEquals(View.VISIBLE, members.getVisibility());
        String bobName = bob.getBareJid().getLocalpartOrNull().toString();
        row(members, bobName).performClick();
        assertEquals("hi @" + bobName + " ", input.getText().toString());
        chat.findViewById(R.id.button_send_message).performClick();
        waitFor(() -> stored(bob, roomJid).stream().anyMatch(m -> m.getTag() != null && m.getTag().contains(bob.getBareJid().toString())));

        // J29: the own message's menu opens on the right; copy, then reply
        RecyclerView messages = chat.findViewById(R.id.chat_messages_recycler_view);
        row(messages, "hi @" + bobName).performLongClick();
        ViewGroup items = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        items.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi @" + bobName, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(messages, "hi @" + bobName).performLongClick();
        ((ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvReply).getVisibility());
        String original = stored(ann, roomJid).stream().filter(m -> ("hi @" + bobName).equals(m.getText())).findFirst().get().getOriginId();
        send(chat, "answer");
        waitFor(() -> stored(bob, roomJid).stream().anyMatch(m -> original.equals(m.getReplyOriginalId())));
        assertFalse(chat.findViewById(R.id.tvReply).getVisibility() == View.VISIBLE);

        // J27: the groups and the chats list, with the room's members present
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.vpContactList)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertTrue(hasText(chat(main, "answer"), "Team"));
    }
}
