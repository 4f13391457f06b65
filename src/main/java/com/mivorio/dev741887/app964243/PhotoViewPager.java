/*
 * A ViewPager with no behaviour of its own; it only carries touch state for its screen.
 */
package com.mivorio.dev741887.app964243;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /**
     * The view that took the current touch; the screen clears it when another page is selected.
     */
    View touchTarget;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
