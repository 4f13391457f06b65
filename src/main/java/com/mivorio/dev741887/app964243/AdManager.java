/*
 * Keeps the ad state that all screens share: whether the network has finished starting, the
 * screens that asked for a banner too early, and the single interstitial. init must run first; its
 * callback sets the ready flag, loads the interstitial and wakes each waiting screen that is still
 * alive, after which loadBanner builds banners at once.
 */
package com.mivorio.dev741887.app964243;

import android.content.Context;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts the ad network's banners into the screens and keeps its interstitial. A screen that asks
 * for a banner before the network is ready gets onDelayedAdLoad() once it is.
 */
public final class AdManager {
    private static boolean networkReady;
    /**
     * Weak references, so a waiting screen that is destroyed can still be collected; a screen that
     * asks twice is listed twice and called twice.
     */
    private static final List<WeakReference<MivorioActivity>> waitingActivities = new ArrayList<WeakReference<MivorioActivity>>();
    private static InterstitialHelperBase interstitial;

    static void init(Context context) {
        networkReady = false;
        waitingActivities.clear();
        interstitial = new AdNetwork.Interstitial();
        AdNetwork.initialize(context, new Runnable() {
            @Override
            public void run() {
                networkReady = true;
                interstitial.load();
                // Copied and cleared before the calls, so a screen that asks again from
                // onDelayedAdLoad is not added to the list being walked; the flag is already true
                // by then, so it gets its banner instead.
                List<WeakReference<MivorioActivity>> waiting = new ArrayList<WeakReference<MivorioActivity>>(waitingActivities);
                waitingActivities.clear();
                for (WeakReference<MivorioActivity> activityRef : waiting) {
                    MivorioActivity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.onDelayedAdLoad();
                    }
                }
            }
        });
    }

    public static void loadBanner(MivorioActivity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (layout == null) {
            return;
        }
        if (!networkReady) {
            waitingActivities.add(new WeakReference<MivorioActivity>(activity));
            return;
        }
        // Emptied first, so loading again replaces the banner instead of adding a second one.
        layout.removeAllViews();
        layout.addView(AdNetwork.createBanner(activity, placement.name()));
    }

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    /**
     * Called after each interstitial action; the next interstitial is loaded.
     */
    public static void onInterstitialFinished() {
        if (interstitial != null) {
            interstitial.load();
        }
    }
}
