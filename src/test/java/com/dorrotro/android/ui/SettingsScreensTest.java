/*
 * Drives the own-profile, avatar, theme, language, push settings and tutorial screens under
 * Robolectric. It reuses LoginScreensTest's helpers to register a user, open screens and follow
 * the intents they start. Results are checked in three places: the views on screen, the vCard held
 * by VCardManager, and the user profile read back from the test API with the current token. The
 * avatar tests feed a generated bitmap through the gallery pick and the cropper activity by hand,
 * since no other app answers an intent here. Cleanup is delegated to LoginScreensTest, whose
 * static opened list also holds the screens built in this file.
 */
package com.dorrotro.android.ui;

import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static com.dorrotro.android.ui.LoginScreensTest.newNumber;
import static com.dorrotro.android.ui.LoginScreensTest.next;
import static com.dorrotro.android.ui.LoginScreensTest.openMain;
import static com.dorrotro.android.ui.LoginScreensTest.api;
import static com.dorrotro.android.ui.LoginScreensTest.hasText;
import static com.dorrotro.android.ui.LoginScreensTest.register;
import static com.dorrotro.android.ui.LoginScreensTest.screen;
import static com.dorrotro.android.ui.LoginScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.XmppAccountTest;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.extension.file.FileManager;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.activity.ChangeThemeActivity;
import com.dorrotro.android.ui.activity.DorrotroLoginActivity;
import com.dorrotro.android.ui.activity.EditProfileActivity;
import com.dorrotro.android.ui.activity.MainActivity;
import com.dorrotro.android.ui.activity.NotificationUpdatesActivity;
import com.dorrotro.android.ui.activity.PushLogActivity;
import com.dorrotro.android.ui.dialog.ChangeLanguageDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The own profile and the drawer's settings, driven as a user does, against Prosody and the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @After
    public void closeScreens() {
        // A fresh instance is enough: the screens are in the static list, and the accounts and
        // token are global.
        new LoginScreensTest().closeScreens();
    }

    /** The main screen with its drawer open, past the drawer's one-second tap guard. */
    private static MainActivity drawer() {
        MainActivity main = openMain();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main;
    }

    /**
     * Idles first, so the bottom-sheet fragment shown by the last click is committed before it is
     * looked up; the sheet's Dialog holds its inputs and buttons.
     */
    private static Dialog sheet(FragmentManager manager) {
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) manager.findFragmentByTag("com.dorrotro.android.ui.dialog.BOTTOM_SHEET")).getDialog();
    }

    /** The user's profile on the API stand-in. */
    private static JSONObject apiProfile() throws Exception {
        // Sends the app's current token header, so it reads the profile of whichever user is
        // logged in at the time.
        return new JSONObject(api("GET", "user/profile", null, WukongApiManager.getInstance().getTokenHeader()));
    }

    private static String vCardPhone(AccountJid account) {
        return VCardManager.getInstance().getPhone(account.getBareJid());
    }

    @Test
    public void editNameAndPhoneFromTheDrawer() throws Exception {
        String number = register("Ann");
        AccountJid account = AccountManager.getInstance().getAccount();
        MainActivity main = drawer();
        main.findViewById(R.id.img_edt_1).performClick();
        EditProfileActivity profile = start(EditProfileActivity.class, next(main, EditProfileActivity.class));
        // The main screen is paused as the system would pause it on leaving. It is resumed at the
        // end to check that it shows the change.
        ActivityController<?> mainScreen = screen(main).pause();

        profile.findViewById(R.id.generate_qrcode).performClick();
        Dialog name = sheet(profile.getSupportFragmentManager());
        name.findViewById(R.id.bottomBtn2).performClick();
        // Confirming with an empty name must put an error on the input layout instead of saving.
        assertNotNull(((TextInputLayout) name.findViewById(R.id.edtLayout1)).getError());
        ((EditText) name.findViewById(R.id.edtInput1)).setText("Annie");
        name.findViewById(R.id.bottomBtn2).performClick();
        waitFor(() -> "Annie".equals(((TextView) profile.findViewById(R.id.enterAlwaysCollapsed)).getText().toString()));
        // The new name must reach the API, not only the screen.
        assertEquals("Annie", apiProfile().getString("name"));

        profile.findViewById(R.id.gallery_icon).performClick();
        Dialog phone = sheet(profile.getSupportFragmentManager());
        ((CountryCodePicker) phone.findViewById(R.id.countryCode1)).setCountryForPhoneCode(852);
        // the number the account has now is refused by the API's code request
        ((EditText) phone.findViewById(R.id.edtInput1)).setText(number);
        phone.findViewById(R.id.btnCode).performClick();
        // valueOf turns a missing toast text into "null", so the check simply stays false until a
        // toast arrives.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already registered"));
        // The refused request leaves the code field empty.
        assertEquals("", ((EditText) phone.findViewById(R.id.edtInput2)).getText().toString());

        String newNumber = newNumber();
        ((EditText) phone.findViewById(R.id.edtInput1)).setText(newNumber);
        // Moves the clock more than a minute past the first request, so the code button takes a
        // new tap.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        phone.findViewById(R.id.btnCode).performClick();
        waitFor(() -> ((EditText) phone.findViewById(R.id.edtInput2)).getText().length() == 6);
        phone.findViewById(R.id.bottomBtn2).performClick();
        waitFor(() -> newNumber.equals(vCardPhone(account)));
        // The API keeps the picker's country code in front of the number, while the vCard and the
        // profile screen show the number alone. For example, 91234567 is stored as "85291234567".
        assertEquals("852" + newNumber, apiProfile().getString("phone"));
        assertEquals(newNumber, ((TextView) profile.findViewById(R.id.exo_artwork)).getText().toString());
        // a minute later, back on the main screen: the sheet's countdown went with it; the drawer shows the vCard's
        // phone on its name line
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        mainScreen.resume();
        waitFor(() -> newNumber.equals(((TextView) main.findViewById(R.id.txt_name)).getText().toString()));
    }

    /**
     * Opens the avatar choice with the tap, picks a picture from the gallery (the device: it hands
     * back a picture as it returns one) and runs the cropper on it; the crop's result goes back.
     */
    static void chooseAvatar(Activity host, FragmentManager dialogs, int button, String dialog, boolean photo) throws Exception {
        // Gets past the one-second tap guard before the avatar button is tapped, as drawer does.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        host.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) dialogs.findFragmentByTag(dialog)).getDialog().findViewById(R.id.action_choose_from_gallery).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent pick = shadowOf(host).getNextStartedActivity();
        // The gallery pick must be a GET_CONTENT intent. Nothing answers it, so the test builds
        // the result itself.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = FileManager.createTempImageFile("gallery");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // a camera's photo, larger than the 256 px that the app saves again before the crop, or a small picture
            Bitmap.createBitmap(photo ? 640 : 120, photo ? 480 : 80, Bitmap.Config.ARGB_8888)
                    .compress(photo ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        // FileProvider keeps the paths of the first test's data folder; each test has its own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // The picture returns to the host as the gallery's result, with a FileProvider URI built
        // after the cache reset.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileManager.getFileUri(picture)));
        Intent crop = next(host, CropImageActivity.class);
        // The cropper's result code and data are read as soon as setup returns, and handed to the
        // host as the answer to the crop request.
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        // Added to the shared list, so the cleanup destroys it too.
        LoginScreensTest.opened.add(cropper);
        shadowOf(host).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
    }

    /** Opens the avatar choice with the tap and removes the avatar: the vCard has none after. */
    private static void removeAvatar(Activity host, FragmentManager dialogs, int button) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        host.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) dialogs.findFragmentByTag("CHANGE_AVATAR")).getDialog().findViewById(R.id.action_remove_avatar).performClick();
        // Waits until the vCard holds no avatar bytes that decode as an image.
        waitFor(() -> avatarSize() == null);
    }

    /**
     * Null when the vCard has no avatar bytes or they do not decode; otherwise the avatar's width
     * and height.
     */
    private static int[] avatarSize() {
        byte[] data = VCardManager.getInstance().getAccountBinval();
        Bitmap avatar = data == null ? null : android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        return avatar == null ? null : new int[]{avatar.getWidth(), avatar.getHeight()};
    }

    @Test
    public void avatarIsSetAndRemovedInTheProfileAndSetFromTheDrawer() throws Exception {
        register("Ann");
        AccountJid account = AccountManager.getInstance().getAccount();
        MainActivity main = drawer();
        main.findViewById(R.id.img_edt_2).performClick();
        EditProfileActivity profile = start(EditProfileActivity.class, next(main, EditProfileActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // the 120 x 80 picture is cropped square before it goes into the vCard
        chooseAvatar(profile, profile.getSupportFragmentManager(), R.id.ivOnlyStatus, "CHANGE_AVATAR", false);
        waitFor(() -> avatarSize() != null);
        assertEquals(avatarSize()[0], avatarSize()[1]);

        removeAvatar(profile, profile.getSupportFragmentManager(), R.id.ivOnlyStatus);

        // This time from the drawer's avatar button, with the larger JPEG photo.
        chooseAvatar(main, main.getSupportFragmentManager(), R.id.ivChangeAvatar, "CHANGE_AVATAR", true);
        waitFor(() -> avatarSize() != null);
        // The saved avatar must be at most 35 × 1024 = 35840 bytes.
        assertTrue(VCardManager.getInstance().getAccountBinval().length <= 35 * 1024);
        // another user reads the picture from the vCard on the server
        AccountJid other = XmppAccountTest.connected(XmppAccountTest.newUser("zoe"), new ArrayList<>());
        waitFor(() -> org.jivesoftware.smackx.vcardtemp.VCardManager.getInstanceFor(AccountManager.getInstance().getAccount(other).getConnection())
                .loadVCard(account.getBareJid().asEntityBareJidIfPossible()).getAvatar() != null);
        // and removed from the drawer
        removeAvatar(main, main.getSupportFragmentManager(), R.id.ivChangeAvatar);
    }

    @Test
    public void themePickedInTheDrawerRemakesTheScreens() throws Exception {
        register("Ann");
        MainActivity main = drawer();
        ActivityController<?> mainScreen = screen(main);
        main.findViewById(R.id.btn_theme_preference).performClick();
        // The theme screen is built by hand from the intent that the drawer button started.
        ActivityController<?> theme = screen(start(ChangeThemeActivity.class, next(main, ChangeThemeActivity.class)));
        ((RadioButton) theme.get().findViewById(R.id.radDarkTheme)).setChecked(true);
        // Checking the radio button alone is expected to apply the theme; idling lets the remaking
        // of the main screen run.
        ShadowLooper.idleMainLooper();
        // the main screen is made again, dark, and works
        MainActivity dark = (MainActivity) mainScreen.get();
        assertNotSame(main, dark);
        TypedValue background = new TypedValue();
        dark.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // A dark background has luminance under 0.1; the light theme below must give over 0.9.
        assertTrue(Color.luminance(background.data) < 0.1);
        // A tap on the remade screen, to check that its views respond without error.
        dark.findViewById(R.id.ivAdd).performClick();
        ((RadioButton) theme.get().findViewById(R.id.radLightTheme)).setChecked(true);
        ShadowLooper.idleMainLooper();
        ((MainActivity) mainScreen.get()).getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertTrue(Color.luminance(background.data) > 0.9);
    }

    @Test
    public void languageChosenInTheDrawerIsReadByTheLoginScreen() throws Exception {
        register("Ann");
        MainActivity main = drawer();
        main.findViewById(R.id.btn_language_preference).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ChangeLanguageDialog.class.getName())).getDialog();
        // The row with this id is picked and confirmed. A login screen built afterwards must apply
        // English in its country picker.
        dialog.findViewById(R.id.rl_query_holder).performClick();
        dialog.findViewById(R.id.action_confirm).performClick();
        DorrotroLoginActivity login = start(DorrotroLoginActivity.class,
                DorrotroLoginActivity.createIntent(main, DorrotroLoginActivity.FRAGMENT_LOGIN));
        assertEquals(CountryCodePicker.Language.ENGLISH, ((CountryCodePicker) login.findViewById(R.id.countryCode)).getLanguageToApply());
    }

    @Test
    public void pushOnAndOffIsRecordedAndLogged() throws Exception {
        register("Ann");
        MainActivity main = drawer();
        main.findViewById(R.id.btn_setting).performClick();
        NotificationUpdatesActivity settings = start(NotificationUpdatesActivity.class, next(main, NotificationUpdatesActivity.class));
        Switch push = settings.findViewById(R.id.swPushNotif);
        // Push starts switched on for a new account.
        assertTrue(push.isChecked());
        // alert and vibration follow the push switch
        push.setChecked(false);
        assertFalse(settings.findViewById(R.id.swAlert).isEnabled());
        assertFalse(settings.findViewById(R.id.swVibration).isEnabled());
        push.setChecked(true);
        assertTrue(settings.findViewById(R.id.swAlert).isEnabled());
        // The device's JPush registration id must appear in the API profile once push is on, and
        // become null after push is switched off.
        String id = JPushInterface.getRegistrationID(settings);
        waitFor(() -> id.equals(apiProfile().optString("pushRegistrationId")));
        push.setChecked(false);
        waitFor(() -> apiProfile().isNull("pushRegistrationId"));
        // The account's own push flag is turned off as well.
        assertFalse(AccountManager.getInstance().isAccountAllowPush(AccountManager.getInstance().getAccount(AccountManager.getInstance().getAccount())));

        // the push log (nothing in the app opens it) shows each of them, and its clear action empties it
        PushLogActivity log = start(PushLogActivity.class, new Intent(settings, PushLogActivity.class));
        RecyclerView list = log.findViewById(R.id.server_info_recycler_view);
        // Three entries, one for each switch change: off, on, off.
        assertEquals(3, list.getAdapter().getItemCount());
        ((Toolbar) log.findViewById(R.id.toolbar_default)).getMenu().performIdentifierAction(R.id.action_clear_log, 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void tutorialPagesAtTheFirstStart() {
        DorrotroLoginActivity login = start(DorrotroLoginActivity.class,
                DorrotroLoginActivity.createIntent(RuntimeEnvironment.getApplication(), DorrotroLoginActivity.FRAGMENT_LOGIN));
        ViewPager pager = login.findViewById(R.id.tutorial_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Moves to the last of the five pages, index 4.
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        assertTrue(hasText(pager, login.getString(R.string.tutorial_title_9)));
        login.findViewById(R.id.btnTutorialStart).performClick();
        // The start button hides the tutorial.
        assertEquals(android.view.View.GONE, login.findViewById(R.id.tutorial).getVisibility());
        // the next start goes straight to the login form
        DorrotroLoginActivity again = start(DorrotroLoginActivity.class,
                DorrotroLoginActivity.createIntent(RuntimeEnvironment.getApplication(), DorrotroLoginActivity.FRAGMENT_LOGIN));
        assertEquals(android.view.View.GONE, again.findViewById(R.id.tutorial).getVisibility());
    }
}
