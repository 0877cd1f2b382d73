/*
 * Builds the delete-account dialog fragment. The account is stored in the fragment's arguments
 * bundle under a class-qualified key.
 */
package com.dorrotro.android.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

import com.dorrotro.android.data.entity.AccountJid;

/**
 * The dialog that the drawer's account-list callback shows to delete an account.
 */
public class AccountDeleteDialog extends DialogFragment {

    private static final String ARGUMENT_ACCOUNT = "com.dorrotro.android.ui.dialog.AccountDeleteDialog.ACCOUNT";

    public static AccountDeleteDialog newInstance(AccountJid account) {
        AccountDeleteDialog fragment = new AccountDeleteDialog();
        Bundle arguments = new Bundle();
        // The AccountJid is put in by a cast to Parcelable, so at run time it must be a Parcelable
        // or the cast throws ClassCastException.
        arguments.putParcelable(ARGUMENT_ACCOUNT, (Parcelable) account);
        fragment.setArguments(arguments);
        return fragment;
    }
}
