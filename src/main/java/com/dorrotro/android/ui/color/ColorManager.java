/*
 * Hands out one shared instance, created on the first getInstance call. It owns a single
 * AccountPainter and reads the drawer background colour from the application's resources.
 */
package com.dorrotro.android.ui.color;

import androidx.core.content.ContextCompat;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;

/**
 * The app's colours that screens set in code.
 */
public class ColorManager {

    private static ColorManager instance;
    private final AccountPainter accountPainter = new AccountPainter();

    public static ColorManager getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new ColorManager();
        }
        return instance;
    }

    public AccountPainter getAccountPainter() {
        return accountPainter;
    }

    public int getNavigationDrawerBackgroundColor() {
        return ContextCompat.getColor(Application.getInstance(), R.color.drawer_background);
    }
}
