/*
 * Loads the content-placement banner through AdManager, which defers it while the network is not
 * ready.
 */
package com.mivorio.dev741887.app964243;

import android.widget.LinearLayout;

public final class ContentAds {
    public static void load(MivorioActivity activity, LinearLayout layout) {
        AdManager.loadBanner(activity, layout, AdConfig.Placement.CONTENT);
    }
}
