/*
 * Gives an account's bars their colour. The account argument is not read, so every account gets
 * the theme's dark primary colour.
 */
package com.dorrotro.android.ui.color;

import androidx.core.content.ContextCompat;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.entity.AccountJid;

/**
 * The colours screens give to an account's bars.
 */
public class AccountPainter {

    public int getAccountMainColor(AccountJid account) {
        return ContextCompat.getColor(Application.getInstance(), R.color.colorPrimaryDark);
    }
}
