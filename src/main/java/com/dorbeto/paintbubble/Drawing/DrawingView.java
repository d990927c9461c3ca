/*
 * Keeps an off-screen bitmap the size of the view and draws touch strokes into it with one shared
 * Paint; onDraw only copies that bitmap to the screen. onSizeChanged creates the bitmap, filled
 * white, on the first non-zero size, and touches are refused until then. setMOde switches the
 * paint between black and white, so erasing is just painting white. showStrokeWidthDialog changes
 * the same paint's width, which affects later strokes only. The changed flag is raised on any
 * touch-down and is cleared only through setChanged.
 */
package com.dorbeto.paintbubble.Drawing;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sketch pad: finger strokes draw dark lines on a white picture, or erase back to white.
 */
public class DrawingView extends View {

    /**
     * Values for setMOde; any value other than Mode_Erasor draws in black.
     */
    public static final int Mode_Drawing = 0;
    public static final int Mode_Erasor = 1;

    /** Stroke widths in pixels offered by showStrokeWidthDialog, with their names. */
    private static final int[] STROKE_WIDTHS = {5, 10, 20, 40};
    private static final String[] STROKE_NAMES = {"Thin", "Medium", "Thick", "Very thick"};

    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Shared by every stroke, so a colour or width set on it applies to the next segments drawn,
     * never to lines already in the bitmap.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Previous touch point; each event draws a segment from here to the new point.
     */
    private float lastX, lastY;
    /**
     * Set by any stroke and never cleared in this class, only through setChanged.
     */
    private boolean changed = false;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Index 1 gives 10 pixels, the dialog's second choice.
        paint.setStrokeWidth(STROKE_WIDTHS[1]);
        setMOde(Mode_Drawing);
    }

    public void setMOde(int mode) {
        // White matches the colour the bitmap starts with, so erased pixels equal untouched ones.
        paint.setColor(mode == Mode_Erasor ? Color.WHITE : Color.BLACK);
    }

    /**
     * The width changes only when an item is clicked; dismissing the dialog keeps the old width.
     */
    public void showStrokeWidthDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Stroke width")
                .setItems(STROKE_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the clicked row index, 0 to 3, and lines up with STROKE_WIDTHS;
                        // for example, the fourth row gives 40.
                        paint.setStrokeWidth(STROKE_WIDTHS[which]);
                    }
                })
                .show();
    }

    /**
     * Returns the live drawing bitmap, not a copy; it is null before the view has had a size.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sketch starts white the first time the view has a size.
        if (bitmap == null && w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the touch-down means no later events of that gesture arrive.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Any touch-down counts as a change, even a tap that moves nowhere.
                changed = true;
                // falls through, so a tap leaves a dot
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // On touch-down lastX and lastY equal the new point, so the line has zero length;
                // the round cap still paints a spot as wide as the stroke, 10 pixels by default.
                canvas.drawLine(lastX, lastY, x, y, paint);
                lastX = x;
                lastY = y;
                // Requests a redraw so onDraw copies the updated bitmap.
                invalidate();
                break;
        }
        // Returning true keeps move and up events coming; other actions, such as cancel, are
        // consumed without drawing.
        return true;
    }
}
