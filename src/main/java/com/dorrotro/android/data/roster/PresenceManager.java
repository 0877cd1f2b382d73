package com.dorrotro.android.data.roster;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.StatusMode;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.log.LogManager;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.SubscribeListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Presence subscriptions and the contacts' presence. A subscription request from a contact that the
 * account asked for, or set to be accepted, is accepted at once; other requests wait for the user.
 */
public class PresenceManager {

    private static PresenceManager instance;

    private final Map<AccountJid, Set<ContactJid>> incomingRequests = new ConcurrentHashMap<>();
    private final Map<AccountJid, Set<ContactJid>> autoAccept = new ConcurrentHashMap<>();

    public static synchronized PresenceManager getInstance() {
        if (instance == null) {
            instance = new PresenceManager();
        }
        return instance;
    }

    private static Set<ContactJid> of(Map<AccountJid, Set<ContactJid>> map, AccountJid account) {
        return map.computeIfAbsent(account, a -> ConcurrentHashMap.newKeySet());
    }

    public void onAccountAdded(AccountItem accountItem) {
        AccountJid account = accountItem.getAccount();
        Roster.getInstanceFor(accountItem.getConnection()).addSubscribeListener((from, presence) -> {
            try {
                ContactJid user = ContactJid.from(from);
                if (of(autoAccept, account).contains(user)) {
                    return SubscribeListener.SubscribeAnswer.ApproveAndAlsoRequestIfRequired;
                }
                of(incomingRequests, account).add(user);
            } catch (ContactJid.UserJidCreateException e) {
                LogManager.exception(this, e);
            }
            return null;
        });
    }

    boolean hasIncomingRequest(AccountJid account, ContactJid user) {
        return of(incomingRequests, account).contains(user);
    }

    private static void sendPresence(AccountJid account, ContactJid user, Presence.Type type) throws NetworkException {
        Presence presence = new Presence(type);
        presence.setTo(user.getBareJid());
        StanzaSender.sendStanza(account, presence);
    }

    /** Asks for the contact's presence, and accepts its own request when it comes. */
    public void requestSubscription(AccountJid account, ContactJid user) throws NetworkException {
        addAutoAcceptSubscription(account, user);
        subscribeForPresence(account, user);
    }

    public void subscribeForPresence(AccountJid account, ContactJid user) throws NetworkException {
        sendPresence(account, user, Presence.Type.subscribe);
    }

    /** Accepts the contact's request; with alsoSubscribe the account asks for its presence too. */
    public void acceptSubscription(AccountJid account, ContactJid user, boolean alsoSubscribe) throws NetworkException {
        sendPresence(account, user, Presence.Type.subscribed);
        of(incomingRequests, account).remove(user);
        if (alsoSubscribe && !RosterManager.getInstance().accountIsSubscribedTo(account, user)) {
            subscribeForPresence(account, user);
        }
    }

    /** The contact's requests are accepted from now on, and one that waits is accepted now. */
    public void addAutoAcceptSubscription(AccountJid account, ContactJid user) throws NetworkException {
        of(autoAccept, account).add(user);
        if (hasIncomingRequest(account, user)) acceptSubscription(account, user, false);
    }

    /**
     * Stops following the contact's presence and stops sharing the account's. With no subscription
     * left the roster item goes too, as the app's own server drops it; Prosody keeps it unless asked.
     */
    public void unsubscribeFromPresence(AccountJid account, ContactJid user) throws NetworkException {
        of(autoAccept, account).remove(user);
        sendPresence(account, user, Presence.Type.unsubscribe);
        sendPresence(account, user, Presence.Type.unsubscribed);
        RosterManager.getInstance().removeContact(account, user);
    }

    private static Presence getPresence(AccountJid account, ContactJid user) {
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        if (accountItem == null) return null;
        Roster roster = Roster.getInstanceFor(accountItem.getConnection());
        // a room is no roster contact: Smack's cache of non-roster presences is not safe to read while it changes
        return roster.getEntry(user.getBareJid()) == null ? null : roster.getPresence(user.getBareJid());
    }

    public StatusMode getStatusMode(AccountJid account, ContactJid user) {
        Presence presence = getPresence(account, user);
        if (presence == null || !presence.isAvailable()) return StatusMode.unavailable;
        switch (presence.getMode()) {
            case chat: return StatusMode.chat;
            case away: return StatusMode.away;
            case xa: return StatusMode.xa;
            case dnd: return StatusMode.dnd;
            default: return StatusMode.available;
        }
    }

    public String getStatusText(AccountJid account, ContactJid user) {
        Presence presence = getPresence(account, user);
        return presence == null || presence.getStatus() == null ? "" : presence.getStatus();
    }

    void onPresenceChanged(AccountJid account, Presence presence) {
        try {
            ContactJid user = ContactJid.from(presence.getFrom());
            StatusMode statusMode = getStatusMode(account, user);
            String statusText = getStatusText(account, user);
            Application.getInstance().runOnUiThread(() -> {
                for (OnStatusChangeListener listener : Application.getInstance().getUIListeners(OnStatusChangeListener.class)) {
                    listener.onStatusChanged(account, user, statusMode, statusText);
                }
            });
        } catch (ContactJid.UserJidCreateException e) {
            LogManager.exception(this, e);
        }
    }
}
