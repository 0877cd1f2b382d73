/*
 * Wraps the Smack Roster of each account's connection. onAccountAdded switches it to manual
 * subscription mode and relays roster and presence events. The getters build RosterContact or
 * AbstractContact views from roster entries, and createContact, removeContact and setName change
 * entries on the server. Roster lookups go through AccountManager, so an unknown account yields
 * null entries, empty collections or a NetworkException. Answers to subscription requests are left
 * to PresenceManager, which both contact-creation paths use to accept the contact's own request
 * automatically. Changes reach the screens through OnContactChangedListener callbacks posted on
 * the UI thread.
 */
package com.dorrotro.android.data.roster;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.log.LogManager;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.packet.Presence;
import org.jxmpp.jid.Jid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The accounts' rosters (Smack's Roster of each connection) as the screens see them.
 */
public class RosterManager {

    private static RosterManager instance;

    /**
     * Lazy singleton. It is synchronized so two threads calling at once can't create two
     * instances.
     */
    public static synchronized RosterManager getInstance() {
        if (instance == null) {
            instance = new RosterManager();
        }
        return instance;
    }

    /**
     * Returns null when AccountManager doesn't know the account, and callers check for that before
     * using the roster.
     */
    private static Roster getRoster(AccountJid account) {
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        return accountItem == null ? null : Roster.getInstanceFor(accountItem.getConnection());
    }

    /** Starts following the account's roster; PresenceManager answers subscription requests. */
    public void onAccountAdded(AccountItem accountItem) {
        Roster roster = Roster.getInstanceFor(accountItem.getConnection());
        // In manual mode Smack neither accepts nor rejects subscription requests on its own. The
        // subscribe listener that PresenceManager registers on the same roster gives the answer.
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        AccountJid account = accountItem.getAccount();
        // Smack calls these methods off the UI thread. onContactsChanged therefore moves the
        // listener calls to the UI thread itself.
        roster.addRosterListener(new RosterListener() {
            @Override
            public void entriesAdded(Collection<Jid> addresses) {
                // the contacts' names, phones and photos come from their vCards
                for (Jid address : addresses) VCardManager.getInstance().requestByUser(account, address);
                onContactsChanged(account, addresses);
            }

            @Override
            public void entriesUpdated(Collection<Jid> addresses) {
                onContactsChanged(account, addresses);
            }

            @Override
            public void entriesDeleted(Collection<Jid> addresses) {
                onContactsChanged(account, addresses);
            }

            @Override
            public void presenceChanged(Presence presence) {
                // Presence changes go to PresenceManager, which reads the new status mode and text
                // and notifies OnStatusChangeListener screens.
                PresenceManager.getInstance().onPresenceChanged(account, presence);
            }
        });
    }

    private RosterEntry getEntry(AccountJid account, ContactJid user) {
        Roster roster = getRoster(account);
        // The entry is looked up by bare JID, so a resource in the contact JID does not matter.
        return roster == null ? null : roster.getEntry(user.getBareJid());
    }

    public Collection<RosterContact> getAccountRosterContacts(AccountJid account) {
        Roster roster = getRoster(account);
        if (roster == null) return Collections.emptyList();
        Collection<RosterContact> contacts = new ArrayList<>();
        for (RosterEntry entry : roster.getEntries()) {
            try {
                // Entries whose JID can't become a ContactJid are logged and skipped, so the list
                // can be shorter than the roster.
                contacts.add(new RosterContact(account, ContactJid.from(entry.getJid()), entry.getName()));
            } catch (ContactJid.UserJidCreateException e) {
                LogManager.exception(this, e);
            }
        }
        return contacts;
    }

    /** The roster contact, or the contact as its vCard shows it when it is not in the roster. */
    public AbstractContact getBestContact(AccountJid account, ContactJid user) {
        RosterEntry entry = getEntry(account, user);
        // The entry's name may be null, in which case RosterContact.getName falls back to the
        // vCard name or the JID.
        return entry != null ? new RosterContact(account, user, entry.getName()) : new AbstractContact(account, user);
    }

