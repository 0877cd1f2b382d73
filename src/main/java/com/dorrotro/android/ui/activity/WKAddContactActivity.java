/*
 * Lets the user add a contact, either by typing a name and phone number or by scanning a QR code.
 * For typed entry, onConfirmClicked validates the form, shows the loading overlay and asks
 * WukongApiManager for a profile by phone. The reply arrives as an ApiResponse event in onEvent,
 * which passes the returned xmppUsername to addContact, and addContact creates the roster entry
 * and subscription request on a background thread. Scanned codes return through onActivityResult:
 * a payload with commas opens a profile screen through requestVCard, and any other text goes to
 * loginWithQR. addContact uses the account read from the launching intent, while requestVCard uses
 * AccountManager's current account.
 */
package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.roster.PresenceManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.ApiResponse;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.widget.CenterToast;
import com.dorrotro.android.utils.ServerString;
import com.dorrotro.android.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class WKAddContactActivity  extends ManagedActivity {

    private static final String TAG = WKAddContactActivity.class.getSimpleName();
    /** Opens the scanner at once, as the contact list's QR button does. */
    public static final String EXTRA_SCAN = "com.dorrotro.android.ui.activity.WKAddContactActivity.SCAN";

    private AppCompatEditText edtName;
    private AppCompatEditText edtPhone;
    private TextInputLayout inputName, inputPhone;
    private View loadingLayout;
    /**
     * Set once in onCreate from the launching intent and used by addContact; it is null when the
     * intent carries neither form of account.
     */
    private AccountJid account;

    /**
     * Stores the account through EntityIntentBuilder, which is the form getAccount tries first.
     */
    public static Intent createIntent(Context context, AccountJid account) {
        return new EntityIntentBuilder(context, WKAddContactActivity.class)
                .setAccount(account)
                .build();
    }

    /**
     * Tries EntityIntentBuilder's own extra first, then falls back to a plain string extra parsed
     * with AccountJid.from. Returns null when neither extra is present, or when the string fails
     * stringprep, in which case the exception is logged.
     */
    private static AccountJid getAccount(Intent intent) {
        AccountJid account = EntityIntentBuilder.getAccount(intent);
        if (account != null) {
            return account;
        }

        String accountString = intent.getStringExtra("com.dorrotro.android.data.account");
        if (accountString == null)
            return null;

        try {
            return AccountJid.from(accountString);
        } catch (XmppStringprepException e) {
            LogManager.exception(TAG, e);
            return null;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorrotro_login);

        account = getAccount(getIntent());
        inputName = findViewById(R.id.end);
        edtName = findViewById(R.id.emojis_tab_5_punctuation);
        inputPhone = findViewById(R.id.endToStart);
        edtPhone = findViewById(R.id.enable_service_text);
        ((Button)findViewById(R.id.bottom_action_container)).setOnClickListener(
                v -> {
                    finish();
                });
        // Configures the ZXing scan: orientation unlocked, no beep, camera 0, an empty prompt, a
        // caller extra set to TAG, QRCodeScannerActivity as the capture screen and QR codes only;
        // the result comes back in onActivityResult.
        findViewById(R.id.pushNotif).setOnClickListener(view -> {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setOrientationLocked(false);
            integrator.setBeepEnabled(false);
            integrator.setCameraId(0);
            integrator.setPrompt("");
            integrator.addExtra("caller", TAG);
            integrator.setCaptureActivity(QRCodeScannerActivity.class);
            integrator.initiateScan(Collections.singletonList(IntentIntegrator.QR_CODE));
        });
        loadingLayout = findViewById(R.id.message_info);

        updateToolbarAndStatusBar();
        // A null savedInstanceState means a first creation rather than a rebuild, so the scanner
        // opens automatically only once and not again after a configuration change.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_SCAN, false)) findViewById(R.id.pushNotif).performClick();
    }

    /**
     * The lookup is asynchronous; the overlay made visible here stays up until onEvent handles the
     * response.
     */
    public void onConfirmClicked(View view) {
        if (validateAdd()) {
            loadingLayout.setVisibility(View.VISIBLE);
            WukongApiManager.getInstance().getUserProfileByPhone(edtPhone.getText().toString());
        }
    }

    /**
     * Checks run in order and stop at the first failure, which sets the error on its layout,
     * focuses the field and returns false. The name error is cleared only once the name passes.
     * The phone must be non-empty and at least 5 characters ("1234" fails, "12345" passes), and
     * must differ from the phone VCardManager holds for the current account's bare JID.
     */
    private boolean validateAdd() {
        if (edtName.getText() == null || edtName.getText().toString().equals("")) {
            inputName.setError(getString(R.string.edited));
            edtName.requestFocus();
            return false;
        }
        inputName.setErrorEnabled(false);
        if (edtPhone.getText() == null || edtPhone.getText().toString().equals("")) {
            inputPhone.setError(getString(R.string.empty_group_subject));
            edtPhone.requestFocus();
            return false;
        }
        if (edtPhone.getText().toString().length() < 5) {
            inputPhone.setError(getString(R.string.error_operation_failed));
            edtPhone.requestFocus();
            return false;
        }
        if(edtPhone.getText().toString().equals(VCardManager.getInstance().getPhone(AccountManager.getInstance().getAccount().getBareJid()))){
            inputPhone.setError(getString(R.string.enabled_push_nodes));
            edtPhone.requestFocus();
            return false;
        }
        inputPhone.setErrorEnabled(false);
        return true;
    }

    /**
     * Only a successful GET_PHONE_NUMBER response leads to a contact; other successful types just
     * hide the overlay. Missing keys or a non-JSON body make org.json throw JSONException, which
     * leaves this method before the overlay is hidden.
     */
    @Subscribe
    public void onEvent(ApiResponse response) throws JSONException {
        if (response.isSuccess()) {
            if ("GET_PHONE_NUMBER".equals(response.getType())) {
                JSONObject res = new JSONObject(response.getResponseValue());
                String xmppUser = res.get("xmppUsername").toString();
                // The nickname comes from the name field, trimmed; the phone field plays no part
                // once the lookup has returned.
                addContact(xmppUser, edtName.getText().toString().trim());
            }
        } else {
            // A 401 returns before the final line, so the overlay keeps whatever visibility it
            // had.
            if(response.getCode()==401){
                return;
            }
            // Without a body a generic failure toast is shown; otherwise the body's "message"
            // field is displayed.
            if (response.getResponseValue() == null) new CenterToast(
                    this,
                    getString(R.string.save_history),
                    Toast.LENGTH_LONG,
                    CenterToast.Type.failed);
            else {
                JSONObject res = new JSONObject(response.getResponseValue());
                String message = res.get("message").toString();
                new CenterToast(this, message, Toast.LENGTH_LONG, CenterToast.Type.failed);
            }
        }
        loadingLayout.setVisibility(View.GONE);
    }

    private void addContact(String user, String nickname) {
        // The JID is built by appending ServerString.getDevUser() to the returned username, then
        // trimmed and parsed as a bare JID.
        String userName = user + ServerString.getDevUser();
        userName = userName.trim();
        try {
            ContactJid user1 = ContactJid.from(JidCreate.bareFrom(userName));
            // Empty list, so the contact is created without groups.
            List addGroups = new ArrayList();
            // Roster creation and the subscription request run on a background thread. Each
            // connection or XMPP failure shows a failure toast, while an interrupt is only logged.
            Application.getInstance().runInBackgroundNetworkUserRequest(new Runnable() {
                @Override
                public void run() {
                    try {
                        RosterManager.getInstance().createContact(account, user1, nickname, addGroups);
                        PresenceManager.getInstance().requestSubscription(account, user1);
                        // The runnable runs off the main thread, so every toast is posted back
                        // with runOnUiThread.
                        runOnUiThread(() -> new CenterToast(WKAddContactActivity.this, getString(R.string.translation_unavailable_message), Toast.LENGTH_SHORT, CenterToast.Type.success));
                    } catch (SmackException.NotLoggedInException | SmackException.NotConnectedException e) {
                        runOnUiThread(() -> {
                            Application.getInstance().onError(R.string.NOT_CONNECTED);
                            new CenterToast(WKAddContactActivity.this, getString(R.string.new_chat_messages), Toast.LENGTH_SHORT, CenterToast.Type.failed);
                        });
                    } catch (XMPPException.XMPPErrorException e) {
                        runOnUiThread(() -> {
                            Application.getInstance().onError(R.string.XMPP_EXCEPTION);
                            new CenterToast(WKAddContactActivity.this, getString(R.string.new_chat_messages), Toast.LENGTH_SHORT, CenterToast.Type.failed);
                        });
                    } catch (SmackException.NoResponseException e) {
                        runOnUiThread(() -> {
                            Application.getInstance().onError(R.string.CONNECTION_FAILED);
                            new CenterToast(WKAddContactActivity.this, getString(R.string.new_chat_messages), Toast.LENGTH_SHORT, CenterToast.Type.failed);
                        });
                    } catch (NetworkException e) {
                        runOnUiThread(() -> {
                            Application.getInstance().onError(e);
                            new CenterToast(WKAddContactActivity.this, getString(R.string.new_chat_messages), Toast.LENGTH_SHORT, CenterToast.Type.failed);
                        });
                    } catch (InterruptedException e) {
                        LogManager.exception(this, e);
                    }
                }
            });

            // The form is cleared as soon as the request is scheduled, before the background work
            // finishes, so it resets whatever the outcome.
            edtName.setText(null);
            edtPhone.setText(null);
        } catch (XmppStringprepException | ContactJid.UserJidCreateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that did not come from the scanner; those
        // reach the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents, as from a cancelled scan, do nothing.
            if (result.getContents() == null) {
            } else {
                String res = result.getContents();
                String[] values = res.split(",");
                // A comma marks a contact card. For "username:u1,phone:55501,nickname:N", the
                // three parts split on ":" give u1, 55501 and N, and requestVCard is called with
                // them. The "username" and "nickname" labels must match, but the phone label is
                // not checked. Fields after the third are ignored, and only the text between the
                // first and second colon of each part is used.
                if (values.length>1){
                    // Expected format: username:<user>,phone:<phone>,nickname:<nickname>
                    if (values.length < 3)
                        return;
                    String xmppUser = res.split(",")[0];
                    String phone = res.split(",")[1];
                    String nickname = res.split(",")[2];
                    String[] name = xmppUser.split(":");
                    String[] phone_num = phone.split(":");
                    String[] usrname_value = nickname.split(":");
                    if (name.length > 1 && phone_num.length > 1 && usrname_value.length > 1
                            && name[0].equals("username") && usrname_value[0].equals("nickname")) {
                        try {
                            requestVCard(name[1], phone_num[1], usrname_value[1]);
                        } catch (ContactJid.UserJidCreateException e) {
                            e.printStackTrace();
                            new CenterToast(this, getString(R.string.save_history), Toast.LENGTH_LONG, CenterToast.Type.failed);
                        }
                    }
                }else{
                    // Text without any comma is sent on unchanged as a login code.
                    String Url=res;
                    loginWithQR(Url);
                }


            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Requests the contact's vCard under AccountManager's current account, then opens
     * UserProfileAddActivity immediately. The phone and nickname parameters are not passed on. A
     * username that ContactJid rejects throws, and onActivityResult turns that into a failure
     * toast.
     */
    public void requestVCard(String user, String phone,String nickname) throws ContactJid.UserJidCreateException {
        AccountJid account =AccountManager.getInstance().getAccount();
        Handler hadler = new Handler();
        ContactJid contact = ContactJid.from( user+ ServerString.getDevUser());
        VCardManager.getInstance().requestByUser(account, contact.getJid());
        hadler.postDelayed(()->{}, 30000);
        Intent intent =UserProfileAddActivity.createIntent(this, account, contact);
        startActivity(intent);
    }
    private void loginWithQR(String url) {
        WukongApiManager.getInstance().loginUserWithQR(url);
    }
    /**
     * The navigation icon acts as back. Colours follow Utils.usingDarkTheme. The status bar colour
     * is set only on API 21 and above, because Window.setStatusBarColor exists only from Lollipop.
     */
    private void updateToolbarAndStatusBar() {
        Toolbar toolbar = findViewById(R.id.tvGroupNotification);
        toolbar.setNavigationIcon(R.drawable.ic_circle_add);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setTitle(R.string.menu_item_clear_chat);

        if (!Utils.usingDarkTheme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.wk_blue));
            toolbar.setBackgroundResource(R.color.wk_blue);
            toolbar.setTitleTextColor(Color.WHITE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.wk_dark));
            }
            toolbar.setBackgroundResource(R.color.wk_dark);
            toolbar.setTitleTextColor(Color.parseColor("#9EA3A7"));
        }
    }
}
