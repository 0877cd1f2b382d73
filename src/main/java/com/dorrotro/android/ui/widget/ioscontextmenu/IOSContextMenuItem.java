/*
 * Holds the fixed action id, title and optional icon for one IOSContextMenu row, plus a changeable
 * sticky flag. The menu shows the title and icon and passes the id to its click listener.
 */
package com.dorrotro.android.ui.widget.ioscontextmenu;

import android.graphics.drawable.Drawable;

/**
 * @Description: IOS Style Menu Action
 */

public class IOSContextMenuItem {
    private final int actionId;
    private final String action;
    private final Drawable icon;
    private boolean sticky;
    private boolean standalone = false;

    public IOSContextMenuItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        action = title;
        this.icon = icon;
    }

    /**
     * The icon is null here, so the row's ImageView is given no drawable.
     */
    public IOSContextMenuItem(int actionId, String title) {
        this(actionId, title, null);
    }

    public int getActionId() {
        return actionId;
    }

    public String getAction() {
        return action;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isStandalone() {
        return standalone;
    }

    /**
     * sticky is the only field that can change after construction.
     */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
