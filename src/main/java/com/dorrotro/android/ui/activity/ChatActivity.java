/*
 * Shows a chat with a contact or a room under a toolbar whose title is the room name or the roster
 * name, and starts voice and video calls from that toolbar. onCreate reads the account and user
 * from the intent into fields that call() uses later. A contact is called straight from the menu,
 * while in a room the invitation sheet picks the members and calls back onCallClicked. Each call
 * sends a pending call-state stanza before the call screen opens.
 */
package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrotro.android.R;
import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.agora.videocall.ui.AgoraCallActivity;
import com.dorrotro.android.data.call.CallManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.call.CallInvited;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.dialog.CallInvitationBottomSheet;
import com.dorrotro.android.ui.fragment.ChatFragment;

import io.realm.RealmList;

import java.util.Map;
import java.util.UUID;

/**
 * The chat screen, which the contact, group and chat lists and the search open: the chat's name
 * and its voice and video call actions above ChatFragment.
 */
public class ChatActivity extends ManagedActivity implements CallInvitationBottomSheet.OnCallClicked {

    private AccountJid account;
    private ContactJid user;
    private boolean isGroup;

    /**
     * Text handed to ChatFragment when it is first created; an intent without this extra passes
     * null.
     */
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
        account = EntityIntentBuilder.getAccount(getIntent());
        user = EntityIntentBuilder.getUser(getIntent());
        // getOrCreateChat creates the chat if none exists yet, so isGroup is known even for a
        // first conversation.
        isGroup = ChatManager.getInstance().getOrCreateChat(account, user).isGroupchat();
        ((TextView) findViewById(R.id.headerTitle)).setText(isGroup ? GroupchatUserManager.getInstance().getRoomName(user)
                : RosterManager.getInstance().getName(account, user));
        // In a room the members to call are picked first; a contact is called at once.
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        toolbar.inflateMenu(R.menu.menu_chat);
        // Every menu item reaches this listener; in a room the item is not checked, because the
        // sheet chooses the call type.
        toolbar.setOnMenuItemClickListener(item -> {
            if (isGroup) {
                CallInvitationBottomSheet.newInstance(this, user).show(getSupportFragmentManager(), CallInvitationBottomSheet.class.getSimpleName());
            } else {
                RealmList<String> invited = new RealmList<>();
                // The invited list holds the localpart of the contact's bare JID;
                // getLocalpartOrThrow throws for a JID without one.
                invited.add(user.getBareJid().getLocalpartOrThrow().toString());
                // Any item other than action_voice_call starts a video call.
                call(item.getItemId() == R.id.action_voice_call ? ConstantApp.AgoraCallType.AUDIO : ConstantApp.AgoraCallType.VIDEO, invited);
            }
            return true;
        });
        // After recreation the fragment manager restores ChatFragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ChatFragment.newInstance(account, user, getIntent().getStringExtra(EXTRA_TEXT))).commit();
        }
    }

    @Override
    public void onCallClicked(ConstantApp.AgoraCallType type, Map<String, RealmList<String>> map) {
        // The sheet is expected to put the chosen members under "invitedJids".
        call(type, map.get("invitedJids"));
    }

    /** Rings the invited with a "pending" call on a new channel and opens the call screen, which gets the channel's token. */
    private void call(ConstantApp.AgoraCallType type, RealmList<String> invited) {
        // A random UUID gives every call its own channel name.
        String channelName = UUID.randomUUID().toString();
        RealmList<String> connected = new RealmList<>();
        // connected gets one "0" for each invited JID, so the two lists line up by index: invited
        // [a, b] gives connected [0, 0].
        for (String jid : invited) connected.add("0");
        // The call-state stanza is sent before the call screen is started.
        CallManager.getInstance().createCallStateStanza(account, user, channelName, "pending", type, "call", new CallInvited(connected, invited));
        Intent intent = AgoraCallActivity.createIntent(this, account, user, isGroup).putExtra("ecHANEL", channelName);
        // attachTo carries the audio or video choice in the intent.
        type.attachTo(intent);
        startActivity(intent);
    }
}
