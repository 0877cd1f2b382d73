package com.dorrotro.android.ui.adapter;

import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.entity.AccountJid;

/**
 * The account list's adapter; its Listener is what the settings drawer implements.
 */
public class AccountListPreferenceAdapter {

    public interface Listener {
        void onAccountClick(AccountJid account);

        void onEditAccountStatus(AccountItem accountItem);

        void onEditAccount(AccountItem accountItem);

        void onDeleteAccount(AccountItem accountItem);
    }
}
