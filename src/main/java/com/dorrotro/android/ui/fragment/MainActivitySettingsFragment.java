/*
 * Shows the signed-in user's own profile header (name and avatar) in a settings drawer, sends
 * button clicks to activities or to the host activity, confirms and performs logout, and runs the
 * avatar change pipeline. The pipeline goes from ChangeAvatarDialog or the popup to the gallery or
 * camera, with permission requests first, then onActivityResult, beginCropProcess, an optional
 * Glide re-encode, startCrop, the cropper result, handleCrop, checkAvatarSizeAndPublish, the
 * resize loop, and finally saveAvatar and updateVCard. The steps share state through fields:
 * newAvatarImageUri2 holds the cropped file, imageFileType picks PNG or JPEG encoding, and the
 * static MAX_IMAGE_RESIZE shrinks across resize attempts. Account and vCard listeners are
 * registered in onResume and removed in onPause, so header refreshes from callbacks happen only
 * while the fragment is resumed.
 */
package com.dorrotro.android.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soundcloud.android.crop.Crop;
import com.theartofdev.edmodo.cropper.CropImage;
import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.listeners.OnAccountChangedListener;
import com.dorrotro.android.data.database.repositories.AvatarRepository;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.avatar.AvatarManager;
import com.dorrotro.android.data.extension.file.FileManager;
import com.dorrotro.android.data.extension.vcard.OnVCardListener;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.data.xaccount.DorrotroAccount;
import com.dorrotro.android.ui.activity.AccountActivity;
import com.dorrotro.android.ui.activity.AccountAddActivity;
import com.dorrotro.android.ui.activity.AccountListActivity;
import com.dorrotro.android.ui.activity.ChangeThemeActivity;
import com.dorrotro.android.ui.activity.CheckVersionActivity;
import com.dorrotro.android.ui.activity.StatusEditActivity;
import com.dorrotro.android.ui.activity.DorrotroLoginActivity;
import com.dorrotro.android.ui.adapter.AccountListPreferenceAdapter;
import com.dorrotro.android.ui.color.ColorManager;
import com.dorrotro.android.ui.dialog.AccountDeleteDialog;
import com.dorrotro.android.ui.dialog.ActionDialog;
import com.dorrotro.android.ui.dialog.ActionDialogListener;
import com.dorrotro.android.ui.dialog.ChangeAvatarDialog;
import com.dorrotro.android.ui.helper.PermissionsRequester;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.GlideApp;
import com.dorrotro.android.utils.GlideRequest;
import com.dorrotro.xmpp.vcard.VCard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.jxmpp.jid.Jid;

public class MainActivitySettingsFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        OnAccountChangedListener, OnVCardListener, AccountListPreferenceAdapter.Listener, ActionDialogListener, ChangeAvatarDialog.Listener {

