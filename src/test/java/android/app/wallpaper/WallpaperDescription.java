// Test-only placeholder: Robolectric 4.18.1's wallpaper shadow names this Android 16 type, which
// SDK 35's android-all lacks, and cannot load without it.
package android.app.wallpaper;

/**
 * Has no members; only its presence on the test classpath matters.
 */
public final class WallpaperDescription {
}
