/*
 * Holds one affiliate entry of a group chat for display: a name, an avatar drawable, the member's
 * contact JID and their MUC affiliation, plus a string id. All fields stay null when the
 * no-argument constructor is used.
 */
package com.dorrotro.android.ui.fragment;

import android.graphics.drawable.Drawable;

import com.dorrotro.android.data.entity.ContactJid;

import java.util.UUID;

import org.jivesoftware.smackx.muc.MUCAffiliation;

public class AffiliateData {
    private String id;
    private String name;
    private Drawable avatar;
    private ContactJid user;
    private MUCAffiliation affiliation;

    public AffiliateData() {
    }

    public AffiliateData(String name, Drawable avatar, ContactJid user, MUCAffiliation affiliation) {
        // Each instance gets a fresh random UUID, so two entries built for the same user still
        // have different ids. The id is assigned only here and has no setter.
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.avatar = avatar;
        this.user = user;
        this.affiliation = affiliation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public void setAvatar(Drawable avatar) {
        this.avatar = avatar;
    }

    public ContactJid getUser() {
        return user;
    }

    public void setUser(ContactJid user) {
        this.user = user;
    }

    public MUCAffiliation getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(MUCAffiliation affiliation) {
        this.affiliation = affiliation;
    }
}
