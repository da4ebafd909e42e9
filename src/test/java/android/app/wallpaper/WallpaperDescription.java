package android.app.wallpaper;

/**
 * Test host fix: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, which SDK 35's android-all lacks, so WallpaperManager could not load at all.
 * An empty class of that name lets the shadow load; nothing on SDK 35 creates one.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
