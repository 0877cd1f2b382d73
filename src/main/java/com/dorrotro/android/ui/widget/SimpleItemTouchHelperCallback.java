/*
 * Connects RecyclerView drag gestures to an ItemTouchHelperAdapter. ItemTouchHelper asks
 * getMovementFlags which directions a row may move, then calls onMove each time a dragged row
 * passes another. onMove passes the source and target adapter positions on to the adapter.
 */
package com.dorrotro.android.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Returning false means a long press never starts a drag, so a drag begins only when
     * ItemTouchHelper.startDrag is called.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Returning false stops a user swipe from starting on its own, even though getMovementFlags
     * grants swipe directions.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag: up | down
        final int dragFlags = 3;
        // swipe: start | end
        final int swipeFlags = 48;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
        // drag from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
