/*
 * Keeps one AccountItem per account in a concurrent map, mirrored by AccountRealmObject rows in
 * Realm. onLoad builds items for stored rows. addAccount stores a row and replaces any item with
 * the same JID. removeAccount disconnects the item, clears related state and deletes the row.
 * Every item built also registers its account with the roster, presence and group chat managers.
 * addAccount and removeAccount end in onAccountChanged, which tells the registered
 * OnAccountChangedListeners on the UI thread. The notification flags live on the items, and their
 * setters write them back to Realm.
 */
package com.dorrotro.android.data.account;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.listeners.OnAccountChangedListener;
import com.dorrotro.android.data.connection.ConnectionState;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.AccountRealmObject;
import com.dorrotro.android.data.database.realmobjects.StatusRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.http.WukongHttpManager;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.roster.PresenceManager;
import com.dorrotro.android.data.roster.RosterManager;

import io.realm.Realm;

import org.jxmpp.stringprep.XmppStringprepException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's accounts, kept in Realm. They connect as the app starts and when added.
 */
public class AccountManager {

    /**
     * Appended by addAccount to a bare JID, so "user@host" becomes "user@host/android".
     */
    private static final String RESOURCE = "android";

    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static AccountManager instance;

    /**
     * Concurrent so that connection threads and the UI can read it while accounts are added or
     * removed.
     */
    private final Map<AccountJid, AccountItem> accountItems = new ConcurrentHashMap<>();

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** Loads the stored accounts not loaded yet and connects them. */
    public void onLoad() {
        // try-with-resources closes the Realm instance. createItem copies each row's values into
        // the item first, so nothing depends on the closed results.
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            for (AccountRealmObject object : realm.where(AccountRealmObject.class).findAll()) {
                try {
                    // Accounts already in the map are skipped, so a second onLoad does not connect
                    // an account twice. A row whose id is not a valid JID is logged and skipped,
                    // and the remaining rows still load.
                    if (accountItems.containsKey(AccountJid.from(object.getId()))) continue;
                    AccountItem accountItem = createItem(object);
                    accountItems.put(accountItem.getAccount(), accountItem);
                    // The item is put in the map before connect, so code reached from its
                    // connection callbacks can find it through getAccount(AccountJid).
                    accountItem.connect();
                } catch (XmppStringprepException e) {
                    LogManager.exception(this, e);
                }
            }
        }
    }

    private static AccountItem createItem(AccountRealmObject object) throws XmppStringprepException {
        AccountItem accountItem = new AccountItem(AccountJid.from(object.getId()), object.getPassword(),
                object.getDeviceId(), object.getPrivateKey());
        accountItem.allowVibration = object.isAllowVibration();
        accountItem.allowAlert = object.isAllowAlert();
        accountItem.allowPush = object.isAllowPush();
        // The other managers learn of the account before it connects, since both callers connect
        // only after createItem returns.
        RosterManager.getInstance().onAccountAdded(accountItem);
        PresenceManager.getInstance().onAccountAdded(accountItem);
        GroupchatUserManager.getInstance().onAccountAdded(accountItem);
        return accountItem;
    }

    /**
     * Adds the account (a bare JID gets this device's resource) with the device id and Curve25519
     * private key that the app's API gave this device, stores it and connects it.
     */
    public AccountJid addAccount(String jid, String password, String deviceId, String privateKey) throws XmppStringprepException {
        // A JID that already contains "/" keeps its own resource.
        AccountJid account = AccountJid.from(jid.contains("/") ? jid : jid + "/" + RESOURCE);
        AccountRealmObject object = new AccountRealmObject();
        object.setId(account.toString());
        object.setPassword(password);
        object.setDeviceId(deviceId);
        object.setPrivateKey(privateKey);
        // Saved before connecting. insertOrUpdate overwrites a stored row with the same id, so
        // adding an account again replaces its password, device id and key.
        save(object);
        // Any item for the same JID is removed and disconnected first, so the old connection is
        // dropped before the new item connects.
        AccountItem old = accountItems.remove(account);
        if (old != null) old.disconnect();
        AccountItem accountItem = createItem(object);
        accountItems.put(account, accountItem);
        accountItem.connect();
        onAccountChanged(account);
        return account;
    }

    private static void save(AccountRealmObject object) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(object));
        }
    }

    /** Disconnects the account and forgets it. */
    public void removeAccount(AccountJid account) {
        AccountItem accountItem = accountItems.remove(account);
        if (accountItem != null) accountItem.disconnect();
        // Runs even when no item was found, so group chat state is cleared for any account passed
        // in.
        GroupchatUserManager.getInstance().onAccountRemoved(account);
        // The API's chat list is the user's who logs out; the next login loads its own.
        WukongHttpManager.getInstance().clearList();
        // Finding no row for the account leaves Realm unchanged.
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> {
                AccountRealmObject object = realm1.where(AccountRealmObject.class).equalTo("id", account.toString()).findFirst();
                if (object != null) object.deleteFromRealm();
            });
        }
        onAccountChanged(account);
    }

    /** The account in use, or null when there is none. */
    public AccountJid getAccount() {
        // The map keeps no order, so the keys are sorted and the first in AccountJid's natural
        // order is returned. That keeps the answer stable from call to call.
        List<AccountJid> accounts = new ArrayList<>(accountItems.keySet());
        Collections.sort(accounts);
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public AccountItem getAccount(AccountJid account) {
        return account == null ? null : accountItems.get(account);
    }

    public Collection<AccountItem> getAllAccountItems() {
        // A read-only live view, which reflects accounts added or removed later.
        return Collections.unmodifiableCollection(accountItems.values());
    }

    public Collection<AccountJid> getConnectedAccounts() {
        List<AccountJid> connected = new ArrayList<>();
        for (AccountItem accountItem : accountItems.values()) {
            if (accountItem.getState() == ConnectionState.connected) connected.add(accountItem.getAccount());
        }
        return connected;
    }

    public CommonState getCommonState() {
        // Precedence: empty with no accounts, online as soon as any item is connected, otherwise
        // connecting if any item is connecting or authenticating, else offline. For example, one
        // connecting account and one disconnected account give connecting.
        if (accountItems.isEmpty()) return CommonState.empty;
        CommonState state = CommonState.offline;
        for (AccountItem accountItem : accountItems.values()) {
            switch (accountItem.getState()) {
                case connected:
                    return CommonState.online;
                case connecting:
                case authentication:
                    state = CommonState.connecting;
                    break;
                default:
                    break;
            }
        }
        return state;
    }

    /** Tells the OnAccountChangedListeners. */
    public void onAccountChanged(AccountJid account) {
        // Posted to the UI thread so connection threads can call this. Each listener receives a
        // one-element list holding the account.
        Application.getInstance().runOnUiThread(() -> {
            for (OnAccountChangedListener listener : Application.getInstance().getUIListeners(OnAccountChangedListener.class)) {
                listener.onAccountsChanged(Collections.singletonList(account));
            }
        });
    }

    /** The statuses the user saved, to set again. */
    public Collection<SavedStatus> getSavedStatuses() {
        List<SavedStatus> statuses = new ArrayList<>();
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            for (StatusRealmObject status : realm.where(StatusRealmObject.class).findAll()) {
                // The mode is stored as an enum name; valueOf throws IllegalArgumentException for
                // a name StatusMode does not have.
                statuses.add(new SavedStatus(StatusMode.valueOf(status.getStatusMode()), status.getStatusText()));
            }
        }
        return statuses;
    }

    public String getDeviceId(AccountJid account) {
        AccountItem accountItem = getAccount(account);
        // Null for a null or unknown account, since getAccount(AccountJid) returns null in both
        // cases.
        return accountItem == null ? null : accountItem.getDeviceId();
    }

    /** The account's Curve25519 private key, Base64. */
    public String getPrivateKey(AccountJid account) {
        AccountItem accountItem = getAccount(account);
        return accountItem == null ? null : accountItem.getPrivateKey();
    }

    private void updateSettings(AccountItem accountItem) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> {
                AccountRealmObject object = realm1.where(AccountRealmObject.class)
                        .equalTo("id", accountItem.getAccount().toString()).findFirst();
                // When the row has been deleted meanwhile, the transaction writes nothing.
                if (object == null) return;
                object.setAllowVibration(accountItem.allowVibration);
                object.setAllowAlert(accountItem.allowAlert);
                object.setAllowPush(accountItem.allowPush);
                realm1.insertOrUpdate(object);
            });
        }
    }

    /**
     * These getters read only the item and never touch Realm.
     */
    public boolean isAccountAllowVibration(AccountItem accountItem) {
        return accountItem.allowVibration;
    }

    public void setAccountAllowVibration(AccountItem accountItem, boolean allow) {
        // Each setter changes the item first and then persists all three flags together through
        // updateSettings.
        accountItem.allowVibration = allow;
        updateSettings(accountItem);
    }

    public boolean isAccountAllowAlert(AccountItem accountItem) {
        return accountItem.allowAlert;
    }

    public void setAccountAllowAlert(AccountItem accountItem, boolean allow) {
        accountItem.allowAlert = allow;
        updateSettings(accountItem);
    }

    public boolean isAccountAllowPush(AccountItem accountItem) {
        return accountItem.allowPush;
    }

    public void setAccountAllowPush(AccountItem accountItem, boolean allow) {
        accountItem.allowPush = allow;
        updateSettings(accountItem);
    }
}
