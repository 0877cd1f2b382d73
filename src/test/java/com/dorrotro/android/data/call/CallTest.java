/*
 * Checks call signalling between two app accounts on the test server, through CallManager. Both
 * accounts are created and connected with XmppAccountTest's helpers. The test class then receives
 * CallManager's notifications from the default EventBus and stores them in order in events, and
 * waitFor polls until the expected count arrives. The pending-call test instead watches
 * Robolectric's record of started activities for the incoming-call screen.
 */
package com.dorrotro.android.data.call;

import static com.dorrotro.android.data.account.XmppAccountTest.connected;
import static com.dorrotro.android.data.account.XmppAccountTest.newUser;
import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.agora.videocall.ui.AgoraIncomingActivity;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.call.CallInvited;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Call signalling (wkchat:call:1) between two accounts on Prosody, through CallManager.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private final List<AccountJid> added = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onJoin(CallManager.JoinCallNotification event) {
        events.add(event);
    }

    @Subscribe
    public void onEnd(CallManager.EndCallNotification event) {
        events.add(event);
    }

    @After
    public void removeAccounts() {
        // Only the first test registers with the bus, so the check keeps the second test from
        // unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        for (AccountJid account : added) AccountManager.getInstance().removeAccount(account);
    }


    @Test
    public void joinedAndEndReachTheOtherSide() throws Exception {
        AccountJid a = connected(newUser("ann"), added);
        AccountJid b = connected(newUser("bob"), added);
        // Registering after both accounts are connected means the first counted event is the reply
        // to the joined stanza below.
        EventBus.getDefault().register(this);
        ContactJid userB = ContactJid.from(b.getBareJid());
        // Ann sends a joined state for channel ch1 to Bob, and it must surface as a
        // JoinCallNotification before the end state is sent.
        CallManager.getInstance().createCallStateStanza(a, userB, "ch1", "joined", ConstantApp.AgoraCallType.VIDEO, "");
        waitFor(() -> events.size() == 1);
        assertEquals(CallManager.JoinCallNotification.class, events.get(0).getClass());
        CallManager.getInstance().createCallStateStanza(a, userB, "ch1", "end", ConstantApp.AgoraCallType.VIDEO, "");
        waitFor(() -> events.size() == 2);
        assertEquals(CallManager.EndCallNotification.class, events.get(1).getClass());
    }

    @Test
    public void pendingCallForTheInvitedOpensTheIncomingScreen() throws Exception {
        AccountJid a = connected(newUser("ann"), added);
        AccountJid b = connected(newUser("bob"), added);
        // The CallInvited lists are a connected list holding "0" and an invited list holding Bob's
        // localpart, so Bob is among the invited.
        RealmList<String> connected = new RealmList<>();
        connected.add("0");
        RealmList<String> invited = new RealmList<>();
        invited.add(b.getBareJid().getLocalpartOrThrow().toString());
        CallManager.getInstance().createCallStateStanza(a, ContactJid.from(b.getBareJid()), "ch2", "pending",
                ConstantApp.AgoraCallType.AUDIO, "call", new CallInvited(connected, invited));
        // peekNextStartedActivity looks without taking, so the wait does not consume the intent
        // that getNextStartedActivity then takes.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgoraIncomingActivity.class.getName(), incoming.getComponent().getClassName());
        assertEquals("ch2", incoming.getStringExtra("ecHANEL"));
        // The intent carries the channel under the extra "ecHANEL" and the call type that
        // detachFrom reads back, so both must match the pending stanza.
        assertEquals(ConstantApp.AgoraCallType.AUDIO, ConstantApp.AgoraCallType.detachFrom(incoming));
    }
}