    /**
     * Set to the MAX_IMAGE_RESIZE value in effect when the cropped file first fits under 35 KB;
     * static, so it is shared by every instance.
     */
    public static int FINAL_IMAGE_SIZE;
    /**
     * Target edge in pixels for the resize loop. Each encoded result over 35 KB shrinks it by an
     * eighth: 256, then 224, then 196, then 172. It is reset to 256 once a file fits, so the next
     * avatar starts at full size again.
     */
    public static int MAX_IMAGE_RESIZE = 256;
    /**
     * File name for the re-encoded image that preprocessAndStartCrop saves and hands to the
     * cropper.
     */
    public static final String ROTATE_FILE_NAME = "rotated";
    /**
     * Used both for the camera's temp file and for the crop destination in the cache directory.
     */
    public static final String TEMP_FILE_NAME = "cropped";
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 3;
    /**
     * The camera permission uses the literal 5 in both onTakePhotoClick and
     * onRequestPermissionsResult, so those two values must stay equal and differ from this one.
     */
    private static final int REQUEST_PERMISSION_GALLERY = 4;
    private static final String LOG_TAG = MainActivitySettingsFragment.class
            .getSimpleName();
    /**
     * Divisor for the 35 KB limit, which is 35 * 1024 = 35840 bytes.
     */
    public static final int KB_SIZE_IN_BYTES = 1024;
    /**
     * Becomes true only when reading the bytes, publishing the vCard and decoding the bitmap all
     * finish without an IOException, and it chooses which toast saveAvatar shows.
     */
    private boolean isAvatarSuccessful = false;
    /**
     * Raw bytes of the cropped (and possibly resized) file, published as the vCard avatar.
     */
    private byte[] avatarData;
    /**
     * Own account from onCreateView. While it is null, bestContact stays null and update skips
     * setProfile.
     */
    private AccountJid account;
    private VCard vCard;
    /**
     * Set only by onAttach(Context) when the context is an Activity. It supplies the package
     * manager, the cache dir and the Glide context, and it is the activity that launches the
     * croppers.
     */
    private Activity thisActivity;
    /**
     * Roster entry for the own bare JID. setProfile reads its name and avatar.
     */
    private AbstractContact bestContact;
    /**
     * The logout dialog shown by this instance. After recreation it is null, and dismiss falls
     * back to a lookup by tag.
     */
    private ActionDialog dialog;
    /**
     * Where the camera writes its picture. onActivityResult reads it back because the capture
     * result intent does not carry the image.
     */
    private Uri photoFileUri;
    /**
     * Crop destination in the cache dir, set in beginCropProcess. handleCrop then overwrites it
     * with the result intent's data.
     */
    private Uri newAvatarImageUri;
    /**
     * Cropped file reported by the cropper. The resize loop overwrites this file in place, and
     * saveAvatar reads it. Null means no new image, so saveAvatar can only take the removal
     * branch.
     */
    private Uri newAvatarImageUri2;
    /**
     * MIME type of the image in progress. "image/png" selects PNG encoding and anything else JPEG;
     * in resize, null means nothing is encoded or saved.
     */
    private String imageFileType;
    private ImageView avatar;
    /**
     * Set by removeAvatar and cleared when the camera or gallery is chosen. saveAvatar publishes
     * an empty avatar only while it is set and newAvatarImageUri2 is null.
     */
    private boolean removeAvatarFlag;

    /**
     * Host activity, set in onAttach and cleared in onDetach. It receives the view id of every
     * click that onClick has no case for.
     */
    ContactListDrawerListener listener;
    private int[] headerImageResources;
    private TextView txtName, txtPhone;
    /**
     * Cleared in onPause, so subscriptions added to it do not outlive the visible screen.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();


    public static MainActivitySettingsFragment newInstance() {
        MainActivitySettingsFragment fragment = new MainActivitySettingsFragment();
        return fragment;
    }

    /**
     * The host activity must implement this; both onAttach overloads throw a RuntimeException
     * otherwise.
     */
    public interface ContactListDrawerListener {
        void onAccountSelected(AccountJid account);

        /**
         * Gets the raw view id of the clicked button, so the host decides what each of those
         * buttons opens.
         */
        void onContactListDrawerListener(int resource) throws ContactJid.UserJidCreateException;
    }

