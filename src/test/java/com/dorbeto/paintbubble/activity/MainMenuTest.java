/*
 * Checks the main menu as the manifest's launcher activity: its look when started, the screen each
 * button starts, and the intents its rate and share links build. launch resolves the package's
 * launch intent and starts MainMenu with it. open clicks a control and reads back the intent that
 * click started, which each test compares with the expected class, action or URI.
 */
package com.dorbeto.paintbubble.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorbeto.paintbubble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** The launcher activity as the manifest names it, started the way a launcher does. */
    static MainMenu launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Fails here if the manifest names another launcher activity, before any screen check
        // runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainMenu.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are in place
        // as on a real launch.
        return Robolectric.buildActivity(MainMenu.class, intent).setup().get();
    }

    /** Clicks the control and returns what the menu started. */
    static Intent open(MainMenu menu, int id) {
        menu.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so successive calls see only the
        // latest click; it gives null if nothing was started.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void startsFullScreenWithItsButtonsAndNoAd() {
        MainMenu menu = launch();
        assertEquals(View.VISIBLE, menu.mLayout.getVisibility());
        assertEquals("Start", menu.mStart.getText().toString());
        // The ad stubs never load an ad, so this checks the state the menu keeps when none
        // arrives.
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
        // Masking lets other system UI flags be set without failing the comparison.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN,
                menu.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainMenu menu = launch();
        assertEquals(List.class.getName(), open(menu, R.id.mainmenu_start).getComponent().getClassName());
        assertEquals(ListSaved.class.getName(), open(menu, R.id.mainmenu_savedimages).getComponent().getClassName());
        assertEquals(DrawSketchActivity.class.getName(), open(menu, R.id.mainmenu_drawsketch).getComponent().getClassName());
        assertEquals(ListMySketches.class.getName(), open(menu, R.id.mainmenu_mySketch).getComponent().getClassName());
    }

    @Test
    public void linksPointAtTheStorePage() {
        MainMenu menu = launch();
        // The store web link that both the share text and the Facebook link must carry.
        String store = "https://play.google.com/store/apps/details?id=com.dorbeto.paintbubble";

        Intent rate = open(menu, R.id.mainmenu_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store app through the market scheme rather than the web link.
        assertEquals(Uri.parse("market://details?id=com.dorbeto.paintbubble"), rate.getData());

        Intent chooser = open(menu, R.id.share_app);
        // The share button wraps its ACTION_SEND intent in a chooser, with the real share intent
        // held in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent facebook = open(menu, R.id.share_on_facebook);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // The store link goes into the sharer's u parameter, with its colon, slashes, question
        // mark and equals sign percent-encoded by Uri.encode.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(store),
                facebook.getData().toString());
    }
}
