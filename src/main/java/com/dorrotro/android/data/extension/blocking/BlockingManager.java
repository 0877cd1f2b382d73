/*
 * Keeps a per-account copy of the XEP-0191 block list. onAuthorized fetches the server's list
 * after login and replaces the account's set. blockContact sends a block request and adds the
 * contact to the copy once the request succeeds. contactIsBlockedLocally reads only this copy, so
 * it answers false for an account whose list was never fetched. Network work runs in background
 * tasks, and outcomes reach the listener on the UI thread.
 */
package com.dorrotro.android.data.extension.blocking;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.log.LogManager;

import org.jivesoftware.smackx.blocking.BlockingCommandManager;
import org.jxmpp.jid.Jid;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts' block lists (XEP-0191), with a copy kept here for the screens.
 */
public class BlockingManager {

    private static BlockingManager instance;

    /**
     * A concurrent map of concurrent sets, because background tasks write to it while other
     * threads read it.
     */
    private final Map<AccountJid, Set<Jid>> blockedContacts = new ConcurrentHashMap<>();

    public interface BlockContactListener {
        void onSuccessBlock();

        void onErrorBlock();
    }

    public static synchronized BlockingManager getInstance() {
        if (instance == null) {
            instance = new BlockingManager();
        }
        return instance;
    }

    /** Fetches the account's block list once it is logged in. */
    public void onAuthorized(AccountItem accountItem) {
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            try {
                Set<Jid> blocked = ConcurrentHashMap.newKeySet();
                blocked.addAll(BlockingCommandManager.getInstanceFor(accountItem.getConnection()).getBlockList());
                // put replaces any earlier set, so after a new login the copy holds only what the
                // server's list holds.
                blockedContacts.put(accountItem.getAccount(), blocked);
            } catch (Exception e) {
                LogManager.exception(this, e);
            }
        });
    }

    /** Blocks the contact off the calling thread; the listener hears the result on the UI thread. */
    public void blockContact(AccountJid account, ContactJid user, BlockContactListener listener) {
        // Looked up on the calling thread. A missing account skips the request and makes the
        // listener hear an error.
        AccountItem accountItem = AccountManager.getInstance().getAccount(account);
        Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
            boolean success = false;
            try {
                if (accountItem != null) {
                    BlockingCommandManager.getInstanceFor(accountItem.getConnection())
                            .blockContacts(Collections.<Jid>singletonList(user.getBareJid()));
                    // The copy changes only after the server call returns without an exception.
                    // computeIfAbsent creates the set when no list has been fetched yet.
                    blockedContacts.computeIfAbsent(account, a -> ConcurrentHashMap.newKeySet()).add(user.getBareJid());
                    success = true;
                }
            } catch (Exception e) {
                LogManager.exception(this, e);
            }
            // Copied into a variable that is never reassigned, so the UI-thread lambda can capture
            // it.
            boolean blocked = success;
            Application.getInstance().runOnUiThread(() -> {
                if (blocked) listener.onSuccessBlock();
                else listener.onErrorBlock();
            });
        });
    }

    /** Whether the block list last seen here holds the contact. */
    public boolean contactIsBlockedLocally(AccountJid account, ContactJid user) {
        Set<Jid> blocked = blockedContacts.get(account);
        return blocked != null && blocked.contains(user.getBareJid());
    }
}
