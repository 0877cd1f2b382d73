/*
 * Shows the account's contacts and group chats as two tabs backed by a ViewPager, with a search
 * list over both and a toolbar popup for adding a contact or a group. onCreateView builds every
 * view and then calls setupSearchListView to fill the search adapter from the roster and the group
 * chat collection. After that, update() rebuilds the counters, the search data and the highlight
 * of the selected tab, but only while the account state is online. update() runs directly from
 * onResume and from EventBus events, while status callbacks only call refreshRequest on
 * updateBackpressure. EventBus and the status listener are registered in onResume and removed in
 * onPause.
 */
package com.dorrotro.android.ui.fragment.contactListFragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.CommonState;
import com.dorrotro.android.data.account.StatusMode;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.connection.ConnectionState;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.MucRoom;
import com.dorrotro.android.data.message.MessageUpdateEvent;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.OnStatusChangeListener;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.activity.AddGroupMemberActivity;
import com.dorrotro.android.ui.activity.ChatActivity;
import com.dorrotro.android.ui.activity.MainActivity;
import com.dorrotro.android.ui.adapter.ContactListPagerAdapter;
import com.dorrotro.android.ui.adapter.ContactSearchAdapter;
import com.dorrotro.android.ui.adapter.contactsearch.ContactSearchData;
import com.dorrotro.android.ui.dialog.PopUpWindowDialog.ActionItem;
import com.dorrotro.android.ui.dialog.PopUpWindowDialog.QuickAction;
import com.dorrotro.android.ui.fragment.chatListFragment.ChatListUpdateBackpressure;
import com.dorrotro.android.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactListFragment extends Fragment implements View.OnClickListener, OnStatusChangeListener, ContactSearchAdapter.SearchResultClickListener, ChatListUpdateBackpressure.UpdatableObject {

    /**
     * Request code passed with the chat intent in onResultClick.
     */
    private static final int CODE_OPEN_CHAT = 301;
    public static final String ACCOUNT_JID = "account_jid";
    private final static String LOG_TAG = ContactListFragment.class.getSimpleName();
    private LinearLayout dim_layout;
    private RecyclerView searchContentView;
    private ContactListFragmentListener contactListFragmentListener;
    private AccountJid accountJid;
    private ChatListUpdateBackpressure updateBackpressure;
    private ContactSearchAdapter searchAdapter;
    private SearchView searchView;
    private LinearLayoutManager linearLayoutManager;
    private TabLayout tabLayout;
    /**
     * Title TextViews of the custom tab views, kept in tab order so that index i belongs to tab i.
     */
    private ArrayList<TextView> identifierList;
    private TextView contactCount;
    private ImageView toolbarAdd;
    /**
     * Both counters stay 0 until updateCounter runs with a non-null accountJid, and they keep
     * their old values whenever accountJid is null.
     */
    private int contactCounter = 0;
    private int groupCounter = 0;
    /**
     * The add and QR buttons share this timestamp, so a tap on either one delays the next tap on
     * both.
     */
    private long lastClickTime = 0;

    /**
     * With a null account the argument bundle stays empty; onCreateView takes the account from
     * AccountManager either way.
     */
    public static ContactListFragment newInstance(AccountJid accountJid) {
        ContactListFragment fragment = new ContactListFragment();
        Bundle args = new Bundle();
        if (accountJid != null)
            args.putSerializable(ACCOUNT_JID, accountJid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ContactListFragmentListener, or this cast throws
        // ClassCastException.
        contactListFragmentListener = (ContactListFragmentListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contactListFragmentListener = (ContactListFragmentListener) context;
        // updateBackpressure is created only here, and onResume and onPause use it, so both depend
        // on this attach having run.
        updateBackpressure = new ChatListUpdateBackpressure(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        contactListFragmentListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_list_new, container, false);
        accountJid = AccountManager.getInstance().getAccount();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        AppBarLayout appBarLayout = rootView.findViewById(R.id.contact_list_container);
        Activity activity = getActivity();
        // The app bar stays visible only when the host's simple class name matches MainActivity;
        // any other host hides it.
        if (activity != null) {
            Class activityClass = getActivity().getClass();
            String simpleName = activityClass != null ? activityClass.getSimpleName() : null;
            if (simpleName != null && !simpleName.equals(MainActivity.class.getSimpleName())) {
                appBarLayout.setVisibility(View.GONE);
            }
        }
        contactCount = rootView.findViewById(R.id.tvContactCount);
        updateCounter();

        toolbarAdd = rootView.findViewById(R.id.ivAdd);
        toolbarAdd.setOnClickListener(view -> {
            // Ignores taps within 500 ms of the last accepted tap on either button. For example,
            // an add tap at 0 ms and a QR tap at 400 ms both pass, but an add tap at 700 ms is
            // dropped because only 300 ms have passed since the QR tap.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            ActionItem addContact = new ActionItem(1, getString(R.string.menu_item_add_contact),
                    getResources().getDrawable(R.drawable.ic_add_contact));
            ActionItem addGroup = new ActionItem(2, getString(R.string.menu_item_add_group),
                    getResources().getDrawable(R.drawable.ic_add_conference));
            QuickAction popUpWindow = new QuickAction(getActivity(), 1, true);
            popUpWindow.addActionItem(addContact);
            popUpWindow.addActionItem(addGroup);
            popUpWindow.show(toolbarAdd);
            // dim_layout is looked up at the end of onCreateView, so it is already set by the time
            // any tap can reach this listener.
            dim_layout.setVisibility(View.VISIBLE);
            popUpWindow.setOnDismissListener((QuickAction.OnDismissListener) () -> {
                dim_layout.setVisibility(View.INVISIBLE);
            });
            popUpWindow.setOnActionItemClickListener((source, pos, actionId) -> {
                popUpWindow.getActionItem(pos);
                // The action ids 1 and 2 match the ids given to addContact and addGroup above.
                if (actionId == 1) {
                    try {
                        // Passes the add button's view id so that the listener can tell where the
                        // request came from; a ContactJid creation failure is only printed.
                        contactListFragmentListener.onContactListDrawerListener(toolbarAdd.getId());
                    } catch (ContactJid.UserJidCreateException e) {
                        e.printStackTrace();
                    }
                } else if (actionId == 2) {
                    startActivity(AddGroupMemberActivity.createIntent(getContext(), accountJid));
                }
                dim_layout.setVisibility(View.INVISIBLE);
            });
        });

        ImageView QR = rootView.findViewById(R.id.ivQR);
        QR.setOnClickListener(view -> {
            // Uses a 300 ms window, shorter than the add button's, but measured from the same
            // lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            contactListFragmentListener.onQrClick();

        });
        searchContentView = rootView.findViewById(R.id.search_content_layout);
        // On this first call searchView is still null, so the step that reapplies the current
        // query is skipped; later calls from update() do reapply it.
        setupSearchListView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = rootView.findViewById(R.id.contactSearchView);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchAdapter.filter(s);
                // An empty query hides the result list, and any other query shows it after the
                // adapter has filtered.
                searchContentView.setVisibility(s.isEmpty() ? View.GONE : View.VISIBLE);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchAdapter.filter(s);
                searchContentView.setVisibility(s.isEmpty() ? View.GONE : View.VISIBLE);
                return false;
            }
        });
        tabLayout = rootView.findViewById(R.id.contact_tabbar);
        tabLayout.setTabRippleColor(null);
        ViewPager viewPager = rootView.findViewById(R.id.vpContactList);
        ContactListPagerAdapter mainActivityPagerAdapter = new ContactListPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(mainActivityPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        identifierList = new ArrayList<>();
        // Gives each tab a custom view that shows the tab's own title, and records the title view
        // in identifierList at the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tab = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_contact_tab_item, null);
            TextView tab_title = tab.findViewById(R.id.tvTabItem);
            if (tabLayout.getTabAt(i) != null) {
                tab_title.setText(tabLayout.getTabAt(i).getText());
                tabLayout.getTabAt(i).setCustomView(tab);
            }
            identifierList.add(tab_title);
        }
        // Highlights the first tab by hand, because the selected listener below is added after the
        // tabs already exist.
        HighlightTab(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HighlightTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The unselected tab loses the tint and background that HighlightTab set on it.
                FadeTab(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The dim overlay belongs to the host activity's layout, not to this fragment's view.
        dim_layout = getActivity().findViewById(R.id.dim_layout);
        return rootView;
    }

    public interface ContactListFragmentListener {
        void onManageAccountsClick();

        void onQrClick();

        void onContactListDrawerListener(int res_id) throws ContactJid.UserJidCreateException;

        void onContactListChange(CommonState commonState);

        void onContactClick(AbstractContact contactJid);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Builds the two lists the search adapter filters and creates a new adapter on every call, so
     * each update replaces the previous results.
     */
    private void setupSearchListView() {
        List<ContactSearchData> contactSearchData = new ArrayList<>();
        List<ContactSearchData> groupSearchData = new ArrayList<>();
        Collection<RosterContact> rosterContacts = RosterManager.getInstance().getAccountRosterContacts(accountJid);
        Collection<MucRoom> mucRooms = GroupchatUserManager.getInstance().getMucCollection();
        for (RosterContact ite : rosterContacts) {
            ContactJid userJid = ite.getUser();
            // Roster contacts without a nickname never show up in search.
            if (ite.getNickname() != null)
                contactSearchData.add(new ContactSearchData(ContactSearchData.ContactType.user, ite.getNickname(), ite.getPhone(),
                        ite.getAvatar(), userJid, accountJid));
        }
        ContactSearchData contacts_class = new ContactSearchData();
        contacts_class.setCategory(ContactSearchData.ContactType.user);
        contacts_class.setName(getString(R.string.contacts));
        contacts_class.setPhone("");
        // Puts a header entry, holding only a category, the "contacts" string and an empty phone,
        // at index 0 of the contact list.
        contactSearchData.add(0, contacts_class);
        for (MucRoom mucRoom : mucRooms) {
            ContactJid userJid = null;
            try {
                // A room whose JID cannot be turned into a ContactJid is skipped after its stack
                // trace is printed, and a room without a name is skipped too; every room that is
                // kept gets the default group avatar.
                userJid = ContactJid.from(mucRoom.getJid());
                if (mucRoom.getName() != null)
                    groupSearchData.add(new ContactSearchData(ContactSearchData.ContactType.group, mucRoom.getName(), "",
                            getResources().getDrawable(R.drawable.ic_default_group_avatar), userJid, accountJid));
            } catch (ContactJid.UserJidCreateException e) {
                e.printStackTrace();
            }
        }

        ContactSearchData groups_class = new ContactSearchData();
        groups_class.setCategory(ContactSearchData.ContactType.group);
        groups_class.setName(getString(R.string.groups));
        groups_class.setPhone("");
        // The groups header takes index 0 in the same way as the contacts header.
        groupSearchData.add(0, groups_class);

        searchAdapter = new ContactSearchAdapter(getContext(), contactSearchData, groupSearchData, this);
        searchContentView.setAdapter(searchAdapter);
        // Reapplies the text already in the search box, so the rebuilt adapter shows the same
        // filtered results.
        if (searchView != null && searchView.getQuery().length() > 0) {
            searchAdapter.filter(searchView.getQuery().toString());
        }
        searchContentView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void updateCounter() {
        // Counts all roster contacts of the account and all rooms in the group chat collection.
        if (accountJid != null) {
            contactCounter = RosterManager.getInstance().getAccountRosterContacts(accountJid).size();
            groupCounter = GroupchatUserManager.getInstance().getMucCollection().size();
        }
    }

    void FadeTab(int position) {
        // The grey colour is applied only when the title view's text is the same object as the
        // tab's text, because the check uses ==.
        if (identifierList.get(position).getText() == tabLayout.getTabAt(position).getText())
            identifierList.get(position).setTextColor(Color.parseColor("#999999"));
        LinearLayout linearLayout = (LinearLayout) tabLayout.getTabAt(position).getCustomView();
        if (linearLayout != null) linearLayout.setBackgroundResource(0);
    }

    void HighlightTab(int position) {
        // Does nothing while the fragment has no activity or context, because getString would fail
        // then.
        if (getActivity() != null && getContext() != null) {
            String contactsStr = String.format(getString(R.string.contact_count), contactCounter);
            String groupsStr = String.format(getString(R.string.group_count), groupCounter);
            // Shows the contact count when the tab title equals the "contacts" string and the
            // group count for any other tab. For example, with contactCounter 12 the contacts tab
            // shows the contact_count format filled with 12.
            contactCount.setText(tabLayout.getTabAt(position).getText().equals(getString(R.string.contacts)) ? contactsStr : groupsStr);
            if (identifierList.get(position).getText() == tabLayout.getTabAt(position).getText())
                identifierList.get(position).setTextColor(Color.parseColor("#008AFF"));
            LinearLayout linearLayout = (LinearLayout) tabLayout.getTabAt(position).getCustomView();
            if (linearLayout != null) {
                linearLayout.setBackgroundResource(R.drawable.tab_back);
                // SRC_IN tints the tab_back shape with a fixed light colour, or with wk_dark when
                // the dark theme is on.
                linearLayout.getBackground().setColorFilter(!Utils.usingDarkTheme() ? Color.parseColor("#EFFAFF") :
                        Application.getInstance().getResources().getColor(R.color.wk_dark), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public void scrollTo(int position) {
        // linearLayoutManager is created in onCreateView, so calls made before then do nothing.
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onResume() {
        // build() on updateBackpressure runs before the listeners are registered, so status
        // changes that arrive later reach it through refreshRequest.
        updateBackpressure.build();
        Application.getInstance().addUIListener(OnStatusChangeListener.class, this);
        // Checking isRegistered avoids registering twice, which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Refreshes once on resume to pick up any change made while the fragment was paused and
        // unsubscribed.
        update();
        super.onResume();
    }

    @Override
    public void onPause() {
        Application.getInstance().removeUIListener(OnStatusChangeListener.class, this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pending refresh requests are cleared so that none of them runs while the fragment is
        // paused.
        updateBackpressure.removeRefreshRequests();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStateChanged(ConnectionItem.ConnectionStateChangedEvent event) {
        // Only the connected, connecting and disconnecting states trigger a refresh; every other
        // state is ignored.
        if (event.getConnectionState() == ConnectionState.connected
                || event.getConnectionState() == ConnectionState.disconnecting
                || event.getConnectionState() == ConnectionState.connecting) {
            update();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatsChanged(ChatManager.ChatUpdatedEvent event) {
        update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChangedEvent(MessageUpdateEvent event) {
        update();
    }

    @Override
    public void update() {
        // Does nothing unless the common state is online. It rereads the account, recounts,
        // rebuilds the search data and then restyles the selected tab, so the counter text shown
        // in the header matches the new counts.
        if (AccountManager.getInstance().getCommonState() == CommonState.online) {
            accountJid = AccountManager.getInstance().getAccount();
            updateCounter();
            setupSearchListView();
            HighlightTab(tabLayout.getSelectedTabPosition());
        }
    }

    @Override
    public void onStatusChanged(AccountJid account, ContactJid user, String statusText) {
        // Neither status overload calls update() directly; both go through updateBackpressure.
        updateBackpressure.refreshRequest();
    }

    @Override
    public void onStatusChanged(AccountJid account, ContactJid user, StatusMode statusMode, String statusText) {
        updateBackpressure.refreshRequest();
    }

    @Override
    public void onResultClick(int position, ContactSearchData contactSearchData) {
        // The position is ignored; the chat opens for the account and contact stored in the chosen
        // search item.
        startActivityForResult(ChatActivity.createSendIntent(getActivity(), contactSearchData.getAccountJid(), contactSearchData.getContactJid(), null), CODE_OPEN_CHAT);
    }
}
