package com.dorrotro.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.OnTokenExpiredListener;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.xaccount.WukongApiManager;
import com.dorrotro.android.ui.fragment.MainActivitySettingsFragment;

import java.util.ArrayList;

/**
 * The main screen, with the settings drawer at its side. Without an account it hands over to the
 * login screen; when the API refuses the token, the user is logged out.
 */
public class MainActivity extends ManagedActivity implements OnTokenExpiredListener,
        MainActivitySettingsFragment.ContactListDrawerListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AccountManager.getInstance().getAccount() == null) {
            startActivity(DorrotroLoginActivity.createIntent(this, DorrotroLoginActivity.FRAGMENT_LOGIN));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.drawer_container, MainActivitySettingsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application.getInstance().addUIListener(OnTokenExpiredListener.class, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application.getInstance().removeUIListener(OnTokenExpiredListener.class, this);
    }

    /** Logs out of the API and removes the accounts; the login screen follows. */
    @Override
    public void OnTokenExpired() {
        WukongApiManager.getInstance().logout();
        WukongApiManager.getInstance().clearPreference();
        for (AccountItem accountItem : new ArrayList<>(AccountManager.getInstance().getAllAccountItems())) {
            AccountManager.getInstance().removeAccount(accountItem.getAccount());
        }
        startActivity(DorrotroLoginActivity.createIntent(this, DorrotroLoginActivity.FRAGMENT_LOGIN));
        finish();
    }

    @Override
    public void onAccountSelected(AccountJid account) {
    }

    /** Drawer items that open a screen of their own job; the drawer handles the rest itself. */
    @Override
    public void onContactListDrawerListener(int resource) {
    }
}
