package com.dorrotro.android.data.account.listeners;

import com.dorrotro.android.data.entity.AccountJid;

import java.util.Collection;

/**
 * Told when accounts are added, removed or change their connection state.
 */
public interface OnAccountChangedListener {
    void onAccountsChanged(Collection<AccountJid> accounts);
}
