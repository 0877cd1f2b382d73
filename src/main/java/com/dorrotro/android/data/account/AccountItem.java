package com.dorrotro.android.data.account;

import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.connection.ConnectionState;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.extension.blocking.BlockingManager;
import com.dorrotro.android.data.extension.vcard.VCardManager;

/**
 * One of the user's accounts with its connection.
 */
public class AccountItem extends ConnectionItem {

    private final String deviceId;
    private final String privateKey;
    boolean allowVibration;
    boolean allowAlert;
    boolean allowPush;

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

    @Override
    protected void onStateChanged(ConnectionState state) {
        if (state == ConnectionState.connected) {
            VCardManager.getInstance().onAuthorized(this);
            BlockingManager.getInstance().onAuthorized(this);
        }
        AccountManager.getInstance().onAccountChanged(getAccount());
    }
}
