/*
 * Adds one contact or room to the Intent that the account builder makes. The setters return this
 * builder so calls chain, build() puts the contact under EXTRA_USER on top of the parent's extras,
 * and getUser reads it back from a received Intent under the same key.
 */
package com.dorrotro.android.data.intent;

import android.content.Context;
import android.content.Intent;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

/**
 * Builds an Intent for a screen that works on one contact or room of an account.
 */
public class EntityIntentBuilder extends AccountIntentBuilder {

    private static final String EXTRA_USER = "com.dorrotro.android.data.intent.USER";

    private ContactJid user;

    public EntityIntentBuilder(Context context, Class<?> cls) {
        super(context, cls);
    }

    @Override
    public EntityIntentBuilder setAccount(AccountJid account) {
        super.setAccount(account);
        return this;
    }

    public EntityIntentBuilder setUser(ContactJid user) {
        this.user = user;
        return this;
    }

    @Override
    public Intent build() {
        Intent intent = super.build();
        // A user that was never set goes in as a null extra, and getUser then returns null.
        intent.putExtra(EXTRA_USER, user);
        return intent;
    }

    public static ContactJid getUser(Intent intent) {
        return intent.getParcelableExtra(EXTRA_USER);
    }
}
