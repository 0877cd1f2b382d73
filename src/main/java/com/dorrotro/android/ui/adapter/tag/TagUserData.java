package com.dorrotro.android.ui.adapter.tag;

import android.graphics.drawable.Drawable;

import com.dorrotro.android.data.entity.ContactJid;

/**
 * A member that can be tagged in a group chat: JID, name and avatar.
 */
public class TagUserData {

    private final ContactJid contactJid;
    private final String name;
    private final Drawable avatar;

    public TagUserData(ContactJid contactJid, String name, Drawable avatar) {
        this.contactJid = contactJid;
        this.name = name;
        this.avatar = avatar;
    }

    public ContactJid getContactJid() {
        return contactJid;
    }

    public String getName() {
        return name;
    }

    public Drawable getAvatar() {
        return avatar;
    }
}
