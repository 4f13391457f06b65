package com.mivorio.dev741887.app964243;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The only permission the flow checks; grant() gives it to the whole application.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
    }

    /**
     * findViewByPosition returns null for a cell that is not laid out, so position 1 must be
     * visible after setupActivity.
     */
    private static View gridCell(Gallery200292 grid, int position) {
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(position);
    }

    private static View viewerPhoto(Gallery200292_Content viewer) {
        return Screens.page(viewer, viewer.viewPager.getCurrentItem()).findViewById(R.id.photo);
    }

    /** The copy holds the second photo, and the "set as" chooser carries its MediaStore URI. */
    private static void assertAttached(Activity activity, String fileName) throws Exception {
        File copy = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Black Aesthetic Wallpaper HD"), fileName);
        assertArrayEquals(Screens.secondPhoto(), Files.readAllBytes(copy.toPath()));

        // getNextStartedActivity removes the intent it returns, so each call checks the chooser
        // started by the latest set.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor row = activity.getContentResolver().query(media, null, "_data=?", new String[]{copy.getAbsolutePath()}, null);
        row.moveToFirst();
        assertEquals(Uri.withAppendedPath(media, row.getString(0)), attach.getData());
        row.close();
    }

    /** Without the permission it is asked for, after a denial behind the rationale dialog; a grant carries on. */
    private static void assertPermissionFlow(Activity activity, Runnable setWallpaper) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        setWallpaper.run();
        // Request code 2 marks the storage request; the result must later be delivered with the
        // same code for the set to resume.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PERMISSION, shadow.getLastRequestedPermission().requestedPermissions[0]);

        // Once a rationale is due, the next attempt shows a dialog with OK and Cancel instead of
        // requesting at once, and OK leads to the request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        setWallpaper.run();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(android.R.string.ok), rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(android.R.string.cancel), rationale.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted before the new request is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);

        grant();
        // The result is delivered by hand, with code 2 and GRANTED, after the grant is recorded;
        // the pending set then finishes and writes wallpaper.jpg, the first copy in this test.
        activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertAttached(activity, "wallpaper.jpg");
    }

    /** No app takes the chooser: the wallpaper is set from the asset, and only that change shows the toast, once. */
    private static void assertSetFromStreamWithOneToast(Activity activity, Runnable setWallpaper) {
        grant();
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent
        // that nothing resolves, such as the chooser here, which sends the app to its own
        // fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A change broadcast sent before any set must show no toast, so the toast depends on the
        // app's own set and not on the broadcast alone.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        setWallpaper.run();
        // The shadow holds a system bitmap only if the app called WallpaperManager itself.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two broadcasts after one set must give exactly one toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridSetsTheWallpaperThroughTheChooser() throws Exception {
        grant();
        Gallery200292 grid = Robolectric.setupActivity(Gallery200292.class);

        Screens.chooseFromContextMenu(gridCell(grid, 1), R.string.photo_context_menu_wallpaper);
        assertAttached(grid, "wallpaper.jpg");
        // The same cell is set a second time; the copy must be named wallpaper1.jpg, leaving the
        // first file in place, and the chooser must carry the new row's URI.
        Screens.chooseFromContextMenu(gridCell(grid, 1), R.string.photo_context_menu_wallpaper);
        assertAttached(grid, "wallpaper1.jpg");
    }

    @Test
    public void gridAsksForThePermission() throws Exception {
        final Gallery200292 grid = Robolectric.setupActivity(Gallery200292.class);
        assertPermissionFlow(grid, new Runnable() {
            @Override
            public void run() {
                Screens.chooseFromContextMenu(gridCell(grid, 1), R.string.photo_context_menu_wallpaper);
            }
        });
    }

    @Test
    public void gridWithNoAppForTheChooserSetsTheWallpaperItself() {
        final Gallery200292 grid = Robolectric.setupActivity(Gallery200292.class);
        assertSetFromStreamWithOneToast(grid, new Runnable() {
            @Override
            public void run() {
                Screens.chooseFromContextMenu(gridCell(grid, 1), R.string.photo_context_menu_wallpaper);
            }
        });
    }

    @Test
    public void viewerSetsTheWallpaperFromTheMenuAndTheLongPress() throws Exception {
        grant();
        Gallery200292_Content viewer = Screens.startViewer(1).get();

        // The menu item sets the current page's photo; the long press on the same photo then goes
        // through the context menu and yields the second copy.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertAttached(viewer, "wallpaper.jpg");
        Screens.chooseFromContextMenu(viewerPhoto(viewer), R.string.photo_context_menu_wallpaper);
        assertAttached(viewer, "wallpaper1.jpg");
    }

    @Test
    public void viewerAsksForThePermission() throws Exception {
        final Gallery200292_Content viewer = Screens.startViewer(1).get();
        assertPermissionFlow(viewer, new Runnable() {
            @Override
            public void run() {
                shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
                // Idling after the menu click runs anything it posted before the permission
                // request is checked.
                shadowOf(getMainLooper()).idle();
            }
        });
    }

    @Test
    public void viewerWithNoAppForTheChooserSetsTheWallpaperItself() {
        final Gallery200292_Content viewer = Screens.startViewer(1).get();
        assertSetFromStreamWithOneToast(viewer, new Runnable() {
            @Override
            public void run() {
                shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            }
        });
    }
}
