/*
 * Dialog that lets the user pick Chinese or English and saves the choice as "cn" or "en" under the
 * key "language" in the private "system-language" preferences, defaulting to "cn". The radio group
 * only updates the language field; confirm writes the value and dismisses, while cancel dismisses
 * without writing. onStart sizes the window and onCreateDialog sizes the two buttons, both through
 * Utils.fitPixelToDensity.
 */
package com.dorrotro.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dorrotro.android.R;
import com.dorrotro.android.utils.Utils;

public class ChangeLanguageDialog extends DialogFragment {
    /**
     * Starts from the saved value in onCreateDialog and then follows the radio group; it is
     * written only on confirm.
     */
    private String language;

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null)
            return;
        // The 495 by 386 base size is scaled for the screen and floored to whole pixels.
        float dialogWidth = Utils.fitPixelToDensity(495);
        float dialogHeight = Utils.fitPixelToDensity(386);
        getDialog().getWindow().setLayout((int) Math.floor(dialogWidth), (int) Math.floor(dialogHeight));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity(), R.style.ActionDialog);
        LayoutInflater adInflater = getActivity().getLayoutInflater();
        final View add_menu_layout = adInflater.inflate(R.layout.dialog_color_picker_item, null);
        SharedPreferences sp = getActivity().getSharedPreferences("system-language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        language = sp.getString("language", "cn");

        RadioButton rbChineseLanguage = add_menu_layout.findViewById(R.id.rlRichpushTitleBar);
        // A saved value other than "cn" or "en" leaves both buttons unchecked.
        rbChineseLanguage.setChecked(language.equals("cn"));
        RadioButton rbEnglishLanguage = add_menu_layout.findViewById(R.id.rl_query_holder);
        rbEnglishLanguage.setChecked(language.equals("en"));
        RadioGroup rgLanguage = (RadioGroup) add_menu_layout.findViewById(R.id.row_index_key);
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the Chinese button maps to "en".
            if (checkedId == R.id.rlRichpushTitleBar) {
                language = "cn";
            } else {
                language = "en";
            }
        });

        TextView tv = (TextView) add_menu_layout.findViewById(R.id.action_confirm);
        tv.setOnClickListener(v -> {
            editor.putString("language", language);
            // apply updates the preferences in memory at once and writes them to disk in the
            // background.
            editor.apply();
            dismiss();
        });
        TextView tvCancel = (TextView) add_menu_layout.findViewById(R.id.action_cancel);
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        // Both buttons get the same scaled 160 by 62 size; the cancel button's params object is
        // changed in place.
        int actionBtnWidth = Utils.fitPixelToDensity(160);
        int actionBtnHeight = Utils.fitPixelToDensity(62);
        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        layoutParams.height = actionBtnHeight;
        layoutParams.width = actionBtnWidth;
        tv.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParamsCancel = tvCancel.getLayoutParams();
        layoutParamsCancel.height = actionBtnHeight;
        layoutParamsCancel.width = actionBtnWidth;
        adBuilder.setView(add_menu_layout);
        return adBuilder.create();
    }
}
