/*
 * Tests the sketch screen, opened from the launcher's menu through its sketch button. stroke draws
 * a horizontal line from x 10 to 100 at a given y with a down, a move and an up, so the point (50,
 * y) always lies on it. menu opens the screen's menu dialog and clicks one of its buttons, and
 * sketches lists the folder that sketches are saved to. Checks read pixels, flags and files
 * straight from the activity and the shadows.
 */
package com.dorbeto.paintbubble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.dorbeto.paintbubble.App;
import com.dorbeto.paintbubble.Garbage.SharedPref;
import com.dorbeto.paintbubble.Garbage.Utils;
import com.dorbeto.paintbubble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrawSketchActivityTest {

    /**
     * App.next builds the activity with setup and idles the looper before returning it.
     */
    static DrawSketchActivity open() {
        MainMenu menu = App.launch();
        menu.mMySketch.performClick();
        return App.next(menu, DrawSketchActivity.class);
    }

    static void stroke(View view, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, y, 0));
    }

    static File[] sketches() {
        return Utils.GetDirectoryMySkech(RuntimeEnvironment.getApplication()).listFiles();
    }

    /** Opens the menu and clicks one of its buttons. */
    static void menu(DrawSketchActivity activity, int id) {
        activity.mMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void thePencilDrawsTheRubberErasesAndTheChosenToolSpins() {
        DrawSketchActivity activity = open();
        // A second of looper time runs delayed main-thread work before the tool animations are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(activity.mPencilImageView.getAnimation());
        assertNull(activity.mRubberImageView.getAnimation());

        stroke(activity.mDrawingView, 50);
        // The point (50, 50) lies on the stroke and is black in drawing mode.
        assertEquals(Color.BLACK, activity.mDrawingView.getBitmap().getPixel(50, 50));
        activity.mRubberImageView.performClick();
        assertNotNull(activity.mRubberImageView.getAnimation());
        assertNull(activity.mPencilImageView.getAnimation());
        stroke(activity.mDrawingView, 50);
        // The rubber paints white over the same line.
        assertEquals(Color.WHITE, activity.mDrawingView.getBitmap().getPixel(50, 50));
    }

    @Test
    public void theMenuChangesTheSizeAndSavesTheSketch() {
        App.allowStorage();
        DrawSketchActivity activity = open();
        stroke(activity.mDrawingView, 50);
        // The default width of 10 covers only y 45 to 55, so (50, 65) stays white.
        assertEquals(Color.WHITE, activity.mDrawingView.getBitmap().getPixel(50, 65));
        menu(activity, R.id.draw_sketch_menuchangesize);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3 is the widest choice, 40 pixels, which covers y 30 to 70.
        shadowOf(sizes.getListView()).performItemClick(3);
        stroke(activity.mDrawingView, 50);
        assertEquals(Color.BLACK, activity.mDrawingView.getBitmap().getPixel(50, 65));

        menu(activity, R.id.draw_sketch_menu_save);
        assertEquals("Sketch Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sketches().length);
        assertTrue(sketches()[0].getName().matches("\\d+\\.PNG"));
        // Saving clears the changed flag.
        assertFalse(activity.mDrawingView.isChanged());
    }

    @Test
    public void saveAsksForStorageAndCancelLeaves() {
        DrawSketchActivity activity = open();
        menu(activity, R.id.draw_sketch_menu_save);
        // The first save asks for storage; allowing it saves.
        App.answer(activity, true);
        assertEquals(1, sketches().length);

        // The grant is withdrawn so the next save asks again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(activity, R.id.draw_sketch_menu_save);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        App.answer(activity, false);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button asks again with a new request; after a second refusal, the negative
        // button finishes the activity.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());

        App.answer(activity, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAfterChangesAndYesSavesAndStays() {
        App.allowStorage();
        // No stroke was made, so back finishes at once.
        DrawSketchActivity unchanged = open();
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        DrawSketchActivity activity = open();
        stroke(activity.mDrawingView, 50);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog_layout_yes).performClick();
        // Yes saves but keeps the screen open.
        assertFalse(activity.isFinishing());
        assertEquals(1, sketches().length);

        // A new stroke after saving marks the sketch as changed again, so back asks once more.
        stroke(activity.mDrawingView, 60);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog_layout_no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMusicSwitchTurnsMusicOffAndOn() {
        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each player's shadow in the order the players are created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DrawSketchActivity activity = open();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        activity.mMusicSwitch.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertFalse(new SharedPref(activity).isMusicOn());

        activity.mMusicSwitch.performClick();
        // Switching music back on creates a second player rather than restarting the first.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertTrue(new SharedPref(activity).isMusicOn());
    }
}
