/*
 * Lists the user's group chat rooms in a RecyclerView with one header row per alphabet letter and
 * a Volx fast-scroll bar. populateGroupList rebuilds the shared items list from
 * GroupchatUserManager's rooms, adds the letter headers, and sorts by index, then name, then room
 * JID. The adapter reads that same list. Refreshes come from onResume, from status listeners
 * through ChatListUpdateBackpressure, from chat-state listeners directly, and from three EventBus
 * events. update rebuilds only while the common account state is online. Listeners and EventBus
 * are registered in onResume and removed in onPause. Tapping a row opens the chat, and tapping its
 * avatar opens the room profile.
 */
package com.dorrotro.android.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.CommonState;
import com.dorrotro.android.data.account.StatusMode;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.MucRoom;
import com.dorrotro.android.data.message.MessageUpdateEvent;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.OnChatStateListener;
import com.dorrotro.android.data.roster.OnStatusChangeListener;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.activity.ChatActivity;
import com.dorrotro.android.ui.activity.ChatProfileActivity;
import com.dorrotro.android.ui.adapter.ContactListGroupAdapter;
import com.dorrotro.android.ui.fragment.chatListFragment.ChatListUpdateBackpressure;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ConferenceData;
import com.dorrotro.android.utils.StringUtils;
import com.dorrotro.android.utils.Utils;
import com.volcaniccoder.volxfastscroll.Volx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class ContactGroupList extends Fragment implements OnChatStateListener, OnStatusChangeListener,
        ContactListGroupAdapter.ItemClickListener,
        ChatListUpdateBackpressure.UpdatableObject {

    private static final int CODE_OPEN_CHAT = 301;
    /**
     * Bound to the main looper, so posted work runs later on the UI thread, not on a background
     * thread. Posts run in order, so the adapter created by the post in onCreateView exists before
     * updateList's post, which is first queued from onResume, runs.
     */
    private final Handler asyncHandler = new Handler(Looper.getMainLooper());
    @SuppressWarnings("unused")
    private static final String LOG_TAG = ContactGroupList.class.getSimpleName();
    /**
     * Created in onAttach, built in onResume and cleared of pending requests in onPause; status
     * callbacks go through it instead of rebuilding the list immediately.
     */
    private ChatListUpdateBackpressure updateBackpressure;
    private AccountJid account;

    private RecyclerView rvGroupList;
    private List<ConferenceData> items;
    private LinearLayoutManager layoutManager;
    private ContactListGroupAdapter groupAdapter;

    private Volx overlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.contact_group_list, container, false);

        account = AccountManager.getInstance().getAccount();

        rvGroupList = view.findViewById(R.id.rvContactListGroup);
        layoutManager = new LinearLayoutManager(getActivity());
        rvGroupList.setLayoutManager(layoutManager);
        // The same list instance is handed to the adapter; populateGroupList clears and refills it
        // in place, so notifyDataSetChanged is needed afterwards.
        items = new ArrayList<>();

        // The list build, adapter and fast-scroll bar are deferred to a later main-thread turn, so
        // groupAdapter stays null until this runnable runs.
        asyncHandler.post(() -> {
            populateGroupList();
            groupAdapter = new ContactListGroupAdapter(items, this);
            rvGroupList.setAdapter(groupAdapter);

            // Attaches the fast-scroll bar to the RecyclerView inside the group_list_viewpager
            // layout; only the text colour depends on the dark theme.
            overlay = new Volx.Builder()
                    .setUserRecyclerView(rvGroupList)
                    .setParentLayout((FrameLayout) view.findViewById(R.id.group_list_viewpager))
                    .setActiveColor(0)
                    .setBackgroundColor(0)
                    .setRightStrokeWidth(0)
                    .setRightStrokeColor(0)
                    .setTextColor(Color.parseColor(!Utils.usingDarkTheme() ? "#cccccc" : "#54626B"))
                    .setBarHeightRatio(1f)
                    .setTextSize(0)
                    .setBarWidth(16)
                    .setMiddleLayoutSize(Gravity.TOP)
                    .setMiddleBackgroundColor(Color.parseColor("#EFFAFF"))
                    .setMiddleTextColor(Color.parseColor("#00a8ff")).setMiddleStrokeColor(0)
                    .setMiddleStrokeWidth(0).setMinItem(0).setDelayMillis(-1).build();
            if (overlay.isInactive()) {
                overlay.setInactive(false);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        updateBackpressure = new ChatListUpdateBackpressure(this);
    }

    @Override
    public void onResume() {
        // Registers for status, chat-state and EventBus updates, then calls update so changes made
        // while paused are shown.
        updateBackpressure.build();
        Application.getInstance().addUIListener(OnStatusChangeListener.class, this);
        Application.getInstance().addUIListener(OnChatStateListener.class, this);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first; unregistering in onPause is checked the same way.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        update();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Application.getInstance().removeUIListener(OnStatusChangeListener.class, this);
        Application.getInstance().removeUIListener(OnChatStateListener.class, this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        updateBackpressure.removeRefreshRequests();
    }

    private void populateGroupList(){
        // With no account, the list is left as it was.
        if(account != null) {
            items.clear();
            for (MucRoom room : GroupchatUserManager.getInstance().getMucCollection()) {
                try {
                    ContactJid roomJid = ContactJid.from(room.getJid());
                    ArrayList<Drawable> avatar = new ArrayList<>(generateGroupAvatar(roomJid));
                    // Rooms without a name are skipped.
                    if(room.getName() != null)
                        items.add(new ConferenceData(room.getName(), avatar, account, roomJid.getBareJid().asEntityBareJidIfPossible()));
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                }
            }
            // Each letter becomes a header entry whose index and name are both that letter, so it
            // sorts ahead of rooms with the same index.
            for (String index : StringUtils.ALPHABET) {
                ConferenceData letter = new ConferenceData();
                letter.setIndex(index);
                letter.setName(index);
                items.add(letter);
            }
            // With equal indexes, the names decide: header "B" against a room named "Bob" gives a
            // negative compare, so the header comes first. A missing JID counts as "", so it sorts
            // before any room JID.
            Collections.sort(items, (abstractContact1, abstractContact2) -> {
                int res = abstractContact1.getIndex().compareTo(abstractContact2.getIndex());
                if (res != 0) {
                    return res;
                } else if ((res = abstractContact1.getName().compareTo(abstractContact2.getName())) != 0) {
                    return res;
                } else {

                    String s1 = abstractContact1.getEntityBareJid() == null ? "" :
                            abstractContact1.getEntityBareJid().toString();
                    String s2 = abstractContact2.getEntityBareJid() == null ? "" :
                            abstractContact2.getEntityBareJid().toString();

                    return s1.compareTo(s2);
                }
            });
        }
    }

    /**
     * Returns the avatars for a room's group icon. With one to four affiliates it returns the
     * avatar of each affiliate found in the roster. With more than four it uses only the first
     * four. With none it returns the room contact's own avatar. Affiliates without a roster
     * contact are skipped, so fewer avatars can be returned.
     */
    private Collection<Drawable> generateGroupAvatar(ContactJid roomJid) {
        List<Drawable> groupData = new ArrayList<>();
        AbstractContact contact;
        List<Affiliate> affList = new ArrayList<>();
        // Falls back to the current account if populateGroupList has not yet set one.
        if(account == null)
            account = AccountManager.getInstance().getAccount();
        AccountItem content = AccountManager.getInstance().getAccount(account);
        XMPPConnection connection;
        // AccountManager returns null for an unknown account, and then the connection step is
        // skipped.
        if (content != null) {
            connection = content.getConnection();

            MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(connection);
            manager.getMultiUserChat(roomJid.getJid().asBareJid().asEntityBareJidIfPossible());
        }

        if (affList.size() > 0 && affList.size() <= 4) {
            groupData.clear();
            for (Affiliate affiliate : affList) {
                try {
                    contact = RosterManager.getInstance().getBestContact(account, ContactJid.from(affiliate.getJid()));
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                    contact = null;
                }
                if (contact != null) {
                    groupData.add(contact.getAvatar());
                }
            }
        } else if (affList.size() > 4) {
            groupData.clear();
            for (int i = 0; i < 4; i++) {
                try {
                    contact = RosterManager.getInstance()
                            .getBestContact(account, ContactJid.from(affList.get(i).getJid()));
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                    contact = null;
                }
                if (contact != null) {
                    groupData.add(contact.getAvatar());
                }
            }
        }
        if(affList.size() == 0) {
            groupData.clear();
            groupData.add(RosterManager.getInstance().getBestContact(account, roomJid).getAvatar());
        }
        return groupData;
    }

    @Override
    public void onContactClick(int adapterPosition) {
        // Opens the chat for the tapped row, with CODE_OPEN_CHAT as the request code.
        ConferenceData item = groupAdapter.getItem(adapterPosition);
        try {
            startActivityForResult(ChatActivity.createSendIntent(getActivity(),
                    item.getAccountJid(), ContactJid.from(item.getEntityBareJid()), null),
                    CODE_OPEN_CHAT);
        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvatarClick(int adapterPosition) {
        ConferenceData item = groupAdapter.getItem(adapterPosition);
        try {
            // Opens the room profile using the fragment's current account.
            startActivity(ChatProfileActivity.createIntent(getActivity(), account,
                    ContactJid.from(item.getEntityBareJid()), true));
        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(AccountJid accountJid, ContactJid contactJid, String statusText) {
        // Both status callbacks only request a refresh, leaving the backpressure object to decide
        // when the rebuild happens.
        updateBackpressure.refreshRequest();
    }

    @Override
    public void onStatusChanged(AccountJid accountJid, ContactJid contactJid,
                                StatusMode statusMode, String statusText) {
        updateBackpressure.refreshRequest();
    }

    @Override
    public void update() {
        // Refreshes only while the common account state is online, and re-reads the account each
        // time before rebuilding.
        if (AccountManager.getInstance().getCommonState() == CommonState.online){
            account = AccountManager.getInstance().getAccount();
            updateList();
        }
    }

    private void updateList(){
        asyncHandler.post(() -> {
            populateGroupList();
            // After the rebuild, the adapter is told the whole list changed, and its letter index
            // counter is recomputed.
            groupAdapter.notifyDataSetChanged();
            groupAdapter.updateIndexCounter();
        });
    }

    @Override
    public void onChatStateChanged(Collection<RosterContact> contacts) {
        // Chat-state changes skip the backpressure and rebuild straight away.
        updateList();
    }

    /**
     * ThreadMode.MAIN delivers these three events on the UI thread, and each one simply calls
     * update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStateChanged(ConnectionItem.ConnectionStateChangedEvent event){
        update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatsChanged(ChatManager.ChatUpdatedEvent event) {
        update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChangedEvent(MessageUpdateEvent event) {
        update();
    }

}
