/*
 * Builds an Intent for a given screen class that carries an account as a parcelable extra, and
 * reads that account back from an Intent a screen receives.
 */
package com.dorrotro.android.data.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.dorrotro.android.data.entity.AccountJid;

/**
 * Builds an Intent for a screen that works on one account.
 */
public class AccountIntentBuilder {

    private static final String EXTRA_ACCOUNT = "com.dorrotro.android.data.intent.ACCOUNT";

    private final Context context;
    private final Class<?> cls;
    /**
     * Null until setAccount is called; build then stores a null extra.
     */
    private AccountJid account;

    public AccountIntentBuilder(Context context, Class<?> cls) {
        this.context = context;
        this.cls = cls;
    }

    public AccountIntentBuilder setAccount(AccountJid account) {
        this.account = account;
        // Returns the builder so calls can be chained before build.
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_ACCOUNT, (Parcelable) account);
        return intent;
    }

    public static AccountJid getAccount(Intent intent) {
        // Null when the Intent holds no extra under this key.
        return intent.getParcelableExtra(EXTRA_ACCOUNT);
    }
}
