/*
 * Robolectric tests of the photo viewer, which Screens.startViewer opens at a given index on a
 * phone-sized screen with native graphics. They cover paging and Up navigation, the captions
 * toggle and its survival across recreation, how Glide decodes the photo, and which options menu
 * items appear. Views are always read from a page fetched through Screens.page by position. The
 * main looper is idled after each page change so that the tasks posted by the change run before
 * the page is read.
 */
package com.mivorio.dev741887.app964243;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    /**
     * A missing id gives a NullPointerException here, not a failed assertion.
     */
    private static String text(Gallery200292_Content viewer, int position, int id) {
        return ((TextView) Screens.page(viewer, position).findViewById(id)).getText().toString();
    }

    private static int captionsVisibility(Gallery200292_Content viewer, int position) {
        return Screens.page(viewer, position).findViewById(R.id.caption_layout).getVisibility();
    }

    @Test
    public void viewerPagesFromTheIndexAndUpReturnsToTheGrid() {
        Gallery200292_Content viewer = Screens.startViewer(1).get();

        // startViewer(1) opens at index 1, whose entry is titled Green.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("Green", text(viewer, 1, R.id.photo_title));
        assertEquals("A green placeholder photo", text(viewer, 1, R.id.photo_caption));
        viewer.viewPager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("Blue", text(viewer, 2, R.id.photo_title));
        // The ad layout must hold exactly one banner view after paging, with no second banner
        // added.
        assertEquals(1, ((android.widget.LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());

        // Up is enabled in the action bar; pressing home must start the grid with CLEAR_TOP, so an
        // existing grid below is brought back instead of a new one being stacked on top.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery200292.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void captionsItemTogglesEveryLivePageAndSurvivesRecreation() {
        // The controller is kept so the same activity can be recreated later in this test.
        ActivityController<Gallery200292_Content> controller = Screens.startViewer(1);
        Gallery200292_Content viewer = controller.get();

        // The first click hides captions. The loop reads positions 0 to 2, so with the viewer at
        // index 1 the current page and both neighbours must be live and change together.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int position = 0; position < 3; position++) {
            assertEquals(android.view.View.GONE, captionsVisibility(viewer, position));
        }
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int position = 0; position < 3; position++) {
            assertEquals(android.view.View.VISIBLE, captionsVisibility(viewer, position));
        }

        // A third click leaves captions hidden before recreate, so the hidden state must be
        // carried into the new activity, not kept only in the old views.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        viewer = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(android.view.View.GONE, captionsVisibility(viewer, 1));
        // A page reached after recreation must start hidden as well.
        viewer.viewPager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(android.view.View.GONE, captionsVisibility(viewer, 2));
    }

    @Test
    public void photoLoadsThroughGlideWithTheAppsModule() throws Exception {
        Gallery200292_Content viewer = Screens.startViewer(1).get();

        Drawable drawable = Screens.awaitDrawable((ImageView) Screens.page(viewer, 1).findViewById(R.id.photo));
        // When Glide fades the image in, it sets a TransitionDrawable; layer 1 holds the loaded
        // image and layer 0 what was shown before.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        // GlideConfiguration's PREFER_ARGB_8888; Glide's own default decodes a JPEG as RGB_565
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // Pixel (5,5) of the Green photo must be strongly green and weakly red; the loose
        // thresholds allow for color drift in the decoded JPEG.
        int pixel = bitmap.getPixel(5, 5);
        assertTrue(Color.green(pixel) > 100 && Color.red(pixel) < 80);
    }

    @Test
    public void optionsMenuHoldsCaptionsWallpaperAndShare() {
        Gallery200292_Content viewer = Screens.startViewer(0).get();
        // onCreateOptionsMenu is called directly on a RoboMenu so that the inflated items can be
        // looked up by id.
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);

        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
    }

    @Test
    public void noWallpaperEntriesWhereWallpaperIsNotAllowed() {
        android.app.WallpaperManager wallpaperManager = android.app.WallpaperManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // The shadow is told that setting a wallpaper is not allowed before the viewer starts, so
        // the menu is built under that rule; share must remain.
        shadowOf(wallpaperManager).setIsSetWallpaperAllowed(false);
        Gallery200292_Content viewer = Screens.startViewer(0).get();
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);

        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
    }
}
