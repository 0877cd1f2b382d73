/*
 * A DialogFragment that shows a text message with a confirm and a cancel button and reports each
 * click to an ActionDialogListener. The newInstance factories put the content, and optionally a
 * button mode, into the arguments bundle, and onCreateDialog reads them back to build the inflated
 * view. The listener is held only in a field, set through the constructor or setListener. onStart
 * then sizes the dialog window to density-scaled dimensions. A button value of 1 shows only the
 * confirm button, relabelled with the logout string.
 */
package com.dorrotro.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorrotro.android.R;
import com.dorrotro.android.utils.Utils;

public class ActionDialog extends DialogFragment {

    public static final String ARGUMENT_CONTENT = "com.dorrotro.android.ui.dialog.ActionDialog.CONTENT";
    public static final String ARGUMENT_BUTTON = "com.dorrotro.android.ui.dialog.ActionDialog.BUTTON";


    private String content;
    private TextView tvDialogContent;
    private TextView btnConfirm;
    private TextView btnCancel;
    /**
     * Defaults to 2, which shows both buttons; only the value 1 changes the layout.
     */
    private int button = 2;

    /**
     * Must be set before a button is clicked, because the click handlers call it directly.
     */
    private ActionDialogListener listener;

    /**
     * Needed when the framework re-creates the fragment; its state then comes from the arguments
     * bundle.
     */
    public ActionDialog(){}

    public ActionDialog(String content, ActionDialogListener listener) {
        this.content = content;
        this.listener = listener;
    }

    /**
     * Stores no button value, so onCreateDialog falls back to 2 and shows both buttons.
     */
    public static ActionDialog newInstance(String content, ActionDialogListener listener){
        ActionDialog actionDialog = new ActionDialog(content, listener);
        Bundle args = new Bundle();
        args.putString(ARGUMENT_CONTENT, content);
        actionDialog.setArguments(args);
        return actionDialog;
    }

    /**
     * Passing 1 gives single-button mode; any other value keeps both buttons.
     */
    public static ActionDialog newInstance(String content, ActionDialogListener listener, int button){
        ActionDialog actionDialog = new ActionDialog(content, listener);
        Bundle args = new Bundle();
        args.putString(ARGUMENT_CONTENT, content);
        args.putInt(ARGUMENT_BUTTON, button);
        actionDialog.setArguments(args);
        return actionDialog;
    }

    public void setListener(ActionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog there is no window to size, so the method returns early.
        if (getDialog() == null) return;
        float dialogWidth = 495;
        float dialogHeight = 386;

        // The fixed 495 by 386 size is scaled by Utils.fitPixelToDensity before it is applied as
        // the window layout size.
        dialogWidth = Utils.fitPixelToDensity((int) dialogWidth);
        dialogHeight = Utils.fitPixelToDensity((int) dialogHeight);
        getDialog().getWindow().setLayout((int) Math.floor(dialogWidth), (int) Math.floor(dialogHeight));
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ActionDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_action, null);
        Bundle args = getArguments();
        // With no arguments, dismiss is requested but the view is still built, using the
        // constructor's content and the default button value.
        if(args == null) {
            dismiss();
        } else {
            content = args.getString(ARGUMENT_CONTENT);
            // A missing button key yields 2, which matches the field default.
            button = args.getInt(ARGUMENT_BUTTON, 2);
        }
        tvDialogContent = view.findViewById(R.id.tvDialogContent);
        tvDialogContent.setText(content);
        btnConfirm = view.findViewById(R.id.action_confirm);
        // Both buttons get the same 160 by 62 size, scaled by the same helper as the window.
        int width = 160;
        int height = 62;
        width = Utils.fitPixelToDensity(width);
        height = Utils.fitPixelToDensity(height);
        ViewGroup.LayoutParams params = btnConfirm.getLayoutParams();
        params.height = height;
        params.width = width;
        btnConfirm.setLayoutParams(params);

        btnCancel = view.findViewById(R.id.action_cancel);
        params = btnCancel.getLayoutParams();
        params.height = height;
        params.width = width;
        // In dark theme the separator is given a fixed color instead of its layout default.
        if(Utils.usingDarkTheme()) view.findViewById(R.id.separator).setBackgroundColor(Color.parseColor("#4A5B6B"));
        btnCancel.setLayoutParams(params);
        // Single-button mode: confirm gets the logout label, and GONE removes cancel so that it
        // takes no space.
        if(button == 1) {
            btnConfirm.setText(R.string.setting_logout);
            btnCancel.setVisibility(View.GONE);
        }
        // Clicks only notify the listener and do not dismiss the dialog here.
        btnConfirm.setOnClickListener(v -> listener.onConfirm());
        btnCancel.setOnClickListener(v -> listener.onCancel());
        // The inflated view is the whole dialog content, and the builder adds no title or buttons
        // of its own.
        return builder.setView(view)
                .create();
    }
}
