/*
 * Shows the signed-in account's own name, phone and avatar from the cached vCard, and lets the
 * user replace or delete the avatar. A choice in the avatar dialog leads through a permission
 * check to the gallery or camera, then through onActivityResult into beginCropProcess. That step
 * may re-encode the image via Glide before startCrop opens a square cropper. The cropped file's
 * Uri is kept in newAvatarImageUri2 and its MIME type in imageFileType. checkAvatarSizeAndPublish
 * and resize then shrink the file until it fits 35 KB, and saveAvatar publishes it through
 * updateVCard. The vCard listener is registered only between onResume and onPause, and each reply
 * for the own account refreshes the views.
 */
package com.dorrotro.android.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soundcloud.android.crop.Crop;
import com.theartofdev.edmodo.cropper.CropImage;
import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.database.repositories.AvatarRepository;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.file.FileManager;
import com.dorrotro.android.data.extension.vcard.OnVCardListener;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.dialog.BottomSheetDialog;
import com.dorrotro.android.ui.dialog.BottomSheetListener;
import com.dorrotro.android.ui.dialog.ChangeAvatarDialog;
import com.dorrotro.android.ui.helper.PermissionsRequester;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.Utils;
import com.dorrotro.xmpp.vcard.VCard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.jxmpp.jid.Jid;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Implements three listener interfaces: vCard replies, the bottom-sheet edit buttons and the
 * avatar dialog choices.
 */
