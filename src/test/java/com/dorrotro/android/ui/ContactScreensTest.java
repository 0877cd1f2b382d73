/*
 * Drives the contact screens in Robolectric against a live XMPP server and the HTTP API: each test
 * registers an account through the LoginScreensTest helpers, opens the main screen, clicks through
 * the UI, then polls with waitFor until the roster, subscriptions, mute list or posted events
 * reach the expected state. A screen is reached by taking the intent its parent started with next
 * and launching it with start. The events list is shared with the EventBus subscriber but only
 * fills while this instance is registered, which only the scanner test does. closeScreens undoes
 * that registration and then runs the shared teardown.
 */
package com.dorrotro.android.ui;

import static com.dorrotro.android.data.account.XmppAccountTest.newUser;
import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static com.dorrotro.android.ui.LoginScreensTest.api;
import static com.dorrotro.android.ui.LoginScreensTest.newNumber;
import static com.dorrotro.android.ui.LoginScreensTest.next;
import static com.dorrotro.android.ui.LoginScreensTest.openMain;
import static com.dorrotro.android.ui.LoginScreensTest.register;
import static com.dorrotro.android.ui.LoginScreensTest.row;
import static com.dorrotro.android.ui.LoginScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.chat_notification.ChatNotificationExtension;
import com.dorrotro.android.data.roster.PresenceManager;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.activity.ChatProfileActivity;
import com.dorrotro.android.ui.activity.MainActivity;
import com.dorrotro.android.ui.activity.QRCodeActivity;
import com.dorrotro.android.ui.activity.UserProfileAddActivity;
import com.dorrotro.android.ui.activity.WKAddContactActivity;
import com.dorrotro.android.ui.dialog.ActionDialog;
import com.dorrotro.android.ui.dialog.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The contacts' jobs from the main screen, driven as a user does, against Prosody and the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    /**
     * Collects every ApiResponse posted while this test is registered; a copy-on-write list lets
     * waitFor read it on the test thread while another thread appends.
     */
    private final List<ApiResponse> events = new CopyOnWriteArrayList<>();

    /**
     * Default thread mode, so delivery happens on whichever thread posts the event; nothing
     * arrives until EventBus.getDefault().register(this) has been called.
     */
    @Subscribe
    public void onEvent(ApiResponse response) {
        events.add(response);
    }

    @After
    public void closeScreens() {
        // Guarded because only the scanner test registers; the other tests reach teardown
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        new LoginScreensTest().closeScreens();
    }

    /** Another user, registered on the API as the register screen does it; its profile (phone, XMPP account) and, as token, its authorization. */
    static JSONObject apiUser(String name) throws Exception {
        // Each user gets a fresh phone built from a fixed prefix and newNumber(), so repeated
        // calls do not collide on registration.
        String phone = "852" + newNumber();
        // The order matters: the tac from the request step must be passed to user/register, and
        // only register yields the token that user/profile needs.
        String tac = new JSONObject(api("POST", "tac/request", new JSONObject().put("phone", phone).put("type", "REGISTER"), null)).getString("tac");
        String token = new JSONObject(api("POST", "user/register", new JSONObject().put("phone", phone).put("tac", tac).put("name", name), null)).getString("token");
        // The profile JSON comes back with an extra "token" field holding the whole "Bearer ..."
        // header; callers read phone, xmppUsername, xmppPassword and deviceId from it.
        return new JSONObject(api("GET", "user/profile", null, "Bearer " + token)).put("token", "Bearer " + token);
    }

    /**
     * True when any roster contact has this user; a null name matches any name, which lets the
     * delete test check that the contact is gone entirely. After renaming Bob, ("Robert") is true
     * and ("Bob") is false.
     */
    private static boolean inRoster(AccountJid account, ContactJid user, String name) {
        for (RosterContact contact : RosterManager.getInstance().getAccountRosterContacts(account)) {
            if (contact.getUser().equals(user) && (name == null || name.equals(contact.getName()))) return true;
        }
        return false;
    }

    /** The list item of the contact with this name, laid out. */
    private static View listItem(MainActivity main, String name) throws Exception {
        return row(main.findViewById(R.id.rvContactListUser), name);
    }

    /** The shown fragment of this type, in the screen or in one of its fragments. */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        // Depth-first over the fragment tree: each fragment is tested before its children, the
        // first match in manager order wins, and null is returned when nothing matches.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Sets the text directly, with no key events, so text watchers see the change in one step.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addContactByPhoneFromTheAddMenu() throws Exception {
        register("Ann");
        AccountJid account = AccountManager.getInstance().getAccount();
        JSONObject bob = apiUser("Bob");
        MainActivity main = openMain();
        // Lets delayed main-thread work started by openMain run before the header buttons are
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.ivAdd).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        WKAddContactActivity screen = start(WKAddContactActivity.class, next(main, WKAddContactActivity.class));

        // an empty name, then an empty phone, is refused on the field
        screen.findViewById(R.id.btnAddContact).performClick();
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.end)).getError());
        type(screen, R.id.emojis_tab_5_punctuation, "Bobby");
        screen.findViewById(R.id.btnAddContact).performClick();
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.endToStart)).getError());

        // an unknown number shows the API's message
        type(screen, R.id.enable_service_text, "999" + newNumber());
        screen.findViewById(R.id.btnAddContact).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("No user with this phone number"));
        assertEquals(View.GONE, screen.findViewById(R.id.message_info).getVisibility());

        type(screen, R.id.emojis_tab_5_punctuation, "Bobby");
        type(screen, R.id.enable_service_text, bob.getString("phone"));
        screen.findViewById(R.id.btnAddContact).performClick();
        ContactJid user = ContactJid.from(bob.getString("xmppUsername") + "@openfire.prod.example");
        // Both conditions must hold: the contact is stored under the typed name and a presence
        // subscription request is pending, so adding also asks for presence.
        waitFor(() -> inRoster(account, user, "Bobby") && RosterManager.getInstance().hasSubscriptionPending(account, user));
    }

    @Test
    public void scannedCodesAddAContactOrApproveAWebLogin() throws Exception {
        register("Ann");
        AccountJid account = AccountManager.getInstance().getAccount();
        JSONObject bob = apiUser("Bob");
        MainActivity main = openMain();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.ivQR).performClick();
        // Tapping ivQR opens the add-contact screen, which starts the scanner immediately; the
        // test answers that scanner intent with receiveResult instead of a camera.
        WKAddContactActivity screen = start(WKAddContactActivity.class, next(main, WKAddContactActivity.class));
        // the scanner opened at once; the camera is the device, so its result comes back as it returns it
        Intent scan = next(screen, com.dorrotro.android.ui.activity.QRCodeScannerActivity.class);
        // The scanned text uses the "username:...,phonenumber:...,nickname:..." card format that
        // the QR code test reads back from its own code.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT,
                "username:" + bob.getString("xmppUsername") + ",phonenumber:" + bob.getString("phone") + ",nickname:Bob"));
        UserProfileAddActivity profile = start(UserProfileAddActivity.class, next(screen, UserProfileAddActivity.class));
        // The profile screen fills the phone asynchronously, so it is polled; the add button then
        // finishes the screen.
        waitFor(() -> bob.getString("phone").equals(((TextView) profile.findViewById(R.id.tvPhone)).getText().toString()));
        assertEquals("Bob", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());
        profile.findViewById(R.id.btnAddContact).performClick();
        assertTrue(profile.isFinishing());

        // the other side accepts: each is in the other's roster
        ContactJid userB = ContactJid.from(bob.getString("xmppUsername") + "@openfire.prod.example");
        ContactJid userA = ContactJid.from(account.getBareJid());
        // Logs the second user into the same AccountManager with the API's credentials, so both
        // ends of the subscription run in this process.
        AccountJid b = AccountManager.getInstance().addAccount(userB.toString(), bob.getString("xmppPassword"), bob.getString("deviceId"), null);
        waitFor(() -> RosterManager.getInstance().getSubscriptionState(b, userA).hasIncomingSubscription());
        PresenceManager.getInstance().acceptSubscription(b, userA, true);
        // Waits until the subscription holds in both directions, which needs Ann's request to
        // arrive and Bob's acceptance to return.
        waitFor(() -> RosterManager.getInstance().accountIsSubscribedTo(account, userB) && RosterManager.getInstance().accountIsSubscribedTo(b, userA));
        assertTrue(inRoster(account, userB, "Bob"));

        // any other code approves a web login
        EventBus.getDefault().register(this);
        screen.findViewById(R.id.pushNotif).performClick();
        // A code that is not in the contact-card format is handled as a web-login approval; the
        // first posted event must be LOGIN_WITH_QR, successful and echoing the code.
        shadowOf(screen).receiveResult(next(screen, com.dorrotro.android.ui.activity.QRCodeScannerActivity.class),
                Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "socket-123"));
        waitFor(() -> !events.isEmpty());
        assertEquals(WukongApiManager.LOGIN_WITH_QR, events.get(0).getType());
        assertTrue(events.get(0).isSuccess());
        assertTrue(events.get(0).getResponseValue().contains("socket-123"));
    }

    @Test
    public void renameAndDeleteASelectedContact() throws Exception {
        register("Ann");
        AccountJid account = AccountManager.getInstance().getAccount();
        ContactJid bob = ContactJid.from(newUser("bob"));
        RosterManager.getInstance().createContact(account, bob, "Bob", false);
        MainActivity main = openMain();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The long click selects the contact, which makes the edit and remove actions in the
        // header usable.
        listItem(main, "Bob").performLongClick();
        main.findViewById(R.id.ivEdit).performClick();
        // Flushes the main looper so the bottom sheet fragment is committed before find looks for
        // it.
        ShadowLooper.idleMainLooper();
        BottomSheetDialog sheet = find(main.getSupportFragmentManager(), BottomSheetDialog.class);
        ((EditText) sheet.getDialog().findViewById(R.id.edtInput1)).setText("");
        // Confirming an empty name is refused with an error on edtLayout1 and leaves the roster
        // unchanged; the second confirm sends "Robert".
        sheet.getDialog().findViewById(R.id.bottomBtn2).performClick();
        assertNotNull(((TextInputLayout) sheet.getDialog().findViewById(R.id.edtLayout1)).getError());
        ((EditText) sheet.getDialog().findViewById(R.id.edtInput1)).setText("Robert");
        sheet.getDialog().findViewById(R.id.bottomBtn2).performClick();
        waitFor(() -> inRoster(account, bob, "Robert"));

        // Gives the list its delayed refresh so the row shows the new name before it is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        listItem(main, "Robert").performLongClick();
        main.findViewById(R.id.ivRemove).performClick();
        ShadowLooper.idleMainLooper();
        ActionDialog dialog = find(main.getSupportFragmentManager(), ActionDialog.class);
        dialog.getDialog().findViewById(R.id.action_confirm).performClick();
        // A null name means the check passes only when no roster entry for the user remains under
        // any name.
        waitFor(() -> !inRoster(account, bob, null));
    }

    @Test
    public void contactProfileFromTheListMutesAndUnmutes() throws Exception {
        register("Ann");
        AccountJid account = AccountManager.getInstance().getAccount();
        JSONObject bob = apiUser("Bob");
        ContactJid user = ContactJid.from(bob.getString("xmppUsername") + "@openfire.prod.example");
        RosterManager.getInstance().createContact(account, user, "Bob", false);
        List<String> states = new CopyOnWriteArrayList<>();
        // Records the XML of each incoming stanza that carries the chat notification extension;
        // the filter keeps the cast from meeting a stanza without it. One entry is expected after
        // muting and two after unmuting.
        AccountManager.getInstance().getAccount(account).getConnection().addAsyncStanzaListener(stanza -> states.add(
                ((ChatNotificationExtension) stanza.getExtension(ChatNotificationExtension.ELEMENT_NOTIFICATION, ChatNotificationExtension.NAMESPACE)).toXML().toString()),
                stanza -> stanza.getExtension(ChatNotificationExtension.ELEMENT_NOTIFICATION, ChatNotificationExtension.NAMESPACE) != null);
        MainActivity main = openMain();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ViewGroup item = (ViewGroup) listItem(main, "Bob");
        // The avatar opens the contact's profile rather than the chat.
        item.findViewById(R.id.ivAvatar).performClick();
        ChatProfileActivity profile = start(ChatProfileActivity.class, next(main, ChatProfileActivity.class));
        assertEquals("Bob", ((TextView) profile.findViewById(R.id.txt_nickname)).getText().toString());
        waitFor(() -> bob.getString("phone").equals(((TextView) profile.findViewById(R.id.txt_phone)).getText().toString()));
        assertNotNull(((ImageView) profile.findViewById(R.id.imageAvatar)).getDrawable());

        Switch notifications = profile.findViewById(R.id.switchNotification);
        // Checked means notifications are on; unchecking must put the user in the API's chat/mute
        // list and bring back a stanza containing "disabled".
        assertTrue(notifications.isChecked());
        notifications.setChecked(false);
        waitFor(() -> api("GET", "chat/mute", null, WukongApiManager.getInstance().getTokenHeader()).contains(user.toString()) && states.size() == 1);
        assertTrue(states.get(0).contains("disabled"));
        // the state that the server sent back stays: the profile opened again shows the chat muted
        waitFor(() -> ChatManager.getInstance().getOrCreateChat(account, user).getNotificationState().getMode() == NotificationState.NotificationMode.disabled);
        LoginScreensTest.screen(profile).pause().stop().destroy();
        listItem(main, "Bob").findViewById(R.id.ivAvatar).performClick();
        notifications = start(ChatProfileActivity.class, next(main, ChatProfileActivity.class)).findViewById(R.id.switchNotification);
        assertFalse(notifications.isChecked());
        notifications.setChecked(true);
        // Unmuting removes the user from the mute list and brings a second stanza, this time
        // containing "enabled".
        waitFor(() -> !api("GET", "chat/mute", null, WukongApiManager.getInstance().getTokenHeader()).contains(user.toString()) && states.size() == 2);
        assertTrue(states.get(1).contains("enabled"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeFromTheDrawerIsShownAndSaved() throws Exception {
        register("Ann");
        AccountJid account = AccountManager.getInstance().getAccount();
        MainActivity main = openMain();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Two seconds let the drawer open and its header content load before img_qr is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.findViewById(R.id.img_qr).performClick();
        QRCodeActivity screen = start(QRCodeActivity.class, next(main, QRCodeActivity.class));
        // the code holds the account's contact card, as a scan reads it back
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row into one array for the luminance source,
        // which the binarizer and reader then decode back into text.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // Prefix and suffix checks rather than equality because the phone number's tail is random;
        // the decoded text is the failure message.
        assertTrue(text, text.startsWith("username:" + account.getBareJid().getLocalpartOrNull() + ",phonenumber:852"));
        assertTrue(text, text.endsWith(",nickname:Ann"));

        // The permission is granted before the save tap so the save path writes the file rather
        // than asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.saveQR).performClick();
        assertEquals(screen.getString(R.string.qr_saved_to_dir), ShadowToast.getTextOfLatestToast());
        // Exactly one file must be in the WKChat directory.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "WKChat").list().length);
    }
}
