/*
 * In this stub initialize ignores its context and only posts onReady, createBanner ignores its
 * placement, and every Interstitial check returns a fixed false while load does nothing.
 */
package com.mivorio.dev741887.app964243;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here. The network is ready on the main
 * thread right after initialize, a banner is a plain grey placeholder, and an interstitial is
 * never loaded, so InterstitialHelperBase.showAd runs its action at once.
 */
final class AdNetwork {
    static void initialize(Context context, Runnable onReady) {
        new Handler(Looper.getMainLooper()).post(onReady);
    }

    static View createBanner(Context context, String placement) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.DKGRAY);
        banner.setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }

    static final class Interstitial extends InterstitialHelperBase {
        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean isAvailableFor(Activity activity) {
            return false;
        }

        @Override
        protected void load() {
        }

        @Override
        protected boolean tryShow() {
            return false;
        }

        @Override
        protected int getActionTiming() {
            return ActionTiming.ON_DISMISS;
        }

        @Override
        protected boolean canShow() {
            return false;
        }
    }
}
