/*
 * Stand-in for the Volx fast-scroll library (not served here): our own small code with the members
 * the app calls. It puts an index bar at the right of the list's parent: one entry for each
 * distinct @ValueArea value of the adapter's items, in list order. Touching an entry scrolls the
 * list to the first item with that value and shows the value in a box in the middle. The bar spans
 * its parent and stays shown: the active colour, the right stroke and the height ratio and close
 * delay are taken but not drawn.
 */
package com.volcaniccoder.volxfastscroll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Volx {

    public static final int FIT_NICELY = 0;
    public static final int NEVER_CLOSE = -1;

    private final Builder builder;
    private final LinearLayout bar;
    private final TextView middle;
    private final List<Integer> positions = new ArrayList<>();
    private boolean inactive;

    private Volx(Builder builder) {
        this.builder = builder;
        Context context = builder.recyclerView.getContext();
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(builder.backgroundColor);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(dp(builder.barWidth),
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
        builder.parentLayout.addView(bar, barParams);
        middle = new TextView(context);
        middle.setGravity(Gravity.CENTER);
        middle.setTextColor(builder.middleTextColor);
        GradientDrawable box = new GradientDrawable();
        box.setColor(builder.middleBackgroundColor);
        box.setStroke(builder.middleStrokeWidth, builder.middleStrokeColor);
        middle.setBackground(box);
        middle.setVisibility(View.GONE);
        builder.parentLayout.addView(middle, new FrameLayout.LayoutParams(dp(builder.middleLayoutSize),
                dp(builder.middleLayoutSize), Gravity.CENTER));
        bar.setOnTouchListener((v, event) -> onTouch(event));
        builder.recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                bar.getResources().getDisplayMetrics());
    }

    /** One entry for each distinct index value, remembering the first position that has it. */
    private void fill() {
        bar.removeAllViews();
        positions.clear();
        List<?> items = ((IVolxAdapter<?>) builder.recyclerView.getAdapter()).getList();
        List<String> values = new ArrayList<>();
        for (int position = 0; position < items.size(); position++) {
            String value = valueOf(items.get(position));
            if (value != null && !values.contains(value)) {
                values.add(value);
                positions.add(position);
                TextView entry = new TextView(bar.getContext());
                entry.setText(value);
                entry.setGravity(Gravity.CENTER);
                entry.setTextColor(builder.textColor);
                if (builder.textSize != FIT_NICELY) entry.setTextSize(builder.textSize);
                bar.addView(entry, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
        bar.setVisibility(inactive || items.size() < builder.minItem ? View.GONE : View.VISIBLE);
    }

    private static String valueOf(Object item) {
        for (Field field : item.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(ValueArea.class)) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(item);
                    return value == null ? null : value.toString();
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private boolean onTouch(MotionEvent event) {
        if (positions.isEmpty()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            middle.setVisibility(View.GONE);
            return true;
        }
        int index = (int) (event.getY() * positions.size() / Math.max(1, bar.getHeight()));
        index = Math.max(0, Math.min(positions.size() - 1, index));
        ((LinearLayoutManager) builder.recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(positions.get(index), 0);
        middle.setText(((TextView) bar.getChildAt(index)).getText());
        middle.setVisibility(View.VISIBLE);
        return true;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
        fill();
    }

    public static class Builder {
        private RecyclerView recyclerView;
        private FrameLayout parentLayout;
        private int backgroundColor, textSize, textColor, barWidth = 16;
        private int middleLayoutSize = 48, middleBackgroundColor, middleStrokeColor;
        private int middleStrokeWidth, middleTextColor, minItem;

        public Builder setUserRecyclerView(RecyclerView recyclerView) { this.recyclerView = recyclerView; return this; }
        public Builder setParentLayout(FrameLayout parentLayout) { this.parentLayout = parentLayout; return this; }
        public Builder setActiveColor(int color) { return this; }
        public Builder setBackgroundColor(int color) { this.backgroundColor = color; return this; }
        public Builder setTextSize(int size) { this.textSize = size; return this; }
        public Builder setTextColor(int color) { this.textColor = color; return this; }
        public Builder setBarWidth(int width) { this.barWidth = width; return this; }
        public Builder setBarHeightRatio(float ratio) { return this; }
        public Builder setMiddleLayoutSize(int size) { this.middleLayoutSize = size; return this; }
        public Builder setMiddleBackgroundColor(int color) { this.middleBackgroundColor = color; return this; }
        public Builder setMiddleStrokeColor(int color) { this.middleStrokeColor = color; return this; }
        public Builder setRightStrokeColor(int color) { return this; }
        public Builder setRightStrokeWidth(int width) { return this; }
        public Builder setMiddleStrokeWidth(int width) { this.middleStrokeWidth = width; return this; }
        public Builder setMiddleTextColor(int color) { this.middleTextColor = color; return this; }
        public Builder setDelayMillis(int delay) { return this; }
        public Builder setMinItem(int count) { this.minItem = count; return this; }

        public Volx build() {
            return new Volx(this);
        }
    }
}
