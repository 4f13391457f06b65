/*
 * Loads one thumbnail: the constructor reads the view's target size on the main thread,
 * doInBackground decodes the asset in two passes and puts the result into the shared ImageLoader
 * cache, and onPostExecute sets it on the view back on the main thread. The view is held weakly so
 * a closed screen is not kept alive by a running decode.
 */
package com.mivorio.dev741887.app964243;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread at about the size of its thumbnail view, caches it, and
 * sets it on the view if the view's tag still names the asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> imageViewRef;
    private final ImageLoader imageLoader;
    private final Resources resources;
    private final String path;
    private final int size;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.imageLoader = ImageLoader.getInstance(imageView.getContext());
        this.resources = imageView.getResources();
        this.path = path;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The larger layout side; zero without params, or negative when both sides are layout
        // constants, and either case turns downsampling off.
        this.size = params != null ? Math.max(params.width, params.height) : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass fills only outWidth and outHeight and returns no bitmap.
            decode(options);
            // The largest power of two that keeps both sides at least the thumbnail's size
            options.inSampleSize = 1;
            // For a 1000 x 800 asset and size 240: halving gives 500 x 400, both at least 240, so
            // the sample becomes 2; quartering gives 250 x 200, and 200 falls short, so the decode
            // comes out 500 x 400.
            while (size > 0 && options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Cached even when the view has since been rebound, so the next bind of this path
            // finds it.
            imageLoader.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // Opened anew for each pass, as the first decode uses up the stream; closed even when
        // decoding throws.
        InputStream inputStream = resources.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            inputStream.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        // The tag check drops a result whose view was rebound to another path while this decode
        // ran.
        if (drawable != null && imageView != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
