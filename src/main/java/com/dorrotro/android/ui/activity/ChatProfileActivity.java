/*
 * Hosts a profile screen for either a contact or a group chat, chosen by the IS_GROUP extra that
 * createIntent stores beside the account and user. onCreate adds the group or the user profile
 * fragment under a tag, and onActivityResult later finds the group fragment by that tag to pass
 * image crop and photo results to it. A FragmentRefreshListener, set from outside through the
 * setter, is called on chat state changes, on every resume and after a group subject is saved from
 * the bottom sheet. setColors takes the status bar color from the account's color in light theme
 * and from the bars_color theme attribute in dark theme.
 */
package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dorrotro.android.R;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.OnChatStateListener;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.ui.color.ColorManager;
import com.dorrotro.android.ui.dialog.BottomSheetDialog;
import com.dorrotro.android.ui.dialog.BottomSheetListener;
import com.dorrotro.android.ui.fragment.ChatGroupProfileFragment;
import com.dorrotro.android.ui.fragment.ChatUserProfileFragment;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.Utils;

import java.util.Collection;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatProfileActivity extends ManagedActivity implements OnChatStateListener, BottomSheetListener {
    private static final String USER_PROFILE = "USER_PROFILE";
    private static final String GROUP_PROFILE = "GROUP_PROFILE";
    private static final String BOTTOM_SHEET = "com.dorrotro.android.ui.dialog.BOTTOM_SHEET";
    /**
     * Set to true only for the length of the onRefresh call in onButtonClicked and reset right
     * after, so code reading it during that refresh can tell the refresh followed a subject
     * change.
     */
    public static boolean showToast = false;
    private static final String TAG_IS_GROUP = "IS_GROUP";
    private AccountJid accountJid;
    private ContactJid user;
    private Toolbar toolbar;
    /**
     * Null until setFragmentRefreshListener is called; every use in this class checks for null
     * first.
     */
    private FragmentRefreshListener fragmentRefreshListener;

    public static Intent createIntent(Context context, AccountJid accountJid, ContactJid contactJid, boolean isGroup){
        Intent intent = new EntityIntentBuilder(context, ChatProfileActivity.class)
                .setAccount(accountJid)
                .setUser(contactJid)
                .build();
        intent.putExtra(TAG_IS_GROUP, isGroup);
        return  intent;
    }


    @Override
    public void addContact(String user, String name) {

    }

    @Override
    public void onEditContact(String name, ContactJid user) {

    }

    public interface FragmentRefreshListener{
        void onRefresh();
    }

    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    @Override
    public void onChatStateChanged(Collection<RosterContact> chatStateSubscriptions) {
        if(getFragmentRefreshListener() != null)
            getFragmentRefreshListener().onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_and_container);
        Intent intent = getIntent();
        accountJid = EntityIntentBuilder.getAccount(intent);
        user = EntityIntentBuilder.getUser(intent);
        // A missing extra defaults to true, so an intent built without createIntent opens the
        // group profile.
        boolean isGroup = intent.getBooleanExtra(TAG_IS_GROUP, true);

        toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        toolbar.setNavigationOnClickListener(v -> super.onBackPressed());
        // Fragments are added only on a fresh start: after recreation the fragment manager
        // restores the tagged fragment itself, and adding it again would stack a second copy.
        if(savedInstanceState == null){
            if(isGroup){
                // For groups the member list is requested from the server before the group
                // fragment is added.
                GroupMemberManager.getInstance().fetchRoomMemberFromSever(accountJid, user);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, ChatGroupProfileFragment.newInstance(accountJid, user), GROUP_PROFILE)
                        .commit();
            }else{
                getFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, ChatUserProfileFragment.newInstance(accountJid, user), USER_PROFILE)
                        .commit();
            }
        }
        // Must run after the toolbar lookup, because setColors writes to the toolbar field.
        setColors(accountJid);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(getFragmentRefreshListener() != null)
            getFragmentRefreshListener().onRefresh();
    }

    @Override
    protected void onPause() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void setColors(AccountJid accountJid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!Utils.usingDarkTheme()) {
                Window window = getWindow();
                window.setStatusBarColor(ColorManager.getInstance().getAccountPainter().getAccountMainColor(accountJid));
                toolbar.setBackgroundColor(Color.parseColor("#00A8FF"));
            } else {
                TypedValue typedValue = new TypedValue();
                // With resolveRefs true, typedValue.data holds the resolved color, which then
                // colors the toolbar and the status bar alike.
                getTheme().resolveAttribute(R.attr.bars_color, typedValue, true);
                int color = typedValue.data;
                toolbar.setBackgroundColor(color);
                toolbar.setTitleTextColor(Color.WHITE);
                Window window = getWindow();
                window.setStatusBarColor(color);
                // In dark theme the fragment container is also given a black background.
                findViewById(R.id.fragment_container).setBackgroundColor(Color.BLACK);
            }

        }
    }

    @Override
    public void onButtonClicked(Map<String, EditText> data, String dataKey) {
        // The bottom sheet supplies its text field under the key "value"; the entered text becomes
        // the new subject for user.
        EditText editText = data.get("value");
        String subjectText = editText.getText().toString();
        GroupchatUserManager.getInstance().changeSubject(user, subjectText);
        // The sheet is found by tag and dismissed only if it is a BottomSheetDialog; the subject
        // change has already been sent either way.
        Fragment fragment  = getSupportFragmentManager().findFragmentByTag(BOTTOM_SHEET);
        if(fragment instanceof BottomSheetDialog){
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) fragment;
            bottomSheetDialog.dismiss();
        }
        // The ChatUpdatedEvent is posted whether or not a refresh listener is set.
        EventBus.getDefault().post(new ChatManager.ChatUpdatedEvent());
        if(getFragmentRefreshListener() != null){
            showToast = true;
            getFragmentRefreshListener().onRefresh();
        }
        showToast = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ChatGroupProfileFragment chatGroupProfileFragment;
        // Prefers the fragment added in onCreate under GROUP_PROFILE; when none is found,
        // ChatGroupProfileFragment.getInstance supplies one for the same account and user.
        if (getSupportFragmentManager().findFragmentByTag(GROUP_PROFILE) != null) {
            chatGroupProfileFragment = (ChatGroupProfileFragment) getSupportFragmentManager().findFragmentByTag(GROUP_PROFILE);
        } else {
            chatGroupProfileFragment = ChatGroupProfileFragment.getInstance(accountJid, user);
        }

        if (requestCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            com.theartofdev.edmodo.cropper.CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
            // Crop results are forwarded only on RESULT_OK. The crop error is logged and told to the user,
            // and any other code is dropped.
            if (resultCode == RESULT_OK) {
                chatGroupProfileFragment.onActivityResult(requestCode, resultCode, data);
            } else if (resultCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                LogManager.exception("CROP EXCEPTION", result.getError());
                new CenterToast(this, getString(R.string.error_description_title), Toast.LENGTH_SHORT, CenterToast.Type.failed);
            }
        } else if ((requestCode == com.soundcloud.android.crop.Crop.REQUEST_CROP ||
                requestCode == ChatGroupProfileFragment.REQUEST_TAKE_PHOTO)) {
            chatGroupProfileFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
