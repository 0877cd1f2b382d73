/*
 * Hosts the contact list and the settings drawer for the one account that
 * AccountManager.getAccount returns, and routes the clicks of the drawer and the list to other
 * screens. Without an account, onCreate hands over to login before any layout is set. While
 * resumed it listens for token expiry, which logs out, removes every account and returns to login.
 * A refresh listener set by the shown list is called on every resume and after a contact is
 * renamed, and crop results started by the drawer are passed back to it.
 */
package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.OnTokenExpiredListener;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.CommonState;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.dialog.BottomSheetListener;
import com.dorrotro.android.ui.dialog.ChangeLanguageDialog;
import com.dorrotro.android.ui.fragment.MainActivitySettingsFragment;
import com.dorrotro.android.ui.fragment.contactListFragment.ContactListFragment;

import com.soundcloud.android.crop.Crop;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.Map;

/**
 * The main screen: the contact list, with the settings drawer at its side. Without an account it
 * hands over to the login screen; when the API refuses the token, the user is logged out.
 */
public class MainActivity extends ManagedActivity implements OnTokenExpiredListener,
        MainActivitySettingsFragment.ContactListDrawerListener, ContactListFragment.ContactListFragmentListener,
        BottomSheetListener {

    /** Lets the shown list reset itself whenever this screen comes back. */
    public interface FragmentRefreshListener {
        void onRefresh();
    }

    /**
     * Holds one listener at a time: setting a new one replaces the old, and null turns refreshing
     * off.
     */
    private FragmentRefreshListener fragmentRefreshListener;

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves no layout and no fragments behind the finishing
        // screen.
        if (AccountManager.getInstance().getAccount() == null) {
            startActivity(DorrotroLoginActivity.createIntent(this, DorrotroLoginActivity.FRAGMENT_LOGIN));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // Both fragments are added only once; on recreation the fragment manager restores them,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ContactListFragment.newInstance(AccountManager.getInstance().getAccount()))
                    .add(R.id.drawer_container, MainActivitySettingsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so token expiry is handled only while this
        // screen is in front, and each add here is paired with the removal in onPause.
        Application.getInstance().addUIListener(OnTokenExpiredListener.class, this);
        // The list resets every time this screen comes back, for example after an edit screen
        // closes.
        if (fragmentRefreshListener != null) fragmentRefreshListener.onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application.getInstance().removeUIListener(OnTokenExpiredListener.class, this);
    }

    /** The drawer starts its avatar cropper from this screen, so the crop's result is handed on to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes of both cropper libraries are handled; any other result stops at the
        // super call.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE || requestCode == Crop.REQUEST_CROP) {
            Fragment drawer = getSupportFragmentManager().findFragmentById(R.id.drawer_container);
            // Without a drawer fragment the result is dropped.
            if (drawer != null) drawer.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Logs out of the API and removes the accounts; the login screen follows. */
    @Override
    public void OnTokenExpired() {
        WukongApiManager.getInstance().logout();
        WukongApiManager.getInstance().clearPreference();
        // Loops over a copy so that removing accounts does not change the collection being walked.
        for (AccountItem accountItem : new ArrayList<>(AccountManager.getInstance().getAllAccountItems())) {
            AccountManager.getInstance().removeAccount(accountItem.getAccount());
        }
        // Finishing keeps Back from returning to a main screen that has no account.
        startActivity(DorrotroLoginActivity.createIntent(this, DorrotroLoginActivity.FRAGMENT_LOGIN));
        finish();
    }

    @Override
    public void onAccountSelected(AccountJid account) {
    }

    /**
     * Drawer items, and the contact list's Add contact, that open a screen of their own; the drawer
     * handles the rest itself.
     */
    @Override
    public void onContactListDrawerListener(int resource) {
        // The account is read once for every branch; ids without a case here are ignored.
        AccountJid account = AccountManager.getInstance().getAccount();
        switch (resource) {
            case R.id.ivAdd:
                startActivity(WKAddContactActivity.createIntent(this, account));
                break;
            case R.id.btn_setting:
                startActivity(NotificationUpdatesActivity.createIntent(this));
                break;
            case R.id.btn_language_preference:
                new ChangeLanguageDialog().show(getSupportFragmentManager(), ChangeLanguageDialog.class.getName());
                break;
            // Both edit icons open the same profile editor.
            case R.id.img_edt_1:
            case R.id.img_edt_2:
                startActivity(EditProfileActivity.createIntent(this, account));
                break;
            case R.id.img_qr:
                // The QR screen gets the account's vCard name and phone, and the simple name of
                // this class as the caller.
                startActivity(QRCodeActivity.createIntent(this, account)
                        .putExtra("account_name", VCardManager.getInstance().getName(account.getBareJid()))
                        .putExtra("account_address", VCardManager.getInstance().getPhone(account.getBareJid()))
                        .putExtra("caller", MainActivity.class.getSimpleName()));
                break;
        }
    }

    @Override
    public void onManageAccountsClick() {
    }

    @Override
    public void onQrClick() {
        // Opens the same screen as the ivAdd case, but with EXTRA_SCAN set.
        startActivity(WKAddContactActivity.createIntent(this, AccountManager.getInstance().getAccount())
                .putExtra(WKAddContactActivity.EXTRA_SCAN, true));
    }

    @Override
    public void onContactListChange(CommonState commonState) {
    }

    @Override
    public void onContactClick(AbstractContact contact) {
    }

    @Override
    public void onButtonClicked(Map<String, EditText> editTextMap, String type) {
    }

    @Override
    public void addContact(String username, String name) {
    }

    /** The contact list's rename sheet: the roster item takes the new name, and the list is reset. */
    @Override
    public void onEditContact(String nickname, ContactJid contactJid) {
        RosterManager.getInstance().setName(AccountManager.getInstance().getAccount(), contactJid, nickname);
        // Without a listener the new name is stored, but the list is not reset until the next
        // resume.
        if (fragmentRefreshListener != null) fragmentRefreshListener.onRefresh();
    }
}
