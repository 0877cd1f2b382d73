package com.dorrotro.android.ui.fragment.contactListFragment.viewObjects;

import android.graphics.drawable.Drawable;

import com.dorrotro.android.data.entity.AccountJid;
import com.volcaniccoder.volxfastscroll.ValueArea;

import org.jxmpp.jid.EntityBareJid;

import java.util.ArrayList;
import java.util.List;

/**
 * Row data for the group list: a room with its members' avatars, or an A–Z header, which has no
 * room JID.
 */
public class ConferenceData {

    @ValueArea
    private String index;
    private String name;
    private List<Drawable> avatarList = new ArrayList<>();
    private AccountJid accountJid;
    private EntityBareJid entityBareJid;

    public ConferenceData() {
    }

    /** The index is the name's first letter, A to Z, else "#", as a contact's. */
    public ConferenceData(String name, ArrayList<Drawable> avatarList, AccountJid accountJid, EntityBareJid entityBareJid) {
        String first = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
        this.index = first.matches("^[A-Z]") ? first : "#";
        this.name = name;
        this.avatarList = avatarList;
        this.accountJid = accountJid;
        this.entityBareJid = entityBareJid;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Drawable> getAvatarList() {
        return avatarList;
    }

    public AccountJid getAccountJid() {
        return accountJid;
    }

    public EntityBareJid getEntityBareJid() {
        return entityBareJid;
    }
}
