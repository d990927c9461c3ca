/*
 * Helpers that drive the app under Robolectric the way a user and the device would. launch
 * registers the raw sound with ShadowMediaPlayer, then starts the manifest's launcher. next builds
 * whichever activity the previous one last asked for, so screens are reached only through real
 * clicks. The permission helpers grant storage on the shadow application and replay the platform's
 * permission result into an activity. idle and idleUntil run the main looper; idleUntil also moves
 * its clock forward for work that other threads hand back.
 */
package com.dorbeto.paintbubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorbeto.paintbubble.activity.MainMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The app as a user starts it, and the host's part (see README). */
public final class App {

    /** The launcher activity from the manifest, started as a launcher does. */
    public static MainMenu launch() {
        Application app = RuntimeEnvironment.getApplication();
        // A player can only be prepared on a data source that has registered media info; the
        // arguments give a 500 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.play),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the manifest's launcher is not MainMenu.
        assertEquals(MainMenu.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the layout is attached and
        // sized.
        return Robolectric.buildActivity(MainMenu.class, intent).setup().get();
    }

    /** Starts the activity that from asked for last, which must be of type next. */
    public static <T extends Activity> T next(Activity from, Class<T> next) {
        // getNextStartedActivity removes the intent it returns, so each started intent is used
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        // Runs posted work, such as first layouts, before the activity is handed back.
        idle();
        return activity;
    }

    /** The user's "Allow" for storage. */
    public static void allowStorage() {
        // Granted on the application, so every activity's permission check sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The device's answer to the activity's last permission request, as the user gives it. */
    public static void answer(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            allowStorage();
        }
        // Builds the result intent the platform delivers for a permission request; it has a single
        // result, so it assumes one permission was asked.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Dispatched under the platform's request-permissions key, which routes it to the
        // activity's permission callback with asked.requestCode.
        shadowOf(activity).internalCallDispatchActivityResult(
                "@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, result);
    }

    /** The tile at position, scrolled into view. */
    public static View tile(RecyclerView grid, int position) {
        // RecyclerView only creates holders for laid-out positions, so the grid is scrolled and
        // idled first; otherwise the holder lookup returns null.
        grid.scrollToPosition(position);
        idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done says so, for work that other threads hand back to it. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // Gives up after 10 seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep gives other threads time to finish their part.
            Thread.sleep(10);
            // The device's clock runs only as the main looper is told to let time pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
