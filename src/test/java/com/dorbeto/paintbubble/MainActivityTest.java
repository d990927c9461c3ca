/*
 * Tests the colouring screen, reached from the launcher through real clicks on the menu and on the
 * first tile of two grids, and checks it through its views, shadows and the save folder. open
 * stops before creating the activity, so a test can look at it mid-lifecycle. loaded runs the main
 * looper until the paint view turns visible. tap sends a down and an up at one point, and setting
 * opens the settings dialog and clicks one control. State carries over within one test: later
 * colour() calls see earlier grants and preferences.
 */
package com.dorbeto.paintbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorbeto.paintbubble.Garbage.SharedPref;
import com.dorbeto.paintbubble.Garbage.Utils;
import com.dorbeto.paintbubble.activity.List;
import com.dorbeto.paintbubble.activity.MainMenu;
import com.dorbeto.paintbubble.activity.SubList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The colour a tap paints before any palette choice.
     */
    private static final int GREEN = Color.parseColor("#33f932");

    /** Main menu, Start, Hut, its first picture: the colouring screen, not yet created. */
    static ActivityController<MainActivity> open() {
        MainMenu menu = App.launch();
        menu.findViewById(R.id.mainmenu_start).performClick();
        List list = App.next(menu, List.class);
        App.tile(list.findViewById(R.id.list_recycler), 0).findViewById(R.id.imageview).performClick();
        SubList sub = App.next(list, SubList.class);
        App.tile(sub.findViewById(R.id.sublist_recycler), 0).findViewById(R.id.imageview).performClick();
        // The intent is taken but not started, so the caller decides which lifecycle steps run.
        Intent intent = shadowOf(sub).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    static MainActivity loaded(final MainActivity activity) throws Exception {
        // The condition is checked again after each 10 ms step of the looper.
        App.idleUntil(() -> activity.findViewById(R.id.paint_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    public static MainActivity colour() throws Exception {
        return loaded(open().setup().get());
    }

    static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Sent through dispatchTouchEvent, the same path a real touch takes; both events share one
        // timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    static File[] saved() {
        // Lists the folder the colouring screen saves to; the counts below expect it empty at each
        // test's start.
        return Utils.GetDirectory(RuntimeEnvironment.getApplication()).listFiles();
    }

    /** Clicks a control of the settings dialog. */
    public static void setting(MainActivity activity, int id) {
        activity.iv_Setting.performClick();
        // The latest dialog is the one the settings click just opened.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void theOutlineLoadsHiddenThenATapFillsTheTappedRegion() throws Exception {
        // Only create runs here, so the view can be checked before the picture loads.
        ActivityController<MainActivity> controller = open().create();
        PaintView paintView = controller.get().findViewById(R.id.paint_view);
        // The view starts invisible and stays that way until loading ends.
        assertEquals(View.INVISIBLE, paintView.getVisibility());
        MainActivity activity = loaded(controller.start().postCreate(null).resume().visible().get());

        int cx = paintView.getWidth() / 2;
        int cy = paintView.getHeight() / 2;
        // The centre is white before the tap. After it, the centre turns green while the corner
        // stays white, so the fill stopped at the outline.
        assertEquals(Color.WHITE, paintView.getBitmap().getPixel(cx, cy));
        tap(paintView, cx, cy);
        assertEquals(GREEN, paintView.getBitmap().getPixel(cx, cy));
        assertEquals(Color.WHITE, paintView.getBitmap().getPixel(0, 0));
        // After a change, back shows a dialog instead of finishing.
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePaletteMarksItsChoiceAndSetsThePaintColour() throws Exception {
        MainActivity activity = colour();
        RecyclerView palette = activity.mRecyclerViewColorBox;
        assertEquals(126, palette.getAdapter().getItemCount());
        // Position 5 is the choice marked before any click.
        assertEquals(View.VISIBLE, App.tile(palette, 5).findViewById(R.id.row_color_stemp).getVisibility());

        App.tile(palette, 0).performClick();
        App.idle();
        assertEquals(View.VISIBLE, App.tile(palette, 0).findViewById(R.id.row_color_stemp).getVisibility());
        assertEquals(View.INVISIBLE, App.tile(palette, 5).findViewById(R.id.row_color_stemp).getVisibility());
        PaintView paintView = activity.findViewById(R.id.paint_view);
        // The corner starts white, so a fill there shows the new colour, rgb(250, 250, 250), from
        // palette position 0.
        tap(paintView, 0, 0);
        assertEquals(Color.rgb(250, 250, 250), paintView.getBitmap().getPixel(0, 0));
    }

    @Test
    public void settingsSaveShareSetTheWallpaperAndStartANewPicture() throws Exception {
        // Granted before the activity starts, so saving writes at once without asking.
        App.allowStorage();
        MainActivity activity = colour();

        setting(activity, R.id.saveButton);
        assertEquals(1, saved().length);
        assertTrue(saved()[0].getName().endsWith(".png"));

        setting(activity, R.id.shareButton);
        // The share goes through a chooser, so the real intent is read from EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream points at a file that exists on disk.
        assertTrue(new File(stream.getPath()).isFile());

        setting(activity, R.id.wallPaper);
        // The shadow keeps the bitmap that was set as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("image set as wallpaper", ShadowToast.getTextOfLatestToast());

        setting(activity, R.id.newButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP brings back an existing List screen and closes the screens above it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void saveAsksForStorageAndCarriesOnOnceAllowed() throws Exception {
        MainActivity activity = colour();
        setting(activity, R.id.saveButton);
        // Without the grant nothing is written; a permission request is made instead.
        assertEquals(0, saved().length);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // An interrupted request answers with no results.
        shadowOf(activity).internalCallDispatchActivityResult(
                "@android:requestPermissions:", asked.requestCode, Activity.RESULT_CANCELED, null);

        // A refusal shows a dialog whose negative button reads Cancel and whose positive button
        // asks again.
        App.answer(activity, false);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel", refused.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // Asking again makes a new request object with the same request code.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(asked.requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Allowing on the second request saves the picture with no further click.
        App.answer(activity, true);
        assertEquals(1, saved().length);
    }

    @Test
    public void backLeavesAtOnceWithoutChangesAndAsksAfterThem() throws Exception {
        MainActivity unchanged = colour();
        // No tap was made, so back finishes at once.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        App.allowStorage();
        MainActivity leaving = colour();
        // The corner tap counts as a change.
        tap(leaving.findViewById(R.id.paint_view), 0, 0);
        leaving.onBackPressed();
        // No leaves without saving, while yes saves before leaving.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog_layout_no).performClick();
        assertTrue(leaving.isFinishing());
        assertEquals(0, saved().length);

        MainActivity saving = colour();
        tap(saving.findViewById(R.id.paint_view), 0, 0);
        saving.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog_layout_yes).performClick();
        assertTrue(saving.isFinishing());
        assertTrue(saved().length > 0);
    }

    @Test
    public void musicPlaysUntilSwitchedOffAndTheChoiceIsKept() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed later.
        ActivityController<MainActivity> controller = open().setup();
        MainActivity activity = loaded(controller.get());
        ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(activity.mediaPlayer.isLooping());

        activity.music.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertFalse(new SharedPref(activity).isMusicOn());
        // The first activity is torn down so the second starts alone and reads the saved off
        // choice.
        controller.pause().stop().destroy();

        MainActivity quiet = colour();
        // With music off, no player exists until the switch turns it on.
        assertEquals(null, quiet.mediaPlayer);
        quiet.music.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(quiet.mediaPlayer).getState());
        assertTrue(new SharedPref(quiet).isMusicOn());
    }

    @Test
    public void theTutorialShowsUntilTappedOnce() throws Exception {
        // Each colour() call builds a new activity; the second one finds the tutorial already
        // dismissed.
        View tutorial = colour().findViewById(R.id.tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        tutorial.performClick();
        assertEquals(View.GONE, tutorial.getVisibility());

        assertEquals(View.GONE, colour().findViewById(R.id.tutorial).getVisibility());
    }
}
