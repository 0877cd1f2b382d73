/*
 * Shows a group chat's profile (name, avatar, notification switch, member list) and runs member
 * actions against the room's MultiUserChat on the account's connection: grant or revoke admin,
 * kick, leave with ownership handover, and disband. onCreate resolves the account, room and
 * MultiUserChat from the arguments, and onCreateView wires the views and click handlers.
 * refreshList and populateMemberlist rebuild the participant list and find this account's own
 * RoomMember, which then decides button visibility and the adapter's row permissions.
 * Confirmations come back through onConfirm and onCancel, and a leave finishes when the API's
 * revoke answer arrives over EventBus.
 */
package com.dorrotro.android.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.SettingsManager;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.CommonState;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.database.repositories.AvatarRepository;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.bookmarks.BookmarksManager;
import com.dorrotro.android.data.extension.file.FileManager;
import com.dorrotro.android.data.extension.group_notification.GroupAvatarNotifyExtension;
import com.dorrotro.android.data.extension.group_notification.GroupNotifyExtension;
import com.dorrotro.android.data.extension.vcard.OnVCardListener;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.groupchat.RoomMember;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.MessageManager;
import com.dorrotro.android.data.message.NewMessageEvent;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.OnChatStateListener;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.activity.AddGroupMemberActivity;
import com.dorrotro.android.ui.activity.ChatProfileActivity;
import com.dorrotro.android.ui.activity.MainActivity;
import com.dorrotro.android.ui.adapter.RoomParticipantAdapter;
import com.dorrotro.android.ui.dialog.ActionDialog;
import com.dorrotro.android.ui.dialog.ActionDialogListener;
import com.dorrotro.android.ui.dialog.BottomSheetDialog;
import com.dorrotro.android.ui.dialog.ChangeAvatarDialog;
import com.dorrotro.android.ui.helper.PermissionsRequester;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.ui.widget.DividerItemDecoration;
import com.dorrotro.android.utils.GlideApp;
import com.dorrotro.android.utils.Utils;
import com.dorrotro.xmpp.vcard.VCard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.jxmpp.jid.Jid;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.stringencoder.Base64;
import org.jivesoftware.smackx.muc.MUCAffiliation;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

/**
 * The fragment is its own listener for vCard results, chat state changes, participant row clicks,
 * confirmation dialogs and the avatar source dialog. Each callback below therefore works through
 * this fragment's fields rather than through state passed in with the call.
 */
public class ChatGroupProfileFragment extends Fragment implements OnVCardListener, OnChatStateListener, RoomParticipantAdapter.ContactClickListener, ActionDialogListener, ChangeAvatarDialog.Listener {
    private static final String LOG_TAG = ChatGroupProfileFragment.class.getSimpleName();

    /**
     * Fragment tags for the confirmation dialogs. onAttach and onCancel look the dialogs up again
     * by these tags, so a dialog kept by the fragment manager across recreation is found, relinked
     * to this listener or closed.
     */
    private static final String ACTION_DIALOG_KICK = "com.dorrotro.android.ui.dialog.ACTION_DIALOG_KICK";
    private static final String ACTION_DIALOG_DISBAND = "com.dorrotro.android.ui.dialog.ACTION_DIALOG_DISBAND";
    private static final String ACTION_DIALOG_LEAVE = "com.dorrotro.android.ui.dialog.ACTION_DIALOG_LEAVE";
    private static final String BOTTOM_SHEET = "com.dorrotro.android.ui.dialog.BOTTOM_SHEET";
    /**
     * Target edge in pixels for resize(). It shrinks by an eighth each time the compressed result
     * is still over 35 KB, for example 256, then 224, 196, 172. checkAvatarSizeAndPublish copies
     * it to FINAL_IMAGE_SIZE and puts it back to 256 once the file fits. Both fields are static,
     * so every instance shares them.
     */
    public static int MAX_IMAGE_RESIZE = 256;
    public static int FINAL_IMAGE_SIZE;
    public static final int KB_SIZE_IN_BYTES = 1024;
    /**
     * REQUEST_TAKE_PHOTO is used twice: as the camera permission request code and as the activity
     * request code of the capture intent.
     */
    private static final int REQUEST_PERMISSION_GALLERY = 4;
    public static final int REQUEST_TAKE_PHOTO = 3;
    /**
     * TEMP_FILE_NAME names both the camera's temporary file and the cache file the crop writes to.
     * ROTATE_FILE_NAME names the re-encoded copy made before cropping.
     */
    public static final String TEMP_FILE_NAME = "cropped";
    public static final String ROTATE_FILE_NAME = "rotated";

    /**
     * Holds the last fragment made by newInstance. getInstance hands it back whatever account and
     * room it is given.
     */
    private static ChatGroupProfileFragment instance = null;

    public static final String ARGUMENT_ACCOUNT = "ARGUMENT_ACCOUNT";
    public static final String ARGUMENT_ROOM = "ARGUMENT_ROOM";

    private AccountJid account;
    private ContactJid room;

    private RecyclerView rvMemberList;
    private RoomParticipantAdapter participantAdapter;
    private TextView tvGroupName;
    private ImageView ivGroupAvatar;
    private TextView tvLabel;
    private TextView btnAdd;
    private Button btnDisband;
    private Button btnLeave;
    private ImageView ivEditGroup;
    private ImageView ivChangeAvatar;

    private BottomSheetDialog editGroupDialog;
    private ActionDialog kickMemberDialog;
    private ActionDialog leaveRoomDialog;
    /** Set when this screen's leave waits for the API's answer. */
    private boolean leaving;
    private ActionDialog disbandDialog;
    private Switch switchNotification;
    /**
     * Rows shown by the participant adapter. populateMemberlist refills it and puts this account's
     * own row at index 0, and the add-member screen receives its jids.
     */
    private ArrayList<AffiliateData> participants;
    private View groupNotif;
    private View bottomBtnView;
    /**
     * This account's RoomMember, found in populateMemberlist by comparing each member's contact
     * jid string with the account's bare jid. While it is null, updateButtonsVisibility treats the
     * user as not subscribed and hides the member actions.
     */
    private RoomMember me;
    /**
     * Members sorted by affiliation string on each populate. The owner's leave in onConfirm reads
     * these lists to pick who takes over ownership.
     */
    private List<RoomMember> owners = new ArrayList<>();
    private List<RoomMember> admins = new ArrayList<>();
    private List<RoomMember> members = new ArrayList<>();
    private MultiUserChat muc;
    private View separator;
    /**
     * Adapter position of the member picked for removal. It is set when the kick dialog opens and
     * read back by onConfirm and removeMember after the user confirms.
     */
    private int itemPosition;
    AbstractContact abstractRoom;
    private AbstractChat abstractChat;
    private Activity thisActivity;
    /**
     * Shared debounce for every button and row action. A click less than 1000 ms after the last
     * accepted one is dropped, even when it is on a different control.
     */
    private long lastClickTime = 0;
    private AccountItem accountItem;
    private Uri photoFileUri;
    /**
     * Bound to the looper of the thread that builds the fragment. Posting populateMemberlist
     * through it defers the rebuild until the current callback has returned.
     */
    private Handler asyncHandler = new Handler();
    private String imageFileType;
    private byte[] avatarData;
    /**
     * newAvatarUri1 is the crop output target, later replaced by the crop result's data.
     * newAvatarUri2 is the file whose bytes are resized and uploaded.
     */
    private Uri newAvatarUri1;
    private Uri newAvatarUri2;
    private String roomName;
    /**
     * Becomes true once saveAvatar has sent avatar data. Until then the vCard callbacks ignore
     * every result, so vCard traffic from other sources shows no toast here.
     */
    private boolean requestUpdateGroupAvatar = false;

