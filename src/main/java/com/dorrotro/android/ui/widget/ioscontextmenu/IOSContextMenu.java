/*
 * Builds and positions a popup context menu. The constructor inflates a root layout holding a
 * scroll view and a track container. addMenuItem inflates one row per item into the track and
 * links its click to the registered listener. show measures the menu and places it beside the
 * anchor view, above or below depending on which side has more room, then picks an enter
 * animation. Window handling comes from IOSUIWindow through mWindow, mWindowManager,
 * setContentView, onPreShow and dismiss. Items should be added before show, so the measured height
 * includes them.
 */
package com.dorrotro.android.ui.widget.ioscontextmenu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrotro.android.R;
import com.dorrotro.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: IOS Style PopupWindow
 */

public class IOSContextMenu extends IOSUIWindow implements PopupWindow.OnDismissListener {
    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_REFLECT = 4;
    public static final int ANIM_AUTO = 5;
    private List<IOSContextMenuItem> menuItems = new ArrayList<>();
    private int rootWidth = 0;
    private int rootHeight = 0;
    private View mRootView;
    private ViewGroup mTrack;
    private ScrollView mScrollView;
    private LayoutInflater mInflater;
    private int mAnimStyle;
    /**
     * Position reported to the click listener; the first added item gets 0, the next 1, and so on.
     */
    private int mChildPos;
    private OnMenuItemClickEvent onMenuItemClickEvent;
    private OnDismissEvent onDismissEvent;
    private ShowAt mShowAt;
    /**
     * Index in mTrack where the next row goes. Starting at 0, added rows sit ahead of any children
     * the layout already puts in the track, in order of addition.
     */
    private int mInsertPos;

    public IOSContextMenu(Context c, ShowAt showAt) {
        super(c);
        mShowAt = showAt;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setRootViewId(R.layout.layout_ios_context_menu);
        mAnimStyle = ANIM_GROW_FROM_CENTER;
        mChildPos = 0;
    }

    public void setOnMenuItemClickEvent(OnMenuItemClickEvent onMenuItemClickEvent) {
        this.onMenuItemClickEvent = onMenuItemClickEvent;
    }

    public void setRootViewId(int id) {
        // Each call inflates a new root and replaces mTrack and mScrollView, while mChildPos and
        // mInsertPos keep counting. Call it before adding items.
        mRootView = (ViewGroup) mInflater.inflate(id, null);
        mTrack = mRootView.findViewById(R.id.tracks);
        mScrollView = mRootView.findViewById(R.id.scroller);

        mRootView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(mRootView);
    }

    public void setAnimationStyle(int mAnimStyle) {
        this.mAnimStyle = mAnimStyle;
    }

    public void addMenuItem(final IOSContextMenuItem item) {
        menuItems.add(item);
        String title = item.getAction();
        Drawable icon = item.getIcon();
        View container = null;

        container = mInflater.inflate(R.layout.ios_context_menu_item, null);
        ImageView iv_icon = container.findViewById(R.id.iv_icon);
        TextView tv_title = container.findViewById(R.id.tv_title);
        iv_icon.setImageDrawable(icon);
        tv_title.setText(title);

        // Captured per row so each click reports the position and action id the item had when it
        // was added.
        final int finalPos = mChildPos;
        final int actionId = item.getActionId();

        container.setOnClickListener(v -> {
            if (onMenuItemClickEvent != null) {
                onMenuItemClickEvent.onItemClick(IOSContextMenu.this, finalPos, actionId);
            }
        });

        container.setFocusable(true);
        container.setClickable(true);
        mTrack.addView(container, mInsertPos);
        mChildPos++;
        mInsertPos++;
    }

    public void addMenuItems(List<IOSContextMenuItem> items) {
        for (IOSContextMenuItem item : items) {
            addMenuItem(item);
        }
    }

    /**
     * Fills the layout's fixed bottom row. Clicking it only dismisses the menu;
     * onMenuItemClickEvent is not called. If the layout has no bottom_action view, nothing
     * happens.
     */
    public void setBottomAction(IOSContextMenuItem ac) {
        View container = mRootView.findViewById(R.id.bottom_action);
        if (container == null)
            return;

        ImageView iv_icon = container.findViewById(R.id.bottom_action_icon);
        iv_icon.setImageDrawable(ac.getIcon());
        TextView tv_title = container.findViewById(R.id.bottom_action_title);
        tv_title.setText(ac.getAction());

        tv_title.setWidth(Utils.fitPixelToDensity(150));
        container.setOnClickListener(v -> IOSContextMenu.this.dismiss());
    }

