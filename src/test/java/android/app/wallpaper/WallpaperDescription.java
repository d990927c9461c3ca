package android.app.wallpaper;

/**
 * Host's part: Robolectric 4.18.1's wallpaper shadow names this class, which came with SDK 36
 * and is missing from SDK 35's android-all. Its SDK 35 path never uses it.
 */
public final class WallpaperDescription {
}
