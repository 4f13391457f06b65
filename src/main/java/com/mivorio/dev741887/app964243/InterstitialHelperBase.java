/*
 * Base for interstitial ad helpers: subclasses supply loading, availability and display, while
 * this class decides when the caller's follow-up action runs relative to the ad. showAd stores the
 * action and getActionTiming chooses before showing, after showing, on dismissal, or on dismissal
 * or failure; completion is reported to AdManager.onInterstitialFinished. A nested broadcast
 * receiver stores an AudioItem in static fields when a Paused state arrives while
 * awaitingAudioItem is set.
 */
package com.mivorio.dev741887.app964243;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    static Context appContext;
    boolean enabled = true;

    protected abstract boolean isLoaded();

    protected abstract boolean isAvailableFor(Activity activity);

    protected abstract void load();

    protected abstract boolean tryShow();

    protected abstract int getActionTiming();

    protected abstract boolean canShow();

    public String getPlacementName() {
        return "developer_forgot_about_this_one";
    }

    protected void onActivityAttached(Activity activity) {
    }

    protected void onActivityDetached(Activity activity) {
    }

    protected void onAdReset() {
    }

    private Runnable pendingAction;

    public final boolean showAd(Runnable action) {
        // With BEFORE_SHOW the action runs and is cleared before tryShow, so the later call finds
        // nothing. If tryShow returns false, the action runs at once whatever the timing, so a
        // missing ad never blocks it. With a dismissal timing and a shown ad, the action waits for
        // onAdDismissed or onAdFailed.
        pendingAction = action;
        if (getActionTiming() == ActionTiming.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        final boolean didShow = tryShow();
        if (!didShow || getActionTiming() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        return didShow;
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            // Clearing after the run means each action runs at most once, even when several
            // callbacks fire.
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onAdDismissed() {
        if (getActionTiming() == ActionTiming.ON_DISMISS || getActionTiming() == ActionTiming.ON_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // Under ON_DISMISS a failure leaves the action stored until the next showAd replaces it.
        if (getActionTiming() == ActionTiming.ON_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("".equals(intent.getAction())) {
                String value = intent.getStringExtra("");
                switch (AudioPlayback.State.valueOf(value)) {
                    case Preparing:
                        break;
                    case Playing:
                        break;
                    case Paused:
                        if (awaitingAudioItem) {
                            currentAudioItem = (AudioItem) intent.getParcelableExtra("");
                            awaitingAudioItem = false;
                        }
                        break;
                    case Stopped:
                        break;
                }
            }
        }
    }

    static boolean awaitingAudioItem = false;
    static AudioItem currentAudioItem;
    static AudioServiceReceiver audioServiceReceiver;
    static LocalBroadcastManager localBroadcastManager;
}
