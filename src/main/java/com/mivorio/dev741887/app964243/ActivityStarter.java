/*
 * Starts a screen behind the interstitial: the start is handed to the shared interstitial as its
 * action, so that ad's action timing decides when the screen opens.
 */
package com.mivorio.dev741887.app964243;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {
    /**
     * Starts the intent through the interstitial, which runs the start by its ActionTiming.
     */
    public static void start(final Activity activity, final Intent intent) {
        AdManager.getInterstitial().showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
