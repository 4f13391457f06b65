/*
 * A single, process-wide memory cache of decoded thumbnails keyed by asset path; loadDrawable
 * answers from it or starts the caller's task, which decodes the image and stores it here through
 * put.
 */
package com.mivorio.dev741887.app964243;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Keeps the decoded thumbnails in memory; a thumbnail that is not there yet is loaded by its
 * ImageLoadTask.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting the task, which sets the drawable on
     * its view when it is decoded.
     */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // On the thread pool, so several thumbnails decode at once; an AsyncTask runs only
            // once, so each call needs a new task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
