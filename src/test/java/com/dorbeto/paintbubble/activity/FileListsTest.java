/*
 * Tests the two file-list screens, saved pictures and my sketches. A file written by the app, or
 * made directly in the list's folder, must appear as a tile; tapping the tile opens it; deleting
 * it removes both the tile and the file on disk. Each test reaches a list by launching the main
 * menu and clicking that list's button through open. grid and longPressDelete let one loop body
 * drive either screen. Storage permission is granted or refused per test, and the refusal test
 * revokes it again between the two screens.
 */
package com.dorbeto.paintbubble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorbeto.paintbubble.App;
import com.dorbeto.paintbubble.Garbage.Utils;
import com.dorbeto.paintbubble.MainActivity;
import com.dorbeto.paintbubble.MainActivityTest;
import com.dorbeto.paintbubble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileListsTest {

    /**
     * Picks the grid field by the activity's runtime class, since the two screens are reached
     * through separate fields; any activity that is not a ListSaved is cast to ListMySketches and
     * fails with ClassCastException.
     */
    static RecyclerView grid(Activity list) {
        return list instanceof ListSaved ? ((ListSaved) list).mRecyclerView : ((ListMySketches) list).mRecyclerView;
    }

    /** Long press on a tile's view, then Delete in its menu. */
    static void longPressDelete(View pressed) {
        pressed.performLongClick();
        // Assumes the long press shows a framework AlertDialog with Delete as item 0; if Delete
        // sat at another position, this would click the wrong entry.
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu.getListView()).performItemClick(0);
        App.idle();
    }

    @Test
    public void aSavedSketchIsListedOpensForColouringAndIsDeleted() throws Exception {
        App.allowStorage();
        DrawSketchActivity sketch = DrawSketchActivityTest.open();
        DrawSketchActivityTest.stroke(sketch.mDrawingView, 50);
        // Saving from the draw screen's menu is what puts the single file in the sketch folder
        // that the list then counts.
        DrawSketchActivityTest.menu(sketch, R.id.draw_sketch_menu_save);

        ListMySketches list = open(R.id.mainmenu_mySketch, ListMySketches.class);
        assertEquals(1, list.mRecyclerView.getAdapter().getItemCount());

        App.tile(list.mRecyclerView, 0).findViewById(R.id.imageview).performClick();
        final MainActivity colouring = App.next(list, MainActivity.class);
        App.idleUntil(() -> colouring.findViewById(R.id.paint_view).getVisibility() == View.VISIBLE);

        // The list activity still holds the same grid after the colouring screen started, so the
        // delete acts on the tile counted above.
        longPressDelete(App.tile(list.mRecyclerView, 0).findViewById(R.id.imageview));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.mRecyclerView.getAdapter().getItemCount());
        // An empty folder shows the file left the disk, not just its tile the adapter.
        assertEquals(0, Utils.GetDirectoryMySkech(list).listFiles().length);
    }

    @Test
    public void aSavedPictureIsListedOpensInAViewerAndIsDeleted() throws Exception {
        App.allowStorage();
        MainActivity colouring = MainActivityTest.colour();
        MainActivityTest.setting(colouring, R.id.saveButton);

        ListSaved list = open(R.id.mainmenu_savedimages, ListSaved.class);
        assertEquals(1, list.mRecyclerView.getAdapter().getItemCount());

        App.tile(list.mRecyclerView, 0).findViewById(R.id.imageview).performClick();
        // The intent the tap fired is kept so that its data path can be checked again after the
        // delete.
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertTrue(new File(viewer.getData().getPath()).isFile());

        // This screen's tile has its own delete view, which is tapped directly instead of going
        // through a long-press menu.
        App.tile(list.mRecyclerView, 0).findViewById(R.id.layoutimageviewdelete_delete).performClick();
        assertEquals(0, list.mRecyclerView.getAdapter().getItemCount());
        // Reuses the viewer intent's path: the file it pointed at must now be gone.
        assertFalse(new File(viewer.getData().getPath()).exists());
    }

    /** Opens a file list from the main menu. */
    static <T extends Activity> T open(int button, Class<T> screen) {
        // Every call launches a fresh main menu, so the loops below reopen each list from scratch.
        MainMenu menu = App.launch();
        menu.findViewById(button).performClick();
        return App.next(menu, screen);
    }

    /** Opens a file list from the menu without the storage permission and refuses it. */
    static Activity refused(int button, Class<? extends Activity> screen) {
        Activity list = open(button, screen);
        App.answer(list, false);
        return list;
    }

    @Test
    public void bothListsAskForStorageAndFillOnceAllowed() throws Exception {
        // These files exist before any permission is granted, so the count of 0 below comes from
        // the refusal and the count of 1 from the later grant.
        new File(Utils.GetDirectory(RuntimeEnvironment.getApplication()), "a.png").createNewFile();
        new File(Utils.GetDirectoryMySkech(RuntimeEnvironment.getApplication()), "b.png").createNewFile();
        // Each row pairs a menu button with the list screen it opens; the casts below unpack the
        // Object[] row.
        for (Object[] screen : new Object[][]{{R.id.mainmenu_savedimages, ListSaved.class}, {R.id.mainmenu_mySketch, ListMySketches.class}}) {
            Activity list = refused((Integer) screen[0], (Class<? extends Activity>) screen[1]);
            assertEquals(0, grid(list).getAdapter().getItemCount());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Negative in the refusal dialog must close the list.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            App.idle();
            assertTrue(list.isFinishing());

            // Refused again, but this time Positive followed by a granted answer must fill the
            // grid with the one file made above.
            list = refused((Integer) screen[0], (Class<? extends Activity>) screen[1]);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            App.idle();
            App.answer(list, true);
            assertEquals(1, grid(list).getAdapter().getItemCount());
            // Revoked so that the second screen in the loop starts refused, just as the first did.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void deleteInTheMenuRemovesTheTileLongPressedAnywhere() throws Exception {
        App.allowStorage();
        Context app = RuntimeEnvironment.getApplication();
        for (Object[] screen : new Object[][]{{R.id.mainmenu_savedimages, ListSaved.class, Utils.GetDirectory(app)},
                {R.id.mainmenu_mySketch, ListMySketches.class, Utils.GetDirectoryMySkech(app)}}) {
            File folder = (File) screen[2];
            new File(folder, "a.png").createNewFile();
            new File(folder, "b.png").createNewFile();
            Activity list = open((Integer) screen[0], (Class<? extends Activity>) screen[1]);
            // Deletes index 1 first through the tile's image, then index 0 through the tile's root
            // view. This covers both long-press targets and leaves index 0 still present for the
            // second call.
            longPressDelete(App.tile(grid(list), 1).findViewById(R.id.imageview));
            longPressDelete(App.tile(grid(list), 0));
            assertEquals(0, grid(list).getAdapter().getItemCount());
            assertFalse(new File(folder, "a.png").exists() || new File(folder, "b.png").exists());
        }
    }

    @Test
    public void onlyImageFilesAreListedAndAFailedDeleteKeepsTheTile() throws Exception {
        File folder = Utils.GetDirectoryMySkech(RuntimeEnvironment.getApplication());
        // Of these six names, only a.png, b.JPG, c.gif and d.jpeg should count: extensions match
        // regardless of case, while e.txt and f.pngx are rejected.
        for (String name : new String[]{"a.png", "b.JPG", "c.gif", "d.jpeg", "e.txt", "f.pngx"}) {
            new File(folder, name).createNewFile();
        }
        // A directory with an image name must still be left out, keeping the expected count at 4.
        new File(folder, "folder.png").mkdir();
        App.allowStorage();
        ListMySketches list = open(R.id.mainmenu_mySketch, ListMySketches.class);
        assertEquals(4, list.mRecyclerView.getAdapter().getItemCount());

        // Empties the folder while the list is open, removing the empty folder.png directory too,
        // so the tiles stay but their files are gone.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // Deleting a tile whose file no longer exists must fail with a toast and leave all 4
        // tiles.
        App.tile(list.mRecyclerView, 0).findViewById(R.id.layoutimageviewdelete_delete).performClick();
        assertEquals("Unable to delete", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.mRecyclerView.getAdapter().getItemCount());
    }
}