public class EditProfileActivity extends ManagedActivity implements OnVCardListener, BottomSheetListener,
        ChangeAvatarDialog.Listener {

    private static final String LOG_TAG = EditProfileActivity.class.getSimpleName();
    private static boolean isUpdating = false;
    private static final String BOTTOM_SHEET = "com.dorrotro.android.ui.dialog.BOTTOM_SHEET";
    private AccountJid account;
    /**
     * Base name that preprocessAndStartCrop passes to FileManager for the re-encoded copy made
     * before cropping.
     */
    public static final String ROTATE_FILE_NAME = "rotated";
    /**
     * Used both for the camera's temporary file and for the crop output file in the cache
     * directory, so each new crop overwrites the previous one.
     */
    public static final String TEMP_FILE_NAME = "cropped";
    /**
     * Set to the side length in use when a file under the limit is saved; static, so the value
     * outlives this activity instance.
     */
    public static  int FINAL_IMAGE_SIZE;
    /**
     * Bounding side in pixels for resize; each oversized pass cuts it by an eighth, and it is
     * reset to 256 once a file fits, so the next avatar starts from full size again.
     */
    public static int MAX_IMAGE_RESIZE = 256;
    public static final int KB_SIZE_IN_BYTES = 1024;
    /**
     * Request code shared by the read-permission request and its result; the camera permission
     * uses the literal 5 in both places.
     */
    private static final int REQUEST_CODE_CHOOSE_FROM_GALLERY = 4;
    public static final int REQUEST_TAKE_PHOTO = 3;
    private ImageView avatar;
    private TextView txtName, txtPhone;
    /**
     * photoFileUri is where the camera writes its picture; newAvatarImageUri2 is the cropped file
     * that gets measured, overwritten by resize and finally read by saveAvatar.
     */
    private Uri photoFileUri, newAvatarImageUri2;
    /**
     * Bytes last passed to updateVCard; null after the avatar is deleted.
     */
    private byte[] avatarData;
    /**
     * MIME type of the current image; it picks PNG or JPEG encoding in preprocessAndStartCrop,
     * startCrop and resize.
     */
    private String imageFileType;
    /**
     * Output target handed to the cropper; handleCrop later replaces it with the result intent's
     * data, or with null on failure.
     */
    private Uri newAvatarImageUri;
    /**
     * Set by removeAvatar and cleared again whenever gallery or camera is chosen.
     */
    private boolean removeAvatarFlag = false;
    /**
     * Debounce time shared by the avatar click and onButtonClicked, so a tap on either within 1000
     * ms of the last accepted one is ignored.
     */
    private long lastClickTime = 0;
    private boolean isAvatarSuccessful;
    /**
     * Keeps initData from asking the server for the vCard more than once per activity instance.
     */
    private boolean isVCardRequested = false;

    /**
     * getAccount reads the account back from the intent built here.
     */
    public static Intent createIntent(Context context, @NonNull AccountJid account) {
        return new EntityIntentBuilder(context, EditProfileActivity.class)
                .setAccount(account)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endisable_service);
        // May yield null; initData then falls back to AccountManager's account.
        account = getAccount(getIntent());
        txtName = findViewById(R.id.enterAlwaysCollapsed);
        txtPhone = findViewById(R.id.exo_artwork);

        /*User name*/
        findViewById(R.id.generate_qrcode)
                .setOnClickListener(v -> BottomSheetDialog
                        .newInstance(EditProfileActivity.this, "editName")
                        .show(getSupportFragmentManager(), BOTTOM_SHEET));

        /*Phone*/
        findViewById(R.id.gallery_icon)
                .setOnClickListener(v -> BottomSheetDialog
                        .newInstance(EditProfileActivity.this, "editPhone")
                        .show(getSupportFragmentManager(), BOTTOM_SHEET));

        avatar = findViewById(R.id.status_bar_latest_event_content);
        // Opens the avatar dialog and tells it whether the view still shows the placeholder, that
        // is, whether there is an avatar at all.
        findViewById(R.id.ivOnlyStatus).setOnClickListener(v -> {
            // Example: an accepted click at 5000 ms makes a click at 5600 ms return here, while
            // one at 6100 ms goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // initData shows ic_delete_grey when the vCard has no image, so matching it means no
            // avatar is set.
            boolean defaultAvatar = isDefaultAvatar(avatar.getDrawable(),
                    getResources().getDrawable(R.drawable.ic_delete_grey));
            if (getFragmentManager() != null)
                ChangeAvatarDialog.newInstance(this, defaultAvatar)
                        .show(getSupportFragmentManager(), "CHANGE_AVATAR");
        });
        // initData runs after all views are looked up, because it writes into txtName, txtPhone
        // and avatar.
        initData();
        updateToolbarAndStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removed again in onPause, so onVCardReceived only refreshes the views while the activity
        // is in front.
        Application.getInstance().addUIListener(OnVCardListener.class, this);
        if (account == null) {
            account = getAccount(getIntent());
        }
    }

    @Override
    protected void onPause() {
        Application.getInstance().removeUIListener(OnVCardListener.class, this);
        super.onPause();
    }

    /**
     * Fills the views only from data VCardManager already holds. A missing name triggers a server
     * request, and the answer returns through onVCardReceived.
     */
    private void initData() {
        if (account == null) {
            account = AccountManager.getInstance().getAccount();
        }
        try {
            RosterManager.getInstance()
                    .getBestContact(account, ContactJid.from(account.getFullJid().asBareJid()));
            VCardManager vCardManager = VCardManager.getInstance();
            String name = vCardManager.getName(account.getFullJid().asBareJid());
            String phone = vCardManager.getPhone(account.getBareJid());
            // An empty name asks the server for the vCard once. The reply arrives through
            // onVCardReceived, which calls initData again.
            if (name.isEmpty()) {
                if (!isVCardRequested) {
                    isVCardRequested = true;
                    VCardManager.getInstance().requestByUser(account, account.getFullJid().asBareJid());
                }
            } else {
                txtName.setText(name);
            }
            txtPhone.setText(phone);
            // With no image data the placeholder is shown; isDefaultAvatar later compares against
            // exactly this drawable.
            if (vCardManager.getAccountBinval() == null) {
                avatar.setImageResource(R.drawable.ic_delete_grey);
            } else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(vCardManager.getAccountBinval(), 0,
                        vCardManager.getAccountBinval().length);
                avatar.setImageBitmap(bitmap);
            }
        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawables loaded from the same resource normally share a ConstantState, which gives a cheap
     * match. Otherwise both are turned into bitmaps and compared by size, config and pixels via
     * sameAs.
     */
    private boolean isDefaultAvatar(Drawable avatarFromIv, Drawable avatar) {
        Drawable.ConstantState state = avatarFromIv.getConstantState();
        if (state != null && state.equals(avatar.getConstantState())) {
            return true;
        }
        Bitmap first = getBitmap(avatarFromIv);
        Bitmap second = getBitmap(avatar);
        return first.sameAs(second);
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
            // Intrinsic sizes can be -1, for instance for a plain color drawable, and createBitmap
            // rejects sizes below 1. Such a drawable therefore becomes a 1×1 bitmap.
            result = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1,
                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return result;
    }

    /**
     * Sets the toolbar's icon, back action and title, then colors the toolbar for the light or
     * dark theme. The status bar is colored only on API 21 and above, where
     * Window.setStatusBarColor exists.
     */
    private void updateToolbarAndStatusBar() {
        Toolbar toolbar = findViewById(R.id.tvJid);
        toolbar.setNavigationIcon(R.drawable.ic_circle_add);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setTitle(R.string.share);
        if (!Utils.usingDarkTheme()) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.wk_blue));
            }
            toolbar.setBackgroundResource(R.color.wk_blue);
            toolbar.setTitleTextColor(Color.WHITE);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.wk_dark));
            }
            toolbar.setBackgroundResource(R.color.wk_dark);
            toolbar.setTitleTextColor(Color.parseColor("#9EA3A7"));
        }
    }

    /**
     * Clearing both Uris makes the following saveAvatar publish a null avatar.
     */
    private void removeAvatar() {
        newAvatarImageUri = null;
        newAvatarImageUri2 = null;
        removeAvatarFlag = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission resumes the action that asked for it, and a denial only shows a
        // toast. Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_FROM_GALLERY: {
                if (PermissionsRequester.isPermissionGranted(grantResults)) {
                    chooseFromGallery();
                } else {
                    new CenterToast(this,
                            getString(R.string.no_phone),
                            Toast.LENGTH_SHORT,
                            CenterToast.Type.failed);
                }
                break;
            }
            case 5: {
                if (PermissionsRequester.isPermissionGranted(grantResults)) {
                    takePhoto();
                } else {
                    new CenterToast(this,
                            getString(R.string.no_permission_to_write_files),
                            Toast.LENGTH_SHORT,
                            CenterToast.Type.failed);
                }
                break;
            }
            default:
        }
    }

    private void onChooseFromGalleryClick() {
        // A true return means the permission is already held. Otherwise the answer comes back
        // through onRequestPermissionsResult under the same code.
        if (PermissionsRequester.requestFileReadPermissionIfNeeded(this,
                REQUEST_CODE_CHOOSE_FROM_GALLERY)) {
            chooseFromGallery();
        }
    }

    private void chooseFromGallery() {
        // The picker's result arrives in onActivityResult under Crop.REQUEST_PICK.
        Crop.pickImage(this);
    }

    private void onTakePhotoClick() {
        if (PermissionsRequester.requestCameraPermissionIfNeeded(this, 5)) {
            takePhoto();
        }
    }

    /**
     * Handle image capture.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can take pictures, nothing happens.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = FileManager.createTempImageFile(TEMP_FILE_NAME);
            } catch (IOException ex) {
                LogManager.exception(LOG_TAG, ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Kept in a field because, with EXTRA_OUTPUT set, the camera's result intent need
                // not carry the Uri; onActivityResult reads this field instead.
                photoFileUri = FileManager.getFileUri(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A picked image comes in as the intent's data, a camera photo as the stored photoFileUri.
        // The two cropper libraries report back under their own request codes.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK)
            beginCropProcess(intent.getData());
        else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK)
            beginCropProcess(photoFileUri);
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                newAvatarImageUri2 = result.getUri();
                // The type is read from the original image, not the cropped file, so resize
                // encodes in the source's format.
                imageFileType = Application.getInstance().getApplicationContext().getContentResolver()
                        .getType(result.getOriginalUri());
                handleCrop(resultCode, intent);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                LogManager.exception(LOG_TAG, result.getError());
                new CenterToast(this,
                        getString(R.string.error_description_title),
                        Toast.LENGTH_SHORT,
                        CenterToast.Type.failed);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // handleCrop sorts OK, error and cancel itself; only the output Uri is taken here on OK.
            if (resultCode == RESULT_OK) {
                newAvatarImageUri2 = Crop.getOutput(intent);
            }
            handleCrop(resultCode, intent);
        }

    }

    private void beginCropProcess(final Uri uri) {
        File cacheDir = getCacheDir();
        // Fixed name in the cache directory, so only one crop output exists at a time.
        newAvatarImageUri = Uri.fromFile(new File(cacheDir, TEMP_FILE_NAME));
        // find out if the image has to be preprocessed before cropping
        Application.getInstance().runInBackgroundUserRequest(() -> {
            // Both checks read the image, so they run in the background. Either one being true
            // sends the image through the re-encoding step before cropping.
            boolean preprocessImage = FileManager.isImageSizeGreater(uri, 256)
                    || FileManager.isImageNeedRotation(uri);
            // The choice is posted back to the UI thread, where the crop activity is started.
            Application.getInstance().runOnUiThread(() -> {
                if (preprocessImage) preprocessAndStartCrop(uri);
                else startCrop(uri);
            });
        });
    }


    /**
     * Rotates image if necessary and saves it before cropping.
     */
    private void preprocessAndStartCrop(final Uri source) {
        // Glide decodes the full image, applying EXIF orientation, with both caches off so a fresh
        // decode is made. The bitmap is then saved under ROTATE_FILE_NAME and that copy is
        // cropped.
        RequestBuilder<Bitmap> resizeRequestBuilder = Glide.with(this)
                .asBitmap()
                .load(source);
        resizeRequestBuilder
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap,
                                                Transition<? super Bitmap> transition) {
                        // Encoding runs in the background: PNG sources stay PNG, all others become
                        // JPEG, both at quality 100.
                        Application.getInstance().runInBackgroundUserRequest(() -> {
                            ContentResolver cR = Application.getInstance().getApplicationContext()
                                    .getContentResolver();
                            String type = cR.getType(source);
                            imageFileType = type;
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            if ("image/png".equals(imageFileType)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            }
                            byte[] bitmapdata = bos.toByteArray();
                            // Glide owns the bitmap and pools it when the load is cleared: it is not recycled here
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Uri savedImage;
                            if ("image/png".equals(type)) {
                                savedImage = FileManager.savePNGImage(bitmapdata, ROTATE_FILE_NAME);
                            } else {
                                savedImage = FileManager.saveImage(bitmapdata, ROTATE_FILE_NAME);
                            }
                            // If FileManager could not store the copy, the flow stops here and no
                            // cropper opens.
                            if (savedImage == null) {
                                return;
                            }
                            final Uri rotatedImageUri = savedImage;
                            Application.getInstance().runOnUiThread(() -> startCrop(rotatedImageUri));
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed decode only shows a toast; no crop is started.
                        new CenterToast(getBaseContext(),
                                getString(R.string.error_duplicate_tac),
                                Toast.LENGTH_SHORT,
                                CenterToast.Type.failed);
                    }
                });
    }

    /**
     * Records the image's MIME type and opens a 1:1 cropper writing to newAvatarImageUri. API 23
     * and above use CropImage with an output format matching the source, while older versions use
     * the Crop library's square mode. When the resolver reports no type, no cropper is started.
     */
    private void startCrop(@NonNull Uri uri) {
        ContentResolver cR = Application.getInstance().getApplicationContext()
                .getContentResolver();
        imageFileType = cR.getType(uri);
        if (cR.getType(uri) != null)
            if (cR.getType(uri).equals("image/png")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CropImage.activity(uri)
                            .setAspectRatio(1, 1)
                            .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                            .setOutputUri(newAvatarImageUri)
                            .start(this);
                } else Crop.of(uri, newAvatarImageUri).asSquare().start(EditProfileActivity.this);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CropImage.activity(uri)
                            .setAspectRatio(1, 1)
                            .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setOutputUri(newAvatarImageUri)
                            .start(this);
                } else Crop.of(uri, newAvatarImageUri).asSquare().start(EditProfileActivity.this);
            }
    }

    /**
     * OK results go on to size checking. An explicit error shows a toast, a cancel is silent, and
     * any non-OK result clears newAvatarImageUri.
     */
    public void handleCrop(int resultCode, Intent result) {
        newAvatarImageUri = result == null ? null : result.getData();
        if (resultCode == RESULT_OK) {
            checkAvatarSizeAndPublish();
        } else {
            if (resultCode == Crop.RESULT_ERROR) {
                new CenterToast(this,
                        getString(R.string.error_description_title),
                        Toast.LENGTH_SHORT,
                        CenterToast.Type.failed);
            }
            newAvatarImageUri = null;
        }
    }

    private void checkAvatarSizeAndPublish() {
        // Both crop results set newAvatarImageUri2. While it is null nothing is measured
        // or published.
        if (newAvatarImageUri2 != null) {
            File file = new File(newAvatarImageUri2.getPath());
            // Whole kilobytes by integer division. A file of 36,864 bytes gives 36 and is resized,
            // while one of 35,900 bytes gives 35 and is saved directly.
            long size = file.length() / KB_SIZE_IN_BYTES;
            if (size > 35) {
                resize(newAvatarImageUri2);
            } else {
                // The side length that produced this file is kept before the bound is reset for
                // the next avatar.
                FINAL_IMAGE_SIZE = MAX_IMAGE_RESIZE;
                MAX_IMAGE_RESIZE = 256;
                saveAvatar();
            }
        }
    }

    /**
     * Glide decodes the cropped file to fit within MAX_IMAGE_RESIZE on each side, again without
     * caches. The bytes are encoded at quality 90, written over the cropped file, and the size
     * check runs again.
     */
    private void resize(final Uri source) {
        RequestBuilder<Bitmap> resizeRequestBuilder = Glide.with(Application.getInstance()
                .getApplicationContext()).asBitmap().load(source);
        resizeRequestBuilder.override(MAX_IMAGE_RESIZE, MAX_IMAGE_RESIZE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap,
                                                Transition<? super Bitmap> transition) {
                        Application.getInstance().runInBackgroundUserRequest(() -> {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // With a null MIME type nothing is encoded. The empty array passes the
                            // size check, and the save step below then ends the pass.
                            if (imageFileType != null) if (imageFileType.equals("image/png")) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                            }
                            byte[] bitmapData = bos.toByteArray();
                            // The same 35 KB limit that checkAvatarSizeAndPublish applies. When the encoded bytes are still
                            // too large, the side is cut by an eighth (integer division) and the
                            // whole load runs again: 256 → 224 → 196 → 172 → 151.
                            if (bitmapData.length > 35 * KB_SIZE_IN_BYTES) {
                                MAX_IMAGE_RESIZE = MAX_IMAGE_RESIZE -
                                        MAX_IMAGE_RESIZE / 8;
                                if (MAX_IMAGE_RESIZE == 0) {
                                    return;
                                }
                                // Decodes the same cropped file again with the smaller bound; that
                                // file is only overwritten once a pass fits.
                                resize(source);
                                return;
                            }
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Uri savedImage = null;
                            if (imageFileType != null) {
                                if (imageFileType.equals("image/png")) {
                                    savedImage = FileManager.savePNGImage(bitmapData, "resize");
                                } else {
                                    savedImage = FileManager.saveImage(bitmapData, "resize");
                                }
                            }
                            // A failed save ends the pass, leaving the cropped file unchanged and
                            // nothing published.
                            if (savedImage == null) {
                                return;
                            }
                            try {
                                // Overwriting the cropped file lets checkAvatarSizeAndPublish
                                // measure the new size and then publish through saveAvatar.
                                FileUtils.writeByteArrayToFile(new File(newAvatarImageUri2.getPath()), bitmapData);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Application.getInstance().runOnUiThread(() -> checkAvatarSizeAndPublish());
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        new CenterToast(getBaseContext(),
                                getString(R.string.error_duplicate_tac),
                                Toast.LENGTH_SHORT,
                                CenterToast.Type.failed);
                    }
                });
    }

    /**
     * Reads the cropped file back through its file Uri as a URL and publishes the bytes. A null
     * Uri, as after removeAvatar, publishes no image data.
     */
    private void saveAvatar() {

        try {
            avatarData = newAvatarImageUri2 == null ? null : VCard.getBytes(
                    new URL(newAvatarImageUri2.toString()));
            updateVCard(avatarData);
            // Reached only when the read succeeded; an IOException leaves the vCard untouched.
            isUpdating = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new vCard from the roster contact for AccountManager's account, not from the
     * activity's account field. The contact's phone fills all three phone entries and FN, and its
     * name becomes the nickname.
     */
    private void updateVCard(byte[] file) {
        try {
            AccountJid account = AccountManager.getInstance().getAccount();
            ContactJid user = ContactJid.from(account.getFullJid().asBareJid());
            VCard vCard = new VCard();
            AbstractContact abstractContact = RosterManager.getInstance().getBestContact(account, user);
            vCard.setNickName(abstractContact.getName());
            vCard.setPhoneHome("VOICE", abstractContact.getPhone());
            vCard.setPhoneMobile("VOICE", abstractContact.getPhone());
            vCard.setPhoneWork("VOICE", abstractContact.getPhone());
            vCard.setField("FN", abstractContact.getPhone());
            vCard.setAvatar(file);
            VCardManager.getInstance().saveVCard(account, vCard);

        } catch (ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGalleryClick() {
        // The flag is cleared after the gallery request starts, so a pending delete no longer
        // applies.
        onChooseFromGalleryClick();
        removeAvatarFlag = false;
    }

    @Override
    public void onCameraClick() {
        onTakePhotoClick();
        removeAvatarFlag = false;
    }

    @Override
    public void onDeleteClick() {
        // Order matters: removeAvatar clears the Uris so that saveAvatar publishes the vCard
        // without an image. Only then is the stored avatar for this account removed.
        removeAvatar();
        saveAvatar();
        AvatarRepository.removeAvatarFromRealm(account.getBareJid());

    }

    @Override
    public void onButtonClicked(Map<String, EditText> fieldsMap, String fragmentTag) {
        // Shares the 1000 ms debounce with the avatar click, then only marks an update as running.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        isUpdating = true;
    }

    @Override
    public void onVCardReceived(AccountJid account, Jid user, VCard vCard) {
        // Only the own account's vCard refreshes the screen; replies about other contacts are
        // ignored.
        if (!account.getFullJid().asBareJid().equals(user.asBareJid())) {
            return;
        }
        initData(); // Update data after update of VCard
    }

    /**
     * Tries the EntityIntentBuilder extra first, then a plain string extra parsed as a JID. An
     * absent or unparsable value gives null, and a parse error is logged.
     */
    private static AccountJid getAccount(Intent intent) {
        AccountJid account = EntityIntentBuilder.getAccount(intent);
        if (account != null) {
            return account;
        } else {
            String accountExtra = intent.getStringExtra("com.dorrotro.android.data.account");
            if (accountExtra == null) {
                return null;
            }

            try {
                return AccountJid.from(accountExtra);
            } catch (XmppStringprepException e) {
                LogManager.exception(LOG_TAG, e);
                return null;
            }
        }
    }

    /**
     * Required by the implemented listeners; these events need no action on this screen.
     */
    @Override
    public void addContact(String name, String number) {
    }

    @Override
    public void onVCardFailed(AccountJid account, Jid user) {
    }
    @Override
    public void onEditContact(String avatarBase64Binary, ContactJid contactJid) {
    }

}
