package com.dorrotro.android.ui.activity;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.ui.fragment.ContactConferenceAddFragment;

/**
 * The host type that ContactConferenceAddFragment calls; it has no add action yet for the fragment
 * to enable.
 */
public class ContactConferenceAddActivity extends ManagedActivity implements ContactConferenceAddFragment.Listener {

    public void toolbarSetEnabled(boolean enabled) {
    }

    @Override
    public void showProgress(boolean show) {
    }

    @Override
    public void onAccountSelected(AccountJid account) {
    }
}
