/*
 * Wraps a screen so a photo page can register its views for that screen's context menu; the
 * wrapper holds the screen strongly for its own lifetime.
 */
package com.mivorio.dev741887.app964243;

import android.app.Activity;
import android.view.View;

/**
 * What a photo page needs of its screen.
 */
public final class FragmentHelper {
    private final Activity activity;

    private FragmentHelper(Activity activity) {
        this.activity = activity;
    }

    public static FragmentHelper from(Activity activity) {
        return new FragmentHelper(activity);
    }

    /**
     * A long press on the view opens the screen's context menu.
     */
    public void registerForContextMenu(View view) {
        activity.registerForContextMenu(view);
    }
}
