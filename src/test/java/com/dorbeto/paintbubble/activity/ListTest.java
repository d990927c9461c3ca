/*
 * Tests the category screen opened by the main menu's Start button. It must show six named
 * categories whose thumbnails finish loading, and it must stop its Volley request threads when
 * destroyed. A category must open its pictures screen, and a picture must open the colouring
 * screen carrying the chosen drawable. Each test launches its own menu and moves between screens
 * with App.next.
 */
package com.dorbeto.paintbubble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeto.paintbubble.App;
import com.dorbeto.paintbubble.MainActivity;
import com.dorbeto.paintbubble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @Test
    public void categoriesShowTheirNamesAndThumbnails() throws Exception {
        MainMenu menu = App.launch();
        menu.mStart.performClick();
        List list = App.next(menu, List.class);

        final RecyclerView grid = list.findViewById(R.id.list_recycler);
        assertEquals(6, grid.getAdapter().getItemCount());
        // The array fixes both the count and the order of the categories; index 2, Doll, is the
        // one the last test opens.
        String[] names = {"Hut", "Cartoon", "Doll", "Transport", "Birds", "Flowers"};
        for (int i = 0; i < names.length; i++) {
            final View tile = App.tile(grid, i);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.catagorie_text)).getText().toString());
            // Thumbnails arrive asynchronously, so the test waits for a drawable before checking
            // that the spinner was hidden with INVISIBLE rather than GONE.
            App.idleUntil(() -> ((ImageView) tile.findViewById(R.id.imageview)).getDrawable() != null);
            assertEquals(View.INVISIBLE, tile.findViewById(R.id.layout_imageview_progressbar).getVisibility());
        }
    }

    @Test
    public void leavingTheCategoriesStopsTheirRequestQueue() throws Exception {
        MainMenu menu = App.launch();
        menu.mStart.performClick();
        // Counted after the click but before the List activity exists, so the rise below can only
        // come from that screen.
        final long before = volleyThreads();
        // Built from the started intent through a controller the test keeps, so that destroy can
        // be driven directly.
        ActivityController<List> list = Robolectric.buildActivity(List.class, shadowOf(menu).getNextStartedActivity()).setup();
        assertTrue(volleyThreads() > before);
        list.destroy();
        // Request threads end on their own schedule after destroy, hence the wait until the count
        // falls back to its earlier value.
        App.idleUntil(() -> volleyThreads() == before);
    }

    static long volleyThreads() {
        // Matches on the thread's class rather than its name, so only Volley's own Thread
        // subclasses are counted.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley")).count();
    }

    @Test
    public void aCategoryOpensItsPicturesAndAPictureOpensTheColouringScreen() throws Exception {
        MainMenu menu = App.launch();
        menu.mStart.performClick();
        List list = App.next(menu, List.class);

        // Tile 2 is Doll in the category order checked by the first test.
        App.tile(list.findViewById(R.id.list_recycler), 2).findViewById(R.id.imageview).performClick();
        SubList sub = App.next(list, SubList.class);
        assertEquals("Doll", sub.mCatText.getText().toString());
        assertEquals(15, sub.mRecyclerView.getAdapter().getItemCount());
        // Tile 3 of the Doll screen must pass R.drawable.doll4 in the resourceid extra; the
        // default 0 would mean the extra was missing.
        final View picture = App.tile(sub.mRecyclerView, 3);
        App.idleUntil(() -> ((ImageView) picture.findViewById(R.id.imageview)).getDrawable() != null);

        picture.findViewById(R.id.imageview).performClick();
        MainActivity colouring = App.next(sub, MainActivity.class);
        assertNotNull(colouring);
        assertEquals(R.drawable.doll4, colouring.getIntent().getIntExtra("resourceid", 0));
    }
}
