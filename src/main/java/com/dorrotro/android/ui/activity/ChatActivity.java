package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrotro.android.R;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.fragment.ChatFragment;

/**
 * The chat screen, which the contact, group and chat lists and the search open: the chat's name
 * above ChatFragment.
 */
public class ChatActivity extends ManagedActivity {

    private static final String EXTRA_TEXT = "com.dorrotro.android.ui.activity.ChatActivity.EXTRA_TEXT";

    public static Intent createSendIntent(Context context, AccountJid account, ContactJid user, String text) {
        Intent intent = new EntityIntentBuilder(context, ChatActivity.class).setAccount(account).setUser(user).build();
        intent.putExtra(EXTRA_TEXT, text);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_and_container);
        AccountJid account = EntityIntentBuilder.getAccount(getIntent());
        ContactJid user = EntityIntentBuilder.getUser(getIntent());
        ((TextView) findViewById(R.id.headerTitle)).setText(RosterManager.getInstance().getName(account, user));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ChatFragment.newInstance(account, user)).commit();
        }
    }
}
