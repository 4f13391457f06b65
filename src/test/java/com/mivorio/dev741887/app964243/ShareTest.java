/*
 * Checks both share paths. A context-menu share from the grid hands out a URI from the asset
 * provider, which must report type, name and size and stream the asset's exact bytes; a share from
 * the viewer hands out a copy through the file provider. A missing asset and a copy that cannot be
 * written are covered too.
 */
package com.mivorio.dev741887.app964243;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /** The stream of the ACTION_SEND inside the chooser that the activity started. */
    private static Uri sharedStream(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Each share is wrapped in a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the
        // stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void gridSharesTheAssetThroughFileAssetProvider() throws Exception {
        Gallery200292 grid = Robolectric.setupActivity(Gallery200292.class);
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);

        Screens.chooseFromContextMenu(recycler.getLayoutManager().findViewByPosition(1), R.string.photo_context_menu_share);

        Uri uri = sharedStream(grid);
        // The grid's share is served by the asset provider itself.
        assertEquals("com.mivorio.dev741887.app964243.provider.FileAssetProvider", uri.getAuthority());
        ContentResolver receiver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("image/jpeg", receiver.getType(uri));
        Cursor cursor = receiver.query(uri, null, null, null, null);
        cursor.moveToFirst();
        // The display name is the asset's file name and the size is its byte length.
        assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(Screens.secondPhoto().length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();
        // Opening the URI as a receiving app would must give the asset's exact bytes.
        assertArrayEquals(Screens.secondPhoto(), Screens.read(receiver.openInputStream(uri)));
    }

    @Test
    public void fileAssetProviderReportsAMissingAsset() throws Exception {
        Uri missing = Uri.parse("content://com.mivorio.dev741887.app964243.provider.FileAssetProvider/Gallery200292/gallery_0/none.jpg");
        ContentResolver receiver = RuntimeEnvironment.getApplication().getContentResolver();
        try {
            receiver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        // Without a length the row leaves out the size column
        Cursor cursor = receiver.query(missing, null, null, null, null);
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        cursor.close();
    }

    @Test
    public void viewerSharesACopyThroughFileProviderWrapper() throws Exception {
        Gallery200292_Content viewer = Screens.startViewer(1).get();

        shadowOf(viewer).clickMenuItem(R.id.share);

        Uri uri = sharedStream(viewer);
        // A different authority from the grid's: the viewer shares a copy through the file
        // provider.
        assertEquals("com.mivorio.dev741887.app964243.provider", uri.getAuthority());
        byte[] shared = Screens.read(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri));
        // The copy must hold the same bytes as the asset.
        assertArrayEquals(Screens.secondPhoto(), shared);
    }

    @Test
    public void viewerShareThatCannotCopyStartsNothing() throws Exception {
        Gallery200292_Content viewer = Screens.startViewer(1).get();
        File filesDir = viewer.getFilesDir();
        // Deleting the files directory and leaving a plain file in its place makes writing under
        // it impossible.
        filesDir.delete();
        filesDir.createNewFile();

        shadowOf(viewer).clickMenuItem(R.id.share);

        // A failed copy must start no chooser.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
