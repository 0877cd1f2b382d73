/*
 * Builds an avatar drawable for a JID. It uses the vCard photo, decoded as a bitmap, when there is
 * one; otherwise it draws an oval filled with the colour CustomColorGenerator.DEFAULT gives for
 * the bare JID string. An account goes through its bare JID, so it gets the same avatar as a
 * contact with that bare JID.
 */
package com.dorrotro.android.data.extension.avatar;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.extension.vcard.VCardManager;
import com.dorrotro.android.utils.CustomColorGenerator;

import org.jxmpp.jid.Jid;

/**
 * Avatars: the photo of the vCard, else a circle in a colour of the JID's own.
 */
public class AvatarManager {

    private static AvatarManager instance;

    public static synchronized AvatarManager getInstance() {
        if (instance == null) {
            instance = new AvatarManager();
        }
        return instance;
    }

    public Drawable getAccountAvatar(AccountJid account) {
        return getUserAvatar(account.getBareJid());
    }

    public Drawable getUserAvatar(Jid jid) {
        byte[] photo = VCardManager.getInstance().getAvatar(jid);
        // A null or empty photo falls through to the circle. The colour is taken from the bare
        // JID, so every resource of one contact shares a colour.
        if (photo != null && photo.length > 0) {
            return new BitmapDrawable(Application.getInstance().getResources(), BitmapFactory.decodeByteArray(photo, 0, photo.length));
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(CustomColorGenerator.DEFAULT.getColor(jid.asBareJid().toString()));
        return circle;
    }
}
