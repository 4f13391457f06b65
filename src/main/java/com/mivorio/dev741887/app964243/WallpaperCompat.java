/*
 * Offers the system wallpaper picker as a fallback setter and reports whether this device has one.
 */
package com.mivorio.dev741887.app964243;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperCompat {
    /**
     * Whether the "set as" chooser is used even where the wallpaper could be set directly; no
     * device here needs that.
     */
    public static boolean forceAttachData() {
        return false;
    }

    /**
     * The fallback where no app takes ACTION_ATTACH_DATA: the system's wallpaper picker, where one
     * exists.
     */
    public static boolean hasChooserFallback() {
        // Uses the application's package manager, so no screen is needed; null from
        // resolveActivity means nothing handles ACTION_SET_WALLPAPER.
        return pickerIntent().resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void launchChooserFallback(Activity activity) {
        // Call only after hasChooserFallback returns true, since startActivity throws when no
        // activity handles the intent.
        activity.startActivity(pickerIntent());
    }

    private static Intent pickerIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }
}
