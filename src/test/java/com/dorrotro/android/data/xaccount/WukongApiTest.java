/*
 * Drives the app's HTTP API manager the way screens do and reads each result from an EventBus
 * ApiResponse whose type names the request. next(type) waits for the first event of that type and
 * removes it, so a later wait sees only newer replies. newUser requests a code, registers and
 * loads the profile, which leaves the manager holding that user's token; later calls in the same
 * test act as that user. The subscription is opened before and closed after every test.
 */
package com.dorrotro.android.data.xaccount;

import static com.dorrotro.android.data.account.XmppAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.OnTokenExpiredListener;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.contactkeyinfo.KeyManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.http.WukongHttpManager;
import com.dorrotro.android.utils.ServerString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's HTTP API client as the screens call it, against the stand-in that .ci/run starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WukongApiTest {

    /**
     * Appended on EventBus delivery and read by next on the test thread; consumed replies are
     * removed.
     */
    private final List<ApiResponse> events = new ArrayList<>();
    /**
     * One shared manager, so the token set by the latest registration or login carries over to the
     * calls that follow.
     */
    private final WukongApiManager api = WukongApiManager.getInstance();

    @Subscribe
    public void onEvent(ApiResponse response) {
        events.add(response);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    static String newPhone() {
        // nextInt(8999999) gives 0 to 8999998, so the suffix runs from 1000000 to 9999998 and
        // always has seven digits; a draw of zero gives 85291000000. The random part lets repeated
        // runs register fresh numbers.
        return "8529" + (1000000 + new Random().nextInt(8999999));
    }

    private ApiResponse next(String type) throws Exception {
        waitFor(() -> events.stream().anyMatch(e -> e.getType().equals(type)));
        // Takes the earliest matching event in arrival order.
        ApiResponse response = events.stream().filter(e -> e.getType().equals(type)).findFirst().get();
        events.remove(response);
        return response;
    }

    private String tac(String type, String phone) throws Exception {
        api.requestTac(type, phone, "852");
        ApiResponse response = next(WukongApiManager.REQUEST_TAC);
        // The response body doubles as the failure message; on success the code is read from its
        // tac field.
        assertTrue(response.getResponseValue(), response.isSuccess());
        return new JSONObject(response.getResponseValue()).getString("tac");
    }

    /** Registers a user as the register screen does; its token is then the one the client holds. */
    private JSONObject newUser(String name) throws Exception {
        String phone = newPhone();
        // A registration reply arrives with the LOGIN type.
        api.getRegister(tac("REGISTER", phone), phone, name, "852");
        assertTrue(next(WukongApiManager.LOGIN).isSuccess());
        api.getUserProfile();
        return new JSONObject(next(WukongApiManager.GET_PROFILE).getResponseValue());
    }

    @Test
    public void registerThenLogInWithACode() throws Exception {
        JSONObject profile = newUser("Ann");
        assertEquals("Ann", profile.getString("name"));
        assertTrue(profile.getString("xmppUsername").length() > 0);

        // Drops the token so the login that follows starts without it.
        api.setToken(null);
        String phone = profile.getString("phone");
        api.getLogin(phone, tac("LOGIN", phone), "852");
        assertTrue(next(WukongApiManager.LOGIN).isSuccess());
        api.getUserProfile();
        // Logging back in reaches the same XMPP username.
        assertEquals(profile.getString("xmppUsername"), new JSONObject(next(WukongApiManager.GET_PROFILE).getResponseValue()).getString("xmppUsername"));
    }

    @Test
    public void theXmppAccountThatTheApiHandsOverConnects() throws Exception {
        JSONObject profile = newUser("Ann");
        // The XMPP username from the profile plus the development suffix, with the profile's
        // password, device id and private key; the account is removed in finally even if the
        // connection wait fails.
        AccountJid account = AccountManager.getInstance().addAccount(profile.getString("xmppUsername") + ServerString.getDevUser(),
                profile.getString("xmppPassword"), profile.getString("deviceId"), profile.getString("privateKey"));
        try {
            waitFor(() -> AccountManager.getInstance().getConnectedAccounts().contains(account));
        } finally {
            AccountManager.getInstance().removeAccount(account);
        }
    }

    @Test
    public void wrongCodesAndUnknownPhonesFail() throws Exception {
        String phone = newPhone();
        String tac = tac("REGISTER", phone);
        // Picks a code that differs from the issued one: 111111 when the issued code is 000000,
        // otherwise 000000.
        api.getRegister(tac.equals("000000") ? "111111" : "000000", phone, "Ann", "852");
        ApiResponse register = next(WukongApiManager.LOGIN);
        assertFalse(register.isSuccess());
        assertEquals("Invalid TAC", new JSONObject(register.getResponseValue()).getString("message"));

        // Asking for a login code for a phone never registered fails with 404.
        api.requestTac("LOGIN", newPhone(), "852");
        ApiResponse login = next(WukongApiManager.REQUEST_TAC);
        assertFalse(login.isSuccess());
        assertEquals(404, login.getCode());
    }

    @Test
    public void profileIsUpdatedAndFoundByPhone() throws Exception {
        JSONObject bob = newUser("Bob");
        JSONObject ann = newUser("Ann");
        // The second registration's token is current, so both updates apply to that user.
        api.updateUserProfile("Annie");
        assertTrue(next(WukongApiManager.UPDATE_NAME).isSuccess());
        String newPhone = newPhone();
        // The phone change needs a code issued for the new number.
        api.updateUserProfile(newPhone, tac("UPDATE", newPhone), "852");
        assertTrue(next(WukongApiManager.UPDATE_PHONE).isSuccess());
        api.getUserProfile();
        JSONObject updated = new JSONObject(next(WukongApiManager.GET_PROFILE).getResponseValue());
        assertEquals("Annie", updated.getString("name"));
        assertEquals(newPhone, updated.getString("phone"));

        api.getUserProfileByPhone(bob.getString("phone"));
        ApiResponse found = next(WukongApiManager.GET_PHONE_NUMBER);
        assertEquals(bob.getString("xmppUsername"), new JSONObject(found.getResponseValue()).getString("xmppUsername"));
        api.getUserProfileByPhone(ann.getString("phone"));
        // The second user's old number no longer resolves after the change.
        assertEquals(404, next(WukongApiManager.GET_PHONE_NUMBER).getCode());
    }

    @Test
    public void mutedChatsAreListed() throws Exception {
        newUser("Ann");
        String room = "team@member.openfire.prod.example";
        api.muteChat(Collections.singletonList(room), 0);
        assertTrue(next(WukongApiManager.MUTE_CHAT).isSuccess());
        WukongHttpManager.getInstance().loadUserMutedChatList();
        // The muted list is reloaded, then polled until it holds the room.
        waitFor(() -> WukongHttpManager.getInstance().getUserMutedChatList().contains(room));
    }

    @Test
    public void contactKeysAreFetchedAndFoundByContactAndDevice() throws Exception {
        JSONObject bob = newUser("Bob");
        newUser("Ann");
        String bobJid = bob.getString("xmppUsername") + "@openfire.prod.example";
        AtomicBoolean done = new AtomicBoolean();
        KeyManager.getInstance().fetchPubKeyCallBack(AccountJid.from("ann@openfire.prod.example/android"),
                new ArrayList<>(Collections.singletonList(bobJid)), (success, data) -> done.set(success));
        // The callback's success flag ends the wait; the fetched keys are then read back through
        // KeyManager.
        waitFor(done::get);
        String bobKey = KeyManager.getInstance().getKeyByContact(bobJid).getPubKey();
        // The stored key is Base64 text of 32 bytes, and the device lookup returns that same key.
        assertEquals(32, java.util.Base64.getDecoder().decode(bobKey).length);
        assertEquals(bobKey, KeyManager.getInstance().getKeyByDevice(bob.getString("deviceId")));
    }

    @Test
    public void aRefusedTokenReachesOnTokenExpired() throws Exception {
        AtomicReference<Boolean> expired = new AtomicReference<>(false);
        // The listener writes from a lambda, hence the holder.
        Application.getInstance().addUIListener(OnTokenExpiredListener.class, () -> expired.set(true));
        api.setToken("expired");
        // A token the server refuses; the request that follows, here the chat list load, should
        // then reach the expired-token listener.
        WukongHttpManager.getInstance().loadUserChatList((success, data) -> { });
        waitFor(expired::get);
    }
}
