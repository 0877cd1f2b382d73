/*
 * Bottom sheet that lets the user pick up to seven members of a group room and start an audio or
 * video call with them. onCreateView builds two lists: a vertical, searchable member list loaded
 * from the room's members, and a horizontal strip of avatars for the members picked. Every click
 * on a member goes through updateSelection, which toggles that member in invitedUser and
 * invitedAvatars. It animates the call options panel open while at least one member is picked and
 * closed when none are. A call button checks permissions, hands the picked local parts and a
 * matching list of "0" flags to the OnCallClicked host, then dismisses.
 */
package com.dorrotro.android.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorrotro.android.R;
import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.RoomMember;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.adapter.ContactListUserAdapter;
import com.dorrotro.android.ui.adapter.MemberAvatarListAdapter;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactData;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactUserDataVH;
import com.dorrotro.android.ui.helper.PermissionsRequester;
import com.dorrotro.android.ui.widget.CenterToast;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallInvitationBottomSheet extends BottomSheetDialogFragment
        implements ContactListUserAdapter.ContactClickListener {
    /**
     * Static and overwritten by every newInstance call and every attach, so all instances use the
     * context passed most recently. It is used for the adapters, the layout managers and the search
     * service.
     */
    private static Context mContext;
    private static final String LOG_TAG = CallInvitationBottomSheet.class.getSimpleName();
    /**
     * Set in onCreate from the current account; used to resolve contact names and to leave the
     * user's own entry out of the list.
     */
    private AccountJid account;
    /**
     * Read from the arguments in onCreate; loadMemberList dereferences it, so the sheet needs a
     * room passed through newInstance.
     */
    private ContactJid roomJid;

    private OnCallClicked onCallClicked;
    private SearchView searchView;
    private RecyclerView rvGroupMember, rvInvitedMember;
    private List<ContactData> memberList;
    private ContactListUserAdapter userAdapter;
    private MemberAvatarListAdapter avatarListAdapter;

    private static final String ARG_ROOM = "CallInvitation_ROOM";
    private static final int PERMISSIONS_REQUEST_CAMERA = 23,
            PERMISSIONS_REQUEST_RECORD_AUDIO = 37;
    /**
     * Kept in step with invitedUser by toggling, but matched by drawable, not by JID.
     */
    private ArrayList<Drawable> invitedAvatars;
    private ConstantApp.AgoraCallType callType;
    private ImageButton btnClose, btnVoiceCall, btnVideoCall;
    private View callOptionsPanel;
    /**
     * invitedUser holds the local part of each picked bare JID. connectedUser gets one "0" per
     * invited user when a call starts. Both are handed to the host as they are.
     */
    private RealmList<String> invitedUser, connectedUser;
    /**
     * Expanded height of the call options panel in pixels; -1 until onCreateView sets it.
     */
    private int rowHeight = -1;
    private boolean waitForCall = false;
    /**
     * Whether the panel was last asked to show; lets showCallOptionsPanel skip a repeated open.
     */
    private boolean showRow;


    /**
     * The room JID goes into the arguments so it survives fragment recreation. The context is
     * kept in the static field, which onAttach sets again.
     */
    public static CallInvitationBottomSheet newInstance(Context mContext, ContactJid jid) {
        CallInvitationBottomSheet.mContext = mContext;
        CallInvitationBottomSheet fragment = new CallInvitationBottomSheet();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ROOM, jid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = AccountManager.getInstance().getAccount();
        final Bundle args = getArguments();
        if (args != null && args.getParcelable(ARG_ROOM) != null) {
            roomJid = args.getParcelable(ARG_ROOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_call_invitation_bottom_sheet, null, false);
        // All selection state is created afresh with each view, so picks do not outlive the view.
        memberList = new ArrayList<>();
        invitedAvatars = new ArrayList<>();
        invitedUser = new RealmList<>();
        connectedUser = new RealmList<>();
        callOptionsPanel = view.findViewById(R.id.call_options_panel);
        // 80 dp converted to pixels; for example, a density of 2.75 gives 220.
        rowHeight = (int) (80 * getResources().getDisplayMetrics().density);

        btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> {
            dismiss();
        });

        rvGroupMember = view.findViewById(R.id.rvGroupMember);
        // This first adapter starts with an empty list; loadMemberList later installs a new
        // adapter holding the loaded members.
        userAdapter = new ContactListUserAdapter(mContext, memberList, true, CallInvitationBottomSheet.this);
        userAdapter.clearSelection();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvGroupMember.setLayoutManager(layoutManager);
        rvGroupMember.setAdapter(userAdapter);

        rvInvitedMember = view.findViewById(R.id.rvInvitedMember);
        avatarListAdapter = new MemberAvatarListAdapter(invitedAvatars);
        LinearLayoutManager avatarlayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rvInvitedMember.setLayoutManager(avatarlayoutManager);
        rvInvitedMember.setAdapter(avatarListAdapter);

        btnVoiceCall = view.findViewById(R.id.btn_start_voiceCall);
        btnVoiceCall.setOnClickListener(v -> {
            // Taps are ignored while nobody is picked or while waitForCall is set.
            if (invitedUser == null
                    || invitedUser.size() < 1
                    || waitForCall)
                return;

            callType = ConstantApp.AgoraCallType.AUDIO;
            // The call goes ahead only when the helper returns true; on false the sheet stays open
            // and nothing is sent to the host.
            boolean hasPermission = PermissionsRequester.requestRecordAudioPermissionIfNeeded(this, PERMISSIONS_REQUEST_RECORD_AUDIO);
            if (hasPermission) {
                Map<String, RealmList<String>> map = new HashMap<>();
                map.put("invitedJids", invitedUser);
                // Adds one "0" per invited user so both lists line up by index; three picked users
                // give ["0","0","0"].
                for (String inviteJid : invitedUser) {
                    connectedUser.add("0");
                }
                map.put("invitedConnect", connectedUser);
                // Without a host that implements OnCallClicked, the click only dismisses the
                // sheet.
                if (onCallClicked != null)
                    onCallClicked.onCallClicked(callType, map);

                dismiss();
            }
        });

        btnVideoCall = view.findViewById(R.id.btn_start_videoCall);
        btnVideoCall.setOnClickListener(v -> {
            if (invitedUser == null
                    || invitedUser.size() < 1
                    || waitForCall)
                return;

            callType = ConstantApp.AgoraCallType.VIDEO;
            boolean hasPermission = PermissionsRequester.requestCameraPermissionIfNeeded(this, PERMISSIONS_REQUEST_CAMERA);
            // Camera is checked first, and && skips the audio request unless the camera check
            // returned true, so video needs both.
            hasPermission = hasPermission && PermissionsRequester.requestRecordAudioPermissionIfNeeded(this, PERMISSIONS_REQUEST_RECORD_AUDIO);
            if (hasPermission) {
                Map<String, RealmList<String>> map = new HashMap<>();
                map.put("invitedJids", invitedUser);
                for (String inviteJid : invitedUser) {
                    connectedUser.add("0");
                }
                map.put("invitedConnect", connectedUser);
                if (onCallClicked != null)
                    onCallClicked.onCallClicked(callType, map);

                dismiss();
            }
        });
        // Starts collapsed with no animation: a duration of 0 sets the panel to 1 pixel and hides
        // the strip and both buttons.
        showCallOptionsPanel(false, 0);

        loadMemberList();
        setupSearchView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // A peek height equal to the window height, together with dragging turned off,
                // keeps the sheet fully shown and stops it from being swiped down.
                BottomSheetDialog d = (BottomSheetDialog) getDialog();

                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = d.getBehavior();
                bottomSheetBehavior.setDraggable(false);
                bottomSheetBehavior.setPeekHeight(getWindowHeight());
            }
        });
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle);
        return dialog;
    }

    /**
     * Returns the display height in pixels; the cast requires the fragment's context to be an
     * Activity.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A sheet that the system restores was not made by newInstance.
        mContext = activity;
        // The host activity becomes the call callback only if it implements OnCallClicked;
        // otherwise onCallClicked stays null.
        if (activity instanceof OnCallClicked) {
            onCallClicked = (OnCallClicked) activity;
        }
    }

    private void setupSearchView(View view) {
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);
        searchView = view.findViewById(R.id.memberSearchView);
        // Uses the searchable configuration of the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                // Reads the userAdapter field at query time, so it filters the adapter that
                // loadMemberList installed rather than the first one.
                userAdapter.filter(query);
                // Returning false lets SearchView carry out its own default handling as well.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                userAdapter.filter(newText);
                return false;
            }
        });
    }

    /**
     * With show set, the panel grows from 1 pixel to rowHeight and the strip and buttons appear;
     * without it, they hide at once and the panel shrinks back to 1. A repeated show returns
     * early, while a hide always runs.
     */
    private void showCallOptionsPanel(boolean show, long duration) {
        // Do nothing if view update is redundant.
        if (show && showRow) return;

        showRow = show;
        // Update state.
        if (!show) {
            rvInvitedMember.setVisibility(View.GONE);
            btnVoiceCall.setVisibility(View.GONE);
            btnVideoCall.setVisibility(View.GONE);
            // Hides the views before shrinking, so they vanish at the start of the animation.
            updateCallOptionsPanelHeight(rowHeight, 1, duration);

        } else {
            // Starts growing first; the views then appear at once while the height is still
            // animating.
            updateCallOptionsPanelHeight(1, rowHeight, duration);

            rvInvitedMember.setVisibility(View.VISIBLE);
            btnVoiceCall.setVisibility(View.VISIBLE);
            btnVideoCall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the panel's layout height from the first argument to the second over duration
     * milliseconds, with a layout pass on each frame. For example, (1, 220, 300) grows it from 1
     * to 220 pixels in 300 ms.
     */
    private void updateCallOptionsPanelHeight(int to, int from, long duration) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(to, from);
        heightAnimator.addUpdateListener((ValueAnimator updatedAnimation) -> {
            callOptionsPanel.getLayoutParams().height = (Integer) updatedAnimation.getAnimatedValue();
            callOptionsPanel.requestLayout();
        });
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setDuration(duration);
        animationSet.play(heightAnimator);
        animationSet.start();
    }

    private void loadMemberList() {
        memberList.clear();

        // Members are looked up by the room's bare JID string; a null result is treated as a room
        // with no members.
        Collection<RoomMember> members = GroupMemberManager.getInstance().getMembersByRoomJid(roomJid.getBareJid().toString());
        if (members == null) {
            members = new ArrayList<>();
        }
        for (RoomMember member : members) {
            try {
                // A member whose JID cannot be parsed is logged and skipped.
                ContactJid contactJid = ContactJid.from(member.getContactJid());
                AbstractContact abstractContact = RosterManager.getInstance().getBestContact(account, contactJid);
                String nickname;
                // Subscribed contacts show their roster name; all others show their vCard name.
                if (RosterManager.getInstance().accountIsSubscribedTo(account, contactJid)) {
                    nickname = RosterManager.getInstance().getName(account, contactJid);
                } else {
                    nickname = VCardManager.getInstance().getName(contactJid.getJid());
                }
                if (!contactJid.getBareJid().equals(account.getBareJid())) {
                    memberList.add(new ContactData(nickname, "", abstractContact.getAvatar(), contactJid, account, abstractContact.getStatusText(), false));
                }
            } catch (ContactJid.UserJidCreateException e) {
                e.printStackTrace();
            }
        }

        // Sorts by index, then by name, then by JID string, with a null JID compared as empty, so
        // ties break the same way every time.
        Collections.sort(memberList, (leftData, rightData) -> {
            int indexOrder = leftData.getIndex().compareTo(rightData.getIndex());
            if (indexOrder != 0) {
                return indexOrder;
            }

            int nameOrder = leftData.getName().compareTo(rightData.getName());
            if (nameOrder != 0) {
                return nameOrder;
            }

            String leftJid = leftData.getContactJid() == null ? "" : leftData.getContactJid().toString();
            String rightJid = rightData.getContactJid() == null ? "" : rightData.getContactJid().toString();
            return leftJid.compareTo(rightJid);
        });

        // Replaces the adapter built in onCreateView, so the earlier clearSelection call applied
        // only to the adapter that is discarded here.
        userAdapter = new ContactListUserAdapter(mContext, memberList, true, this);
        rvGroupMember.setAdapter(userAdapter);
    }

    /**
     * Toggles one member's pick. Below seven picks, any click flips the check mark, the avatar in
     * the strip and the local part in invitedUser. At seven picks, clicking an unchecked member
     * shows a capacity toast and changes nothing, while clicking a checked one unpicks it. For
     * example, with six picked a seventh is added, and an eighth is refused until one is removed.
     */
    private void updateSelection(int pos, ContactData contactData) {
        ContactJid contactJid = contactData.getContactJid();
        // Only the local part of the bare JID is stored; getLocalpartOrThrow throws for a JID that
        // has none.
        String barejid = contactJid.getBareJid().getLocalpartOrThrow().toString();
        if (invitedUser.size() < 7) {
            userAdapter.getItem(pos).setIsCheck(!contactData.getIsCheck());
            userAdapter.notifyItemChanged(pos, userAdapter.getItemCount());
            Drawable avatar = contactData.getAvatar();
            // The avatar strip is toggled by the drawable itself, separately from invitedUser.
            if (invitedAvatars.contains(avatar)) {
                invitedAvatars.remove(avatar);
            } else {
                invitedAvatars.add(avatar);
            }
            avatarListAdapter.notifyDataSetChanged();
            if (invitedUser.contains(barejid)) {
                invitedUser.remove(barejid);
            } else {
                invitedUser.add(barejid);
            }
        } else {
            if (!contactData.getIsCheck()) {
                String strmsg = getResources().getString(R.string.error_group_capacity_reach);
                new CenterToast(mContext, strmsg, Toast.LENGTH_SHORT, CenterToast.Type.failed);
            } else {
                userAdapter.getItem(pos).setIsCheck(false);
                userAdapter.notifyItemChanged(pos, userAdapter.getItemCount());
                if (invitedAvatars.contains(contactData.getAvatar())) {
                    invitedAvatars.remove(contactData.getAvatar());
                    avatarListAdapter.notifyDataSetChanged();
                }
                invitedUser.remove(barejid);
            }
        }
        // The panel follows the count: it opens on the first pick and closes when the last one is
        // removed, animating over 300 ms.
        showCallOptionsPanel(invitedUser.size() > 0, 300);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Row, avatar and checkbox clicks all go to updateSelection, so each one toggles the same
     * pick; a long press does nothing.
     */
    @Override
    public void onContactClick(int position, ContactData contactData) {
        updateSelection(position, contactData);
    }

    @Override
    public void onContactAvatarClick(int position, ContactUserDataVH holder, ContactData contactData) {
        updateSelection(position, contactData);
    }

    @Override
    public void onContactLongPress(ContactData contactData) {

    }

    @Override
    public void onCheckboxClick(int position, ContactUserDataVH holder, ContactData contactData) {
        updateSelection(position, contactData);
    }

    /**
     * Host callback that receives the call type and a map with "invitedJids", holding the picked
     * local parts, and "invitedConnect", holding one "0" for each.
     */
    public interface OnCallClicked {
        void onCallClicked(ConstantApp.AgoraCallType type, Map<String, RealmList<String>> map);
    }
}
