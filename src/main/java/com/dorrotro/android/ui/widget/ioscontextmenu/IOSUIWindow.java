package com.dorrotro.android.ui.widget.ioscontextmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window that closes on a touch outside it; subclasses give its content and show it.
 */
public class IOSUIWindow {

    protected final PopupWindow mWindow;
    protected final WindowManager mWindowManager;

    public IOSUIWindow(Context context) {
        mWindow = new PopupWindow(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (this instanceof PopupWindow.OnDismissListener) {
            mWindow.setOnDismissListener((PopupWindow.OnDismissListener) this);
        }
    }

    public void setContentView(View root) {
        mWindow.setContentView(root);
    }

    /** Sizes the window to its content and lets a touch outside close it. */
    protected void onPreShow() {
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
