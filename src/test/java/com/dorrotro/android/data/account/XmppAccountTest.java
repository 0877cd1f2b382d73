package com.dorrotro.android.data.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.connection.ConnectionState;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.blocking.BlockingManager;
import com.dorrotro.android.data.extension.vcard.OnVCardListener;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.roster.PresenceManager;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.xmpp.vcard.VCard;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.parts.Localpart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Accounts, rosters, vCards and block lists against the Prosody that .ci/run starts.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppAccountTest {

    public static final String DOMAIN = "openfire.prod.example";
    /**
     * The accounts added to the app by the current test; removeAccounts goes through this list
     * after each test.
     */
    private final List<AccountJid> added = new ArrayList<>();

    /** A new user on the server (in-band registration), as the API stand-in makes them. */
    public static String newUser(String name) throws Exception {
        // Eight characters of a random UUID are appended to the name, so users from repeated runs,
        // and the two users within one test, do not clash on the server.
        String user = name + UUID.randomUUID().toString().substring(0, 8);
        // Registration happens on a connection that is not logged in, so session is given no user.
        XMPPTCPConnection connection = session(null);
        AccountManager accounts = AccountManager.getInstance(connection);
        // Smack refuses account creation on an unencrypted connection unless this is set; session
        // turns TLS off.
        accounts.sensitiveOperationOverInsecureConnection(true);
        accounts.createAccount(Localpart.from(user), "secret");
        connection.disconnect();
        return user + "@" + DOMAIN;
    }

    /** A connection to Prosody outside the app, logged in as the user (password "secret" unless given) when one is given. */
    public static XMPPTCPConnection session(String user) throws Exception {
        return session(user, "secret");
    }

    public static XMPPTCPConnection session(String user, String password) throws Exception {
        XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN).setHost("127.0.0.1").setPort(5222)
                .setSecurityMode(XMPPTCPConnectionConfiguration.SecurityMode.disabled);
        // The localpart is the text before '@', so a user with no '@' makes substring throw.
        if (user != null) config.setUsernameAndPassword(user.substring(0, user.indexOf('@')), password);
        XMPPTCPConnection connection = new XMPPTCPConnection(config.build());
        connection.connect();
        // Login needs an open connection, so it comes after connect.
        if (user != null) connection.login();
        return connection;
    }

    /**
     * Polls the condition every 50 ms for up to 15 seconds. Between polls it idles Robolectric's
     * main looper, so that work the app posts to the main thread, such as listener calls, runs at
     * all.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle after success lets callbacks queued at that moment run before the caller's
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    /** Adds the account (password "secret") to the app, notes it for removal, and waits until it is connected. */
    public static AccountJid connected(String jid, List<AccountJid> added) throws Exception {
        // The random third argument gives each added account a different value on every call.
        AccountJid account = com.dorrotro.android.data.account.AccountManager.getInstance().addAccount(jid, "secret", UUID.randomUUID().toString(), null);
        added.add(account);
        waitFor(() -> state(account) == ConnectionState.connected);
        return account;
    }

    /**
     * Unlike connected, this does not wait, so a test can wait for a state other than connected,
     * such as failed.
     */
    private AccountJid connect(String jid, String password) throws Exception {
        AccountJid account = com.dorrotro.android.data.account.AccountManager.getInstance().addAccount(jid, password, UUID.randomUUID().toString(), null);
        added.add(account);
        return account;
    }

    private static ConnectionState state(AccountJid account) {
        return com.dorrotro.android.data.account.AccountManager.getInstance().getAccount(account).getState();
    }

    @After
    public void removeAccounts() {
        // Every account recorded during the test is removed through the app, including one that
        // never connected.
        for (AccountJid account : added) com.dorrotro.android.data.account.AccountManager.getInstance().removeAccount(account);
    }

    @Test
    public void accountConnectsAndShowsOnline() throws Exception {
        AccountJid account = connect(newUser("ann"), "secret");
        waitFor(() -> state(account) == ConnectionState.connected);
        com.dorrotro.android.data.account.AccountManager manager = com.dorrotro.android.data.account.AccountManager.getInstance();
        // The only account the test added is connected, so the app's overall state is online and
        // this account is its current account.
        assertEquals(CommonState.online, manager.getCommonState());
        assertTrue(manager.getConnectedAccounts().contains(account));
        assertEquals(account, manager.getAccount());
    }

    @Test
    public void wrongPasswordEndsInFailedState() throws Exception {
        AccountJid account = connect(newUser("bad"), "not-the-password");
        waitFor(() -> state(account) == ConnectionState.failed);
        // The server rejects the password, so the account's state becomes failed and the overall
        // state is offline.
        assertEquals(CommonState.offline, com.dorrotro.android.data.account.AccountManager.getInstance().getCommonState());
    }

    @Test
    public void addedContactAcceptsAndBothRostersShowTheOther() throws Exception {
        AccountJid a = connect(newUser("ann"), "secret");
        AccountJid b = connect(newUser("bob"), "secret");
        waitFor(() -> state(a) == ConnectionState.connected && state(b) == ConnectionState.connected);
        ContactJid userA = ContactJid.from(a.getBareJid());
        ContactJid userB = ContactJid.from(b.getBareJid());

        // Ann stores Bob with the name "Bob" and no groups, then asks to subscribe to his
        // presence.
        RosterManager.getInstance().createContact(a, userB, "Bob", Collections.<String>emptyList());
        PresenceManager.getInstance().requestSubscription(a, userB);
        // Bob may accept only after the request has reached his roster as an incoming
        // subscription.
        waitFor(() -> RosterManager.getInstance().getSubscriptionState(b, userA).hasIncomingSubscription());
        PresenceManager.getInstance().acceptSubscription(b, userA, true);

        // "to" comes first, "both" with the next roster push
        waitFor(() -> RosterManager.getInstance().getSubscriptionState(a, userB).getSubscriptionType() == RosterManager.SubscriptionState.BOTH
                && RosterManager.getInstance().accountIsSubscribedTo(b, userA));
        // Both users are new, so each roster holds just the other contact, and next() returns it.
        RosterContact bob = RosterManager.getInstance().getAccountRosterContacts(a).iterator().next();
        assertEquals(userB, bob.getUser());
        assertEquals("Bob", bob.getName());
        assertEquals(userA, RosterManager.getInstance().getAccountRosterContacts(b).iterator().next().getUser());
    }

    @Test
    public void savedVCardIsWhatTheOtherFetches() throws Exception {
        AccountJid a = connect(newUser("ann"), "secret");
        AccountJid b = connect(newUser("bob"), "secret");
        waitFor(() -> state(a) == ConnectionState.connected && state(b) == ConnectionState.connected);
        VCard vCard = new VCard();
        vCard.setNickName("Ann");
        vCard.setPhoneHome("VOICE", "+85291234567");
        vCard.setPhoneMobile("VOICE", "+85291234567");
        vCard.setAvatar(new byte[]{1, 2, 3}, "image/png");
        AtomicReference<VCard> fetched = new AtomicReference<>();
        // Only Bob's fetch of Ann's vCard is kept; callbacks for any other account or JID are
        // ignored.
        Application.getInstance().addUIListener(OnVCardListener.class, new OnVCardListener() {
            @Override
            public void onVCardReceived(AccountJid account, Jid jid, VCard received) {
                if (account.equals(b) && jid.equals(a.getBareJid())) fetched.set(received);
            }

            @Override
            public void onVCardFailed(AccountJid account, Jid jid) {
            }
        });
        VCardManager.getInstance().saveVCard(a, vCard);
        // Waiting until the app reports Ann's saved name means Bob's request comes after the save.
        waitFor(() -> "Ann".equals(VCardManager.getInstance().getName(a.getBareJid())));
        VCardManager.getInstance().requestByUser(b, a.getBareJid());
        waitFor(() -> fetched.get() != null);
        assertEquals("Ann", fetched.get().getNickName());
        assertEquals("+85291234567", fetched.get().getPhoneHome("VOICE"));
        assertArrayEquals(new byte[]{1, 2, 3}, fetched.get().getAvatar());
        // The app's own phone lookup for Ann also returns the number that was set.
        assertEquals("+85291234567", VCardManager.getInstance().getPhone(a.getBareJid()));
    }

    @Test
    public void blockedContactIsReportedBlocked() throws Exception {
        AccountJid a = connect(newUser("ann"), "secret");
        waitFor(() -> state(a) == ConnectionState.connected);
        // The blocked JID does not need to exist on the server.
        ContactJid spammer = ContactJid.from("spam@" + DOMAIN);
        assertFalse(BlockingManager.getInstance().contactIsBlockedLocally(a, spammer));
        // A null value means no callback yet; true or false records which callback ran.
        AtomicReference<Boolean> result = new AtomicReference<>();
        BlockingManager.getInstance().blockContact(a, spammer, new BlockingManager.BlockContactListener() {
            @Override
            public void onSuccessBlock() {
                result.set(true);
            }

            @Override
            public void onErrorBlock() {
                result.set(false);
            }
        });
        waitFor(() -> result.get() != null);
        assertTrue(result.get());
        assertTrue(BlockingManager.getInstance().contactIsBlockedLocally(a, spammer));
    }
}
