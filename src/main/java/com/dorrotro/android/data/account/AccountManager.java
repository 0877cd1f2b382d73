package com.dorrotro.android.data.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.entity.AccountJid;

import org.jxmpp.stringprep.XmppStringprepException;

/**
 * The user's account: the app has one at a time. Kept in the "accounts" preferences.
 */
public class AccountManager {

    private static final String PREF = "accounts";
    private static final String CURRENT = "current";
    private static final String PRIVATE_KEY = "private_key_";

    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return Application.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /** The account in use, or null when there is none. */
    public AccountJid getAccount() {
        String account = preferences().getString(CURRENT, null);
        try {
            return account == null ? null : AccountJid.from(account);
        } catch (XmppStringprepException e) {
            return null;
        }
    }

    /** The account's Curve25519 private key, Base64. */
    public String getPrivateKey(AccountJid account) {
        return preferences().getString(PRIVATE_KEY + account.getBareJid(), null);
    }
}
