package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.intent.AccountIntentBuilder;

/**
 * The intent for this account screen; the drawer's account-list callbacks open it.
 */
public class StatusEditActivity extends ManagedActivity {

    public static Intent createIntent(Context context, AccountJid account) {
        return new AccountIntentBuilder(context, StatusEditActivity.class).setAccount(account).build();
    }
}
