/*
 * Holds the id, title and icon of one QuickAction entry. The id is what the item click listener
 * receives, and all three are fixed at construction.
 */
package com.dorrotro.android.ui.dialog.PopUpWindowDialog;

import android.graphics.drawable.Drawable;

/**
 * An entry of a QuickAction popup.
 */
public class ActionItem {

    private final int actionId;
    private final String title;
    private final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
