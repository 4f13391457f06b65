/*
 * Asks the system wallpaper service whether the wallpaper can be set here, using only the checks
 * each API level offers.
 */
package com.mivorio.dev741887.app964243;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceFeatures {
    /**
     * True where the device does not support a wallpaper, or does not let this user set one.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Support is checked from API 23 and permission from API 24; below those levels a device
        // counts as allowing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !wallpaperManager.isWallpaperSupported()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager.isSetWallpaperAllowed();
    }
}
