package com.dorrotro.android.ui.helper;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.dorrotro.android.R;

/**
 * The screens' toolbar (toolbar_default): a title and a back arrow that closes the screen.
 */
public class ToolbarHelper {

    public static Toolbar setUpDefaultToolbar(Activity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_default);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        toolbar.setNavigationOnClickListener(v -> activity.finish());
        return toolbar;
    }
}
