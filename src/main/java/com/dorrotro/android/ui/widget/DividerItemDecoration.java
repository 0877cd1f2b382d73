package com.dorrotro.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line of the given colour under each row of a vertical list. Offset mode 1 starts the
 * line after the avatar column; any other mode draws it across the whole row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int AVATAR_OFFSET_DP = 72;

    private final Paint paint = new Paint();
    private final int orientation;
    private final float density;
    private int offsetMode;

    public DividerItemDecoration(Context context, int orientation, String colorHex) {
        this.orientation = orientation;
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor(colorHex));
    }

    public void setChatListOffsetMode(int offsetMode) {
        this.offsetMode = offsetMode;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation != LinearLayoutManager.VERTICAL) return;
        float left = parent.getPaddingLeft() + (offsetMode == 1 ? AVATAR_OFFSET_DP * density : 0);
        float right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float bottom = child.getBottom();
            canvas.drawRect(left, bottom - 1, right, bottom, paint);
        }
    }
}
