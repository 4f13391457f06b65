/*
 * Forwards each call unchanged to WallpaperCompat, so both names always agree; isChooserPreferred
 * is therefore always false.
 */
package com.mivorio.dev741887.app964243;

import android.app.Activity;

/**
 * The same as WallpaperCompat under the names that the content screen uses.
 */
public final class WallpaperSupport {
    public static boolean isChooserPreferred() {
        return WallpaperCompat.forceAttachData();
    }

    public static boolean hasAlternativeSetter() {
        return WallpaperCompat.hasChooserFallback();
    }

    public static void launchAlternativeSetter(Activity activity) {
        WallpaperCompat.launchChooserFallback(activity);
    }
}