    public MainActivitySettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Overload the platform calls with an Activity. It applies the same listener check as the
     * Context overload but does not set thisActivity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof ContactListDrawerListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement ContactListDrawerFragment.ContactListDrawerListener");
        } else {
            listener = (ContactListDrawerListener) activity;
        }
    }

    /**
     * Besides storing the host and checking it, this re-points the ChangeAvatarDialog and
     * ActionDialog that the FragmentManager restored after recreation at this instance, so their
     * callbacks still reach a live fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            thisActivity = (Activity) context;
            if (!(thisActivity instanceof ContactListDrawerListener)) {
                throw new RuntimeException(thisActivity.toString()
                        + " must implement ContactListDrawerFragment.ContactListDrawerListener");
            } else {
                listener = (ContactListDrawerListener) thisActivity;
            }
        }

        if (getFragmentManager() != null) {

            // The tag must match the one used when the dialog is shown in onCreateView.
            Fragment dialogFragment = getFragmentManager().findFragmentByTag("CHANGE_AVATAR");
            if (dialogFragment instanceof ChangeAvatarDialog) {
                ((ChangeAvatarDialog) dialogFragment).setListener(this);
            }

            // The tag matches the logout show in onClick and the lookup in dismiss.
            Fragment innerDialogFragment = getFragmentManager().findFragmentByTag(ActionDialog.class
                    .getName());
            if (innerDialogFragment instanceof ActionDialog) {
                ((ActionDialog) innerDialogFragment).setListener(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One debounce timestamp shared by the avatar button and onClick. A click under 1000 ms after
     * the last accepted one is dropped: accepted at 5000 ms, a click at 5800 is ignored and one at
     * 6000 goes through.
     */
    private long lastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);

        // Only KitKat and older get the drawer colour set in code.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            view.setBackgroundColor(ColorManager.getInstance()
                    .getNavigationDrawerBackgroundColor());
        }
        txtName = view.findViewById(R.id.txt_name);
        avatar = view.findViewById(R.id.setting_avatar);
        // Opens ChangeAvatarDialog, whose choices come back through onGalleryClick, onCameraClick
        // and onDeleteClick.
        view.findViewById(R.id.ivChangeAvatar).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            isDefaultAvatar(avatar.getDrawable(),getResources().getDrawable(R.drawable.ic_default_user_avatar));
            // The FragmentManager is null when the fragment is not attached; showing the dialog
            // then would throw.
            if (this.getFragmentManager() == null) {
                return;
            }
            ChangeAvatarDialog.newInstance(this, true).show(this.getFragmentManager(), "CHANGE_AVATAR");
        });


        txtPhone = view.findViewById(R.id.txt_phone);
        try {
            // Fills the header once at creation; later refreshes come from update and
            // onVCardReceived.
            account = AccountManager.getInstance().getAccount();
            if (account != null) {
                bestContact = RosterManager.getInstance().getBestContact(account,
                        ContactJid.from(account.getFullJid().asBareJid()));
                // Asks for the own vCard. The reply arrives in onVCardReceived, which refreshes
                // the header.
                VCardManager.getInstance().requestByUser(account, ContactJid.from(account.getFullJid().asBareJid()).getJid());
                // The contact name is shown only when the vCard manager already knows a non-empty
                // name; otherwise the layout's text stays.
                if (!VCardManager.getInstance().getName(account.getBareJid()).isEmpty()) {
                    txtName.setText(bestContact.getName());
                }
                avatar.setImageDrawable(AvatarManager.getInstance().getAccountAvatar(bestContact.getAccount()));
            }
        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }

        // Each of these ids without its own case in onClick falls through to the host listener.
        view.findViewById(R.id.btn_setting).setOnClickListener(this);
        view.findViewById(R.id.btn_language_preference).setOnClickListener(this);
        view.findViewById(R.id.btn_term_and_condition).setOnClickListener(this);
        view.findViewById(R.id.btn_check_update).setOnClickListener(this);
        view.findViewById(R.id.btn_theme_preference).setOnClickListener(this);
        view.findViewById(R.id.btn_language_preference).setOnClickListener(this);
        view.findViewById(R.id.img_qr).setOnClickListener(this);
        view.findViewById(R.id.img_edt_1).setOnClickListener(this);
        view.findViewById(R.id.img_edt_2).setOnClickListener(this);
        view.findViewById(R.id.btn_logout).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removals in onPause so that no callback touches the views while the
        // fragment is not resumed.
        Application.getInstance().addUIListener(OnAccountChangedListener.class, this);
        Application.getInstance().addUIListener(OnVCardListener.class, this);
        // Refreshes the header in case the vCard changed while another screen was in front.
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        Application.getInstance().removeUIListener(OnAccountChangedListener.class, this);
        Application.getInstance().removeUIListener(OnVCardListener.class, this);

        compositeSubscription.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onVCardReceived(AccountJid account, Jid bareJid,
                                VCard vCard) {
        // vCard callbacks arrive for every contact; only the own bare JID refreshes the header.
        if (!account.getFullJid().asBareJid().equals(bareJid.asBareJid())) {
            return;
        }
        this.vCard = vCard;
        setProfile();

    }

    @Override
    public void onVCardFailed(AccountJid account, Jid bareJid) {

    }

    @Override
    public void onClick(View v) {
        // Same 1000 ms debounce and timestamp as the avatar button.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btnAddAccount: {
                startActivity(
                        AccountAddActivity.createIntent(getActivity()));
                break;
            }
            case R.id.ivReorder: {
                startActivity(
                        AccountListActivity.createIntent(getActivity()));
                break;
            }
            case R.id.btn_check_update: {
                startActivity(CheckVersionActivity
                        .createIntent(getActivity()));
                break;
            }
            case R.id.btn_theme_preference: {
                Intent intent = new Intent(getContext(), ChangeThemeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_logout: {
                // Shows a confirmation; onConfirm performs the logout and onCancel only closes the
                // dialog.
                dialog = ActionDialog.newInstance(getString(R.string.dialog_logout), this);
                dialog.show(getFragmentManager(), ActionDialog.class.getName());
                break;
            }
            // Settings, language, terms, QR and the edit icons have no case here, so the host
            // activity handles them by view id.
            default: {
                try {
                    listener.onContactListDrawerListener(v.getId());
                } catch (ContactJid.UserJidCreateException e) {
                    e.printStackTrace();
                }
                break;
            }

        }
    }

    /**
     * The loop keeps the last item the collection yields. That account is removed after the Wukong
     * session is logged out and its preferences cleared; then both timer preference files are
     * emptied and the login screen is started.
     */
    private void logout() {
        final Collection<AccountItem> accountItems = AccountManager.getInstance().getAllAccountItems();
        AccountItem account = null;
        for (AccountItem item : accountItems) {
            account = item;
        }
        WukongApiManager.getInstance().logout();
        WukongApiManager.getInstance().clearPreference();
        AccountManager.getInstance().removeAccount(account.getAccount());
        Intent intent = new Intent(DorrotroLoginActivity.
                createIntent(getActivity(), "fragment_login"));
        // CLEAR_TOP drops activities above an existing login activity in the task instead of
        // stacking another on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().getSharedPreferences("loginTimer", Context.MODE_PRIVATE).edit().clear().apply();
        getActivity().getSharedPreferences("regTimer", Context.MODE_PRIVATE).edit().clear().apply();
        startActivity(intent);
    }

    @Override
    public void onAccountsChanged(Collection<AccountJid> accounts) {
        update();
    }

    private void setupDorrotroAccountView(DorrotroAccount dorrotroAccount) {
        if (dorrotroAccount != null
                && (dorrotroAccount.getFirstName() + " " + dorrotroAccount.getLastName()).trim().isEmpty()) {
            this.getActivity().getString(R.string.title_dorrotro_account);
        }
    }

    /** The header shows the own vCard as it is now, which may have changed while another screen was in front. */
    private void update() {
        // bestContact is null when there was no account in onCreateView, and setProfile
        // dereferences it.
        if (bestContact != null) setProfile();
    }

    @Override
    public void onAccountClick(AccountJid account) {
        startActivity(AccountActivity.createIntent(getActivity(), account));
    }

    @Override
    public void onEditAccountStatus(AccountItem accountItem) {
        startActivity(StatusEditActivity.createIntent(getActivity(), accountItem.getAccount()));
    }

    @Override
    public void onEditAccount(AccountItem accountItem) {
        startActivity(AccountActivity.createIntent(getActivity(), accountItem.getAccount()));
    }

    @Override
    public void onDeleteAccount(AccountItem accountItem) {
        AccountDeleteDialog
                .newInstance(accountItem.getAccount())
                .show(getFragmentManager(),
                        AccountDeleteDialog.class.getName());
    }

    /**
     * The name line shows the phone from the own vCard when it is non-empty, otherwise the contact
     * name. The avatar comes from the account avatar when the contact is the account itself,
     * otherwise from the contact.
     */
    public void setProfile() {
        String textStatus = VCardManager.getInstance().getPhone(account.getBareJid());
        if (!textStatus.isEmpty()) {
            txtName.setText(textStatus);
        } else {
            txtName.setText(bestContact.getName());
        }

        // Compared as bare JIDs so the resource part of the full JID does not matter.
        if (bestContact.getUser().getJid().asBareJid().equals(bestContact
                .getAccount().getFullJid().asBareJid()))
            avatar.setImageDrawable(AvatarManager.getInstance()
                    .getAccountAvatar(bestContact.getAccount()));
        else
            avatar.setImageDrawable(bestContact.getAvatar());

    }

    @Override
    public void onCancel() {
        dismiss();
    }

    /**
     * Uses the stored dialog when this instance showed it, otherwise finds a restored one by tag;
     * with no FragmentManager nothing is dismissed.
     */
    private void dismiss() {
        if (dialog == null) {
            if (getFragmentManager() != null) {
                Fragment fragment = getFragmentManager().findFragmentByTag(ActionDialog.class.getName());
                if (fragment instanceof ActionDialog) {
                    ((ActionDialog) fragment).dismiss();
                }
            }
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onConfirm() {
        // logout starts the login activity before the host is finished, and the dialog is
        // dismissed last.
        logout();
        getActivity().finish();
        dismiss();
    }

    /**
     * A popup anchored to the avatar that offers the same three choices as ChangeAvatarDialog and
     * drives the same flows.
     */
    private void changeAvatar() {
        Context wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenuOverlapAnchor);
        PopupMenu popupMenu = new PopupMenu(wrapper, avatar);
        popupMenu.inflate(R.menu.change_avatar);
        popupMenu.getMenu().findItem(R.id.action_remove_avatar);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_take_photo:
                    onTakePhotoClick();
                    removeAvatarFlag = false;
                    return true;
                case R.id.action_choose_from_gallery:
                    onChooseFromGalleryClick();
                    removeAvatarFlag = false;
                    return true;
                case R.id.action_remove_avatar:
                    // The removal runs saveAvatar straight away; since removeAvatar nulled
                    // newAvatarImageUri2, saveAvatar takes the branch that publishes without a
                    // picture.
                    removeAvatar();
                    saveAvatar();
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }


    /**
     * Clearing both URIs is what steers saveAvatar to its removal branch.
     */
    private void removeAvatar() {
        newAvatarImageUri = null;
        newAvatarImageUri2 = null;
        removeAvatarFlag = true;
    }

    /**
     * Equal constant states mean both drawables come from the same resource, which is a cheap
     * check; failing that, both are rendered to bitmaps and compared pixel by pixel with sameAs.
     */
    private boolean isDefaultAvatar(Drawable drawable, Drawable defaultDrawable) {
        Drawable.ConstantState drawableConstantState = drawable.getConstantState();
        Drawable.ConstantState defaultDrawableConstantState = defaultDrawable.getConstantState();
        return (drawableConstantState != null && drawableConstantState.equals(defaultDrawableConstantState))
                || (getBitmap(drawable).sameAs(getBitmap(defaultDrawable)));
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size.
     */
    private static Bitmap getBitmap(Drawable drawable) {
        Bitmap result;
        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1, and createBitmap throws for sizes of
            // zero or below, so each side is raised to at least 1.
            if (width <= 0) {
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }

            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 4 comes from onChooseFromGalleryClick and 5 from onTakePhotoClick; on denial a
            // failure toast is built instead of starting the picker or the camera.
            case REQUEST_PERMISSION_GALLERY:
                if (PermissionsRequester.isPermissionGranted(grantResults)) {
                    chooseFromGallery();
                } else {
                    new CenterToast(getContext(), getString(R.string.no_permission_to_read_files), 0, CenterToast.Type.failed);
                }
                break;
            case 5:
                if (PermissionsRequester.isPermissionGranted(grantResults)) {
                    takePhoto();
                } else {
                    new CenterToast(getContext(), getString(R.string.no_permission_to_camera), 0, CenterToast.Type.failed);
                }
                break;
        }
    }

    private void onChooseFromGalleryClick() {
        // A true result lets the picker open at once; otherwise it opens later from
        // onRequestPermissionsResult if the user grants the permission.
        if (PermissionsRequester.requestFileReadPermissionIfNeeded(this,
                REQUEST_PERMISSION_GALLERY)) {
            chooseFromGallery();
        }
    }

    private void chooseFromGallery() {
        // The picker result comes back with Crop.REQUEST_PICK and the chosen URI in the intent
        // data.
        Crop.pickImage(getContext(), this);
    }

    private void onTakePhotoClick() {
        // Same pattern as the gallery, with request code 5.
        if (PermissionsRequester.requestCameraPermissionIfNeeded(this, 5)) {

            takePhoto();
        }
    }

    /**
     * Launched on the host activity, not the fragment, with REQUEST_TAKE_PHOTO.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, nothing happens.
        if (intent.resolveActivity(thisActivity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = FileManager.createTempImageFile(TEMP_FILE_NAME);
            } catch (IOException e) {
                // On failure photoFile stays null, so no camera intent is started.
                LogManager.exception(LOG_TAG, e);
            }
            if (photoFile != null) {
                photoFileUri = FileManager.getFileUri(photoFile);
                // With EXTRA_OUTPUT the camera writes the full image to this URI, which
                // onActivityResult reads back from photoFileUri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
                getActivity().startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For Crop.REQUEST_PICK the chosen image arrives in data. For the camera, the image is in the file
        // passed as EXTRA_OUTPUT, so the URI stored in takePhoto is used.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCropProcess(data.getData());
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            beginCropProcess(photoFileUri);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                newAvatarImageUri2 = result.getUri();
                imageFileType = Application.getInstance()
                        .getApplicationContext().getContentResolver().getType(result.getOriginalUri());
                handleCrop(resultCode, data);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                LogManager.exception(LOG_TAG, result.getError());
                new CenterToast(getContext(), getString(R.string.error_description_title), 1, CenterToast.Type.failed);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                newAvatarImageUri2 = Crop.getOutput(data);
            }
            handleCrop(resultCode, data);
        }

    }

    /**
     * The size and orientation checks run off the main thread; the crop is started back on it
     * because it launches an activity.
     */
    private void beginCropProcess(final Uri source) {
        newAvatarImageUri = Uri.fromFile(new File(thisActivity.getCacheDir(), TEMP_FILE_NAME));

        Application.getInstance().runInBackgroundUserRequest(() -> {
            // If the image exceeds the 256 threshold or needs rotation, it is re-encoded first.
            final boolean needPreprocess = FileManager.isImageSizeGreater(source, 256)
                    || FileManager.isImageNeedRotation(source);
            Application.getInstance().runOnUiThread(() -> {
                if (needPreprocess) {
                    preprocessAndStartCrop(source);
                } else {
                    startCrop(source);
                }
            });
        });
    }

    /**
     * Glide decodes the source with both caches skipped and applies its EXIF orientation. The
     * bitmap is re-encoded at quality 100 in the source's format, saved under ROTATE_FILE_NAME,
     * and that file goes to the cropper.
     */
    private void preprocessAndStartCrop(final Uri source) {
        GlideApp.with(thisActivity)
                .asBitmap()
                .load(source)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(
                            @NonNull final Bitmap bitmap,
                            @Nullable Transition<? super Bitmap> transition) {

                        Application.getInstance().runInBackgroundUserRequest(() -> {
                            Uri rotatedImageUri;
                            final ContentResolver resolver = Application.getInstance().getApplicationContext().getContentResolver();
                            imageFileType = resolver.getType(source);

                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // PNG stays lossless; every other type, including an unknown one,
                            // becomes JPEG.
                            if ("image/png".equals(imageFileType)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            }
                            byte[] rotatedImage = byteArrayOutputStream.toByteArray();
                            // Glide owns the bitmap and pools it when the load is cleared: it is not recycled here
                            try {
                                byteArrayOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if ("image/png".equals(imageFileType)) {
                                rotatedImageUri = FileManager.savePNGImage(rotatedImage, ROTATE_FILE_NAME);
                            } else {
                                rotatedImageUri = FileManager.saveImage(rotatedImage, ROTATE_FILE_NAME);
                            }
                            // If saving fails, the flow stops here with no crop and no message.
                            if (rotatedImageUri == null) {
                                return;
                            }
                            Application.getInstance().runOnUiThread(() -> startCrop(rotatedImageUri));
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed decode ends the flow with a toast.
                        new CenterToast(getContext(), getString(R.string.error_during_image_processing), 0,
                                CenterToast.Type.failed);
                    }
                });
    }

    /**
     * The MIME type decides the output format; with an unknown (null) type no cropper is started.
     * From Marshmallow on, CropImage crops at 1:1; older versions use Crop with asSquare. Both
     * write to newAvatarImageUri and report back to the host activity.
     */
    private void startCrop(Uri uri) {
        ContentResolver resolver = Application.getInstance()
                .getApplicationContext().getContentResolver();
        imageFileType = resolver.getType(uri);
        if (resolver.getType(uri) != null) {
            if (resolver.getType(uri).equals("image/png")) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CropImage.activity(uri)
                            .setAspectRatio(1,1)
                            .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                            .setOutputUri(newAvatarImageUri)
                            .start(this.thisActivity);
                } else {
                    Crop
                            .of(uri, newAvatarImageUri)
                            .asSquare()
                            .start(this.thisActivity);
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CropImage.activity(uri)
                            .setAspectRatio(1,1)
                            .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setOutputUri(newAvatarImageUri)
                            .start(this.thisActivity);
                } else {
                    Crop.of(uri, newAvatarImageUri)
                            .asSquare()
                            .start(this.thisActivity);
                }
            }
        }
    }

    /**
     * On RESULT_OK the size check follows. Code 404 shows the crop error toast; any other code,
     * such as a cancel, ends silently and clears the URI.
     */
    public void handleCrop(int resultCode, Intent result) {
        newAvatarImageUri = result != null ? result.getData() : null;
        if (resultCode == Activity.RESULT_OK) {
            checkAvatarSizeAndPublish();
        } else {
            if (resultCode == 404) {
                new CenterToast(getContext(), getString(R.string.error_during_crop), 0,
                        CenterToast.Type.failed);
            }
            newAvatarImageUri = null;
        }
    }

    private void checkAvatarSizeAndPublish() {
        // Only the cropper results set newAvatarImageUri2. While it is null, nothing is
        // resized or published.
        if (newAvatarImageUri2 != null) {
            File file = new File(newAvatarImageUri2.getPath());
            long fileSizeInKB = file.length() / KB_SIZE_IN_BYTES;
            // Integer division in KB: 36,000 bytes gives 35, which is not over 35, so the file is
            // saved as is; 36,864 bytes gives 36 and is resized.
            if (fileSizeInKB > 35) {
                resize(newAvatarImageUri2);
            } else {
                // Records the edge that produced the fitting file and resets the target to 256 for
                // the next avatar.
                FINAL_IMAGE_SIZE = MAX_IMAGE_RESIZE;
                MAX_IMAGE_RESIZE = 256;
                saveAvatar();
            }
        }
    }

    /**
     * Each call is a fresh Glide load of the original crop output at the current MAX_IMAGE_RESIZE.
     * The bitmap is encoded at quality 90 in the background, either retried smaller or written
     * back, and then checked again.
     */
    private void resize(final Uri originalImage) {
        GlideRequest<Bitmap> glideRequest = GlideApp
                .with(Application.getInstance().getApplicationContext())
                .asBitmap()
                .load(originalImage);

        glideRequest.override(MAX_IMAGE_RESIZE, MAX_IMAGE_RESIZE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        Application.getInstance().runInBackgroundUserRequest(() -> {
                            Uri resizeFileUri;
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // With imageFileType null the stream stays empty, the 0-byte array
                            // passes the size check, and the save branch below returns without
                            // writing.
                            if (imageFileType != null) {
                                if (imageFileType.equals("image/png")) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
                                } else {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                                }
                            }
                            byte[] resizedImage = byteArrayOutputStream.toByteArray();

                            // Still too large: shrink the target size by an eighth and try again
                            if (resizedImage.length > 35 * KB_SIZE_IN_BYTES) {
                                // Shrinks the target by an eighth in integer steps: 256 gives 224,
                                // and 224 gives 196.
                                MAX_IMAGE_RESIZE = MAX_IMAGE_RESIZE - (MAX_IMAGE_RESIZE / 8);
                                if (MAX_IMAGE_RESIZE == 0) {
                                    return;
                                } else {
                                    resize(originalImage);
                                }
                            } else {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (imageFileType != null) {
                                    if (imageFileType.equals("image/png")) {
                                        // The separate "resize" file is only checked for null; the
                                        // bytes that count are written to the crop output below.
                                        resizeFileUri = FileManager.savePNGImage(resizedImage, "resize");
                                    } else {
                                        resizeFileUri = FileManager.saveImage(resizedImage, "resize");
                                    }
                                } else {
                                    resizeFileUri = null;
                                }
                                if (resizeFileUri == null) {
                                    return;
                                }

                                try {
                                    // Overwriting the cropped file in place lets
                                    // checkAvatarSizeAndPublish re-measure it. At 35840 bytes or
                                    // fewer, the size in KB is at most 35, so it goes on to
                                    // saveAvatar.
                                    FileUtils.writeByteArrayToFile(new File(newAvatarImageUri2.getPath()), resizedImage);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // Back to the main thread because saveAvatar updates the avatar
                                // view.
                                Application.getInstance().runOnUiThread(() -> checkAvatarSizeAndPublish());
                            }

                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        new CenterToast(getContext(), getString(R.string.error_during_image_processing), 0,
                                CenterToast.Type.failed);
                    }
                });
    }

    private void saveAvatar() {
        if (newAvatarImageUri2 != null) {
            isAvatarSuccessful = false;
            try {
                // The file URI's string is opened as a URL to read the cropped bytes; an
                // IOException skips the publish and leads to the failure toast.
                avatarData = com.dorrotro.xmpp.vcard.VCard.getBytes(
                        new URL(newAvatarImageUri2.toString()));
                updateVCard(avatarData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(avatarData, 0, avatarData.length);
                avatar.setImageBitmap(bitmap);
                isAvatarSuccessful = true;

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Toasts only while the fragment still has an activity.
            if (isAvatarSuccessful && getActivity() != null) {
                new CenterToast(getContext(), getString(
                        R.string.toast_avatar_upload_success),
                        1,
                        CenterToast.Type.success);
            } else if (getActivity() != null) {
                new CenterToast(getContext(), getString(
                        R.string.error_avatar_upload_fail), 1,
                        CenterToast.Type.failed);
            }
        } else if (removeAvatarFlag) {
            // A removal publishes the vCard without a picture.
            updateVCard(null);
        }
    }

    private void updateVCard(byte[] data) {
        try {
            // A fresh VCard is built each time, so the published card holds only the nickname, the
            // phone in every phone field and FN, and the avatar bytes, or none on removal.
            AccountJid account = AccountManager.getInstance().getAccount();
            ContactJid contactJid = ContactJid.from(account.getFullJid().asBareJid());
            VCard vCard = new VCard();
            AbstractContact contact = RosterManager.getInstance().getBestContact(account, contactJid);
            vCard.setNickName(contact.getName());
            vCard.setPhoneHome("VOICE", contact.getPhone());
            vCard.setPhoneMobile("VOICE", contact.getPhone());
            vCard.setPhoneWork("VOICE", contact.getPhone());
            vCard.setField("FN", contact.getPhone());

            vCard.setAvatar(data);

            VCardManager.getInstance().saveVCard(account, vCard);
        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The removal flag is cleared so that a later saveAvatar without a new image does not publish
     * an empty avatar.
     */
    @Override
    public void onGalleryClick() {
        onChooseFromGalleryClick();
        removeAvatarFlag = false;
    }

    @Override
    public void onCameraClick() {
        onTakePhotoClick();
        removeAvatarFlag = false;
    }

    /**
     * Publishes the vCard without a picture, then drops the stored avatar for the own bare JID
     * through AvatarRepository.
     */
    @Override
    public void onDeleteClick() {
        removeAvatar();
        saveAvatar();
        AvatarRepository.removeAvatarFromRealm(account.getBareJid());
    }

}
