package com.dorrotro.android.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A toast in the middle of the screen, shown as it is made; its type says success or failure.
 */
public class CenterToast {

    public enum Type {
        success, failed
    }

    public CenterToast(Context context, String text, int duration, Type type) {
        Toast toast = Toast.makeText(context, (type == Type.success ? "\u2714 " : "\u2716 ") + text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
