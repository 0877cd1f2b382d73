/*
 * Draws a barcode-scanner viewfinder on top of the ViewfinderView base. Each draw darkens
 * everything outside the framing rectangle and adds L-shaped corner marks. It then either shows
 * the captured result bitmap in the frame or draws a scan line that bounces between the frame's
 * bottom and top. The line's position and direction persist in cntr and goingup between draws.
 * Each animated draw moves the line one step and asks for a redraw of just the frame area, plus a
 * 6 px margin, 80 ms later.
 */
package com.dorrotro.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.dorrotro.android.R;

public class ViewfinderCustomView extends ViewfinderView {
    protected Paint paintCorner =  new Paint();
    /**
     * Offset of the scan line from the frame's vertical centre, in pixels; it stays roughly within
     * plus or minus half the frame height.
     */
    private int cntr = 0;
    /**
     * Direction of the scan line: false while it moves down towards the bottom, true while it
     * moves back up.
     */
    private boolean goingup = false;
    private float[] cornerPoints = new float[10];

    public ViewfinderCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();

        // Until both rectangles are available, the view draws nothing at all.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four strips cover the areas above, left of, right of and below the frame; the +1
        // offsets leave the frame's right and bottom edge pixels undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paintCorner.setColor(getResources().getColor(R.color.bar_code_corner));
        // A 7 px stroke extends 3.5 px on each side of the line. The vertical legs below therefore
        // start 3.5 px beyond the frame edge, which fills the outer corner where they meet the
        // horizontal legs.
        paintCorner.setStrokeWidth(7);

        //tl


        canvas.drawLine(frame.left, frame.top , frame.left + 50, frame.top, paintCorner);
        // Each corner is two 50 px legs along the frame edges, starting exactly at the corner
        // point.
        canvas.drawLine(frame.left, frame.top - 3.5f, frame.left, frame.top + 50, paintCorner);


        //tr
        canvas.drawLine(frame.right, frame.top, frame.right - 50, frame.top, paintCorner);
        canvas.drawLine(frame.right, frame.top - 3.5f, frame.right, frame.top + 50, paintCorner);


        //bl
        canvas.drawLine(frame.left, frame.bottom, frame.left + 50, frame.bottom, paintCorner);
        // Bottom corners mirror the top ones: the vertical leg starts 3.5 px below the edge and
        // runs 50 px upward.
        canvas.drawLine(frame.left, frame.bottom + 3.5f, frame.left , frame.bottom - 50, paintCorner);


        //br
        canvas.drawLine(frame.right, frame.bottom, frame.right - 50, frame.bottom, paintCorner);
        canvas.drawLine(frame.right, frame.bottom + 3.5f, frame.right , frame.bottom - 50, paintCorner);


        if (Build.VERSION.SDK_INT >= 11) {
            //Disable for hardware acceleration
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        Paint cornerspaint = new Paint();
        // When a result bitmap is present, it is drawn instead of the scan line and no further
        // redraw is requested, so the animation stops.
        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            // The bitmap is scaled into the frame rectangle at partial transparency.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // Draw the moving scan line
            paint.setColor(getResources().getColor(R.color.bar_code_corner));
            paint.setAlpha(155);

            // The line is centred on the frame's middle plus cntr, and is drawn as a 15 px band
            // from 5 px above to 10 px below that point.
            int topOffset = frame.top + (frame.height()/2) + cntr;
            if (cntr < (frame.height()/2) && !goingup){
                canvas.drawRect(frame.left + 2 , topOffset - 5, frame.right - 1, topOffset + 10, paint);
                // The step is 3% of half the frame height, in integer maths. For a 400 px frame
                // that gives 200 * 3 / 100 = 6 px per draw, so each half sweep takes about 34
                // draws, roughly 2.7 s at 80 ms. A frame under 67 px tall gives a step of 0 and
                // the line stays still.
                cntr += frame.height() / 2 * 3 / 100;
            }
            if (cntr >= (frame.height()/2) && !goingup){
                goingup = true;
            }
            if (cntr > -(frame.height()/2) && goingup){
                canvas.drawRect(frame.left + 4 , topOffset - 5, frame.right - 1, topOffset + 10, paint);
                cntr -= frame.height() / 2 * 3 / 100;
            }
            // When it reaches half the frame height above centre, the line turns and heads down
            // again.
            if (cntr <= -(frame.height()/2) && goingup){
                goingup = false;
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(80L, frame.left - 6,
                    frame.top - 6, frame.right + 6, frame.bottom + 6);
        }
    }
}
