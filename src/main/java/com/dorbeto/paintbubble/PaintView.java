/*
 * Holds the picture being coloured as a bitmap sized to the view and fills areas of it on tap. The
 * first time the view gets a non-zero size, it calls the listener's onPreparedToLoad once. The
 * caller then passes an outline to loadFromBitmap, which builds the white picture, publishes it
 * through the volatile field and messages the handler. Touches are refused until the bitmap
 * exists. After that, each touch-down inside the bitmap runs a flood fill with the current paint
 * colour, which setPaintColor changes for later taps.
 */
package com.dorbeto.paintbubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Shows the picture being coloured. A tap fills the connected area of the tapped pixel's colour
 * with the paint colour.
 */
public class PaintView extends View {

    public interface LifecycleListener {
        /** Called once, when the view first has a size to load a picture into. */
        void onPreparedToLoad();
    }

    /** The view keeps no state beyond its picture. */
    public static class State {
    }

    private LifecycleListener lifecycleListener;
    /**
     * Makes onPreparedToLoad fire only once, even if the size changes again.
     */
    private boolean prepared = false;
    private int paintColor = Color.BLACK;
    /** Set by loadFromBitmap on a worker thread, then only touched on the main thread. */
    private volatile Bitmap bitmap;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // If no listener is set yet, prepared stays false, so the call comes on a later size
        // change instead.
        if (!prepared && w > 0 && h > 0 && lifecycleListener != null) {
            prepared = true;
            lifecycleListener.onPreparedToLoad();
        }
    }

    /**
     * Fits the outline, centred and with its proportions kept, on a white picture of the view's
     * size, then sends message 2 to handler.
     */
    public void loadFromBitmap(Bitmap outline, Handler handler) {
        // Reads the view's current size, so it needs a laid-out view; a zero width or height makes
        // createBitmap throw.
        int width = getWidth();
        int height = getHeight();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        // The smaller ratio makes the outline fit both ways. For a 20x10 outline in a 40x40 view,
        // min(2, 4) is 2, so the outline is drawn 40x20 at left 0, top 10.
        float scale = Math.min((float) width / outline.getWidth(), (float) height / outline.getHeight());
        int w = (int) (outline.getWidth() * scale);
        int h = (int) (outline.getHeight() * scale);
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        canvas.drawBitmap(outline, null, new Rect(left, top, left + w, top + h), null);
        // Assigned only after drawing ends, so onDraw and touches never see a half-built picture.
        bitmap = picture;
        // postInvalidate, unlike invalidate, may be called from a thread other than the main one.
        postInvalidate();
        // Sent after the field is set, so the receiver can read getBitmap.
        handler.sendEmptyMessage(2);
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    /**
     * Returns the live bitmap, not a copy; it is null until loadFromBitmap has run.
     */
    public Bitmap getBitmap() {
        return bitmap;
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
        if (bitmap == null) {
            return false;
        }
        // Only touch-down fills. The true return still takes the rest of the gesture, so one tap
        // fills once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The truncated touch point can lie outside the bitmap, so it is checked before
            // indexing.
            if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
                fill(x, y);
            }
        }
        return true;
    }

    /**
     * Scanline flood fill: pixels of another colour bound the area and keep their colour.
     */
    private void fill(int x, int y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The tapped pixel's exact ARGB value is the colour to replace, so a pixel even one shade
        // off bounds the area.
        int target = pixels[y * w + x];
        // Without this return the loop would never end, because painted pixels would still equal
        // target and be queued again.
        if (target == paintColor) {
            return;
        }
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * w + x);
        while (!queue.isEmpty()) {
            // A queued index may already have been painted by another row's span before it is
            // polled, so it is skipped.
            int p = queue.poll();
            if (pixels[p] != target) {
                continue;
            }
            // Pixel index is y * w + x; with w = 40 and p = 85, rowStart is 80, column 0 of row 2.
            int rowStart = p - p % w;
            int left = p;
            int right = p;
            // The span widens only within p's row, so it never wraps into a neighbouring row.
            while (left > rowStart && pixels[left - 1] == target) {
                left--;
            }
            while (right < rowStart + w - 1 && pixels[right + 1] == target) {
                right++;
            }
            for (int i = left; i <= right; i++) {
                pixels[i] = paintColor;
                // Each painted pixel queues the one above and below while they still hold target;
                // the i >= w and i + w < length checks keep these inside the first and last rows.
                if (i >= w && pixels[i - w] == target) {
                    queue.add(i - w);
                }
                if (i + w < pixels.length && pixels[i + w] == target) {
                    queue.add(i + w);
                }
            }
        }
        // All changes are written back at once, followed by one redraw.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        invalidate();
    }
}
