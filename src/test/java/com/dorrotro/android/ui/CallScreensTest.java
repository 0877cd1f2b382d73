/*
 * Drives the call and message-notification screens under Robolectric with one account registered
 * through LoginScreensTest.register and a second connected directly. Both live in this process, so
 * activities and services started for caller and callee land in one shadow application queue.
 * started drains that queue into a buffer and hands out the first intent of the asked class,
 * leaving the rest for later calls; incoming and next build on it. statuses records the call
 * statuses that reach an account's connection, and ringing runs the latest ringing service to read
 * its notification.
 */
package com.dorrotro.android.ui;

import static com.dorrotro.android.data.account.XmppAccountTest.connected;
import static com.dorrotro.android.data.account.XmppAccountTest.newUser;
import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static com.dorrotro.android.ui.GroupScreensTest.named;
import static com.dorrotro.android.ui.LoginScreensTest.register;
import static com.dorrotro.android.ui.LoginScreensTest.row;
import static com.dorrotro.android.ui.LoginScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.agora.videocall.ui.AgoraCallActivity;
import com.dorrotro.android.agora.videocall.ui.AgoraCallOptionsActivity;
import com.dorrotro.android.agora.videocall.ui.AgoraIncomingActivity;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.call.CallExtension;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.MucRoom;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.notification.MessageNotificationManager;
import com.dorrotro.android.service.WKIncomingCallService;
import com.dorrotro.android.ui.activity.ChatActivity;
import com.dorrotro.android.ui.dialog.CallInvitationBottomSheet;

