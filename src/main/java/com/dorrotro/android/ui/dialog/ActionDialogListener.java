/*
 * Callback with confirm and cancel methods, called by ActionDialog's two buttons.
 */
package com.dorrotro.android.ui.dialog;

public interface ActionDialogListener {
    void onConfirm();
    void onCancel();
}
