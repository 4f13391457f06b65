/*
 * Forwards to DeviceFeatures, so both names always give the same answer.
 */
package com.mivorio.dev741887.app964243;

/**
 * The same as DeviceFeatures under the name that the content screen uses.
 */
public final class DeviceInfo {
    public static boolean isWallpaperDisabled() {
        return DeviceFeatures.isWallpaperDisabled();
    }
}
