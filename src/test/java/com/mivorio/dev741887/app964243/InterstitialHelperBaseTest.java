/*
 * Pins down when showAd runs its action for each ActionTiming, using a test ad whose checks all
 * return one flag and whose tryShow logs a show. Each test compares the log's order of show and
 * action entries.
 */
package com.mivorio.dev741887.app964243;

import android.app.Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class InterstitialHelperBaseTest {
    /** An interstitial that logs its show and the action. */
    private static final class LoggingAd extends InterstitialHelperBase {
        final List<String> log = new ArrayList<String>();
        final int timing;
        /**
         * One flag for loaded, available, showable and shown, so an ad either fully works or fully
         * fails.
         */
        final boolean shows;
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                log.add("action");
            }
        };

        LoggingAd(int timing, boolean shows) {
            this.timing = timing;
            this.shows = shows;
        }

        @Override protected boolean isLoaded() { return shows; }
        @Override protected boolean isAvailableFor(Activity activity) { return shows; }
        @Override protected void load() { }
        @Override protected int getActionTiming() { return timing; }
        @Override protected boolean canShow() { return shows; }

        @Override
        protected boolean tryShow() {
            log.add("show");
            return shows;
        }

        void assertLog(String... expected) {
            assertEquals(Arrays.asList(expected), log);
        }
    }

    @Test
    public void beforeAndAfterShowRunTheActionAroundTheShowOnly() {
        LoggingAd before = new LoggingAd(ActionTiming.BEFORE_SHOW, true);
        before.showAd(before.action);
        // The later dismissal must not run the action a second time.
        before.onAdDismissed();
        before.assertLog("action", "show");

        LoggingAd after = new LoggingAd(ActionTiming.AFTER_SHOW, true);
        after.showAd(after.action);
        after.onAdDismissed();
        after.assertLog("show", "action");
    }

    @Test
    public void onDismissWaitsForTheDismissAndNotForAFailure() {
        LoggingAd ad = new LoggingAd(ActionTiming.ON_DISMISS, true);
        ad.showAd(ad.action);
        // A failure must not run an ON_DISMISS action; after the first dismissal runs it, a second
        // must not.
        ad.onAdFailed();
        ad.assertLog("show");
        ad.onAdDismissed();
        ad.onAdDismissed();
        ad.assertLog("show", "action");
    }

    @Test
    public void onDismissOrFailureRunsOnEither() {
        LoggingAd ad = new LoggingAd(ActionTiming.ON_DISMISS_OR_FAILURE, true);
        ad.showAd(ad.action);
        ad.assertLog("show");
        ad.onAdFailed();
        ad.assertLog("show", "action");
        // A second round after the failure shows again, and its dismissal runs the new action.
        ad.showAd(ad.action);
        ad.onAdDismissed();
        ad.assertLog("show", "action", "show", "action");
    }

    @Test
    public void anAdThatCannotShowRunsTheActionAtOnce() {
        LoggingAd ad = new LoggingAd(ActionTiming.ON_DISMISS, false);
        ad.showAd(ad.action);
        // tryShow is still tried and fails, so the action runs at once rather than waiting for a
        // dismissal.
        ad.assertLog("show", "action");
    }
}
