/*
 * Holds one contact-list entry: display name, phone, avatar, account and contact identifiers,
 * status text, a checked flag and a disabled flag. The two full constructors derive a one-letter
 * section index from the name and give the entry a fresh random id. The rest of the class is
 * getters and setters, none of which check their input.
 */
package com.dorrotro.android.ui.fragment.contactListFragment.viewObjects;

import android.graphics.drawable.Drawable;

import com.volcaniccoder.volxfastscroll.ValueArea;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

import java.util.UUID;

public class ContactData {

    /**
     * Section letter for the entry; when a full constructor sets it, it is always one uppercase
     * A–Z letter or "#".
     */
    @ValueArea
    private String index;
    private String name;
    private String phone;
    private String id;
    private Drawable avatar;
    private ContactJid contactJid;
    private AccountJid accountJid;
    private String status;
    private boolean isCheck;
    /**
     * Stays false unless the eight-argument constructor or setDisable changes it.
     */
    private boolean disable = false;

    /**
     * Leaves id, index and every other reference field null and both flags false.
     */
    public ContactData() {}

    public ContactData(String name, String phone, Drawable avatar, ContactJid contactJid,
                       AccountJid accountJid, String status, boolean isCheck) {
        // A new random UUID for each instance, so two entries built from the same contact still
        // get different ids.
        id = UUID.randomUUID().toString();
        String index = "#";
        try {
            // An empty name throws StringIndexOutOfBoundsException and a null name throws
            // NullPointerException; both fall back to "#".
            index = Character.toString(name.charAt(0)).toUpperCase();
        } catch (StringIndexOutOfBoundsException e) {
            index = "#";
        } catch (NullPointerException e) {
            index = "#";
        }
        // Anything that is not a single Latin capital becomes "#": "anna" gives "A", while "5th"
        // gives "5" and then "#".
        this.index = index.matches("^[A-Z]") ? index : "#";
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
        this.contactJid = contactJid;
        this.accountJid = accountJid;
        this.status = status;
        this.isCheck = isCheck;
    }

    /**
     * Same id and index logic as the constructor above, plus the disabled flag.
     */
    public ContactData(String name, String phone, Drawable avatar, ContactJid contactJid,
                       AccountJid accountJid, String status, boolean isCheck, boolean disable) {
        id = UUID.randomUUID().toString();
        String index = "#";
        try {
            index = Character.toString(name.charAt(0)).toUpperCase();
        } catch (StringIndexOutOfBoundsException e) {
            index = "#";
        } catch (NullPointerException e) {
            index = "#";
        }
        this.index = index.matches("^[A-Z]") ? index : "#";
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
        this.contactJid = contactJid;
        this.accountJid = accountJid;
        this.status = status;
        this.isCheck = isCheck;
        this.disable = disable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIndex() {
        return index;
    }

    /**
     * Stores the value as given, without the A–Z or "#" rule that the constructors apply.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public void setAvatar(Drawable avatar) {
        this.avatar = avatar;
    }

    public ContactJid getContactJid() {
        return contactJid;
    }

    public void setContactJid(ContactJid contactJid) {
        this.contactJid = contactJid;
    }

    public AccountJid getAccountJid() {
        return accountJid;
    }

    public void setAccountJid(AccountJid accountJid) {
        this.accountJid = accountJid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
