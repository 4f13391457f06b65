/*
 * Serves the app's bundled assets read-only to other apps through content URIs whose path is the
 * asset path. query answers with a one-row cursor giving a display name, a MIME type, a data value
 * and, when the asset's length could be read, its size. openAssetFile and openTypedAssetFile both
 * resolve the same path through the AssetManager captured in onCreate and hand back its file
 * descriptor. Insert, update and delete change nothing and report nothing done.
 */
package com.mivorio.dev741887.app964243;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ContentProvider for assets.  Does not support writing or updating.  Only opening for read access.
 */

public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate and shared by query and both open methods.
     */
    private AssetManager assets;

    // Content provider
    @Override
    public boolean onCreate() {
        Context context = getContext();

        assets = context.getAssets();

        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, whatever asset it names; query uses the same fixed type.
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Drops the leading slash so the URI path becomes an asset path, e.g. path
        // "/Gallery200292/gallery_0/a.jpg" gives "Gallery200292/gallery_0/a.jpg".
        String fileName = uri.getPath().substring(1);
        long size = 0;

        if (fileName != null){
            try{
                // Opened only to read the length and closed at once; if openFd throws, size stays
                // 0.
                AssetFileDescriptor fd = assets.openFd(fileName);

                if (fd != null) {
                    size = fd.getLength();

                    try {
                        fd.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
            catch (IOException e) {
            }
        }

        // A size of 0 means the length is unknown, so the SIZE column is left out rather than
        // reported as zero.
        String[] columns = size==0 ?
                new String[] {
                        OpenableColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.DATA
                } :
                new String[] {
                        OpenableColumns.DISPLAY_NAME,
                        OpenableColumns.SIZE,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.DATA
                };

        MatrixCursor c = new MatrixCursor(columns);

        if (size == 0) {
            // Display name and data both use the last path segment, e.g. "a.jpg".
            c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        else {
            c.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }

        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);

        if (fileName == null){
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }

        try{
            // Any IOException, including an asset that does not exist, is turned into
            // FileNotFoundException, as the ContentProvider contract expects.
            return assets.openFd(fileName);
        }
        catch (IOException e){
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);

        if (fileName == null){
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }

        try{
            return assets.openFd(fileName);
        }
        catch (IOException e){
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    private static String unableToOpenMessage(Uri uri) {
        // The message is a string resource formatted with the requested URI.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
