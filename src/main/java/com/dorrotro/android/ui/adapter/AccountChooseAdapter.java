package com.dorrotro.android.ui.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.AccountJid;

import java.util.ArrayList;

/**
 * The accounts to choose from in a spinner, each shown by its JID.
 */
public class AccountChooseAdapter extends ArrayAdapter<AccountJid> {

    public AccountChooseAdapter(Activity activity) {
        super(activity, android.R.layout.simple_spinner_item,
                new ArrayList<>(AccountManager.getInstance().getConnectedAccounts()));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
