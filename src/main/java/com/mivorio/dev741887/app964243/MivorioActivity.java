/*
 * onCreate applies the detail theme overrides, lets the subclass build its layout through the
 * setContentView hook, then shows or hides the action bar and its Up arrow from the other hooks.
 * Up presses go to ParentNavigation, which opens the parent screen found from the class names the
 * subclass lists or, with none, finishes the screen.
 */
package com.mivorio.dev741887.app964243;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of both screens: sets the screen's layout and its action bar from the hooks that the
 * screens override, and takes Up to the parent screen.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected boolean isToolbarEnabled() { return true; }

    protected boolean isDetailActivity() { return false; }

    protected int getDetailOverridesResId() { return R.style.DetailOverrides_UnpinnedNoImage; }

    protected boolean getHandleCustomWindowColor() { return false; }

    protected boolean isParentReachable() { return false; }

    public String[] getParentClassNamesArray() { return new String[0]; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate and the layout, so views inflated afterwards see the
            // overriding theme attributes.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        // Read after the layout is set; null when the screen has no action bar, and then both bar
        // settings are skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // The base returns false from isParentReachable, so a screen shows no Up arrow
                // unless it overrides that.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        if (getHandleCustomWindowColor()) {
            getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
        }
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /**
     * Called by AdManager once the ad network is ready, so that the screen loads its banner again.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled and consumed here for every screen; other items keep the default handling.
        if (item.getItemId() == android.R.id.home) {
            ParentNavigation.navigateUp(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The parent of a screen is the first class named by its getParentClassNamesArray() that
     * exists and is not the screen itself.
     */
    public static class ParentNavigation {
        public boolean isReachable(MivorioActivity activity, String style) {
            return findParent(activity) != null;
        }

        static Class<?> findParent(MivorioActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    // Class.forName needs fully qualified names; an empty list, the base default,
                    // gives null.
                    Class<?> parentClass = Class.forName(name);
                    if (parentClass != activity.getClass()) {
                        return parentClass;
                    }
                } catch (ClassNotFoundException e) {
                    // Not in this build; try the next name
                }
            }
            return null;
        }

        static void navigateUp(MivorioActivity activity) {
            Class<?> parentClass = findParent(activity);
            if (parentClass != null) {
                Intent intent = new Intent(activity, parentClass);
                // CLEAR_TOP finishes any screens above an existing parent in the task, so Up
                // returns to it instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else {
                // Without a parent, Up just closes this screen.
                activity.finish();
            }
        }
    }
}
