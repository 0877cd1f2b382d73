/*
 * Adds the account's device id, private key and notification flags to the connection;
 * AccountManager fills these from Realm and writes the flags back. When the connection reaches
 * connected, onStateChanged hands the account to the vCard and blocking managers. Then, on a
 * network thread, it discovers group chats and loads the archive before sending the initial
 * presence. Every state change is reported through AccountManager.
 */
package com.dorrotro.android.data.account;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.connection.ConnectionState;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.extension.blocking.BlockingManager;
import com.dorrotro.android.data.extension.mam.LoadHistorySettings;
import com.dorrotro.android.data.extension.mam.NextMamManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.extension.vcard.VCardManager;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.mam.element.MamPrefsIQ;

/**
 * One of the user's accounts with its connection.
 */
public class AccountItem extends ConnectionItem {

    private final String deviceId;
    private final String privateKey;
    /**
     * Package-private so that AccountManager sets these flags directly when it loads an account or
     * a setting changes. Its updateSettings writes them to Realm.
     */
    boolean allowVibration;
    boolean allowAlert;
    boolean allowPush;
    /**
     * Volatile so that a value written on one thread is seen by readers on another.
     */
    private volatile long startHistoryTimestamp;

    AccountItem(AccountJid account, String password, String deviceId, String privateKey) {
        super(account, password);
        this.deviceId = deviceId;
        this.privateKey = privateKey;
    }

    String getDeviceId() {
        return deviceId;
    }

    String getPrivateKey() {
        return privateKey;
    }

    public LoadHistorySettings getLoadHistorySettings() {
        return LoadHistorySettings.all;
    }

    /** The server's archive keeps all the account's messages. */
    public MamPrefsIQ.DefaultBehavior getMamDefaultBehaviour() {
        return MamPrefsIQ.DefaultBehavior.always;
    }

    /** When the account's history starts: the newest message stored when it connected, else 0. */
    public long getStartHistoryTimestamp() {
        return startHistoryTimestamp;
    }

    public void setStartHistoryTimestamp(long startHistoryTimestamp) {
        this.startHistoryTimestamp = startHistoryTimestamp;
    }

    @Override
    protected void onStateChanged(ConnectionState state) {
        if (state == ConnectionState.connected) {
            VCardManager.getInstance().onAuthorized(this);
            BlockingManager.getInstance().onAuthorized(this);
            Application.getInstance().runInBackgroundNetworkUserRequest(() -> {
                // The finally sends the presence even when discovery or the archive load throws;
                // that exception still ends the task afterwards.
                try {
                    GroupchatUserManager.getInstance().mucDiscovery();
                    NextMamManager.getInstance().onAuthorized(this);
                } finally {
                    // the initial presence, which ConnectionItem holds back: the messages waiting
                    // offline come after it, so after the history start is read
                    try {
                        StanzaSender.sendStanza(getAccount(), new Presence(Presence.Type.available));
                    } catch (NetworkException e) {
                        LogManager.exception(this, e);
                    }
                }
            });
        }
        // Runs for every state passed in, not only connected, so listeners also hear of connecting
        // and disconnecting.
        AccountManager.getInstance().onAccountChanged(getAccount());
    }
}