    /**
     * Packs the account and room into the arguments read by onCreate, and records the new fragment
     * as the shared instance.
     */
    public static ChatGroupProfileFragment newInstance(AccountJid account, ContactJid room) {
        ChatGroupProfileFragment fragment = new ChatGroupProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_ACCOUNT, account);
        args.putParcelable(ARGUMENT_ROOM, room);
        fragment.setArguments(args);

        instance = fragment;
        return fragment;
    }

    public static ChatGroupProfileFragment getInstance(AccountJid account, ContactJid room){
        if(instance != null) {
            return instance;
        } else {
            return newInstance(account, room);
        }
    }


    /**
     * Arguments are read here and not in the constructor, so they are restored after the system
     * recreates the fragment. When the bundle is missing, account, room and muc all stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            account = bundle.getParcelable(ARGUMENT_ACCOUNT);
            room = bundle.getParcelable(ARGUMENT_ROOM);

            accountItem = AccountManager.getInstance().getAccount(account);
            if (accountItem != null) {
                muc = MultiUserChatManager.getInstanceFor(accountItem.getConnection())
                        .getMultiUserChat(room.getJid().asBareJid().asEntityBareJidIfPossible());
            } else {
                // With no AccountItem for the given account, the MultiUserChat is taken from the
                // connection of the account AccountManager.getAccount() names. The MultiUserChat
                // is always keyed by the room's bare entity jid.
                muc = MultiUserChatManager.getInstanceFor(AccountManager.getInstance()
                        .getAccount(AccountManager.getInstance().getAccount())
                        .getConnection()).getMultiUserChat(room.getJid().asBareJid().asEntityBareJidIfPossible());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_group_profile, container, false);

        // The view must be looked up before updateGroupDisplayName runs, because that method
        // writes the room name straight into it.
        tvGroupName = v.findViewById(R.id.tvGroupName);
        updateGroupDisplayName();
        participants = new ArrayList<>();

        // The host is cast to ChatProfileActivity, so this fragment must be hosted by that
        // activity. The activity calls this listener to reload the member list and the room name
        // after an edit.
        if (getActivity() != null)
            ((ChatProfileActivity) getActivity()).setFragmentRefreshListener(() -> {
                participants.clear();
                asyncHandler.post(this::populateMemberlist);

                if (getFragmentManager() != null) {
                    roomName = GroupchatUserManager.getInstance().getRoomName(room);
                    tvGroupName.setText(roomName);
                    try {
                        // The static ChatProfileActivity.showToast flag decides whether an
                        // "edited" toast is shown. BadTokenException is caught because the toast
                        // can be attempted after the window has gone.
                        if (ChatProfileActivity.showToast) showToast(getString(R.string.toast_edited), true);
                    } catch (WindowManager.BadTokenException e) {
                        LogManager.exception("CenterToastError", e);
                    }
                    participants.clear();
                    refreshList();
                }
            });

        // The chat is used by the notification switch and by the leave and group-event handlers,
        // which remove it locally.
        abstractChat = ChatManager.getInstance().getChat(account, room);
        tvLabel = v.findViewById(R.id.memberListLabel);

        btnDisband = v.findViewById(R.id.btnDisband);
        bottomBtnView = v.findViewById(R.id.bottomButton);
        btnLeave = v.findViewById(R.id.btnLeave);


        btnLeave.setOnClickListener(view -> {
            // Ignore the click if less than one second has passed since the last accepted one.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            // An owner is warned about the ownership transfer, because confirming as owner hands
            // ownership to someone else before leaving. Everyone else sees the plain leave text.
            leaveRoomDialog = ActionDialog.newInstance(getString(me.getAffiliation().equals(String.valueOf(MUCAffiliation.owner))
                            ? R.string.dialog_ownership_transfer
                            : R.string.dialog_leave_group),
                    ChatGroupProfileFragment.this);

            leaveRoomDialog.show(getFragmentManager(), ACTION_DIALOG_LEAVE);
        });

        separator = v.findViewById(R.id.view);

        btnDisband = v.findViewById(R.id.btnDisband);

        ivEditGroup = v.findViewById(R.id.ivEditGroup);

        ivEditGroup.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            // Opens the bottom sheet in its "editGroupName" mode. The sheet does the rename, and
            // the host activity's refresh listener reloads the name afterwards.
            editGroupDialog = (BottomSheetDialog) BottomSheetDialog.newInstance(this.getContext(), "editGroupName");
            editGroupDialog.show(getFragmentManager(), BOTTOM_SHEET);
        });

        // The roster's best contact for the room supplies the avatar shown here. onVCardReceived
        // reads its avatar again after an upload.
        abstractRoom = RosterManager.getInstance().getBestContact(account, room);
        ivGroupAvatar = v.findViewById(R.id.ivGroupAvatar);
        ivGroupAvatar.setImageDrawable(abstractRoom.getAvatar());

        ivChangeAvatar = v.findViewById(R.id.ivChangeAvatar);
        ivChangeAvatar.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            Drawable ivGroupAvatarDrawable = ivGroupAvatar.getDrawable();
            Drawable defaultAvatar = getResources().getDrawable(R.drawable.ic_default_group_avatar);
            isDefaultAvatar(ivGroupAvatarDrawable, defaultAvatar);

            // This fragment is passed as the dialog's listener, so the choice returns through
            // onGalleryClick, onCameraClick or onDeleteClick.
            if (getFragmentManager() != null)
                ChangeAvatarDialog.newInstance(this, true).show(getFragmentManager(), "CHANGE_GROUP_AVATAR");
        });


        groupNotif = v.findViewById(R.id.viewNotif);
        switchNotification = v.findViewById(R.id.switchNotification);
        // Both the enabled and the bydefault modes count as on. Every other mode shows the switch
        // off.
        boolean notificationState = abstractChat.getNotificationState().getMode() == NotificationState.NotificationMode.enabled
                || abstractChat.getNotificationState().getMode() == NotificationState.NotificationMode.bydefault;
        switchNotification.setChecked(notificationState);

        // A toggle sends the room's jid to the API's mute or unmute call and also sends a
        // notification-state stanza with the new value. The ChatNotificationUpdateEvent handler
        // later re-reads the mode into the switch.
        switchNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            List tolist = Collections.singletonList(abstractChat.getUser().toString());
            if (isChecked)
                WukongApiManager.getInstance().unmuteChat(tolist);
            else
                WukongApiManager.getInstance().muteChat(tolist, 0);
            ChatManager.getInstance().createNotificationStateStanza(account, tolist, isChecked);
        });

        btnAdd = v.findViewById(R.id.btnAdd);
        // The jids of the current participants go to the add screen, so it knows who is already in
        // the room.
        btnAdd.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            ArrayList<String> listTo = new ArrayList<>();
            for (AffiliateData affiliateData : participants) listTo.add(affiliateData.getUser().toString());
            startActivity(AddGroupMemberActivity.createIntent(getContext(), account, listTo, room.getBareJid().asEntityBareJidIfPossible()));
        });

        rvMemberList = v.findViewById(R.id.rvMemberList);

        // me is set only by populateMemberlist, so on the first build this falls back to member.
        // Each populate then replaces the adapter with one built from me's real affiliation.
        MUCAffiliation affiliation = MUCAffiliation.member;
        if (me != null)
            switch (me.getAffiliation()) {
                case "owner":
                    affiliation = MUCAffiliation.owner;
                    break;
                case "admin":
                    affiliation = MUCAffiliation.admin;
                    break;
                case "member":
                    affiliation = MUCAffiliation.member;
            }

        participantAdapter = new RoomParticipantAdapter(getContext(), participants, affiliation, this);

        // Stable ids and no item animator keep rows from flickering when the adapter is swapped on
        // every refresh.
        participantAdapter.setHasStableIds(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rvMemberList.setLayoutManager(llm);
        rvMemberList.setAdapter(participantAdapter);
        rvMemberList.setItemAnimator(null);
        String color = Utils.usingDarkTheme() ? "#485A6D" : "#EEEEEE";
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvMemberList.getContext(),
                llm.getOrientation(), color);
        // The divider offset mode depends on whether contact avatars are shown: 1 with avatars, 2
        // without.
        dividerItemDecoration.setChatListOffsetMode(SettingsManager.contactsShowAvatars() ? 1 : 2);
        rvMemberList.addItemDecoration(dividerItemDecoration);
        updateButtonsVisibility();
        return v;
    }


    private void updateGroupDisplayName() {
        roomName = GroupchatUserManager.getInstance().getRoomName(room);
        tvGroupName.setText(roomName);
    }

    /**
     * Compares the two drawables through their shared ConstantState first. When that does not
     * match, it renders both to bitmaps and compares them pixel by pixel.
     */
    private boolean isDefaultAvatar(Drawable drawable1, Drawable drawable2) {
        Drawable.ConstantState state1 = drawable1.getConstantState();
        Drawable.ConstantState state2 = drawable2.getConstantState();

        return (state1 != null && state1.equals(state2)) || getBitmap(drawable1).sameAs(getBitmap(drawable2));
    }

    /**
     * A BitmapDrawable gives its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    private static Bitmap getBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // Drawables without an intrinsic size report -1, and createBitmap rejects sizes of
            // zero or less, so each side is clamped to at least 1 pixel.
            if (height <= 0) height = 1;
            if (width <= 0) width = 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }


    /**
     * Dialogs the fragment manager restored after recreation still point at the old listener.
     * Finding them by tag and setting this fragment as listener lets their confirm and cancel
     * reach onConfirm and onCancel again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity)
            thisActivity = (Activity) context;

        if (getFragmentManager() != null) {
            Fragment dialogFragment = getFragmentManager().findFragmentByTag(ACTION_DIALOG_KICK);
            Fragment kickDialog = getFragmentManager().findFragmentByTag(ACTION_DIALOG_DISBAND);
            Fragment leaveDialog = getFragmentManager().findFragmentByTag(ACTION_DIALOG_LEAVE);

            if (dialogFragment instanceof ActionDialog) {
                kickMemberDialog = (ActionDialog) dialogFragment;
                kickMemberDialog.setListener(this);
            }

            if (kickDialog instanceof ActionDialog) {
                disbandDialog = (ActionDialog) kickDialog;
                disbandDialog.setListener(this);
            }

            if (leaveDialog instanceof ActionDialog) {
                leaveRoomDialog = (ActionDialog) leaveDialog;
                leaveRoomDialog.setListener(this);
            }
        }
    }

    /**
     * Rebuilds the participant rows on the handler's looper. It returns early when the fragment is
     * detached, because it needs a context for strings and the adapter.
     */
    private void populateMemberlist() {

        if (getActivity() == null || getContext() == null) return;

        // Members are rebuilt only while the account's connection is up. Offline, the existing
        // rows stay, but the label and the adapter below are still refreshed.
        if (this.account != null && this.accountItem != null && this.accountItem.getConnection() != null && this.accountItem.getConnection().isConnected()) {
            participants.clear();

        // Members come from GroupMemberManager, keyed by the room jid string. A null result is
        // treated as an empty room.
        List<RoomMember> memberList = GroupMemberManager.getInstance().getMembersByRoomJid(muc.getRoom().toString());
        if (memberList == null) memberList = new ArrayList<>();

        owners.clear();
        admins.clear();
        members.clear();

        // Affiliations other than owner, admin and member (for example "none") fall into none of
        // the three lists, but those members still get a row below.
        for (RoomMember member : memberList) {
            switch (member.getAffiliation()) {
                case "owner":
                    owners.add(member);
                    break;
                case "admin":
                    admins.add(member);
                    break;
                case "member":
                    members.add(member);
                    break;
            }
        }


            // A member jid that ContactJid cannot parse ends the loop through the catch. Rows
            // after it are not added in that pass.
            try {
                if (memberList.size() > 0) {
                    for (RoomMember member : memberList) {
                        // me is matched before the name is chosen, so this account's own row is
                        // labelled "you" in the same iteration.
                        if (member.getContactJid().equals(account.getBareJid().toString()))
                            me = member;

                        ContactJid jid = ContactJid.from(member.getContactJid());

                        AbstractContact contact = RosterManager.getInstance().getBestContact(account, jid);

                        // Name choice: "you" for this account, the roster name when the account is
                        // subscribed to that contact, otherwise the name from the contact's vCard.
                        String jUsername;
                        if (me != null && me.getContactJid().equals(member.getContactJid())) {
                            jUsername = getString(R.string.you);
                        } else if (RosterManager.getInstance().accountIsSubscribedTo(this.account, ContactJid.from(member.getContactJid()))) {
                            jUsername = RosterManager.getInstance().getName(account, jid);
                        } else {
                            jUsername = VCardManager.getInstance().getName(ContactJid.from(member.getContactJid()).getJid());
                        }

                        // This account's row is inserted at index 0 and the others are appended in
                        // server order, so the user always sees themselves first.
                        if (me != null && me.equals(member))
                            participants.add(0, new AffiliateData(jUsername, contact.getAvatar(), contact.getUser(), getAffiliation(member)));
                        else
                            participants.add(new AffiliateData(jUsername, contact.getAvatar(), contact.getUser(), getAffiliation(member)));
                    }
                }
            } catch (ContactJid.UserJidCreateException e) {
                e.printStackTrace();
            }

        }
        // The label shows participants.size() together with the fixed second value that the
        // member_list format takes.
        String text = String.format(getString(R.string.member_list), participants.size(), 30);
        tvLabel.setText(text);
        // A fresh adapter is built with the affiliation just found for me, so the row actions
        // offered (admin toggle, remove) follow the user's current rights.
        participantAdapter = new RoomParticipantAdapter(getContext(), participants, getAffiliation(me), this);
        rvMemberList.setAdapter(participantAdapter);

        updateButtonsVisibility();
    }

    /**
     * Listeners and the EventBus registration are added here and removed in onPause, so events
     * reach the fragment only while it is in the foreground.
     */
    @Override
    public void onResume() {
        Application.getInstance().addUIListener(OnChatStateListener.class, this);
        Application.getInstance().addUIListener(OnVCardListener.class, this);
        refreshList();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Application.getInstance().removeUIListener(OnChatStateListener.class, this);
        Application.getInstance().removeUIListener(OnVCardListener.class, this);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {super.onStop();}

    @Override
    public void onAttach(Activity activity) {super.onAttach(activity);}

    @Override
    public void onDetach() {super.onDetach();}

    /**
     * Dismisses and clears every confirmation dialog this fragment still holds. If any was open,
     * copies found under the dialog tags are dismissed too. onAffiliateChangedEvent also calls
     * this to close dialogs opened under the old affiliation.
     */
    @Override
    public void onCancel() {
        boolean kickDialogWasCanceled = false;
        boolean leaveDialogWasCanceled = false;
        boolean disbandDialogWasCanceled = false;

        if (leaveRoomDialog != null) {
            leaveRoomDialog.dismiss();
            leaveRoomDialog = null;
            leaveDialogWasCanceled = true;
        }

        if (kickMemberDialog != null) {
            kickMemberDialog.dismiss();
            kickMemberDialog = null;
            kickDialogWasCanceled = true;
        }

        if (disbandDialog != null) {
            disbandDialog.dismiss();
            disbandDialog = null;
            disbandDialogWasCanceled = true;
        }

        if (leaveDialogWasCanceled || kickDialogWasCanceled || disbandDialogWasCanceled) {
            if (getFragmentManager() != null) {
                Fragment dialogFragment = getFragmentManager().findFragmentByTag(ACTION_DIALOG_KICK);
                Fragment disbandFragment = getFragmentManager().findFragmentByTag(ACTION_DIALOG_DISBAND);
                Fragment leaveFragment = getFragmentManager().findFragmentByTag(ACTION_DIALOG_LEAVE);

                if (dialogFragment instanceof ActionDialog) {
                    ((ActionDialog) dialogFragment).dismiss();
                }

                if (disbandFragment instanceof ActionDialog) {
                    ((ActionDialog) disbandFragment).dismiss();
                }

                if (leaveFragment instanceof ActionDialog) {
                    ((ActionDialog) leaveFragment).dismiss();
                }
            }
        }
    }

    /**
     * Each dialog field is set when its dialog opens and cleared here or in onCancel. The branch
     * for the dialog that is still set decides which action runs: leave, kick or disband.
     */
    @Override
    public void onConfirm() {
        boolean leaveDialogError = false;
        boolean kickDialogError = false;
        if (leaveRoomDialog != null) {
            leaveRoomDialog.dismiss();
            leaveRoomDialog = null;
            try {
                // Non-owners (or an unknown me) take the plain leave path. Only a conflict error
                // or a failed request stops it, and other XMPP error conditions are ignored so the
                // leave goes on.
                if (me == null || !me.getAffiliation().equals(String.valueOf(MUCAffiliation.owner))) {
                    try {
                        try {
                            if (me != null)
                                muc.revokeOwnership(ContactJid.from(me.getContactJid()).getJid());
                        } catch (InterruptedException | SmackException.NoResponseException | ContactJid.UserJidCreateException e) {
                            e.printStackTrace();
                            leaveDialogError = true;
                            showToast(getString(R.string.error_operation_failed), false);
                        } catch (XMPPException.XMPPErrorException e) {
                            e.printStackTrace();
                            if (e.getXMPPError().getCondition().equals(XMPPError.Condition.conflict)) {
                                leaveDialogError = true;
                                showToast(getString(R.string.error_operation_failed), false);
                            }
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                            leaveDialogError = true;
                            showToast(getString(R.string.network_error), false);
                        }
                    } finally {
                        // An admin first drops the admin affiliation, then leaveRoom starts the
                        // leave on the server.
                        if (!leaveDialogError) {
                            if (me != null && me.getAffiliation().equals(MUCAffiliation.admin.toString()))
                                muc.revokeAdmin(ContactJid.from(me.getContactJid()).getBareJid().asEntityBareJidIfPossible());
                            leaveRoom();
                        }
                    }
                } else {
                    boolean handedOver = true;
                    // With at most one owner, someone else must take over before the owner leaves:
                    // the first admin, else the first member, else the room is destroyed. For
                    // example, owners [me], admins [] and members [a, b] hand ownership to a. With
                    // two or more owners, no handover is needed.
                    if (owners.size() <= 1) {
                        if (admins.size() > 0)
                            handedOver = grantOwnership(ContactJid.from(admins.get(0).getContactJid()).getJid());
                        else if (members.size() > 0)
                            handedOver = grantOwnership(ContactJid.from(members.get(0).getContactJid()).getJid());
                        else
                            destroyRoom();
                    }
                    // ownerLeave runs after the handover, so ownership is granted before the
                    // current owner's ownership is revoked. A failed handover keeps the owner.
                    if (handedOver) ownerLeave();
                }
            } catch (ContactJid.UserJidCreateException | XMPPException.XMPPErrorException | SmackException.NoResponseException | SmackException.NotConnectedException | InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Removing a member who is an admin first drops the admin affiliation. removeMember runs
        // only if that step raised no error.
        if (kickMemberDialog != null) {
            kickMemberDialog.dismiss();
            kickMemberDialog = null;
                try {
                    try {
                        if (participantAdapter.getItem(itemPosition).getAffiliation().equals(MUCAffiliation.admin)) {
                            muc.revokeAdmin(participantAdapter.getItem(itemPosition).getUser().getBareJid().asEntityBareJidIfPossible());
                        }
                    } catch (InterruptedException | SmackException.NoResponseException | XMPPException.XMPPErrorException e) {
                        e.printStackTrace();
                        kickDialogError = true;
                        showToast(getString(R.string.error_operation_failed), false);
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                        kickDialogError = true;
                        showToast(getString(R.string.network_error), false);
                    }
                } finally {
                    if (!kickDialogError)
                        removeMember();
                }
            // NewMessageEvent is posted after the kick branch whether or not the removal
            // succeeded.
            EventBus.getDefault().post(new NewMessageEvent());
        }

        // Disbanding strips every non-owner and then destroys the room.
        if (disbandDialog != null) {
            disbandDialog.dismiss();
            disbandDialog = null;
            disbandGroup();
        }
    }

    /**
     * Removes the member at itemPosition. A "remove" notice naming the member goes to the room
     * first, then membership is revoked and the occupant is kicked. The occupant nickname is taken
     * from the member's bare jid string.
     */
    private void removeMember() {
        boolean error = false;
        try {

            org.jxmpp.jid.parts.Resourcepart user = org.jxmpp.jid.parts.Resourcepart.EMPTY;
            try {
                user = org.jxmpp.jid.parts.Resourcepart.from(participantAdapter.getItem(itemPosition).getUser().getBareJid().toString());
            } catch (org.jxmpp.stringprep.XmppStringprepException e) {
                e.printStackTrace();
                error = true;
                showToast(getString(R.string.error_try_again), false);
            }

            try {
                // The notice is sent before the revoke, while the member is still in the room.
                createMessagePacketNotification("remove",
                        participantAdapter.getItem(itemPosition).getUser().getBareJid().toString());
                muc.revokeMembership(participantAdapter.getItem(itemPosition).getUser().getJid());
                try {
                    muc.kickParticipant(user, "remove member");
                } catch (XMPPException.XMPPErrorException e) {
                    // In a members-only room the revoke already took the member out: no occupant to kick.
                    if (e.getXMPPError().getCondition() != XMPPError.Condition.item_not_found) throw e;
                }
            } catch (InterruptedException | XMPPException.XMPPErrorException e) {
                e.printStackTrace();
                error = true;
                showToast(getString(R.string.error_try_again), false);
            } catch (SmackException.NotConnectedException | SmackException.NoResponseException e) {
                e.printStackTrace();
                error = true;
                showToast(getString(R.string.network_error), false);
            }
        } finally {
            if (!error) showToast(getString(R.string.kick), true);

        }
    }

    private void leaveRoom() {
        try {
            // Out of the bookmarks first, as a disband does, or the next room discovery joins it again.
            BookmarksManager.getInstance().removeConferenceFromBookmarks(account, room.getJid().asEntityBareJidIfPossible());
            createMessagePacketNotification("leave", account.getBareJid().toString());
            // The API then ends the membership on the server, which takes this account out of the
            // members-only room, so the others' member refetch at that finds it gone. The leave goes
            // on at the API's answer (onEvent).
            WukongApiManager.getInstance().revokeMembership(room.toString());
            // Set only after the API call was made without throwing. onEvent completes the leave
            // only while this is true.
            leaving = true;
        } catch (SmackException.NotConnectedException | SmackException.NoResponseException | XMPPException.XMPPErrorException | InterruptedException e) {
            e.printStackTrace();
            showToast(getString(R.string.error_operation_failed), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiResponse response) {
        // Every ApiResponse reaches this handler. Responses arriving while no leave is pending,
        // and responses of other types, are ignored.
        if (!leaving || !WukongApiManager.REVOKE_MEMBER.equals(response.getType())) return;
        boolean iMadeError = false;
        try {
            // A room its last owner destroyed has no occupants left to leave.
            if (muc.isJoined()) muc.leave();
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            e.printStackTrace();
            iMadeError = true;
            showToast(getString(R.string.error_operation_failed), false);
        } finally {
            if (!iMadeError) {
                // Local cleanup runs only after a successful muc.leave: history is wiped, the room
                // and chat are removed, and lists are told to refresh.
                MessageManager.getInstance().hardClearHistory(account, room);
                GroupchatUserManager.getInstance().removeMuc(account, room);
                ChatManager.getInstance().removeChat(abstractChat);
                EventBus.getDefault().post(new ChatManager.ChatRoomAffEvent());
                EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());
                showToast(getString(R.string.toast_you_left), true);
                // CLEAR_TOP returns to an existing MainActivity and closes the screens above it,
                // including this profile.
                Intent intent = new Intent(MainActivity.createIntent(getActivity()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Called only from the owner branch of onConfirm, where me is known to be set. It drops this
     * account's own ownership, then continues with leaveRoom.
     */
    private void ownerLeave() {
        boolean iMadeError = false;
        try {
            try {
                // As on the non-owner path, only a conflict error or a failed request stops the
                // leave. Other XMPP errors are logged and the leave continues.
                muc.revokeOwnership(ContactJid.from(me.getContactJid()).getJid());
            } catch (InterruptedException | SmackException.NoResponseException | ContactJid.UserJidCreateException e) {
                e.printStackTrace();
                iMadeError = true;
                showToast(getString(R.string.error_operation_failed), false);
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
                if (e.getXMPPError().getCondition().equals(XMPPError.Condition.conflict)) {
                    iMadeError = true;
                    showToast(getString(R.string.error_operation_failed), false);
                }

            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
                iMadeError = true;
                showToast(getString(R.string.network_error), false);
            }
        } finally {
            if (!iMadeError)
                leaveRoom();
        }
    }

    /** Whether the ownership was granted. */
    private boolean grantOwnership(Jid jid) {
        // Only a forbidden error counts as a failed handover. Other XMPP error conditions are
        // logged and still reported as granted. After a grant the room is sent an "affiliation"
        // notice naming the new owner.
        boolean iMadeError = false;
        try {
            try {
                muc.grantOwnership(jid);
            } catch (InterruptedException | SmackException.NoResponseException e) {
                e.printStackTrace();
                iMadeError = true;
                showToast(getString(R.string.error_operation_failed), false);
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
                if (e.getXMPPError().getCondition().equals(XMPPError.Condition.forbidden)) {
                    iMadeError = true;
                    showToast(getString(R.string.error_operation_failed), false);
                }
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
                iMadeError = true;
                showToast(getString(R.string.network_error), false);
            }
        } finally {
            if (!iMadeError)
                createMessagePacketNotification("affiliation", jid.toString());
        }
        return !iMadeError;
    }

    // Update the chat room member list
    public void refreshList() {
        // Runs only while AccountManager's common state is online. It shows an adapter over the
        // just-cleared list at once, and the posted populateMemberlist fills it in afterwards. The
        // name view is rewritten only when the room name changed.
        if (AccountManager.getInstance().getCommonState() == CommonState.online) {
            String before = roomName;
            roomName = GroupchatUserManager.getInstance().getRoomName(room);
            participants.clear();
            asyncHandler.post(this::populateMemberlist);
            participantAdapter = new RoomParticipantAdapter(getContext(), participants, getAffiliation(me), this);
            rvMemberList.setAdapter(participantAdapter);
            updateButtonsVisibility();
            if (!roomName.equals(before)) tvGroupName.setText(roomName);
        }
    }

    /**
     * Maps the affiliation string to the enum. null, "member" and any unknown string map to
     * member, for example "none" gives member.
     */
    private MUCAffiliation getAffiliation(RoomMember me) {
        if (me == null) return MUCAffiliation.member;

        switch (me.getAffiliation()) {
            case "owner":
                return MUCAffiliation.owner;
            case "admin":
                return MUCAffiliation.admin;
        }
        return MUCAffiliation.member;
    }

    /**
     * The disband button is always hidden here.
     */
    private void updateButtonsVisibility() {

        btnDisband.setVisibility(View.GONE);

        // Subscribed means me is known and its affiliation is not "none". Without that, editing
        // and adding are hidden, and so are the notification row and the bottom bar.
        boolean subscribed = me != null && !me.getAffiliation().equals("none");

        if (!subscribed) {
            ivEditGroup.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
        } else {
            // Renaming is offered to moderators. As an example, an admin with role participant
            // cannot rename but can add members and change the avatar.
            ivEditGroup.setVisibility(me==null || me.getRole()==null || me.getRole().equals(String.valueOf(MUCRole.moderator)) ? View.VISIBLE : View.GONE);
            // Plain members cannot add people. Owners and admins can.
            btnAdd.setVisibility(me==null || me.getAffiliation()==null || me.getAffiliation().equals(String.valueOf(MUCAffiliation.member)) ? View.GONE : View.VISIBLE);
            // The avatar control is hidden only for plain members whose role is set.
            ivChangeAvatar.setVisibility(me!=null && me.getRole()!=null && me.getAffiliation().equals(String.valueOf(MUCAffiliation.member))
                    ? View.GONE : View.VISIBLE);
        }

        groupNotif.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        bottomBtnView.setVisibility(subscribed ? View.VISIBLE : View.GONE);
    }


    /**
     * Strips every non-owner row: admin rights first, then membership, then a kick. Each row has
     * its own try, so one failure does not stop the rest.
     */
    private void removeAllParticipant() {
        for (AffiliateData item : participants) {
            try {
                if (item.getAffiliation() != MUCAffiliation.owner) {
                    org.jxmpp.jid.parts.Resourcepart user = org.jxmpp.jid.parts.Resourcepart.from(item.getUser().getBareJid().toString());

                    if (item.getAffiliation().equals(MUCAffiliation.admin))
                        muc.revokeAdmin(item.getUser().getBareJid().asEntityBareJidIfPossible());

                    muc.revokeMembership(item.getUser().getJid());

                    muc.kickParticipant(user, "Disband group");
                }
            } catch (org.jxmpp.stringprep.XmppStringprepException | InterruptedException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | SmackException.NoResponseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Members are removed before the room is destroyed, while this account still owns it.
     */
    private void disbandGroup() {
        removeAllParticipant();
        destroyRoom();
    }

    /**
     * Local history is wiped before the server destroy. Bookmarks and the local room are removed
     * afterwards so the room is not joined again, and the user returns to the main screen.
     * Failures are only logged, with no toast.
     */
    private void destroyRoom() {
        try {
            MessageManager.getInstance().hardClearHistory(account, room);
            muc.destroy("Disband group", muc.getRoom());
            BookmarksManager.getInstance().removeConferenceFromBookmarks(account, room.getJid().asEntityBareJidIfPossible());
            GroupchatUserManager.getInstance().removeMuc(account, room);
            EventBus.getDefault().post(new ChatManager.ChatRoomAffEvent());
            EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());

            showToast(getString(R.string.toast_group_dismissed), true);
            Intent intent = new Intent(MainActivity.createIntent(getActivity()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (InterruptedException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | SmackException.NoResponseException e) {
            e.printStackTrace();
        }
    }

    private void grantOrRevokeAdmin(int position) {

        // The row is read on the UI thread, before the background task starts, so the task works
        // on a fixed item even if the adapter is replaced meanwhile.
        AffiliateData item = participantAdapter.getItem(position);
        // The server round trips run off the UI thread, and the toasts are shown back on it.
        Application.getInstance().runInBackgroundUserRequest(() -> {
        try {
            // The current affiliation decides the direction: a member becomes admin, and anyone
            // else has admin revoked. This is why the set-admin and revoke-admin clicks both call
            // this method.
            if (item.getAffiliation().equals(MUCAffiliation.member)) {
                muc.grantAdmin(item.getUser().getJid());
                Application.getInstance().runOnUiThread(() -> showToast(Application.getInstance().getString(R.string.toast_updated), true));
            } else {
                muc.revokeAdmin(item.getUser().getBareJid().asEntityBareJidIfPossible());
                Application.getInstance().runOnUiThread(() -> showToast(Application.getInstance().getString(R.string.toast_revoked), true));
            }
        } catch (InterruptedException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | SmackException.NoResponseException e) {
            e.printStackTrace();
        } finally {
            createMessagePacketNotification("affiliation", item.getUser().getBareJid().toString());
        }
        });
    }

    /**
     * Sends the room a groupchat message whose GroupNotifyExtension carries one target jid and a
     * type. The types used here are "remove", "leave" and "affiliation".
     */
    public void createMessagePacketNotification(String notifyType, String to) {
        Message message = new Message();

        message.setTo(room.getJid());
        message.setType(Message.Type.groupchat);

        List<String> tosList = new ArrayList<>();
        tosList.add(to);
        GroupNotifyExtension notifyExtension = new GroupNotifyExtension(tosList, notifyType);
        message.addExtension(notifyExtension);
        sendCustomMsgStanza(message);
    }

    /**
     * Re-reads the chat's notification mode into the switch. As in onCreateView, enabled and
     * bydefault count as on.
     */
    private void updateNotificationState() {

        boolean notificationState = abstractChat.getNotificationState().getMode().equals(NotificationState.NotificationMode.enabled) || abstractChat.getNotificationState().getMode().equals(NotificationState.NotificationMode.bydefault);
        switchNotification.setChecked(notificationState);
    }

    /**
     * stat selects the success or the failed toast style. Nothing is shown once the fragment has
     * no activity.
     */
    private void showToast(String message, boolean stat) {
        CenterToast.Type type = stat ? CenterToast.Type.success : CenterToast.Type.failed;
        if (getActivity() != null) new CenterToast(getActivity(), message, 0, type);
    }

    /**
     * Both admin clicks share the debounce and the toggle. grantOrRevokeAdmin picks the direction
     * from the row's current affiliation.
     */
    @Override
    public void onSetAdminClick(int position, AffiliateDataVH viewHolder) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        grantOrRevokeAdmin(position);
    }

    @Override
    public void onRevokeAdminClick(int position, AffiliateDataVH viewHolder) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        grantOrRevokeAdmin(position);
    }

    /**
     * The position is stored so onConfirm and removeMember know which row to remove once the user
     * confirms.
     */
    @Override
    public void onRemoveMemberClick(int position, AffiliateDataVH contactJid) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        itemPosition = position;
        kickMemberDialog = ActionDialog.newInstance(getString(R.string.dialog_kick_user), this);
        kickMemberDialog.show(getFragmentManager(), ACTION_DIALOG_KICK);
    }

    @Override
    public void onUserClick(AffiliateData user) {
        if(user!=null)
            startActivity(ChatProfileActivity.createIntent(getContext(), account, user.getUser(), false));
    }

    /**
     * Any roster chat state change triggers a full refresh, posted to the handler rather than run
     * inside the callback.
     */
    @Override
    public void onChatStateChanged(Collection<RosterContact> rosterContacts) {
        asyncHandler.post(this::refreshList);
    }

    /**
     * Runs on the thread that posted the event, and updates the switch to the chat's current
     * notification mode.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNotificationStateChanged(ChatManager.ChatNotificationUpdateEvent event) {
        updateNotificationState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMessageChangedEvent(ChatManager.ChatGroupNotification event) {
        // Only this room's event returns to the main screen.
        if (!event.getJid().equals(room.getBareJid().toString())) return;
        GroupchatUserManager.getInstance().removeMuc(account, room);
        ChatManager.getInstance().removeChat(abstractChat);
        Intent intent = new Intent(MainActivity.createIntent(getActivity()));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatUpdatedEvent(ChatManager.ChatUpdatedEvent event) {
        updateGroupDisplayName();
    }


    /**
     * Only this room's events matter. Open confirmation dialogs are closed before the refresh, so
     * an action offered under the old affiliation cannot be confirmed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateChangedEvent(ChatManager.AffiliationChangedEvent event) {
        if (event.getJid().equals(room.getBareJid().toString())) {
            onCancel();
            refreshList();
        }
    }

    /**
     * When read permission is already granted, the gallery opens at once. Otherwise
     * onRequestPermissionsResult opens it after the grant, under the same request code.
     */
    @Override
    public void onGalleryClick() {
        if (PermissionsRequester.requestFileReadPermissionIfNeeded(this, REQUEST_PERMISSION_GALLERY)) {
            chooseFromGallery();
        }
    }

    @Override
    public void onCameraClick() {
        if (PermissionsRequester.requestCameraPermissionIfNeeded(this, REQUEST_TAKE_PHOTO)) {
            takePhoto();
        }
    }

    /**
     * Clearing both URIs makes saveAvatar find no data, so no upload or stanza is sent. The stored
     * avatar for the room is then removed.
     */
    @Override
    public void onDeleteClick() {
        newAvatarUri1 = null;
        newAvatarUri2 = null;
        saveAvatar();
        AvatarRepository.removeAvatarFromRealm(room.getBareJid());
    }

    /**
     * Continues the pending gallery or camera action once permission is granted, or shows a
     * failure toast when it is refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_GALLERY:
                if (PermissionsRequester.isPermissionGranted(grantResults)) {
                    chooseFromGallery();
                } else {
                    new CenterToast(getContext(), getString(R.string.no_permission_to_read_files), 0,
                            CenterToast.Type.failed);
                }
                break;
            case REQUEST_TAKE_PHOTO:
                if (PermissionsRequester.isPermissionGranted(grantResults)) {
                    takePhoto();
                } else {
                    new CenterToast(getContext(), getString(R.string.no_permission_to_camera), 0,
                            CenterToast.Type.failed);
                }
                break;
        }
    }

    // Intents

    private void takePhoto() {
        // Needs an attached activity and a camera app that resolves the intent. Without either,
        // nothing happens.
        if (getActivity() == null) return;

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (i.resolveActivity(thisActivity.getPackageManager()) != null) {
            File tempFile = null;

            try {
                tempFile = FileManager.createTempImageFile(TEMP_FILE_NAME);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (tempFile != null) {
                // The camera writes to the EXTRA_OUTPUT file rather than returning data, so the
                // URI is kept in photoFileUri for onActivityResult to crop.
                photoFileUri = FileManager.getFileUri(tempFile);
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
                getActivity().startActivityForResult(i, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * The picker returns through onActivityResult with the Crop library's REQUEST_PICK code.
     */
    private void chooseFromGallery() {
        com.soundcloud.android.crop.Crop.pickImage(getContext(), ChatGroupProfileFragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // Routing of results: a picked image or a taken photo starts cropping. The two crop
        // results (CropImage and the Crop library) both end in handleCrop once newAvatarUri2
        // points at the cropped file.
        if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_PICK && responseCode == Activity.RESULT_OK) {
            Uri queryURI = data.getData();
            beginCropProcess(queryURI);
        } else if (requestCode == REQUEST_TAKE_PHOTO && responseCode == Activity.RESULT_OK) {
            beginCropProcess(photoFileUri);
        } else if (requestCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            com.theartofdev.edmodo.cropper.CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);

            if (responseCode == Activity.RESULT_OK) {
                newAvatarUri2 = result.getUri();
                // The MIME type is taken from the original, uncropped URI. resize() later uses it
                // to choose PNG or JPEG.
                imageFileType = Application.getInstance().getApplicationContext().getContentResolver().getType(result.getOriginalUri());
                handleCrop(responseCode, data);
            } else if (responseCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        } else if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_CROP) {
            if (responseCode == Activity.RESULT_OK) {
                newAvatarUri2 = com.soundcloud.android.crop.Crop.getOutput(data);
            }
            handleCrop(responseCode, data);
        }
    }

    /**
     * Both avatar URIs first point at the cache file the crop will write.
     */
    private void beginCropProcess(Uri uri) {
        if (getActivity() == null) return;

        newAvatarUri1 = newAvatarUri2 = Uri.fromFile(new File(thisActivity.getCacheDir(), TEMP_FILE_NAME));

        Application.getInstance().runInBackgroundUserRequest(() -> {

            // The size and rotation checks read the image, so they run in the background. Images
            // over 256 or needing rotation are re-encoded before cropping, and the others are
            // cropped directly.
            boolean preprocess = FileManager.isImageSizeGreater(uri, 256) || FileManager.isImageNeedRotation(uri);

            Uri finalUri1 = uri;
            Application.getInstance().runOnUiThread(() -> {
                if (preprocess)
                    preprocessAndStartCrop(finalUri1);
                else
                    startCrop(finalUri1);
            });
        });
    }

    /**
     * Glide decodes the image without disk or memory cache, so the file is read fresh, and hands
     * back a bitmap for re-encoding.
     */
    private void preprocessAndStartCrop(Uri uri) {
        GlideApp.with(thisActivity)
                .asBitmap()
                .load(uri)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        Application.getInstance().runInBackgroundUserRequest(() -> {
                            ContentResolver contentResolver = Application.getInstance().getApplicationContext().getContentResolver();
                            imageFileType = contentResolver.getType(uri);

                            // PNG input is re-encoded as PNG. Any other type becomes JPEG, both at
                            // quality 100, before the copy is saved under ROTATE_FILE_NAME.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            if ("image/png".equals(imageFileType))
                                resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            else
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                            byte[] b = baos.toByteArray();

                            // Glide owns the bitmap and pools it when the load is cleared: it is not recycled here

                            try {
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                            Uri fileUri;

                            // The save format follows the same PNG check. If saving fails, no crop
                            // starts.
                            if ("image/png".equals(imageFileType))
                                fileUri = FileManager.savePNGImage(b, ROTATE_FILE_NAME);
                            else
                                fileUri = FileManager.saveImage(b, ROTATE_FILE_NAME);

                            if (fileUri == null) return;

                            Application.getInstance().runOnUiThread(() -> startCrop(fileUri));
                        });
                    }

                    @Override
                    public void onLoadFailed(final Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        new CenterToast(getContext(), getString(R.string.error_during_image_processing), 0,
                                CenterToast.Type.failed);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Picks the cropper by API level: CropImage with a 1:1 ratio from Android M up, the Crop
     * library's square crop below that. Both write to newAvatarUri1.
     */
    private void startCrop(Uri uri) {
        ContentResolver contentResolver = Application.getInstance().getApplicationContext().getContentResolver();
        imageFileType = contentResolver.getType(uri);

        // A URI with no resolvable MIME type ends the flow here without a crop.
        if (contentResolver.getType(uri) == null) {
            return;
        }
        if (contentResolver.getType(uri).equals("image/png")) {
            // The output format matches the source: PNG stays PNG, and anything else is written as
            // JPEG.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                com.theartofdev.edmodo.cropper.CropImage.activity(uri).setAspectRatio(1, 1).setOutputCompressFormat(Bitmap.CompressFormat.PNG).setOutputUri(newAvatarUri1).start(thisActivity);
            } else {
                com.soundcloud.android.crop.Crop.of(uri, newAvatarUri1).asSquare().start(getActivity());
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                com.theartofdev.edmodo.cropper.CropImage.activity(uri).setAspectRatio(1, 1).setOutputCompressFormat(Bitmap.CompressFormat.JPEG).setOutputUri(newAvatarUri1).start(thisActivity);
            } else {
                com.soundcloud.android.crop.Crop.of(uri, newAvatarUri1).asSquare().start(thisActivity);
            }
        }
    }

    /**
     * newAvatarUri1 takes the result's data URI. It is cleared again for any result other than
     * RESULT_OK.
     */
    public void handleCrop(int resultCode, Intent result) {
        newAvatarUri1 = result != null ? result.getData() : null;

        if (resultCode == Activity.RESULT_OK) {
            checkAvatarSizeAndPublish();
        } else if (resultCode == 404) {
            new CenterToast(getContext(),
                    getString(R.string.error_during_crop), 0,
                    CenterToast.Type.failed);
        }

        if (resultCode != Activity.RESULT_OK)
            newAvatarUri1 = null;
    }

    /**
     * Checks the cropped file's size and publishes it, or shrinks it first and comes back here
     * until it fits.
     */
    private void checkAvatarSizeAndPublish() {
        if (newAvatarUri2 == null)
            return;

        File file = new File(newAvatarUri2.getPath());

        // Integer division by 1024 rounds down. 40,000 bytes gives 39, which triggers a resize,
        // while 35,900 bytes gives 35 and passes.
        long length = file.length();
        length /= KB_SIZE_IN_BYTES;  // 35 kb is max size after resize

        if (length > 35) {
            resize(newAvatarUri2);
        } else {
            // The fitting size is recorded and the resize target is put back to 256 for the next
            // avatar.
            FINAL_IMAGE_SIZE = MAX_IMAGE_RESIZE;
            MAX_IMAGE_RESIZE = 256;
            saveAvatar();
        }
    }

    /**
     * Loads the image scaled to fit MAX_IMAGE_RESIZE on each side and re-encodes it at quality 90,
     * in the format imageFileType names.
     */
    private void resize(Uri uri) {
        GlideApp.with(Application.getInstance().getApplicationContext())
                .asBitmap()
                .load(uri)
                .override(MAX_IMAGE_RESIZE, MAX_IMAGE_RESIZE)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        Application.getInstance().runInBackgroundUserRequest(() -> {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            // With no known MIME type nothing is encoded, so the byte array is
                            // empty and the save step below returns early.
                            if (imageFileType != null) {
                                if (imageFileType.equals("image/png"))
                                    resource.compress(Bitmap.CompressFormat.PNG, 90, baos);
                                else
                                    resource.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                            }

                            byte[] b = baos.toByteArray();

                            // The limit here is 35 × 1024 = 35,840 bytes. An image over it is
                            // loaded again with the edge cut by an eighth, for example from 256 to
                            // 224.
                            if (b.length > 35 * KB_SIZE_IN_BYTES) {
                                MAX_IMAGE_RESIZE -= MAX_IMAGE_RESIZE / 8;

                                if (MAX_IMAGE_RESIZE == 0) return;

                                resize(uri);

                            } else {
                                // Glide owns the bitmap and pools it when the load is cleared: it is not recycled here

                                try {
                                    baos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                Uri fileUri = null;

                                if (imageFileType != null) {
                                    if (imageFileType.equals("image/png"))
                                        fileUri = FileManager.savePNGImage(b, "resize");
                                    else
                                        fileUri = FileManager.saveImage(b, "resize");
                                }

                                if (fileUri == null) return;

                                // The smaller bytes overwrite the file newAvatarUri2 points at.
                                // The recheck on the UI thread then sees the new length and goes
                                // on to saveAvatar.
                                try {
                                    FileUtils.writeByteArrayToFile(new File(newAvatarUri2.getPath()), b);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                Application.getInstance().runOnUiThread(() -> checkAvatarSizeAndPublish());
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(final Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        new CenterToast(getContext(), getString(R.string.error_during_image_processing), 0,
                                CenterToast.Type.failed);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Reads the avatar bytes from newAvatarUri2, a file URI, through URL. A missing URI or a read
     * error leaves avatarData null.
     */
    private void saveAvatar() {
        VCard vCard = new VCard();

        try {
            if (newAvatarUri2 == null)
                avatarData = null;
            else {
                avatarData = VCard.getBytes(new URL(newAvatarUri2.toString()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            avatarData = null;
        }

        vCard.setAvatar(avatarData);


        if(avatarData != null) {
            // avatarHash holds the Base64 text of the avatar bytes. It is sent both to the API's
            // room-avatar update and to the room in a stanza.
            final String avatarHash = Base64.encodeToString(avatarData);
        WukongApiManager.getInstance().updateRoomAvatar(room.getBareJid(), vCard.getAvatarMimeType(), avatarHash);
            sendUpdateAvatarStanza(avatarHash);
            requestUpdateGroupAvatar = true;
        }
    }
    /**
     * Tells the room's occupants about the new avatar through a groupchat message with a
     * GroupAvatarNotifyExtension.
     */
    private void sendUpdateAvatarStanza(String avatarHash) {
        Message message = new Message();

        message.setTo(room.getJid());
        message.setType(Message.Type.groupchat);

        GroupAvatarNotifyExtension notifyExtension = new GroupAvatarNotifyExtension(avatarHash);
        message.addExtension(notifyExtension);
        sendCustomMsgStanza(message);
    }
    /**
     * A NetworkException is logged and not passed on, so callers carry on as though the stanza was
     * sent.
     */
    private void sendCustomMsgStanza(Message message) {
        try {
            StanzaSender.sendStanza(account, message);
        } catch (NetworkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only after this screen uploaded an avatar, and only for the room's own jid. It then
     * shows the avatar again from the room contact and confirms the upload.
     */
    @Override
    public void onVCardReceived(final AccountJid account, final Jid bareAddress, final VCard vCard) {
        if(!requestUpdateGroupAvatar)return;
        Log.i(LOG_TAG, "check receiving vCard --> " + bareAddress.toString());
        if (bareAddress.equals(room.getJid())) {
            ivGroupAvatar.setImageDrawable(abstractRoom.getAvatar());
            new CenterToast(getActivity(),
                    getString(R.string.toast_avatar_upload_success), 0,
                    CenterToast.Type.success);
        }
    }

    /**
     * Every failure is logged. The failure toast appears only for the room's vCard, after an
     * upload from this screen.
     */
    @Override
    public void onVCardFailed(final AccountJid account, final Jid bareAddress) {
        Log.e(LOG_TAG, "unable to retrieve vCard for " + bareAddress.toString());
        if (!requestUpdateGroupAvatar || !bareAddress.equals(room.getJid())) return;
        new CenterToast(getActivity(),
                getString(R.string.error_avatar_upload_fail), 0,
                CenterToast.Type.failed);
    }

}
