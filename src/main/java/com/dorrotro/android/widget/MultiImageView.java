package com.dorrotro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image view that shows up to four images side by side in one avatar (a group's members), one
 * image filling it whole; with Shape.CIRCLE the avatar is cut to a circle.
 */
public class MultiImageView extends AppCompatImageView {

    public enum Shape {
        NONE, CIRCLE
    }

    private static final int MAX_IMAGES = 4;

    private final List<Drawable> images = new ArrayList<>();
    private final Path clip = new Path();
    private Shape shape = Shape.NONE;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        invalidate();
    }

    public void addImage(Drawable image) {
        if (image != null && images.size() < MAX_IMAGES) {
            images.add(image);
            invalidate();
        }
    }

    public void clear() {
        images.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        if (shape == Shape.CIRCLE) {
            clip.reset();
            clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
        // 1 image: whole; 2: left and right halves; 3: left half and two right quarters; 4: quarters
        int count = images.size();
        for (int i = 0; i < count; i++) {
            boolean wide = count == 1 || count == 2 || (count == 3 && i == 0);
            int left = (count == 1 || i == 0 || (count == 4 && i == 2)) ? 0 : width / 2;
            int top = (wide || i == 1 || (count == 4 && i == 0)) ? 0 : height / 2;
            int right = count == 1 ? width : left + width / 2;
            int bottom = wide ? height : top + height / 2;
            Drawable image = images.get(i);
            image.setBounds(left, top, right, bottom);
            image.draw(canvas);
        }
        canvas.restore();
    }
}
