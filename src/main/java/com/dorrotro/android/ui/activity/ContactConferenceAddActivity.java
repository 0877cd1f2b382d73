package com.dorrotro.android.ui.activity;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.ui.fragment.ContactConferenceAddFragment;

/**
 * The host of ContactConferenceAddFragment; its add action is enabled while a room name is
 * entered.
 */
public class ContactConferenceAddActivity extends ManagedActivity implements ContactConferenceAddFragment.Listener {

    private boolean addEnabled;

    public void toolbarSetEnabled(boolean enabled) {
        addEnabled = enabled;
    }

    @Override
    public void showProgress(boolean show) {
    }

    @Override
    public void onAccountSelected(AccountJid account) {
    }
}
