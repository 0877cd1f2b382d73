/*
 * Lists the current account's chats as contact rows and opens a chat on tap. Message and chat
 * events only request a refresh. ChatListUpdateBackpressure folds a burst of requests into one
 * update on the main thread, and takes requests only between onResume and onPause. Each update
 * rebuilds every row from ChatManager and RosterManager and replaces the adapter's whole data set.
 */
package com.dorrotro.android.ui.fragment.chatListFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.message.MessageUpdateEvent;
import com.dorrotro.android.data.message.NewMessageEvent;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.activity.ChatActivity;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactVO;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ExtContactVO;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's chats that hold a message, newest first; a tap opens the chat.
 */
public class ChatListFragment extends Fragment implements ChatListUpdateBackpressure.UpdatableObject, ContactVO.ContactClickListener {

    /**
     * Created with the fragment and kept across view recreation; onCreateView attaches it to each
     * new list.
     */
    private final FlexibleAdapter<IFlexible> adapter = new FlexibleAdapter<>(new ArrayList<>());
    private final ChatListUpdateBackpressure updateBackpressure = new ChatListUpdateBackpressure(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code rather than inflated, and gets its id here.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.rvChatList);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Requests are taken from here on, while the direct update draws the list at once instead
        // of waiting out the delay.
        updateBackpressure.build();
        update();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        // Drops any queued refresh, so no update runs while paused.
        updateBackpressure.removeRefreshRequests();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdate(MessageUpdateEvent event) {
        updateBackpressure.refreshRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewMessageEvent event) {
        updateBackpressure.refreshRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatsChanged(ChatManager.ChatUpdatedEvent event) {
        updateBackpressure.refreshRequest();
    }

    @Override
    public void update() {
        AccountJid account = AccountManager.getInstance().getAccount();
        List<ExtContactVO> rows = new ArrayList<>();
        for (AbstractChat chat : ChatManager.getInstance().getChats()) {
            // Chats of any other account are skipped.
            if (!chat.getAccount().equals(account)) continue;
            ExtContactVO row = ExtContactVO.convert(RosterManager.getInstance().getBestContact(account, chat.getUser()), this);
            // Only rows whose time is after the epoch are kept.
            if (row.getTime().getTime() > 0) rows.add(row);
        }
        // Sorted by descending time, so a row at 200 comes before one at 100.
        rows.sort((a, b) -> b.getTime().compareTo(a.getTime()));
        // Copied into a new list whose element type is inferred as IFlexible, the type the adapter
        // takes.
        adapter.updateDataSet(new ArrayList<>(rows));
    }

    @Override
    public void onContactClick(ContactVO contact) {
        // Opens the chat with null as the text, so nothing waits in its input.
        startActivity(ChatActivity.createSendIntent(getContext(), contact.getAccountJid(), contact.getContactJid(), null));
    }
}