    public AbstractContact getAbstractContact(AccountJid account, ContactJid user) {
        // Same result as getBestContact: a RosterContact for a roster member, else a plain
        // AbstractContact.
        return getBestContact(account, user);
    }

    public String getName(AccountJid account, ContactJid user) {
        return getBestContact(account, user).getName();
    }

    /** Adds the contact to the roster and asks for its presence; its own request is then accepted. */
    public void createContact(AccountJid account, ContactJid user, String name, Collection<String> groups)
            throws SmackException.NotLoggedInException, SmackException.NoResponseException,
            XMPPException.XMPPErrorException, SmackException.NotConnectedException, InterruptedException, NetworkException {
        Roster roster = getRoster(account);
        // With no roster the account is unknown, and the call fails before anything is sent.
        if (roster == null) throw new NetworkException(R.string.NOT_CONNECTED);
        roster.createEntry(user.getBareJid(), name, groups.toArray(new String[0]));
        // Auto-accept is set only after createEntry succeeds, so a failed add leaves no
        // auto-accept rule. It also accepts a request from this contact that is already waiting.
        PresenceManager.getInstance().addAutoAcceptSubscription(account, user);
    }

    public void createContact(AccountJid account, ContactJid user, String name, boolean subscribe) throws NetworkException {
        try {
            if (subscribe) {
                // With subscribe set, this delegates to the group-taking overload with no groups.
                // Its Smack failures are turned into CONNECTION_FAILED by the catch below.
                createContact(account, user, name, Collections.<String>emptyList());
            } else {
                // the roster item alone (a roster set), without the subscription request createEntry sends
                AccountItem accountItem = AccountManager.getInstance().getAccount(account);
                if (accountItem == null) throw new NetworkException(R.string.NOT_CONNECTED);
                RosterPacket rosterPacket = new RosterPacket();
                rosterPacket.setType(IQ.Type.set);
                rosterPacket.addRosterItem(new RosterPacket.Item(user.getBareJid(), name));
                // nextResultOrThrow blocks until the server replies. An error reply throws
                // XMPPErrorException, which becomes CONNECTION_FAILED.
                accountItem.getConnection().createStanzaCollectorAndSend(rosterPacket).nextResultOrThrow();
                // No subscribe is sent here, but a later request from the contact is still
                // accepted automatically.
                PresenceManager.getInstance().addAutoAcceptSubscription(account, user);
            }
        } catch (SmackException | XMPPException.XMPPErrorException | InterruptedException e) {
            throw new NetworkException(R.string.CONNECTION_FAILED);
        }
    }

    public void removeContact(AccountJid account, ContactJid user) throws NetworkException {
        RosterEntry entry = getEntry(account, user);
        // A contact that isn't in the roster needs no removal, so the method returns without
        // error.
        if (entry == null) return;
        try {
            // getEntry just found an entry, so getRoster returns a roster here.
            getRoster(account).removeEntry(entry);
            // the server's roster push that drops the item follows its reply: wait for it, so that
            // what runs next (a rename of the entry would add it again) sees the roster without it
            for (int i = 0; i < 100 && getEntry(account, user) != null; i++) Thread.sleep(20);
        } catch (SmackException | XMPPException.XMPPErrorException | InterruptedException e) {
            // An interrupt during the wait is reported as CONNECTION_FAILED, like a network
            // failure.
            throw new NetworkException(R.string.CONNECTION_FAILED);
        }
    }

