package android.app.wallpaper;

/**
 * Test host gap, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class in its method signatures, and android-all for SDK 35 lacks it, so WallpaperManager could not
 * load. An empty class lets it load; nothing calls it.
 */
public final class WallpaperDescription {
}
