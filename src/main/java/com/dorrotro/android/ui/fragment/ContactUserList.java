/*
 * Shows the account's roster contacts as an alphabetized list with one header row per letter, and
 * lets the user select one contact to edit or remove it through toolbar buttons that belong to the
 * parent fragment. populateContactList fills the shared items list on the main thread, and
 * updateList rebuilds it and refreshes the adapter. onResume registers roster, status and vCard
 * listeners plus EventBus subscriptions, and onPause removes them. Those callbacks either call
 * update() directly or send refresh requests to a ChatListUpdateBackpressure created with this
 * fragment as its UpdatableObject. update() rebuilds only while the account is online and editMode
 * is false. selectCursor and the static editMode flag together track the selection, and
 * resetSelect returns the toolbar to its normal state.
 */
package com.dorrotro.android.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.CommonState;
import com.dorrotro.android.data.account.StatusMode;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.OnVCardListener;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.message.MessageUpdateEvent;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatAction;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.OnContactChangedListener;
import com.dorrotro.android.data.roster.OnStatusChangeListener;
import com.dorrotro.android.data.roster.PresenceManager;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.activity.ChatActivity;
import com.dorrotro.android.ui.activity.ChatProfileActivity;
import com.dorrotro.android.ui.activity.MainActivity;
import com.dorrotro.android.ui.adapter.ContactListUserAdapter;
import com.dorrotro.android.ui.dialog.ActionDialog;
import com.dorrotro.android.ui.dialog.ActionDialogListener;
import com.dorrotro.android.ui.dialog.BottomSheetDialog;
import com.dorrotro.android.ui.fragment.chatListFragment.ChatListUpdateBackpressure;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactData;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactUserDataVH;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.StringUtils;
import com.dorrotro.android.utils.Utils;
import com.dorrotro.xmpp.vcard.VCard;
import com.volcaniccoder.volxfastscroll.Volx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jxmpp.jid.Jid;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactUserList extends Fragment implements View.OnClickListener, OnVCardListener, OnContactChangedListener, OnStatusChangeListener, ContactListUserAdapter.ContactClickListener, ActionDialogListener, ChatListUpdateBackpressure.UpdatableObject {

    /**
     * Static, so every instance shares it. It is true while a contact is selected or the edit
     * sheet is open, and update() skips rebuilding while it is true so a refresh cannot wipe the
     * selection. onPause and the edit sheet's dismiss listener clear it.
     */
    static public boolean editMode = false;
    /**
     * Request code sent with the chat intent in onContactClick; this class has no result handling
     * for it.
     */
    private static final int CODE_OPEN_CHAT = 301;
    private static final String BOTTOM_SHEET = "com.dorrotro.android.ui.dialog.BOTTOM_SHEET";
    private static final String LOG_TAG = ContactUserList.class.getSimpleName();

    /**
     * Bound to the main looper, so posted work runs later on the UI thread, after the current call
     * has returned, not on a background thread.
     */
    private final Handler asyncHandler = new Handler(Looper.getMainLooper());
    private BottomSheetDialog bottomSheet;
    private List<ContactData> items;
    private RecyclerView rvContactList;
    private ContactListUserAdapter userAdapter;
    /**
     * JID of the one selected contact, or null when nothing is selected. While it is null, taps
     * open the chat or profile; while it is set, taps toggle the selection and the toolbar shows
     * edit and delete.
     */
    private ContactJid selectCursor;
    private AccountJid account;
    private ImageView toolbarAdd, toolbarQR, toolbarEdit, toolbarDelete, toolbarCancel;
    private TextView toolbarCounter, toolbarTitle;
    private Volx scrollOverlay;
    private ActionDialog dialog;
    private ChatListUpdateBackpressure updateBackpressure;
    private LinearLayoutManager layoutManager;
    /**
     * elapsedRealtime of the last toolbar click that was accepted; onClick compares against it to
     * drop quick repeat taps.
     */
    private long lastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_user_list, container, false);

        rvContactList = view.findViewById(R.id.rvContactListUser);
        account = AccountManager.getInstance().getAccount();
        items = new ArrayList<>();

        // The adapter, refresh listener, layout manager and index overlay are created only after
        // onCreateView has returned. userAdapter stays null until this runnable runs, and later
        // methods that use it depend on it having run.
        asyncHandler.post(() -> {
            populateContactList();

            userAdapter = new ContactListUserAdapter(getContext(), items, this);
            rvContactList.setAdapter(userAdapter);

            ((MainActivity) getActivity()).setFragmentRefreshListener(() -> {
                resetSelect();
                updateList();
                if (bottomSheet == null) {
                    Fragment sheet = getFragmentManager().findFragmentByTag(BOTTOM_SHEET);
                    if (sheet instanceof BottomSheetDialog) ((BottomSheetDialog) sheet).dismiss();
                } else bottomSheet.dismiss();
            });

            layoutManager = new LinearLayoutManager(getActivity());
            rvContactList.setLayoutManager(layoutManager);

            // Index bar overlay attached to the contact list
            scrollOverlay = new Volx.Builder()
                    .setUserRecyclerView(rvContactList).setParentLayout((FrameLayout) view.findViewById(R.id.contact_list_viewpager))
                    .setActiveColor(0).setBackgroundColor(0).setRightStrokeWidth(0).setRightStrokeColor(0)
                    .setTextColor(Color.parseColor(Utils.usingDarkTheme() ? "#54626B" : "#cccccc"))
                    .setBarHeightRatio(1.0f).setTextSize(0).setBarWidth(16).setMiddleLayoutSize(Gravity.TOP)
                    .setMiddleBackgroundColor(Color.parseColor("#EFFAFF"))
                    .setMiddleTextColor(Color.parseColor("#00a8ff"))
                    .setMiddleStrokeColor(0).setMiddleStrokeWidth(0).setMinItem(-1).setDelayMillis(-1)
                    .build();

            if (scrollOverlay.isInactive())
                scrollOverlay.setInactive(false);
        });

        // These toolbar views are looked up in the parent fragment's view, so the parent's view
        // must already exist and contain these ids. Only cancel, edit and delete get click
        // handlers; add and QR are only shown or hidden.
        toolbarCancel = getParentFragment().getView().findViewById(R.id.ivContactCancel);
        toolbarTitle = getParentFragment().getView().findViewById(R.id.tvTitle);
        toolbarCounter = getParentFragment().getView().findViewById(R.id.tvContactCount);
        toolbarAdd = getParentFragment().getView().findViewById(R.id.ivAdd);
        toolbarQR = getParentFragment().getView().findViewById(R.id.ivQR);
        toolbarEdit = getParentFragment().getView().findViewById(R.id.ivEdit);
        toolbarDelete = getParentFragment().getView().findViewById(R.id.ivRemove);
        toolbarCancel.setOnClickListener(this);
        toolbarEdit.setOnClickListener(this);
        toolbarDelete.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Recreated on each attach with this fragment as its target, so its refresh requests end
        // in update().
        updateBackpressure = new ChatListUpdateBackpressure(this);
        // Reconnects an ActionDialog that is still in the fragment manager to this instance, using
        // the same tag onClick uses to show it.
        if (getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag(ActionDialog.class.getName());
            if (fragment instanceof ActionDialog) {
                ActionDialog actionDialog = (ActionDialog) fragment;
                actionDialog.setListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        // Set up here, and onPause removes its pending requests, matching the listener
        // registration below.
        updateBackpressure.build();
        Application.getInstance().addUIListener(OnStatusChangeListener.class, this);
        Application.getInstance().addUIListener(OnVCardListener.class, this);
        Application.getInstance().addUIListener(OnContactChangedListener.class, this);

        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Refreshes on every return to the screen, still subject to the online and editMode checks
        // in update().
        update();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        updateBackpressure.removeRefreshRequests();
        Application.getInstance().removeUIListener(OnVCardListener.class, this);
        Application.getInstance().removeUIListener(OnStatusChangeListener.class, this);
        Application.getInstance().removeUIListener(OnContactChangedListener.class, this);
        // Dropping editMode lets the next update() rebuild the list. selectCursor and the toolbar
        // are left as they are.
        editMode = false;
    }

    /**
     * Clears and refills the existing items list rather than replacing the object, so the adapter
     * built from it and updateList work on this same list.
     */
    private void populateContactList() {
        items.clear();

        for (RosterContact rosterContact : RosterManager.getInstance().getAccountRosterContacts(account)) {
            ContactJid user = rosterContact.getUser();
            AbstractContact abstractContact = RosterManager.getInstance().getBestContact(account, user);

            // Only roster contacts with a non-null nickname are listed. The name comes from
            // getName, the phone from VCardManager, and the avatar and status from the best
            // contact for that JID.
            if (rosterContact.getNickname() != null) {
                items.add(new ContactData(
                        rosterContact.getName(),
                        VCardManager.getInstance().getPhone(user.getJid()),
                        abstractContact.getAvatar(),
                        user,
                        account,
                        abstractContact.getStatusText(),
                        false)
                );
            }
        }

        // Adds a header row for each entry in StringUtils.ALPHABET, with index and name both set
        // to the letter and no JID.
        for (String letterItem : StringUtils.ALPHABET) {
            ContactData letterCombined = new ContactData();
            letterCombined.setIndex(letterItem);
            letterCombined.setName(letterItem);
            items.add(letterCombined);
        }

        // Sorts by index, then name, then JID string, treating a null JID (a header) as "". A
        // header named "A" sorts before a contact named "Anna" with the same index, because a
        // prefix compares lower. Two contacts both named "Max" are ordered by JID, so rebuilds
        // give the same order.
        Collections.sort(items, (o1, o2) -> {
            int byIndexComparison = o1.getIndex().compareTo(o2.getIndex());
            if (byIndexComparison != 0) return byIndexComparison;

            int byNameComparison = o1.getName().compareTo(o2.getName());
            if (byNameComparison != 0) return byNameComparison;

            String jid1 = o1.getContactJid() == null ? "" : o1.getContactJid().toString();
            String jid2 = o2.getContactJid() == null ? "" : o2.getContactJid().toString();
            return jid1.compareTo(jid2);
        });

    }

    @Override
    public void onContactClick(int position, ContactData contactData) {
        // With no selection, opens the chat. In selection mode, toggles the row at this position
        // and updates the toolbar.
        if (selectCursor == null) {
            startActivityForResult(ChatActivity.createSendIntent(getActivity(), contactData.getAccountJid(), contactData.getContactJid(), null), CODE_OPEN_CHAT);
        } else {
            ContactData item = userAdapter.getItem(position);
            updateItemBG(item);
            updateToolbar();
        }
    }

    @Override
    public void onContactAvatarClick(int position, ContactUserDataVH viewHolder, ContactData contactData) {
        // Same split as onContactClick, except that without a selection it opens the contact's
        // profile instead of the chat.
        if (selectCursor == null) {
            startActivity(ChatProfileActivity.createIntent(getContext(), account, contactData.getContactJid(), false));
        } else {
            ContactData item = userAdapter.getItem(position);
            updateItemBG(item);
            updateToolbar();
        }
        updateToolbar();
    }

    @Override
    public void onContactLongPress(ContactData contactData) {
        // The first long press selects this contact and turns on editMode. Once something is
        // selected, a long press toggles like a tap.
        if (selectCursor == null) {
            userAdapter.selectSingleItem(contactData.getContactJid());
            selectCursor = contactData.getContactJid();
            editMode = true;
        } else updateItemBG(contactData);

        updateToolbar();
    }

    /**
     * Tapping the selected contact clears selectCursor, and tapping a different one moves the
     * selection to it. The adapter's selectSingleItem is called in both cases.
     */
    private void updateItemBG(ContactData ContactData) {
        userAdapter.selectSingleItem(ContactData.getContactJid());
        selectCursor = ContactData.getContactJid() == selectCursor ? null : ContactData.getContactJid();
        // editMode follows whether a contact is still selected.
        editMode = selectCursor != null;
    }

    /**
     * Switches between two toolbar states: with a selection it shows cancel, edit and delete;
     * without one it shows title, counter, add and QR.
     */
    private void updateToolbar() {
        toolbarCancel.setVisibility(selectCursor != null ? View.VISIBLE : View.GONE);
        toolbarTitle.setVisibility(selectCursor != null ? View.GONE : View.VISIBLE);
        toolbarCounter.setVisibility(selectCursor != null ? View.GONE : View.VISIBLE);
        toolbarAdd.setVisibility(selectCursor != null ? View.GONE : View.VISIBLE);
        toolbarQR.setVisibility(selectCursor != null ? View.GONE : View.VISIBLE);
        toolbarEdit.setVisibility(selectCursor != null ? View.VISIBLE : View.GONE);
        toolbarDelete.setVisibility(selectCursor != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the same toolbar state as updateToolbar with no selection, and also clears the
     * adapter's highlight and editMode.
     */
    public void resetSelect() {
        userAdapter.clearSelection();
        selectCursor = null;
        editMode = false;
        toolbarCancel.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarCounter.setVisibility(View.VISIBLE);
        toolbarAdd.setVisibility(View.VISIBLE);
        toolbarQR.setVisibility(View.VISIBLE);
        toolbarEdit.setVisibility(View.GONE);
        toolbarDelete.setVisibility(View.GONE);
    }

    /**
     * Posted, so the rebuild happens after the current callback. The adapter is then told the data
     * changed and its letter index counter is recomputed.
     */
    public void updateList() {
        asyncHandler.post(() -> {
            populateContactList();
            userAdapter.notifyDataSetChanged();
            userAdapter.updateIndexCounter();
        });
    }

    @Override
    public void onClick(View view) {
        // Ignores taps less than 500 ms after the last accepted one. Example: an accepted tap at
        // 1000 ms means a tap at 1300 is dropped, while one at 1600 (600 ms later) is handled.
        // Dropped taps do not move lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500)
            return;
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.ivContactCancel:
                resetSelect();
                break;
            case R.id.ivEdit:
                // Opens the edit sheet for the selected contact under BOTTOM_SHEET, the tag the
                // refresh listener searches for. The dismiss listener, attached only if the dialog
                // exists right after show, turns editMode off so updates can resume.
                bottomSheet = (BottomSheetDialog) BottomSheetDialog.newInstance(getContext(), "editContact", selectCursor);
                bottomSheet.show(getFragmentManager(), BOTTOM_SHEET);
                bottomSheet.onAttach(getContext());
                if (bottomSheet.getDialog() != null)
                    bottomSheet.getDialog().setOnDismissListener(dialogInterface -> editMode = false);
                break;
            case R.id.ivRemove:
                // The confirmation dialog uses the class-name tag that onAttach and dismiss() look
                // up. Its answer arrives in onConfirm or onCancel.
                dialog = ActionDialog.newInstance(getString(R.string.dialog_remove_contact), this);
                dialog.show(getFragmentManager(), ActionDialog.class.getName());
                break;
        }
    }

    @Override
    public void onCancel() {
        resetSelect();
        dismiss();
    }

    /**
     * When the dialog field is null, as after the fragment is recreated, the dialog is found by
     * tag; otherwise the field's dialog is dismissed.
     */
    private void dismiss() {
        if (dialog == null && getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag(ActionDialog.class.getName());
            if (fragment instanceof ActionDialog) {
                ActionDialog actionDialog = (ActionDialog) fragment;
                actionDialog.dismiss();
            }
        } else dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // Must run before resetSelect, because resetSelect sets selectCursor to null.
        removeContact(account, selectCursor);
        resetSelect();
        new CenterToast(getContext(), getResources().getString(R.string.toast_deleted), 0, CenterToast.Type.success);
        dismiss();
        updateList();
    }

    /**
     * Depending on pending subscription and subscription type, either unsubscribes from the
     * contact's presence or removes the roster entry. A NetworkException is reported through
     * Application.onError, and the local cleanup below still runs.
     */
    private void removeContact(AccountJid account, final ContactJid user) {
        try {
            RosterManager.SubscriptionState subscriptionState = RosterManager.getInstance().getSubscriptionState(account, user);
            if (!RosterManager.getInstance().hasSubscriptionPending(account, user) || subscriptionState.getSubscriptionType() != 6) {
                PresenceManager.getInstance().unsubscribeFromPresence(account, user);
            } else {
                RosterManager.getInstance().removeContact(account, user);
            }
        } catch (NetworkException e) {
            Application.getInstance().onError(R.string.CONNECTION_FAILED);
        }

        // After the server-side step, clears the stored name (using AccountManager's current
        // account, not the parameter), tells RosterManager the contact was deleted, and adds a
        // silent contact-deleted action to an existing chat.
        RosterManager.getInstance().setName(AccountManager.getInstance().getAccount(), user, "");
        RosterManager.getInstance().onContactsDeleted(account, user);

        AbstractChat chat = ChatManager.getInstance().getChat(account, user);
        if (chat != null) {
            chat.newSilentAction(null, Application.getInstance().getString(R.string.action_contact_deleted), ChatAction.contact_deleted, false);
        }
        // While this fragment is registered, this event also reaches its own onChatsChanged, which
        // calls update().
        EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());
    }


    @Override
    public void onVCardReceived(AccountJid account, Jid user, VCard vCard) {
        // A new vCard triggers a refresh directly rather than through the backpressure, since the
        // phone numbers shown come from vCards.
        update();
    }

    @Override
    public void onVCardFailed(AccountJid account, Jid user) {
    }

    @Override
    public void onContactsChanged(Collection<RosterContact> entities) {
        // Roster changes only request a refresh, so the backpressure object decides when update()
        // runs.
        updateBackpressure.refreshRequest();
    }

    @Override
    public void onStatusChanged(AccountJid account, ContactJid user, String statusText) {
        updateBackpressure.refreshRequest();
    }

    @Override
    public void onStatusChanged(AccountJid account, ContactJid user, StatusMode statusMode, String statusText) {
        updateBackpressure.refreshRequest();
    }

    @Override
    public void update() {
        // Skipped while offline or while a selection or edit sheet is active, so the list does not
        // change under the user.
        if (AccountManager.getInstance().getCommonState() == CommonState.online && !editMode)
            updateList();
    }

    @Override
    public void onCheckboxClick(int position, ContactUserDataVH viewHolder, ContactData contactData) {
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread. Connection changes can
     * switch the online state that update() checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionStateChanged(ConnectionItem.ConnectionStateChangedEvent event) {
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
