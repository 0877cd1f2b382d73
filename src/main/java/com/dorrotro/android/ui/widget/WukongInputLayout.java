/*
 * Text input layout that wraps the incoming context in a ContextThemeWrapper with
 * R.style.TextInputLayoutTheme before handing it to TextInputLayout. The theme therefore applies
 * whichever constructor is used.
 */
package com.dorrotro.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputLayout;
import com.dorrotro.android.R;

/**
 * Input layout themed with TextInputLayoutTheme.
 *
 */
public class WukongInputLayout extends TextInputLayout {

    public WukongInputLayout(Context context) {
        super(new ContextThemeWrapper(context, R.style.TextInputLayoutTheme));
    }

    /**
     * Layout inflation calls this two-argument form, so views declared in XML get the same theme.
     */
    public WukongInputLayout(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.TextInputLayoutTheme), attrs);
    }

    public WukongInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, R.style.TextInputLayoutTheme), attrs, defStyleAttr);
    }

}
