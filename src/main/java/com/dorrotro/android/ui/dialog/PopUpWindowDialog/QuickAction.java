/*
 * Builds the popup as one LinearLayout track holding a TextView per action item. Items are added
 * in order with addActionItem, which keeps the item in a list and its view in the track at the
 * same index. A tap on a view reports that index and the item's action id to the listener set at
 * that moment, then dismisses if asked. show opens the popup as a drop-down under the anchor.
 */
package com.dorrotro.android.ui.dialog.PopUpWindowDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of action items under its anchor, laid out in the given orientation
 * (LinearLayout.HORIZONTAL or VERTICAL). A tap on an item reports it and, when dismissOnClick is
 * set, closes the popup.
 */
public class QuickAction extends PopupWindow {

    /**
     * pos is the item's index in the order it was added, and actionId is the value given to its
     * ActionItem.
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final List<ActionItem> actionItems = new ArrayList<>();
    private final LinearLayout track;
    /**
     * Fixed at construction; when true, every item tap closes the popup after the listener runs.
     */
    private final boolean dismissOnClick;
    private OnActionItemClickListener itemClickListener;

    public QuickAction(Context context, int orientation, boolean dismissOnClick) {
        super(context);
        this.dismissOnClick = dismissOnClick;
        track = new LinearLayout(context);
        track.setOrientation(orientation);
        track.setBackgroundColor(Color.WHITE);
        setContentView(track);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable together with outside-touchable lets a touch outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addActionItem(ActionItem item) {
        // The index is captured before the add, so the first item reports 0, the second 1, and so
        // on.
        int pos = actionItems.size();
        actionItems.add(item);
        TextView view = new TextView(track.getContext());
        // Converts 12 dp to pixels for the current screen; at density 2.0 this gives 24 px, used
        // for the padding and the icon gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                track.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(padding);
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        view.setText(item.getTitle());
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the items were added still gets
            // the taps; with none set the tap only dismisses.
            if (itemClickListener != null) itemClickListener.onItemClick(this, pos, item.getActionId());
            if (dismissOnClick) dismiss();
        });
        track.addView(view);
    }

    public ActionItem getActionItem(int index) {
        return actionItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        // Adapts this class's listener type to PopupWindow's own dismiss listener.
        super.setOnDismissListener(listener::onDismiss);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
