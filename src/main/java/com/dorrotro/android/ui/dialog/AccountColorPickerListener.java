/*
 * Callback interface with one method that receives an int color value.
 */
package com.dorrotro.android.ui.dialog;

public interface AccountColorPickerListener {
    void onColorClickListener(int color);
}
