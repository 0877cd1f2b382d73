/*
 * Drives the login and register screens under Robolectric as a user would, typing into fields and
 * clicking buttons, then checks the account, connection, vCard and API state that results. The
 * helpers that build activities add them to the shared static opened list, and closeScreens tears
 * those down after each test, removes every account and clears the API token, so each test starts
 * with no account. The static helpers register, login, start, next, screen, row, hasText, api and
 * openMain are reused by other screen tests in this package, which share the same list and
 * cleanup.
 */
package com.dorrotro.android.ui;

import static com.dorrotro.android.data.account.XmppAccountTest.newUser;
import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.connection.ConnectionState;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.http.WukongHttpManager;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.activity.DorrotroLoginActivity;
import com.dorrotro.android.ui.activity.MainActivity;
import com.dorrotro.android.ui.adapter.ContactListUserAdapter;
import com.dorrotro.android.ui.dialog.ActionDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The login and register screens driven as a user does, against Prosody and the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * ApiResponse posts this instance receives from the default EventBus. Only
     * codeIsFilledInAndAShortPhoneIsRefused registers the instance, so the list stays empty in the
     * other tests.
     */
    private final List<ApiResponse> events = new ArrayList<>();
    /**
     * Static so that helpers in other test classes add to the same list, and a cleanup run from a
     * fresh instance still sees those screens; closeScreens empties it after each test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Receives posts only between register(this) and the unregister in logOut.
     */
    @Subscribe
    public void onEvent(ApiResponse response) {
        events.add(response);
    }

    /**
     * Runs after every test, and is also called directly by existingUserLogsInWithPhoneAndCode and
     * by SettingsScreensTest's cleanup, so it must cope with an empty list and with no registered
     * subscriber.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Screens the code already destroyed, such as those that register and login finish
            // with, are skipped. The rest go through pause, stop and destroy in the order the
            // system uses.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        // Cleared so that the next test, which shares this static list, never touches activities
        // from this one.
        opened.clear();
        logOut();
        // EventBus's main-thread deliveries still queued: the looper is reset after the test, and the lost delivery
        // would hold back every later one
        ShadowLooper.idleMainLooper();
    }

    private void logOut() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Iterates over a copy, so the loop does not depend on whether removeAccount changes the
        // collection it walks.
        for (AccountItem item : new ArrayList<>(AccountManager.getInstance().getAllAccountItems())) {
            AccountManager.getInstance().removeAccount(item.getAccount());
        }
        // The token is cleared as well, so the next test starts unauthenticated even when there
        // was no account to remove.
        WukongApiManager.getInstance().setToken(null);
    }

    /**
     * Builds an eight-character number that starts with 9. nextInt(8999999) gives 0 to 8999998, so
     * the added value lies between 1000000 and 9999998 and always has seven digits. For example, a
     * draw of 234567 gives "91234567". The random part makes a clash with an earlier test's
     * registration unlikely, but not impossible.
     */
    static String newNumber() {
        return "9" + (1000000 + new Random().nextInt(8999999));
    }

    /**
     * Records the controller for cleanup and idles the main looper, so work that setup posted has
     * run before fields are typed.
     */
    private static ActivityController<DorrotroLoginActivity> open(String fragment) {
        ActivityController<DorrotroLoginActivity> controller = Robolectric.buildActivity(DorrotroLoginActivity.class,
                DorrotroLoginActivity.createIntent(RuntimeEnvironment.getApplication(), fragment)).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Calls the API stand-in as a client would; the reply's body. */
    static String api(String method, String path, JSONObject body, String authorization) throws Exception {
        // The path is appended to the dorrotro.api.url system property as it stands, so the
        // property must end where the path begins; callers pass paths like "user/profile" with no
        // leading slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("dorrotro.api.url") + path).openConnection();
        connection.setRequestMethod(method);
        // A null authorization sends no header, and a null body sends no request body, leaving
        // only the method as given.
        if (authorization != null) connection.setRequestProperty("Authorization", authorization);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // With the \\A delimiter, next() returns the whole stream as one token, and an empty reply
        // yields "". getInputStream throws an IOException for error statuses, so a refused call
        // surfaces as an exception rather than as a body.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The row of the laid-out list that shows the text. */
    static View row(RecyclerView list, String text) throws Exception {
        // One-element array, so the lambda, which may only read effectively final locals, can hand
        // the found row back.
        View[] found = new View[1];
        waitFor(() -> {
            // Measures and lays the list out at a fixed 1080 by 1920 pixels on each check, because
            // a RecyclerView creates its child rows only during layout, and the rows may arrive
            // after later adapter updates.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Only rows currently laid out are searched; if several rows match, the last one found
            // is returned.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean hasText(View view, String text) {
        // A TextView matches only on exact text, and any other leaf never matches. A group matches
        // when any descendant does, searched depth first.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The controller of an opened screen, to take it through its lifecycle as the system would. */
    static ActivityController<?> screen(Activity activity) {
        // Matches by identity. Optional.get throws NoSuchElementException if the activity was not
        // built through a helper that adds it to opened.
        return opened.stream().filter(screen -> screen.get() == activity).findFirst().get();
    }

    /** Opens the screen that the intent names, as the system would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; idling afterwards runs the
        // work those callbacks posted before the caller reads views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The intent of the screen that the activity started, which is to be the expected one. */
    static Intent next(Activity activity, Class<?> expected) throws Exception {
        // Waits until the activity has requested a start, then takes and removes that intent, so a
        // later check sees only newer starts. It fails when the started component is another
        // class.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static MainActivity openMain() {
        // Unlike start, this does not idle the main looper, so callers wait or idle before reading
        // state that is set by posted work.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void type(DorrotroLoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(DorrotroLoginActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** Registers on the register screen and waits for MainActivity; returns the phone number. */
    static String register(String name) throws Exception {
        ActivityController<DorrotroLoginActivity> controller = open(DorrotroLoginActivity.FRAGMENT_REGISTER);
        DorrotroLoginActivity screen = controller.get();
        String number = newNumber();
        type(screen, R.id.edtRegName, name);
        type(screen, R.id.edtRegPhone, number);
        screen.findViewById(R.id.btnRegCode).performClick();
        // No code is typed: the test waits until the screen itself has put six characters into the
        // code field after the code request.
        waitFor(() -> text(screen, R.id.edtRegCode).length() == 6);
        // a user takes a moment: the screen ignores a register tap within a second of its start
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.btnRegLogin).performClick();
        // The move to MainActivity shows up only as a start request from the register screen;
        // getNextStartedActivity then removes it from the queue.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the finished screen goes, so that it hears no later connections
        controller.pause().stop().destroy();
        return number;
    }

    @Test
    public void codeIsFilledInAndAShortPhoneIsRefused() throws Exception {
        DorrotroLoginActivity screen = open(DorrotroLoginActivity.FRAGMENT_REGISTER).get();
        EventBus.getDefault().register(this);
        // A one-digit phone must be refused before any request is made. The field shows an error,
        // and the final count shows that no ApiResponse was posted for it.
        type(screen, R.id.edtRegPhone, "1");
        screen.findViewById(R.id.btnRegCode).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.edtRegPhone)).getError());
        type(screen, R.id.edtRegPhone, newNumber());
        screen.findViewById(R.id.btnRegCode).performClick();
        waitFor(() -> text(screen, R.id.edtRegCode).length() == 6);
        // Exactly one ApiResponse, from the valid number's code request.
        assertEquals(1, events.size());
    }

    @Test
    public void registerReachesTheMainScreenConnectedWithTheVCard() throws Exception {
        String number = register("Quinn Baker");
        // With no argument, this gives the single account that register created, since the
        // previous cleanup removed all others.
        AccountJid account = AccountManager.getInstance().getAccount();
        assertEquals(ConnectionState.connected, AccountManager.getInstance().getAccount(account).getState());
        MainActivity main = openMain();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // the drawer shows the vCard's phone (the country code, then the number) on its name line
        waitFor(() -> ((TextView) main.findViewById(R.id.txt_name)).getText().toString().endsWith(number));
        assertEquals("Quinn Baker", VCardManager.getInstance().getName(account.getBareJid()));
    }

    /** Logs in on the login screen with the phone and the code it gets, and waits for MainActivity. */
    static void login(String number) throws Exception {
        ActivityController<DorrotroLoginActivity> controller = open(DorrotroLoginActivity.FRAGMENT_LOGIN);
        DorrotroLoginActivity screen = controller.get();
        type(screen, R.id.edtLoginPhone, number);
        screen.findViewById(R.id.btnLoginCode).performClick();
        waitFor(() -> text(screen, R.id.edtLoginCode).length() == 6);
        screen.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void existingUserLogsInWithPhoneAndCode() throws Exception {
        String number = register("Bob");
        // Called directly to destroy the register screens and log out, so the login below starts
        // with no account.
        closeScreens();
        // the screen is made again (the phone turned) between the code and the login: the login sends the number typed
        ActivityController<DorrotroLoginActivity> controller = open(DorrotroLoginActivity.FRAGMENT_LOGIN);
        type(controller.get(), R.id.edtLoginPhone, number);
        controller.get().findViewById(R.id.btnLoginCode).performClick();
        waitFor(() -> text(controller.get(), R.id.edtLoginCode).length() == 6);
        String code = text(controller.get(), R.id.edtLoginCode);
        // recreate yields a new activity instance, so views are read from the returned screen and
        // not from the old one.
        DorrotroLoginActivity screen = controller.recreate().get();
        type(screen, R.id.edtLoginCode, code);
        screen.findViewById(R.id.btnLogin).performClick();
        next(screen, MainActivity.class);
        // Exactly one connected account: the one this login made, after the logout removed the
        // registering one.
        assertTrue(AccountManager.getInstance().getConnectedAccounts().size() == 1);
    }

    @Test
    public void refusedTokenLogsOut() throws Exception {
        register("Carol");
        MainActivity main = openMain();
        // An invalid token makes the next API call be refused. The test expects the main screen to
        // react by finishing, starting the login screen and removing the account.
        WukongApiManager.getInstance().setToken("expired");
        // Only used to make a call with the bad token; its callback is ignored.
        WukongHttpManager.getInstance().loadUserChatList((success, data) -> { });
        waitFor(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DorrotroLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AccountManager.getInstance().getAccount());
    }

    @Test
    public void logoutFromTheDrawer() throws Exception {
        register("Dave");
        MainActivity main = openMain();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // the drawer ignores a tap within a second of the clock's start
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.findViewById(R.id.btn_logout).performClick();
        // Idles so that the confirmation dialog fragment is committed and can be found by its tag.
        ShadowLooper.idleMainLooper();
        ActionDialog dialog = (ActionDialog) main.getSupportFragmentManager().findFragmentByTag(ActionDialog.class.getName());
        dialog.getDialog().findViewById(R.id.action_confirm).performClick();
        // The confirm action must finish the main screen at once, since nothing waits before this
        // check.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DorrotroLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AccountManager.getInstance().getAccount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainScreenListsTheRoster() throws Exception {
        register("Erin");
        AccountJid account = AccountManager.getInstance().getAccount();
        // Adds a contact for a freshly made XMPP user. The roster updates asynchronously, hence
        // the wait before the main screen opens.
        RosterManager.getInstance().createContact(account, ContactJid.from(newUser("bob")), "Bob", false);
        waitFor(() -> RosterManager.getInstance().getAccountRosterContacts(account).size() == 1);
        MainActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.rvContactListUser);
        // The adapter may be set, and filled, after the screen is created, so the test waits for
        // both.
        waitFor(() -> list.getAdapter() != null
                && ((ContactListUserAdapter) list.getAdapter()).getList().stream().anyMatch(c -> "Bob".equals(c.getName())));
        StartTest.savePicture(main, "contacts.png");
        // The count label reads "1 contacts" for the single roster entry.
        assertEquals("1 contacts", ((TextView) main.findViewById(R.id.tvContactCount)).getText().toString());
    }
}
