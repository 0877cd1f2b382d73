package com.dorrotro.android.ui.widget;

/**
 * An adapter whose rows can be dragged to a new place (SimpleItemTouchHelperCallback).
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);
}
