package android.app.wallpaper;

/**
 * Stand-in for the host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
 * which the SDK 35 jar lacks, so WallpaperManager could not load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
