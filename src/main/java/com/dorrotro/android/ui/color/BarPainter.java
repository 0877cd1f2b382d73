/*
 * Paints an activity's toolbar background and its window status bar the same colour, with a white
 * toolbar title.
 */
package com.dorrotro.android.ui.color;

import android.app.Activity;
import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorrotro.android.R;
import com.dorrotro.android.utils.Utils;

/**
 * Paints a screen's toolbar and status bar in the theme's bar colour.
 */
public class BarPainter {

    private final Activity activity;
    private final Toolbar toolbar;

    public BarPainter(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    public void setDefaultColor() {
        // The dark theme picks the dark bars colour; any other theme picks the blue one.
        int color = ContextCompat.getColor(activity, Utils.usingDarkTheme() ? R.color.dark_bars_color : R.color.wk_blue);
        toolbar.setBackgroundColor(color);
        toolbar.setTitleTextColor(Color.WHITE);
        activity.getWindow().setStatusBarColor(color);
    }
}
