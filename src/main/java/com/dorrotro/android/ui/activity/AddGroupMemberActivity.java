/*
 * Lets the user pick roster contacts either to create a new group chat or to invite them to an
 * existing room, chosen by whether the intent carries a room JID. onCreate reads the account, the
 * optional room and its current members, builds the contact rows with populateContactList, and
 * wires two adapters that share the activity's lists. Every contact click goes through
 * updateSelection, which keeps the selected JIDs, the avatar strip and the check flags in step.
 * The button then either opens a bottom sheet for a room name, which leads to background room
 * creation plus invites in onButtonClicked, or invites the selection directly. EventBus is
 * registered only while the activity is resumed, and its subscribers close or rebuild the screen
 * on room and connection events.
 */
package com.dorrotro.android.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.connection.ConnectionState;
import com.dorrotro.android.data.database.realmobjects.ContactRealmObject;
import com.dorrotro.android.data.database.repositories.ContactRepository;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.RoomMember;
import com.dorrotro.android.data.intent.AccountIntentBuilder;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.adapter.ContactListUserAdapter;
import com.dorrotro.android.ui.adapter.MemberAvatarListAdapter;
import com.dorrotro.android.ui.color.ColorManager;
import com.dorrotro.android.ui.dialog.BottomSheetDialog;
import com.dorrotro.android.ui.dialog.BottomSheetListener;
import com.dorrotro.android.ui.fragment.ContactConferenceAddFragment;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactData;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactUserDataVH;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.StringUtils;
import com.dorrotro.android.utils.Utils;
import com.volcaniccoder.volxfastscroll.Volx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.stringprep.XmppStringprepException;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MUCAffiliation;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

/**
 * Acts as its own click listener for the contact adapter and as the listener for the room-name
 * bottom sheet.
 */
public class AddGroupMemberActivity extends ManagedActivity implements ContactListUserAdapter.ContactClickListener, BottomSheetListener {

    private static final String LOG_TAG = AddGroupMemberActivity.class.getSimpleName();
    /**
     * Tag used both to show the bottom sheet and to find it again in onButtonClicked when
     * addMemberDialog is null.
     */
    private static final String BOTTOM_SHEET = "com.dorrotro.android.ui.dialog.BOTTOM_SHEET";

    private BottomSheetDialog addMemberDialog;
    private Toolbar toolbar;
    private ContactListUserAdapter userAdapter;
    private MemberAvatarListAdapter avatarListAdapter;
    /**
     * Read from the intent in onCreate; populateContactList does nothing while it is null.
     */
    private AccountJid accountJid;
    private List<ContactData> items;
    private ArrayList<Drawable> memberList;
    private Button btnAddMember;
    /**
     * memberJids holds the current selection. existingMemberJids holds the room's present members
     * and stays null unless the intent has a MEMBERS extra.
     */
    private ArrayList<ContactJid> memberJids, existingMemberJids;
    private ContactConferenceAddFragment.Listener listenerActivity;
    private SearchView searchView;
    /**
     * Null means create-a-new-group mode; a value means invite-to-this-room mode, and it switches
     * titles, button text and click behaviour.
     */
    private EntityBareJid room = null;

    /**
     * Builds an intent without ROOM or MEMBERS extras, so the activity opens in create-group mode
     * with no contact marked as an existing member.
     */
    public static Intent createIntent(Context context, AccountJid account) {
        EntityIntentBuilder intentBuilder = (EntityIntentBuilder) new EntityIntentBuilder(context, AddGroupMemberActivity.class)
                .setAccount(account);
        return intentBuilder.build();
    }

