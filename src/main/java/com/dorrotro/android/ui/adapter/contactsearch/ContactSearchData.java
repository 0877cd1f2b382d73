/*
 * Holds the values of one contact search row. The full constructor sets all six. The no-argument
 * one leaves them null, and afterwards only category, name and phone can be filled in through
 * setters. Avatar and both JIDs have getters only, so they are fixed at construction.
 */
package com.dorrotro.android.ui.adapter.contactsearch;

import android.graphics.drawable.Drawable;

import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

/**
 * A search result, a user or a group; a category header row has no contact JID.
 */
public class ContactSearchData {

    /**
     * Kind of row: a single contact or a group chat.
     */
    public enum ContactType {
        user, group
    }

    private ContactType category;
    private String name;
    private String phone;
    private Drawable avatar;
    private ContactJid contactJid;
    private AccountJid accountJid;

    /**
     * Every field stays null here, and no setter exists for contactJid or accountJid, so rows
     * built this way never get either JID.
     */
    public ContactSearchData() {
    }

    public ContactSearchData(ContactType category, String name, String phone, Drawable avatar,
                             ContactJid contactJid, AccountJid accountJid) {
        this.category = category;
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
        this.contactJid = contactJid;
        this.accountJid = accountJid;
    }

    public ContactType getCategory() {
        return category;
    }

    public void setCategory(ContactType category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public ContactJid getContactJid() {
        return contactJid;
    }

    public AccountJid getAccountJid() {
        return accountJid;
    }
}
