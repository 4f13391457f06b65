/*
 * Shared test steps that act as a user would: they start screens with the extras the app uses,
 * idle the main looper so posted and background work lands, and read the results back from views,
 * dialogs and streams.
 */
package com.mivorio.dev741887.app964243;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a person on the screens would. */
final class Screens {
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in chunks until read returns -1 at the end of the stream; the stream is closed
        // afterwards.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] secondPhoto() throws IOException {
        // The asset that the shares of position 1 are compared against.
        return read(RuntimeEnvironment.getApplication().getAssets().open("Gallery200292/gallery_0/photo2.jpg"));
    }

    static ActivityController<Gallery200292_Content> startViewer(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery200292_Content.class);
        intent.putExtra("index_position", index);
        // setup moves the screen through create, start and resume, so its first pages exist on
        // return.
        return Robolectric.buildActivity(Gallery200292_Content.class, intent).setup();
    }

    static View page(Gallery200292_Content viewer, int position) {
        // Only pages the adapter has built are referenced; the fragment must still be alive.
        Fragment fragment = viewer.adapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, idling the looper each round so the
        // decode's result reaches the view.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return view.getDrawable();
    }

    /** Long-presses the view and picks the context menu's entry with that title. */
    static void chooseFromContextMenu(View view, int titleId) {
        view.performLongClick();
        // Idling lets the context menu dialog appear before it is read.
        shadowOf(getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String title = view.getContext().getString(titleId);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                // Clicks the row through the list's shadow, then idles so the chosen action runs.
                shadowOf(list).performItemClick(i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu entry " + title);
    }
}
