/*
 * At process start, keeps the application as the static instance that other code uses for a
 * context, hands the interstitial helper its context, local broadcast manager and audio receiver,
 * registers that receiver, and finally starts the ad network.
 */
package com.mivorio.dev741887.app964243;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class MivorioApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        InterstitialHelperBase.appContext = this;
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        InterstitialHelperBase.audioServiceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The same action that AudioServiceReceiver.onReceive checks.
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioServiceReceiver, new IntentFilter(""));

        AdManager.init(this);
    }
}