    /** Renames the roster contact off the calling thread. */
    public void setName(AccountJid account, ContactJid user, String name) {
        // The entry is taken on the calling thread, and a contact not in the roster is ignored.
        // Failures in the background task are only logged, and the caller is not told.
        RosterEntry entry = getEntry(account, user);
        if (entry == null) return;
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            try {
                entry.setName(name);
            } catch (SmackException.NotConnectedException | SmackException.NoResponseException
                    | XMPPException.XMPPErrorException | InterruptedException e) {
                LogManager.exception(this, e);
            }
        });
    }

    public boolean accountIsSubscribedTo(AccountJid account, ContactJid user) {
        RosterEntry entry = getEntry(account, user);
        // Only the "to" and "both" item types mean the account receives the contact's presence. A
        // missing entry, "from" and any other type give false.
        return entry != null && (entry.getType() == RosterPacket.ItemType.to || entry.getType() == RosterPacket.ItemType.both);
    }

    /** True while the account's request for the contact's presence waits for an answer. */
    public boolean hasSubscriptionPending(AccountJid account, ContactJid user) {
        RosterEntry entry = getEntry(account, user);
        return entry != null && entry.isSubscriptionPending();
    }

    public SubscriptionState getSubscriptionState(AccountJid account, ContactJid user) {
        RosterEntry entry = getEntry(account, user);
        // A contact missing from the roster is treated as subscription type none.
        RosterPacket.ItemType type = entry == null ? RosterPacket.ItemType.none : entry.getType();
        int subscriptionType;
        switch (type) {
            case to: subscriptionType = SubscriptionState.TO; break;
            case from: subscriptionType = SubscriptionState.FROM; break;
            case both: subscriptionType = SubscriptionState.BOTH; break;
            default: subscriptionType = SubscriptionState.NONE;
        }
        // The outgoing flag comes from the roster entry's pending mark. The incoming flag comes
        // from PresenceManager's set of unanswered requests, which is not stored in the roster.
        return new SubscriptionState(subscriptionType, entry != null && entry.isSubscriptionPending(),
                PresenceManager.getInstance().hasIncomingRequest(account, user));
    }

    /**
     * The snapshot is built on the calling thread. For deleted addresses the entry is already
     * gone, so those contacts carry a null nickname.
     */
    private void onContactsChanged(AccountJid account, Collection<Jid> addresses) {
        Collection<RosterContact> contacts = new ArrayList<>();
        for (Jid address : addresses) {
            try {
                ContactJid user = ContactJid.from(address);
                RosterEntry entry = getEntry(account, user);
                contacts.add(new RosterContact(account, user, entry == null ? null : entry.getName()));
            } catch (ContactJid.UserJidCreateException e) {
                LogManager.exception(this, e);
            }
        }
        // The finished list is handed to the UI thread, and the listeners are fetched when that
        // task runs.
        Application.getInstance().runOnUiThread(() -> {
            for (OnContactChangedListener listener : Application.getInstance().getUIListeners(OnContactChangedListener.class)) {
                listener.onContactsChanged(contacts);
            }
        });
    }

    /** Tells the screens that the contact was deleted. */
    public void onContactsDeleted(AccountJid account, ContactJid user) {
        Application.getInstance().runOnUiThread(() -> {
            for (OnContactChangedListener listener : Application.getInstance().getUIListeners(OnContactChangedListener.class)) {
                // The deleted contact is sent with a null nickname, the same shape
                // onContactsChanged gives removed entries.
                listener.onContactsChanged(Collections.singletonList(new RosterContact(account, user, null)));
            }
        });
    }

    /**
     * Who sees whose presence, and what is pending. The type is NONE (0), BOTH (2), TO (4: the
     * account sees the contact) or FROM (6: the contact sees the account).
     */
    public static class SubscriptionState {
        public static final int NONE = 0;
        public static final int BOTH = 2;
        public static final int TO = 4;
        public static final int FROM = 6;

        /**
         * getSubscriptionState passes one of the four constants, and it should be compared by
         * equality.
         */
        private final int subscriptionType;
        private final boolean outgoing;
        private final boolean incoming;

        /**
         * Package-private, so outside code gets instances from getSubscriptionState.
         */
        SubscriptionState(int subscriptionType, boolean outgoing, boolean incoming) {
            this.subscriptionType = subscriptionType;
            this.outgoing = outgoing;
            this.incoming = incoming;
        }

        public int getSubscriptionType() {
            return subscriptionType;
        }

        /** The account asked for the contact's presence and has no answer yet. */
        public boolean hasOutgoingSubscription() {
            return outgoing;
        }

        /** The contact asked for the account's presence and has no answer yet. */
        public boolean hasIncomingSubscription() {
            return incoming;
        }
    }
}
