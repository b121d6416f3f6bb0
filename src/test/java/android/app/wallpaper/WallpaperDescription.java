package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the SDK 35
 * runtime lacks, so WallpaperManager could not be loaded in tests without it.
 */
public final class WallpaperDescription {
}