import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Calls started from the chat screen and answered on the incoming screen, with two accounts on
 * Prosody and the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    /**
     * Passed to connected, which records there the accounts it makes.
     */
    private final List<AccountJid> others = new ArrayList<>();
    /**
     * Intents taken off the application's queue but not yet claimed, so one drained while waiting
     * for another class stays available.
     */
    private final List<Intent> started = new ArrayList<>();

    @After
    public void closeScreens() {
        // Runs LoginScreensTest's cleanup through a fresh instance of it.
        new LoginScreensTest().closeScreens();
    }

    /** The call statuses that reach the account, in order. */
    private static List<String> statuses(AccountJid account) {
        // Synchronized because the listener runs on the connection's stanza thread while the test
        // reads the list.
        List<String> statuses = Collections.synchronizedList(new ArrayList<>());
        // The filter passes only messages, so the cast holds; messages with no call extension are
        // skipped. The listener must be added before a call starts, or early statuses are missed.
        AccountManager.getInstance().getAccount(account).getConnection().addAsyncStanzaListener(stanza -> {
            CallExtension call = ((Message) stanza).getExtension(CallExtension.ELEMENT_CALL, CallExtension.NAMESPACE);
            if (call != null) statuses.add(call.getStatus());
        }, stanza -> stanza instanceof Message);
        return statuses;
    }

    /**
     * The next screen of the class that this process started, started as the system would. Both
     * accounts live in this process, so the caller's and the callee's screens come in one stream;
     * the others wait for their turn.
     */
    private <T extends Activity> Intent started(Class<T> type) throws Exception {
        waitFor(() -> {
            // Drains every pending start into the buffer on each poll, then checks the buffer for
            // the class.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(intent);
            return started.stream().anyMatch(intent -> intent.getComponent().getClassName().equals(type.getName()));
        });
        // Example: with a call screen and an incoming screen buffered, asking for the incoming
        // screen returns it and leaves the call screen for the next request.
        Intent found = started.stream().filter(intent -> intent.getComponent().getClassName().equals(type.getName())).findFirst().get();
        started.remove(found);
        return found;
    }

    /** The incoming screen that the call opened for the callee. */
    private AgoraIncomingActivity incoming() throws Exception {
        // Starts the screen from the intent that the call produced for the callee.
        return start(AgoraIncomingActivity.class, started(AgoraIncomingActivity.class));
    }

    /** The call screen that the activity opened. */
    private Intent next(Activity activity) throws Exception {
        // Hands out the next call-screen intent in arrival order from the shared buffer.
        return started(AgoraCallActivity.class);
    }

    @Test
    public void contactIsCalledAndAnswersDeclinesOrIsHungUpOn() throws Exception {
        register("Ann");
        // The account that registration left in AccountManager acts as caller.
        AccountJid ann = AccountManager.getInstance().getAccount();
        AccountJid bob = connected(newUser("zbob"), others);
        // Recorded before any call so the caller hears every status.
        List<String> annHears = statuses(ann);
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), ann, ContactJid.from(bob.getBareJid()), null));

        // J40: a voice call rings the contact and opens the caller's call screen, which joins with the API's token
        ((Toolbar) chat.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_voice_call, 0);
        // The call type travels in the intent and is read back with detachFrom.
        Intent calling = next(chat);
        assertEquals(ConstantApp.AgoraCallType.AUDIO, ConstantApp.AgoraCallType.detachFrom(calling));
        AgoraCallActivity annCall = start(AgoraCallActivity.class, calling);
        // Waits until the caller's state label shows the connected text.
        waitFor(() -> annCall.getString(R.string.call_connected).equals(((TextView) annCall.findViewById(R.id.tv_call_state)).getText().toString()));
        // (the callee's screen comes after: both accounts hear this process's API replies)
        AgoraIncomingActivity ringing = incoming();

        // J41: accept opens the callee's call screen, which tells the caller it joined; the caller's end closes it
        ringing.findViewById(R.id.btn_call_accept).performClick();
        // Accepting starts the callee's call screen, which is claimed from the buffer.
        AgoraCallActivity bobCall = start(AgoraCallActivity.class, next(ringing));
        // The caller's connection must receive a joined status, and the caller's end button must
        // then finish the callee's screen.
        waitFor(() -> annHears.contains("joined"));
        annCall.findViewById(R.id.btn_end_call).performClick();
        waitFor(bobCall::isFinishing);

        // J41: a declined video call tells the caller the callee left
        ((Toolbar) chat.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_video_call, 0);
        // A video call this time; its type must come back as video.
        assertEquals(ConstantApp.AgoraCallType.VIDEO, ConstantApp.AgoraCallType.detachFrom(next(chat)));
        AgoraIncomingActivity declined = incoming();
        // J42: the call also rings in the foreground notification, with answer and decline
        Notification.Action[] actions = ringing().actions;
        // Index 0 is answer and 1 is decline; the titles are compared as English text.
        assertEquals(Arrays.asList("Answer", "Decline"), Arrays.asList(actions[0].title.toString(), actions[1].title.toString()));
        declined.findViewById(R.id.btn_call_decline).performClick();
        // Declining sends a left status to the caller and finishes the incoming screen.
        waitFor(() -> annHears.contains("left"));
        assertTrue(declined.isFinishing());

        // J42: the notification's decline tells the caller too, and its answer opens the incoming screen to take the call
        ((Toolbar) chat.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_voice_call, 0);
        // Claims the caller's screen and the callee's incoming screen so the buffer stays in step,
        // then sends the notification's decline action.
        next(chat);
        incoming();
        ringing().actions[1].actionIntent.send();
        // The count reaches two because the list keeps the left status from the earlier decline.
        waitFor(() -> annHears.stream().filter("left"::equals).count() == 2);
        ((Toolbar) chat.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_voice_call, 0);
        next(chat);
        incoming();
        // The answer action opens a fresh incoming screen marked as coming from the notification
        // and carrying the same call type; next(answering) then waits for the call screen it
        // starts.
        ringing().actions[0].actionIntent.send();
        AgoraIncomingActivity answering = incoming();
        assertTrue(answering.getIntent().getBooleanExtra("fromCallNotificationAction", false));
        assertEquals(ConstantApp.AgoraCallType.AUDIO, ConstantApp.AgoraCallType.detachFrom(answering.getIntent()));
        next(answering);
    }

    @Test
    public void unansweredCallEndsWhenItsRingingRunsOut() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        AccountJid bob = connected(newUser("zbob"), others);
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), ann, ContactJid.from(bob.getBareJid()), null));

        // J41: a call that nobody answers ends when its ringing runs out
        ((Toolbar) chat.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_voice_call, 0);
        // The caller's screen is claimed and left unopened; only the callee's incoming screen is
        // started.
        next(chat);
        AgoraIncomingActivity unanswered = incoming();
        // hidden (the screen turned off), it goes on ringing
        LoginScreensTest.opened.get(LoginScreensTest.opened.size() - 1).pause().stop().start().resume();
        // No service was stopped during the pause, stop, start and resume cycle, so the ringing
        // service is still running.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        // Looper time moves 59 seconds with the screen still open, then 2 more and it is
        // finishing, so the ringing limit falls after 59 seconds and by 61.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(unanswered.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(unanswered.isFinishing());
    }

    /** The ringing service that the last call started, run as the system would; its foreground notification. */
    private static Notification ringing() throws Exception {
        // Takes the next started service from the shadow queue, so each call to ringing consumes
        // one ring; it must be the ringing service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WKIncomingCallService.class.getName(), service.getComponent().getClassName());
        // Runs creation and onStartCommand with flags 0 and start id 1, as the system would, so
        // the service posts its foreground notification.
        WKIncomingCallService ringing = Robolectric.buildService(WKIncomingCallService.class, service).create().startCommand(0, 1).get();
        return shadowOf(ringing).getLastForegroundNotification();
    }

    @Test
    public void messageIsNotifiedUntilItsChatOpensAsTheSwitchesSay() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        AccountJid bob = named(connected(newUser("zbob"), others), "Bob");
        ContactJid fromBob = ContactJid.from(bob.getBareJid());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AccountItem annItem = AccountManager.getInstance().getAccount(ann);
        // Vibration is off for the receiving account before the first message.
        AccountManager.getInstance().setAccountAllowVibration(annItem, false);

        // J42: a message to a closed chat shows under the chat's notification id, on a channel that vibrates as the switch says
        Message message = new Message(ann.getBareJid(), Message.Type.chat);
        message.setBody("hello");
        StanzaSender.sendStanza(bob, message);
        // The notification id belongs to the chat entry for this contact, so both messages update
        // one notification.
        int id = MessageNotificationManager.getInstance().getChat(ann, fromBob).getNotificationId();
        waitFor(() -> shadowOf(notifications).getNotification(id) != null);
        Notification shown = shadowOf(notifications).getNotification(id);
        assertEquals("hello", shadowOf(shown).getContentText().toString());
        // With vibration off, the channel the notification uses reports no vibration.
        assertFalse(notifications.getNotificationChannel(shown.getChannelId()).shouldVibrate());
        AccountManager.getInstance().setAccountAllowVibration(annItem, true);
        message = new Message(ann.getBareJid(), Message.Type.chat);
        message.setBody("buzz");
        StanzaSender.sendStanza(bob, message);
        waitFor(() -> "buzz".equals(shadowOf(shadowOf(notifications).getNotification(id)).getContentText().toString()));
        // After vibration is turned on, the updated notification's channel reports vibration.
        assertTrue(notifications.getNotificationChannel(shadowOf(notifications).getNotification(id).getChannelId()).shouldVibrate());

        // opening the chat clears it; with the alert off nothing shows
        start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), ann, fromBob, null));
        // Opening the chat cancels its notification.
        assertEquals(null, shadowOf(notifications).getNotification(id));
        // Pausing moves the chat out of the foreground before alerts are switched off.
        LoginScreensTest.opened.get(LoginScreensTest.opened.size() - 1).pause();
        AccountManager.getInstance().setAccountAllowAlert(annItem, false);
        message = new Message(ann.getBareJid(), Message.Type.chat);
        message.setBody("again");
        StanzaSender.sendStanza(bob, message);
        // Waits until the message is stored, so the missing notification is checked after arrival
        // rather than before.
        waitFor(() -> ChatScreensTest.stored(ann, fromBob).stream().anyMatch(m -> "again".equals(m.getText())));
        assertEquals(null, shadowOf(notifications).getNotification(id));
    }

    @Test
    public void groupCallRingsThePickedMembers() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        AccountJid bob = named(connected(newUser("zbob"), others), "Bob");
        GroupchatUserManager.getInstance().createRoom(ann, "Team", "Team", new ArrayList<>());
        MucRoom room = GroupchatUserManager.getInstance().getMucCollection().stream().filter(r -> r.getAccount().equals(ann)).findFirst().get();
        // The caller creates a room and invites the second account; the wait ends once the second
        // account holds the room.
        GroupchatUserManager.getInstance().inviteUser(ann, Collections.singletonList(ContactJid.from(bob.getBareJid())), JidCreate.entityBareFrom(room.getJid()));
        waitFor(() -> GroupchatUserManager.getInstance().getMucCollection().stream().anyMatch(r -> r.getAccount().equals(bob)));
        // The microphone permission is granted before the call is placed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // J40: the sheet lists the other members; the picked one is rung in the room
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), ann, ContactJid.from(room.getJid()), null));
        // Waits for both members so the sheet has the invitee to list.
        waitFor(() -> GroupMemberManager.getInstance().getMembersByRoomJid(room.getJid()) != null
                && GroupMemberManager.getInstance().getMembersByRoomJid(room.getJid()).size() == 2);
        ((Toolbar) chat.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_voice_call, 0);
        // Lets the menu action show the sheet.
        ShadowLooper.idleMainLooper();
        // the system makes the screen and its sheet again, as after the process was ended: the sheet's shared
        // context is gone
        Field context = CallInvitationBottomSheet.class.getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, hence the null target; clearing it and then recreating the activity
        // makes the restored sheet work without it.
        context.set(null, null);
        chat = (ChatActivity) LoginScreensTest.opened.get(LoginScreensTest.opened.size() - 1).recreate().get();
        ShadowLooper.idleMainLooper();
        // The sheet is found under its simple class name as its tag.
        CallInvitationBottomSheet sheet = (CallInvitationBottomSheet) chat.getSupportFragmentManager()
                .findFragmentByTag(CallInvitationBottomSheet.class.getSimpleName());
        RecyclerView members = sheet.getDialog().findViewById(R.id.rvGroupMember);
        // Picks the member row whose text is the invitee's display name, then starts the voice
        // call.
        row(members, "Bob").performClick();
        sheet.getDialog().findViewById(R.id.btn_start_voiceCall).performClick();
        // the caller's call screen and the callee's incoming screen open, in whichever order they come
        List<String> opened = new ArrayList<>();
        while (opened.size() < 2) {
            // Peeks so the wait consumes nothing; each start is then taken and recorded as its
            // short class name plus its user jid.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened.add(intent.getComponent().getShortClassName() + " " + EntityIntentBuilder.getUser(intent));
        }
        // Sorting removes the arrival order; both screens must carry the room jid as their user.
        Collections.sort(opened);
        assertEquals(Arrays.asList(".agora.videocall.ui.AgoraCallActivity " + room.getJid(),
                ".agora.videocall.ui.AgoraIncomingActivity " + room.getJid()), opened);
    }

    @Test
    public void callOptionsAreKeptAndReadByTheNextCallScreen() throws Exception {
        register("Ann");
        AccountJid ann = AccountManager.getInstance().getAccount();
        ChatActivity chat = start(ChatActivity.class, ChatActivity.createSendIntent(RuntimeEnvironment.getApplication(), ann, ContactJid.from(newUser("zbob")), null));
        ((Toolbar) chat.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_video_call, 0);
        AgoraCallActivity call = start(AgoraCallActivity.class, next(chat));
        // Debug info starts hidden.
        assertEquals(View.GONE, call.findViewById(R.id.tv_call_debug_info).getVisibility());

        // J43: resolution, frame rate and the debug switch, from the call screen
        call.findViewById(R.id.btn_call_options).performClick();
        // The options screen opened from the call screen's button, claimed from the buffer.
        AgoraCallOptionsActivity options = start(AgoraCallOptionsActivity.class, started(AgoraCallOptionsActivity.class));
        // Picks the resolution row by its text.
        row(options.findViewById(R.id.settings_video_resolution), "640x480").performClick();
        ((Spinner) options.findViewById(R.id.settings_video_frame_rate)).setSelection(4);
        ((CompoundButton) options.findViewById(R.id.debug_options)).setChecked(true);
        // Lets the posted changes settle before the next call screen reads them.
        ShadowLooper.idleMainLooper();

        ((Toolbar) chat.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_voice_call, 0);
        // A new voice call screen reads the kept options: debug info is visible and shows the
        // picked resolution and 24 fps for frame-rate selection 4.
        TextView debugInfo = start(AgoraCallActivity.class, next(chat)).findViewById(R.id.tv_call_debug_info);
        assertEquals(View.VISIBLE, debugInfo.getVisibility());
        // The debug switch is turned back off afterwards, since the options outlive this screen.
        assertEquals("640x480 24 fps", debugInfo.getText().toString());
        ((CompoundButton) options.findViewById(R.id.debug_options)).setChecked(false);
    }
}