    /**
     * Writes the MEMBERS and ROOM extras that onCreate reads back. roomJid must be non-null
     * because toString is called on it.
     */
    public static Intent createIntent(Context context, AccountJid account, ArrayList<String> existingMembers, EntityBareJid roomJid) {
        EntityIntentBuilder intentBuilder = (EntityIntentBuilder) new EntityIntentBuilder(context, AddGroupMemberActivity.class)
                .setAccount(account);
        Intent intent = intentBuilder.build();
        intent.putStringArrayListExtra("MEMBERS", existingMembers);
        intent.putExtra("ROOM", roomJid.toString());
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_group_member);
        if (getIntent() != null) {
            Intent intent = getIntent();
            accountJid = getAccount(intent);

            // One try covers both extras. An unparsable ROOM skips member parsing entirely, and a
            // bad member string stops the loop with only the earlier members added.
            try {
                if (intent.hasExtra("ROOM")) {
                    room = (EntityBareJid) JidCreate.from(intent.getStringExtra("ROOM"));
                }
                if (intent.hasExtra("MEMBERS")) {
                    ArrayList<String> existingMembers = intent.getStringArrayListExtra("MEMBERS");
                    // The list is created only when the extra exists, so without it
                    // populateContactList takes its branch with no pre-existing members.
                    existingMemberJids = new ArrayList<>();
                    if (existingMembers != null) {
                        for (String member : existingMembers) {
                            existingMemberJids.add(ContactJid.from(member));
                        }
                    }
                }
            } catch (XmppStringprepException | ContactJid.UserJidCreateException e) {
                e.printStackTrace();
            }
        }
        toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        // Clears the adapter's selection before leaving.
        toolbar.setNavigationOnClickListener(v -> {
            userAdapter.clearSelection();
            super.onBackPressed();
        });

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = findViewById(R.id.memberSearchView);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Both submit and every keystroke filter the adapter. Returning false leaves default
        // handling to the SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                userAdapter.filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                userAdapter.filter(s);
                return false;
            }
        });

        TextView titleView = toolbar.findViewById(R.id.headerTitle);
        // Room mode shows the add-member title; create mode shows the add-group title.
        titleView.setText(getString(room == null ? R.string.menu_item_add_group : R.string.add_member));
        titleView.setTextColor(Color.WHITE);

        items = new ArrayList<>();
        memberList = new ArrayList<>();
        memberJids = new ArrayList<>();
        // Must run after the three lists are created and before the adapters are built, because
        // the adapters receive these same list objects.
        populateContactList();
        final RecyclerView rvContactListUser = findViewById(R.id.rvContactListUser);
        userAdapter = new ContactListUserAdapter(this, items, true, this);
        userAdapter.clearSelection();
        rvContactListUser.setLayoutManager(new LinearLayoutManager(this));
        rvContactListUser.setAdapter(userAdapter);

        final RecyclerView rvMemberAvatar = findViewById(R.id.rvMemberAvatar);
        // Shares memberList with the activity, so changes made in updateSelection or
        // populateContactList show up after a notify call.
        avatarListAdapter = new MemberAvatarListAdapter(memberList);
        rvMemberAvatar.addItemDecoration(new OverlapDecorator());
        rvMemberAvatar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvMemberAvatar.setAdapter(avatarListAdapter);

        btnAddMember = findViewById(R.id.btnAddMember);
        btnAddMember.setText(getString(room == null ? R.string.add_new_group : R.string.add_member));
        // In create mode this opens the room-name sheet, and the real work happens in
        // onButtonClicked. In room mode it invites the selected JIDs and finishes at once, without
        // waiting for the invites.
        btnAddMember.setOnClickListener(v -> {
            if (room == null) {
                addMemberDialog = (BottomSheetDialog) BottomSheetDialog.newInstance(this, "addConference");
                addMemberDialog.show(getSupportFragmentManager(), BOTTOM_SHEET);
            } else {
                GroupchatUserManager.getInstance().inviteUser(accountJid, memberJids, room);
                finish();
            }
        });

        // Attaches a fast-scroll index bar to the contact list inside the given parent frame, with
        // its text colour depending on the theme.
        new Volx.Builder()
                .setUserRecyclerView(rvContactListUser)
                .setParentLayout((FrameLayout) findViewById(R.id.contact_list_viewpager))
                .setActiveColor(0)
                .setBackgroundColor(0)
                .setRightStrokeWidth(0)
                .setRightStrokeColor(0)
                .setTextColor(Color.parseColor(Utils.usingDarkTheme() ? "#54626B" : "#cccccc"))
                .setBarHeightRatio(1F)
                .setTextSize(0)
                .setBarWidth(16)
                .setMiddleLayoutSize(48)
                .setMiddleBackgroundColor(Color.parseColor("#EFFAFF"))
                .setMiddleTextColor(Color.parseColor("#00a8ff"))
                .setMiddleStrokeColor(0)
                .setMiddleStrokeWidth(0)
                .setMinItem(0)
                .setDelayMillis(Color.WHITE)
                .build();

        setColors(accountJid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because EventBus throws if the same subscriber registers twice. Events are
        // delivered only between onResume and onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Repeats the unregister as a fallback; the guard keeps it harmless when onPause has
        // already run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Inflates the search menu and routes its action-view queries to the same adapter filter as
     * the inline SearchView.
     */
    private void setupSearchView(Menu menu) {
        getMenuInflater().inflate(R.menu.member_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.seach_view));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                userAdapter.filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                userAdapter.filter(s);
                return false;
            }
        });
    }

    /**
     * Rebuilds items and memberList in place from the account's stored contacts, then adds one
     * header row per letter and sorts everything. A contact found in existingMemberJids gets the
     * extra true constructor flag, and its avatar is put into the avatar strip. Other contacts,
     * and all contacts when that list is null, get the plain unchecked row.
     */
    private void populateContactList() {
        if (accountJid != null) {
            items.clear();
            memberList.clear();
            Collection<RosterContact> contacts = RosterManager.getInstance().getAccountRosterContacts(accountJid);
            // Saves the live roster first so the Realm query below sees it. An empty roster leaves
            // the stored contacts untouched.
            if (contacts.size() > 0) ContactRepository.saveContactToRealm(accountJid, contacts);

            for (ContactRealmObject contactRealmObject : ContactRepository.getAccountContactsFromRealm(accountJid)) {
                try {
                    ContactJid contactJid = ContactJid.from(contactRealmObject.getContactJid());
                    // The best contact supplies the avatar and status text, while the display name
                    // comes from the stored row.
                    AbstractContact abstractContact = RosterManager.getInstance().getBestContact(accountJid, contactJid);
                    String phoneData = VCardManager.getInstance().getPhone(contactJid.getJid());
                    if (existingMemberJids != null) {
                        if (!existingMemberJids.contains(contactJid)) {
                            ContactData contactData = new ContactData(contactRealmObject.getBestName(), phoneData, abstractContact.getAvatar(),
                                    contactJid, accountJid, abstractContact.getStatusText(), false);
                            items.add(contactData);
                        } else {
                            ContactData contactData = new ContactData(contactRealmObject.getBestName(), phoneData, abstractContact.getAvatar(),
                                    contactJid, accountJid, abstractContact.getStatusText(), false, true);
                            items.add(contactData);
                            memberList.add(abstractContact.getAvatar());
                        }
                    } else {
                        ContactData contactData = new ContactData(contactRealmObject.getBestName(), phoneData, abstractContact.getAvatar(),
                                contactJid, accountJid, abstractContact.getStatusText(), false);
                        items.add(contactData);
                    }
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                }
            }

            // Header rows have index and name set to the letter and no contact JID.
            for (String index : StringUtils.ALPHABET) {
                ContactData contactData = new ContactData();
                contactData.setIndex(index);
                contactData.setName(index);
                items.add(contactData);
            }
            // Orders rows by index, then name, then JID. When a header and a contact both have
            // index "A", the header named "A" sorts before "Alice" because a string sorts before
            // any longer string it is a prefix of.
            Collections.sort(items, (a, b) -> {
                int result = a.getIndex().compareTo(b.getIndex());
                if (result != 0) return result;
                result = a.getName().compareTo(b.getName());
                if (result != 0) return result;
                // Header rows have no JID, so null is compared as "" to avoid a
                // NullPointerException and still give a fixed order.
                String aJid = a.getContactJid() == null ? "" : a.getContactJid().toString();
                String bJid = b.getContactJid() == null ? "" : b.getContactJid().toString();
                return aJid.compareTo(bJid);
            });
        }
    }

    /**
     * Required by the bottom-sheet listener; it does nothing here.
     */
    @Override
    public void addContact(String name, String groupName) {
    }

    @Override
    public void onContactClick(int position, ContactData contactData) {
        updateSelection(position, contactData);
    }

    @Override
    public void onContactAvatarClick(int position, ContactUserDataVH holder, ContactData contactData) {
        updateSelection(position, contactData);
    }

    @Override
    public void onCheckboxClick(int position, ContactUserDataVH holder, ContactData contactData) {
        updateSelection(position, contactData);
    }

    @Override
    public void onContactLongPress(ContactData contactData) {
    }

    /**
     * Called by the room-name sheet. The text of its "value" field becomes both arguments for the
     * room name passed to createRoom, with an empty group list. On success the selected members
     * are invited and the activity finishes.
     */
    @Override
    public void onButtonClicked(Map<String, EditText> params, String dialogTag) {
        final String room_name = params.get("value").getText().toString();
        final ArrayList<String> groups = new ArrayList<>();

        // Room creation runs in the background. The events and dialog dismissal below run at once
        // on the calling thread, not after the room exists.
        Application.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                // Each failure is either reported through onError or logged, then
                // stopAddContactProcess(false) hides progress and leaves the activity open.
                try {
                    GroupchatUserManager.getInstance().createRoom(accountJid, room_name, room_name, groups);
                } catch (XMPPException.XMPPErrorException e) {
                    Application.getInstance().onError(R.string.XMPP_EXCEPTION);
                    stopAddContactProcess(false);
                    return;
                } catch (SmackException.NoResponseException e) {
                    Application.getInstance().onError(R.string.CONNECTION_FAILED);
                    stopAddContactProcess(false);
                    return;
                } catch (InterruptedException | XmppStringprepException | MultiUserChatException.MissingMucCreationAcknowledgeException | MultiUserChatException.NotAMucServiceException | SmackException.NotConnectedException | MultiUserChatException.MucConfigurationNotSupportedException e) {
                    LogManager.exception(this, e);
                    stopAddContactProcess(false);
                    return;
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                    stopAddContactProcess(false);
                    return;
                }
                // Runs only when createRoom returned normally. The room's JID is not kept from
                // that call, so addMembers looks the room up by name.
                addMembers(room_name);
                stopAddContactProcess(true);
            }
        });
        EventBus.getDefault().post(new ChatManager.ChatRoomAffEvent());
        EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());
        // When the dialog field is null, the sheet is looked up by its tag and dismissed if found.
        if (addMemberDialog == null) {
            androidx.fragment.app.Fragment prev = getSupportFragmentManager()
                    .findFragmentByTag(BOTTOM_SHEET);
            if (prev instanceof BottomSheetDialog) {
                ((BottomSheetDialog) prev).dismiss();
            }
        } else {
            addMemberDialog.dismiss();
        }
        userAdapter.clearSelection();
    }

    @Override
    public void onEditContact(String accountName, ContactJid contactJid) {
    }

    /**
     * On Lollipop and later, the status bar takes the account's main colour in the light theme and
     * the resolved bars_color attribute in the dark theme.
     */
    public void setColors(AccountJid key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!Utils.usingDarkTheme()) {
                getWindow().setStatusBarColor(ColorManager.getInstance().getAccountPainter().getAccountMainColor(key));
            } else {
                final TypedValue value = new TypedValue();
                AddGroupMemberActivity.this.getTheme().resolveAttribute(R.attr.bars_color, value, true);
                getWindow().setStatusBarColor(value.data);
            }
        }
    }

    /**
     * Runs on the background thread from onButtonClicked. It asks the server for the info of each
     * joined room in turn and invites memberJids to the first one whose name equals roomName. A
     * failed lookup skips only that room, and if no name matches, nobody is invited.
     */
    private void addMembers(String roomName) {
        AccountItem accountItem = AccountManager.getInstance().getAccount(accountJid);
        for (EntityBareJid entityBareJid : MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getJoinedRooms()) {
            try {
                if (!roomName.equals(MultiUserChatManager.getInstanceFor(accountItem.getConnection()).getRoomInfo(entityBareJid).getName())) continue;
                GroupchatUserManager.getInstance().inviteUser(accountJid, memberJids, entityBareJid);
                break;
            } catch (InterruptedException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | SmackException.NoResponseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers run in the background, so the UI work is posted to the main thread. Success shows a
     * toast and closes the activity; failure keeps it open for another try.
     */
    private void stopAddContactProcess(final boolean ended) {
        Application.getInstance().runOnUiThread(() -> {
            if (listenerActivity != null) listenerActivity.showProgress(false);
            if (ended) {
                new CenterToast(AddGroupMemberActivity.this, getResources().getString(R.string.toast_group_created), Toast.LENGTH_SHORT, CenterToast.Type.success);
                finish();
            }
        });
    }

    private void updateSelection(int position, ContactData contactData) {
        // The limit is checked before the toggle, so a click adds a 29th contact at most. Once 29
        // are selected, a click on an unselected contact shows the capacity toast, while a click
        // on a selected one still deselects it.
        if (memberJids.size() < 29 || memberJids.contains(contactData.getContactJid())) {
            // Flips the check flag on the adapter's item at this position, so the row and the
            // selection lists must refer to the same contact.
            userAdapter.getItem(position).setIsCheck(!userAdapter.getItem(position).getIsCheck());
            userAdapter.notifyItemChanged(position, userAdapter.getItemCount());

            // Avatars are toggled by list membership, so a contact already shown in the strip is
            // removed on its first click.
            if (memberList.contains(contactData.getAvatar())) {
                memberList.remove(contactData.getAvatar());
            } else {
                memberList.add(contactData.getAvatar());
            }
            avatarListAdapter.notifyDataSetChanged();

            // The JID is toggled the same way, which keeps memberJids the only input to the button
            // state and to the invites.
            if (memberJids.contains(contactData.getContactJid())) {
                memberJids.remove(contactData.getContactJid());
            } else {
                memberJids.add(contactData.getContactJid());
            }
            updateBtnsVisibility();
        } else {
            new CenterToast(this, getResources().getString(R.string.error_group_capacity_reach), Toast.LENGTH_SHORT, CenterToast.Type.failed);
        }
    }

    /**
     * With 0 selected the button is gone, transparent and disabled. With 1 or more it is visible,
     * opaque and enabled.
     */
    private void updateBtnsVisibility() {
        btnAddMember.setVisibility(memberJids.size() > 0 ? View.VISIBLE : View.GONE);
        btnAddMember.setAlpha(memberJids.size() > 0 ? 1 : 0);
        btnAddMember.setEnabled(memberJids.size() > 0);
    }

    /**
     * Reads the account that the intent builder stored in the intent.
     */
    private static AccountJid getAccount(Intent intent) {
        return AccountIntentBuilder.getAccount(intent);
    }

    /**
     * Shifts every avatar except the first one left by half an avatar width so the avatars overlap.
     */
    public static class OverlapDecorator extends RecyclerView.ItemDecoration {
        public OverlapDecorator() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Keeps the base offsets, then overrides only the left edge.
            super.getItemOffsets(outRect, view, parent, state);

            // RecyclerView returns NO_POSITION (-1) for a view no longer bound to the adapter;
            // only position 0 gets a zero offset.
            final int itemPosition = parent.getChildAdapterPosition(view);
            // Every avatar is assumed to be as wide as the first attached child. With 40 px
            // avatars, each item after position 0 gets a left offset of -20.
            final int avatarWidth = parent.getChildAt(0).getMeasuredWidth();
            outRect.set(itemPosition == 0 ? 0 : -avatarWidth / 2, 0, 0, 0);

        }
    }

    /**
     * Acts only for this activity's room. When the event lists this account's bare JID with the
     * plain member affiliation, the activity closes with a privilege-revoked toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyAffiliationChanged(GroupMemberManager.PrivilegeRevokedEvent event) {
        if (room != null && room.asBareJid().toString().equals(event.getRoomJid())) {
            for (RoomMember roomMember : event.getRoomMembers()) {
                if (roomMember.getContactJid().equals(accountJid.getBareJid().toString())
                        && roomMember.getAffiliation().equals(MUCAffiliation.member.toString())) {
                    finish();
                    new CenterToast(AddGroupMemberActivity.this, AddGroupMemberActivity.this.getString(R.string.your_privilege_revoked), Toast.LENGTH_SHORT, CenterToast.Type.failed);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeenKicked(ChatManager.ChatGroupNotification event) {
        // Only a removal from this activity's room closes it.
        if (room == null || !event.getJid().equals(room.asBareJid().toString())) return;
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed, this one included.
        Intent intent = new Intent(AddGroupMemberActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        new CenterToast(AddGroupMemberActivity.this, AddGroupMemberActivity.this.getString(R.string.you_are_removed), Toast.LENGTH_SHORT, CenterToast.Type.failed);
    }

    /**
     * Reloads the room's members from GroupMemberManager and throws away the current selection.
     * The contact rows, avatar strip and button are then rebuilt so that current members are
     * marked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExistingMemberRemoved(ChatManager.AffiliationChangedEvent event) throws ContactJid.UserJidCreateException {
        if (room != null && event.getJid().equals(room.asBareJid().toString())) {
            existingMemberJids.clear();
            memberJids.clear();
            for (RoomMember member : GroupMemberManager.getInstance().getMembersByRoomJid(room.toString())) {
                existingMemberJids.add(ContactJid.from(member.getContactJid()));
            }
            populateContactList();
            userAdapter.notifyDataSetChanged();
            avatarListAdapter.notifyDataSetChanged();
            updateBtnsVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStateChanged(ConnectionItem.ConnectionStateChangedEvent event) {
        // Any state other than connected closes the screen with a network error toast.
        if (event.getConnectionState() != ConnectionState.connected) {
            finish();
            new CenterToast(this, getString(R.string.network_error), Toast.LENGTH_SHORT, CenterToast.Type.failed);
        }
    }

}
