/*
 * Shows a contact's profile within a chat (avatar, name and phone) with a switch that mutes or
 * unmutes that chat. newInstance packs the account and contact as arguments, and onCreate reads
 * them before registering with EventBus and as a chat-state UI listener; onDestroy removes both.
 * onCreateView fills the views from the roster and sets the switch from the chat's notification
 * mode. Toggling the switch calls the remote mute API and sends a notification-state stanza.
 * ChatNotificationUpdateEvent posts re-read the mode to bring the switch back in step.
 */
package com.dorrotro.android.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.OnChatStateListener;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.WukongApiManager;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatUserProfileFragment extends Fragment implements OnChatStateListener {
    public static final String ARGUMENT_ACCOUNT = "ARGUMENT_ACCOUNT";
    public static final String ARGUMENT_USER = "ARGUMENT_USER";
    private ImageView userAvatar;
    private TextView txtNickname;
    private TextView txtPhone;
    private Switch switchNotification;
    private AbstractChat abstractChat;
    private AccountJid account;
    private ContactJid user;

    /**
     * Use this factory: onCreate reads both arguments without checking that the arguments bundle
     * exists.
     */
    public static ChatUserProfileFragment newInstance(AccountJid account, ContactJid user) {
        ChatUserProfileFragment fragment = new ChatUserProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_ACCOUNT, account);
        bundle.putParcelable(ARGUMENT_USER, user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        account = bundle.getParcelable(ARGUMENT_ACCOUNT);
        user = bundle.getParcelable(ARGUMENT_USER);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The chat-state callback is registered but does nothing, because onChatStateChanged is
        // empty.
        Application.getInstance().addUIListener(OnChatStateListener.class, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_user_profile, container, false);


        userAvatar = rootView.findViewById(R.id.imageAvatar);
        txtNickname = rootView.findViewById(R.id.txt_nickname);
        txtPhone = rootView.findViewById(R.id.txt_phone);

        // The name, phone and avatar are read once when the view is created and are not refreshed
        // afterwards.
        AbstractContact abstractContact = RosterManager.getInstance().getBestContact(account, user);
        userAvatar.setImageDrawable(abstractContact.getAvatar());
        txtNickname.setText(abstractContact.getName());
        txtPhone.setText(abstractContact.getPhone());


        switchNotification = rootView.findViewById(R.id.switchNotification);
        // The chat is created if it does not yet exist, so opening the profile can add a chat.
        abstractChat = ChatManager.getInstance().getOrCreateChat(account, user);

        // With no chat or no notification state, the switch starts on.
        boolean isNotificationEnabled = true;
        if (abstractChat != null && abstractChat.getNotificationState() != null) {
            // Both enabled and bydefault count as on, and every other mode shows as off. For
            // example, a chat in bydefault mode shows the switch checked.
            isNotificationEnabled =
                    abstractChat.getNotificationState().getMode() == NotificationState.NotificationMode.enabled
                            || abstractChat.getNotificationState().getMode() == NotificationState.NotificationMode.bydefault;
        }

        switchNotification.setChecked(isNotificationEnabled);


        switchNotification.setOnCheckedChangeListener((buttonView, isChecked) ->
        {

            // The mute API and the stanza both take a list, so the single chat user is wrapped in
            // a one-element list.
            List<String> chatUsers = Collections.singletonList(abstractChat.getUser().toString());
            if (isChecked) WukongApiManager.getInstance().unmuteChat(chatUsers);
            else WukongApiManager.getInstance().muteChat(chatUsers, 0);


            // The stanza is sent on every toggle, after the API call, carrying the new checked
            // state.
            ChatManager.getInstance().createNotificationStateStanza(account, chatUsers, isChecked);
        });

        return rootView;
    }

    private void updateNotificationState() {

        // This has no null checks of its own; its one caller returns early when the chat or its
        // notification state is missing.
        boolean isNotificationEnabled =
                abstractChat.getNotificationState().getMode().equals(NotificationState.NotificationMode.enabled)
                        || abstractChat.getNotificationState().getMode().equals(NotificationState.NotificationMode.bydefault);
        // Switch.setChecked fires the change listener when the value actually changes, so an
        // update that flips the switch also runs the mute or unmute calls.
        switchNotification.setChecked(isNotificationEnabled);

    }

    /**
     * POSTING delivers the event on whichever thread posted it, with no switch to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNotificationStateChanged(ChatManager.ChatNotificationUpdateEvent event) {
        // The chat is only set in onCreateView, so events that arrive before then are ignored.
        if (abstractChat == null || abstractChat.getNotificationState() == null) {
            return;
        }
        updateNotificationState();
        LogManager.d(this, "toggle update switch -->" + abstractChat.getNotificationState().getMode());
    }

    @Override
    public void onChatStateChanged(Collection<RosterContact> chatStateSubscription) {
    }

    /** A closed profile hears no more: its switch would send its own state again. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Application.getInstance().removeUIListener(OnChatStateListener.class, this);
    }
}
