/*
 * Unit tests of PaintView without an activity. load builds a view and lays it out to the given
 * size, which fires the size callback. It then loads an outline with a handler that records
 * message numbers and idles the main looper so the message arrives. Taps call onTouchEvent
 * directly with a touch-down only. The wall outline splits a 40x20 picture into two white areas
 * with a black column, so a fill can be checked on both sides.
 */
package com.dorbeto.paintbubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PaintViewTest {

    /**
     * Collects every message's what value, in the order received.
     */
    private final ArrayList<Integer> messages = new ArrayList<>();
    /**
     * Counts onPreparedToLoad calls.
     */
    private int prepared = 0;

    /** A view of width x height holding outline, loaded as MainActivity loads it. */
    private PaintView load(Bitmap outline, int width, int height) {
        PaintView view = new PaintView(RuntimeEnvironment.getApplication(), null);
        view.setLifecycleListener(() -> prepared++);
        // layout sets the size and triggers onSizeChanged before loadFromBitmap reads getWidth.
        view.layout(0, 0, width, height);
        view.loadFromBitmap(outline, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) {
                messages.add(m.what);
            }
        });
        App.idle();
        return view;
    }

    /** White with a black column at x = 20. */
    private static Bitmap wall() {
        Bitmap outline = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        outline.eraseColor(Color.WHITE);
        for (int y = 0; y < 20; y++) {
            outline.setPixel(20, y, Color.BLACK);
        }
        return outline;
    }

    private static void tap(PaintView view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void theOutlineIsFittedOnWhiteOnceTheViewHasASize() {
        Bitmap outline = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        outline.eraseColor(Color.BLACK);
        PaintView view = load(outline, 40, 40);
        // A second layout at a new size must neither call the listener again nor reload, so the
        // picture stays 40 wide.
        view.layout(0, 0, 30, 30);

        assertEquals(1, prepared);
        assertEquals(Collections.singletonList(2), messages);
        Bitmap picture = view.getBitmap();
        assertEquals(40, picture.getWidth());
        // The 20x10 outline is scaled by 2 to 40x20 at top 10: rows 10 to 29 are black, while rows
        // 9 and 30 stay white.
        assertEquals(Color.WHITE, picture.getPixel(20, 9));
        assertEquals(Color.BLACK, picture.getPixel(0, 10));
        assertEquals(Color.BLACK, picture.getPixel(39, 29));
        assertEquals(Color.WHITE, picture.getPixel(20, 30));
    }

    @Test
    public void aFillStopsAtPixelsOfAnotherColour() {
        PaintView view = load(wall(), 40, 20);
        view.setPaintColor(Color.RED);
        // The point (5, 5) lies left of the wall.
        tap(view, 5, 5);

        Bitmap picture = view.getBitmap();
        assertEquals(Color.RED, picture.getPixel(0, 0));
        assertEquals(Color.RED, picture.getPixel(19, 19));
        // The wall column stays black and the right side stays white, so the fill crossed neither.
        assertEquals(Color.BLACK, picture.getPixel(20, 7));
        assertEquals(Color.WHITE, picture.getPixel(21, 0));
        assertEquals(Color.WHITE, picture.getPixel(39, 19));
    }

    @Test
    public void aTapOnThePaintColourChangesNothing() {
        PaintView view = load(wall(), 40, 20);
        int[] before = new int[40 * 20];
        view.getBitmap().getPixels(before, 0, 40, 0, 0, 40, 20);
        view.setPaintColor(Color.BLACK);
        // Tapping the black wall with black paint must leave every pixel as it was.
        tap(view, 20, 5);

        int[] after = new int[40 * 20];
        view.getBitmap().getPixels(after, 0, 40, 0, 0, 40, 20);
        assertArrayEquals(before, after);
    }
}
