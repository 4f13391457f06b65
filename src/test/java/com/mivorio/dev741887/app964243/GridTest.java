/*
 * Runs the gallery grid screen under Robolectric and checks what a user sees: the bar, three cells
 * in three columns, a thumbnail decoded from the assets, the banner, and the viewer intent that a
 * tap starts.
 */
package com.mivorio.dev741887.app964243;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridTest {
    @Test
    public void startShowsTheGridOfThumbnailsDecodedFromTheAssets() throws Exception {
        Gallery200292 activity = Robolectric.setupActivity(Gallery200292.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);

        assertEquals("Gallery", activity.getSupportActionBar().getTitle());
        // Masking with DISPLAY_HOME_AS_UP isolates the Up arrow flag; zero means it is off.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // 4 dp at xhdpi: 4 px on each side of a 240 px cell
        assertEquals(4, recycler.getLayoutManager().findViewByPosition(0).getLeft());
        assertEquals(244, recycler.getLayoutManager().findViewByPosition(1).getLeft());

        ImageView second = (ImageView) recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.thumbnail);
        assertEquals(240, second.getLayoutParams().width);
        // awaitDrawable idles the main looper until the background decode has set the drawable.
        BitmapDrawable drawable = (BitmapDrawable) Screens.awaitDrawable(second);
        assertEquals(240, drawable.getBitmap().getWidth());
        int pixel = drawable.getBitmap().getPixel(10, 10);
        // A clearly green pixel shows the expected asset was decoded into this cell.
        assertTrue(Color.green(pixel) > 100 && Color.red(pixel) < 80 && Color.blue(pixel) < 80);

        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
        // One child: the banner was built into the layout.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void tapOpensTheViewerAtThatIndex() {
        Gallery200292 activity = Robolectric.setupActivity(Gallery200292.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);

        recycler.getLayoutManager().findViewByPosition(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery200292_Content.class.getName(), started.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }
}
