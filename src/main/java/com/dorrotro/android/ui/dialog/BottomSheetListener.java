/*
 * Callbacks through which BottomSheetDialog's host receives confirmed input, contact lookups,
 * nickname edits and the logout signal.
 */
package com.dorrotro.android.ui.dialog;

import android.widget.EditText;

import com.dorrotro.android.data.entity.ContactJid;

import java.util.Map;

public interface BottomSheetListener {
    void onButtonClicked(Map<String, EditText> editTextMap, String type);
    void addContact(String username, String name);
    void onEditContact(String nickname, ContactJid contactJid);
}
