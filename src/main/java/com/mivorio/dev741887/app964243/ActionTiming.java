/*
 * Codes for when the interstitial runs its action: before its show, after it, on dismissal, or on
 * dismissal or failure.
 */
package com.mivorio.dev741887.app964243;

/**
 * When InterstitialHelperBase.showAd runs its action, as the helper's getActionTiming() tells.
 */
public final class ActionTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_DISMISS = 2;
    public static final int ON_DISMISS_OR_FAILURE = 3;
}
