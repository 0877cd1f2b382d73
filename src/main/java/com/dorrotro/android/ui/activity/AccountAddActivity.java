package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The intent for this account screen; the drawer's btnAddAccount and ivReorder cases open it.
 */
public class AccountAddActivity extends ManagedActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, AccountAddActivity.class);
    }
}
