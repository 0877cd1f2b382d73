package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.intent.EntityIntentBuilder;

/**
 * The chat screen's intent, which the contact and group lists and the search open.
 */
public class ChatActivity extends ManagedActivity {

    private static final String EXTRA_TEXT = "com.dorrotro.android.ui.activity.ChatActivity.EXTRA_TEXT";

    public static Intent createSendIntent(Context context, AccountJid account, ContactJid user, String text) {
        Intent intent = new EntityIntentBuilder(context, ChatActivity.class).setAccount(account).setUser(user).build();
        intent.putExtra(EXTRA_TEXT, text);
        return intent;
    }
}