    public void show(View anchor) {
        // Uses the drop-down path, with offsets taken relative to the anchor.
        show(anchor, false, 0);
    }

    public void show(View anchor, boolean isAnchor, int margin) {
        onPreShow();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        mRootView.measure(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        rootHeight = mRootView.getMeasuredHeight();
        // Only the height comes from measuring; the width is fixed at
        // Utils.fitPixelToDensity(420).
        rootWidth = Utils.fitPixelToDensity(420);

        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

        int xPos = 0;
        // Left starts the menu 20 px inside the anchor's left edge. Right ends it 20 px inside the
        // right edge: with anchor right 1000, xPos is 1000 - width - 20. Any other value of
        // mShowAt, which can only be null, uses the anchor's centre.
        if (mShowAt == ShowAt.Left) {
            xPos = anchorRect.left + 20;
        } else if (mShowAt == ShowAt.Right) {
            xPos = anchorRect.right - Utils.fitPixelToDensity(420) - 20;
        } else {
            xPos = anchorRect.centerX();
        }

        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        // The menu opens on the side with more room. Example: screen 1920 tall, anchor 1200 to
        // 1300: dyTop 1200 is more than dyBottom 620, so it opens above.
        boolean onTop = (dyTop > dyBottom) ? true : false;

        int yPos = 15;
        if (onTop) {
            // If the menu is taller than the space above, it is pinned near the screen top. In the
            // drop-down case the scroll view is also capped to that space minus the anchor height,
            // so its content scrolls.
            if (rootHeight > dyTop) {
                yPos = 15;
                ViewGroup.LayoutParams l = mScrollView.getLayoutParams();
                if (!isAnchor) {
                    l.height = dyTop - anchor.getHeight();
                }
            } else {
                // When it fits, the menu's bottom sits 15 px above the anchor.
                yPos = anchorRect.top - rootHeight - 15;
            }
        } else {
            // Below the anchor the menu starts 15 px under it, and the scroll view is capped to
            // the remaining screen height when it would overflow.
            yPos = 15 + anchorRect.bottom;
            if (rootHeight > dyBottom) {
                ViewGroup.LayoutParams l = mScrollView.getLayoutParams();
                l.height = dyBottom;
            }
        }

        setAnimationStyle(screenWidth, anchorRect.left, onTop);

        if (isAnchor) {
            // With isAnchor, the coordinates are used as absolute screen positions.
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
        } else {
            yPos += 20;
            // showAsDropDown takes offsets from the anchor's bottom-left corner, so the anchor
            // rectangle is subtracted. Example: anchor bottom 500, menu below: yPos 515 + 20 =
            // 535, so the y offset is 35.
            mWindow.showAsDropDown(anchor, xPos - anchorRect.left, yPos - anchorRect.bottom);
        }
    }

    /**
     * ANIM_AUTO shares the right-side styles. Any other value leaves the window's animation
     * unchanged; onTop picks the pop-up or pop-down variant.
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        switch (mAnimStyle) {
            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle(
                        (onTop) ? R.style.Animations_PopUpMenu_Left
                                : R.style.Animations_PopDownMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
            case ANIM_AUTO:
                mWindow.setAnimationStyle(
                        (onTop) ? R.style.Animations_PopUpMenu_Right
                                : R.style.Animations_PopDownMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle(
                        (onTop) ? R.style.Animations_PopUpMenu_Center
                                : R.style.Animations_PopDownMenu_Center);
                break;

            case ANIM_REFLECT:
                mWindow.setAnimationStyle(
                        (onTop) ? R.style.Animations_PopUpMenu_Reflect
                                : R.style.Animations_PopDownMenu_Reflect);
                break;
        }
    }


    @Override
    public void onDismiss() {
    }

    public enum ShowAt {
        Left, Right
    }

    /**
     * pos is the item's order of addition, and actionId comes from the IOSContextMenuItem.
     */
    public interface OnMenuItemClickEvent {
        void onItemClick(IOSContextMenu source, int pos, int actionId);
    }

    public interface OnDismissEvent {
        void onDismiss();
    }
}
