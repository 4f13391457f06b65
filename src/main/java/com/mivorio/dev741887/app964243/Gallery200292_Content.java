/*
 * A swipeable viewer for a gallery of images bundled as app assets, whose file names, titles and
 * captions come from string array resources. PhotoPagerAdapter builds one PhotoViewerFragment per
 * entry and keeps weak references to live pages by position, so page-change callbacks and the
 * caption toggle can push the shared captionsVisible flag onto them. Sharing copies the asset into
 * internal storage and sends a FileProvider content URI. Setting a wallpaper first checks storage
 * write permission, then saves a copy under the public Pictures directory and offers a "set as"
 * chooser, or writes the asset straight to WallpaperManager. A wallpaper-changed receiver,
 * registered in onCreate and unregistered in onDestroy, shows a success toast only after a direct
 * write.
 */
package com.mivorio.dev741887.app964243;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery200292_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * One helper instance is shared by every instance of this activity, since it is static.
     */
    private static ParentHelper parentHelper = new ParentHelper();

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the fixed key "material" to decide whether the
        // parent activity can be navigated to.
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each of the two unpinned detail styles for its pinned counterpart, so this screen
        // always gets a pinned variant; any other style from the superclass is returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery200292_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    int lastPosition = -1;
    /**
     * Always true here; it gates the jump to the "index_position" extra in onCreate.
     */
    private boolean shouldScrollToIndex = true;
    /**
     * Evaluated once when the activity is constructed; when false, the wallpaper menu entries are
     * left out and every wallpaper path returns early.
     */
    private boolean wallpaperSupported = !DeviceInfo.isWallpaperDisabled();
    /**
     * Fixed at true; if set to false, the share action is not added to either menu and
     * createShareIntent returns null.
     */
    private boolean shareEnabled = true;
    /**
     * When false, the captions menu item is removed and a fresh start begins with captions hidden.
     */
    private boolean captionsEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery200292_activity_title);
        // A recreated activity takes the saved caption state, defaulting to visible when the key
        // is absent; a fresh start takes captionsEnabled.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean(STATE_CAPTIONS, true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }
        // Created before the adapter is attached, because getItem passes it into every new
        // PhotoViewerFragment.
        this.fragmentHelper = FragmentHelper.from(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Stays registered from here until onDestroy, so a wallpaper change is seen even while the
        // activity is in the background.
        this.registerReceiver(this.wallpaperChangeReceiver, intentFilter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at a display density of 2.0 this
        // gives 32 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(adapter);
        // This activity's onPageScrolled and onPageSelected keep each page's caption state in step
        // while swiping.
        viewPager.setOnPageChangeListener(this);
        if (shouldScrollToIndex) {
            final Bundle extras = getIntent().getExtras();
            int indexToScrollTo = -1;
            if (extras != null) {
                // A missing extra or -1 leaves the pager on page 0; otherwise the pager jumps
                // straight to that page, with smooth scrolling off so it does not animate through
                // the pages in between.
                indexToScrollTo = extras.getInt("index_position", -1);
            }
            if (indexToScrollTo != -1) {
                viewPager.setCurrentItem(indexToScrollTo, false);
            }
        }
        AdManager.loadBanner(this,
                findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperChangeReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdManager.loadBanner(this,
                findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @SuppressWarnings("SameParameterValue")
    private Intent createShareIntent(int itemPosition) {
        // Returns null when sharing is off, the index has no asset, or any step of the copy or URI
        // creation throws; otherwise an ACTION_SEND intent carrying a content URI to a private
        // copy of the asset, since FileProvider can only serve real files, not assets.
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            final String path = getPhotoAssetPath(itemPosition);
            if (!"".equals(path)) {
                // Get the file extension from the path
                final String fileExtension = path.substring(path.lastIndexOf("."));
                // Create a clean filename with just a timestamp and the file extension
                final String outputFilename = String.valueOf(System.currentTimeMillis()) + fileExtension;
                InputStream fileInputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // Read from asset file
                    fileInputStream = this.getAssets().open(path);
                    byte[] buffer = new byte[1024];
                    // Output to internal storage
                    File localFile = new File(this.getFilesDir(), outputFilename);
                    fileOutputStream = new FileOutputStream(localFile);
                    // Copy the file to internal storage
                    int bytesRead;
                    // Copies in 1 KB chunks until read returns 0 or -1.
                    while ((bytesRead = fileInputStream.read(buffer, 0, buffer.length)) > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
                    fileOutputStream.close();
                    fileInputStream.close();
                    // Create a content URI using FileProvider
                    final Uri fileUri = FileProviderWrapper.getUriForFile(
                            getApplicationContext(),
                            getPackageName() + ".provider",
                            localFile);
                    // Attach the file to the Intent
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                } catch (Exception ignored) {
                    // Any failure collapses to null, and every caller checks for null before
                    // starting an activity.
                    shareIntent = null;
                } finally {
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    private Intent createShareChooser(int itemPosition) {
        // Wraps the share intent in a chooser titled share_using; a null share intent gives a null
        // result, so callers must check before starting it.
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(itemPosition);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Reads the file array on every call and returns "" for an index outside the array or a blank
     * entry; index 0 with entry "a.jpg" gives "Gallery200292/gallery_0/a.jpg". Every caller treats
     * "" as "no image here".
     */
    private String getPhotoAssetPath(int index) {
        String result = "";
        final Resources r = getResources();
        final String[] photoFiles = r.getStringArray(R.array.Gallery200292_photo_files);
        if (index >= 0 && index < photoFiles.length && !"".equals(photoFiles[index])) {
            result = "Gallery200292/gallery_0/" + photoFiles[index];
        }
        return result;
    }

    private void updateFragment(int position, boolean captionsVisible, boolean animate) {
        // The bounds check lets callers pass position + 1 on the last page without effect.
        if (position >= 0 && position < adapter.getCount()) {
            // FragmentStatePagerAdapter.instantiateItem returns the fragment it already holds for
            // that position, or builds one through getItem, so this can create a page that was not
            // yet in memory.
            PhotoViewerFragment f = (PhotoViewerFragment) adapter.instantiateItem(viewPager, position);
            if (f != null) {
                f.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // During a swipe the pager reports the left page, and the page to its right is the one
        // sliding in, so both get the current caption state without animation before they are
        // fully visible.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(final int position) {

    }

    @Override
    public final void onPageSelected(final int position) {
        viewPager.touchTarget = null;
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        // Items are removed only after inflating; the share action is not in the menu resource but
        // is added in code, always shown on the toolbar with an icon.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            final MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.set_as_wallpaper) {
            // Setting a wallpaper always goes through the permission check, which calls
            // setWallpaper at once if permission is already held.
            requestStoragePermission();
            return true;
        } else if (id == R.id.share) {
            Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
            if (shareChooser != null) {
                startActivity(shareChooser);
            }
            return true;
        } else if (id == R.id.captions) {
            // Flips the shared flag, animates the change on the visible page, then updates the
            // other live pages without animation; pages created later pick up the new value in
            // getItem.
            captionsVisible = !captionsVisible;
            int currentPosition = viewPager.getCurrentItem();
            updateFragment(currentPosition, captionsVisible, true);
            for (int i = 0; i < adapter.getCount(); i++) {
                // Only fragments that are still alive get updated
                Fragment fragment = null;
                WeakReference<Fragment> fragmentRef = adapter.fragmentRefs.get(i);
                if (fragmentRef != null) {
                    fragment = fragmentRef.get();
                }
                // A cleared or missing reference gives null here, and the null check below skips
                // it.
                PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                if (i != currentPosition && f != null) {
                    f.setCaptionsVisible(captionsVisible, false);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set to 2 on every request; onRequestPermissionsResult compares against the literal 2, so the
     * two values must stay the same.
     */
    private int storageRequestCode;

    /**
     * If write permission is already granted the wallpaper is set right away; otherwise a
     * rationale dialog is shown when the system asks for one, and only its OK button sends the
     * request; without a rationale the request goes out directly. The answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        storageRequestCode = 2;
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(
                        R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(
                                            Gallery200292_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            storageRequestCode);
                                }
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        storageRequestCode);
            }
        } else {
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    private void showPermissionRationale(final String message, final DialogInterface.OnClickListener onClickListener) {
        // Both buttons share one listener, which tells them apart by the which argument.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        // Only the first result is checked because exactly one permission is requested; a denial
        // or an empty result array does nothing.
        if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(viewPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            // The group id identifies the action (1 for wallpaper, 3 for share) and
            // onContextItemSelected switches on it; every item id is 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The action applies to the page currently shown, not to the view that opened the menu.
        int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: // Set as wallpaper
                    if (wallpaperSupported) {
                        requestStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3: // Share image
                    if (shareEnabled) {
                        Intent shareChooser = createShareChooser(position);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    break;
                // Items from any other group are left to the superclass.
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Set just before a direct WallpaperManager write and cleared on an IOException or by the
     * receiver after its toast; the chooser path never sets it, so that path shows no success
     * toast from here.
     */
    private boolean wallpaperSetPending = false;

    private void setWallpaper(int position) {
        if (wallpaperSupported) {
            // Go through the "set as" chooser, except on old versions without a preferred chooser,
            // where the wallpaper is set directly
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserPreferred()) {
                setWallpaperFromFile(position);
            } else {
                // In the direct branch an empty path does nothing and no message is shown.
                String path = getPhotoAssetPath(position);
                if (!"".equals(path)) {
                    try {
                        wallpaperSetPending = true;
                        // The asset stream is closed in the finally block even when setStream
                        // throws; an IOException from opening or writing clears the pending flag
                        // and shows a failure toast.
                        InputStream is = getResources().getAssets().open(path);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Inner rather than static so it can read and clear the activity's pending flag; any wallpaper
     * change while registered reaches it, but a toast appears only once per direct write.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI, for example id 42 appended to the external images URI. With no row
     * but an existing file, it inserts a row holding only DATA and returns the new URI; with no
     * file it returns null. The cursor is closed in finally on every return.
     */
    private static Uri getMediaUriForFile(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else if (file.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri saveImageToPictures(int imageIndex, final boolean isWallpaper) {
        String path = getPhotoAssetPath(imageIndex);

        // Save to gallery
        Uri outputUri = null;
        String imageFileName = "image";
        String imageFileExtension = ".jpg";
        if (!"".equals(path)) {
            // The relative asset path parses as a URI whose last segment is the file name, for
            // example "sea.png".
            Uri pathUri = Uri.parse(path);
            if (pathUri != null) {
                imageFileName = pathUri.getLastPathSegment();
                imageFileExtension = imageFileName.substring(imageFileName.lastIndexOf("."));

                if (isWallpaper) {
                    if (imageFileName != null && !"".equals(imageFileName)) {
                        imageFileExtension = imageFileName.substring(imageFileName.lastIndexOf("."));
                        // A wallpaper copy keeps the asset's extension but is renamed, so
                        // "sea.png" becomes "wallpaper.png"; uniqueFileName then moves to
                        // "wallpaper1.png" if that already exists.
                        imageFileName = "wallpaper";
                    } else {
                        imageFileName = "wallpaper";
                        imageFileExtension = ".jpg";
                    }
                } else {
                    if (imageFileName == null || "".equals(imageFileName)) {
                        imageFileName = "image";
                        imageFileExtension = ".jpg";
                    }
                }

                File storageDirectory;
                File outputDirectory;
                String outputFile = "";
                // Both branches point at the same Pictures subfolder; the older branch builds the
                // path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    outputDirectory = new File(storageDirectory, File.separator + "Black Aesthetic Wallpaper HD");
                } else {
                    storageDirectory = Environment.getExternalStorageDirectory();
                    outputDirectory = new File(storageDirectory + File.separator + "Pictures" + File.separator + "Black Aesthetic Wallpaper HD");
                }
                if (!outputDirectory.exists()) {
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the output file throws and the failure toast below is shown.
                    outputDirectory.mkdirs();
                }
                outputFile = uniqueFileName(outputDirectory.getAbsolutePath(), imageFileName, imageFileExtension);
                if (outputFile != null) {
                    outputUri = Uri.parse(outputFile);
                }

                File file = null;
                if (outputUri != null) {
                    file = new File(outputUri.getPath());
                }
                try {
                    if (file != null) {
                        // openFd only works for assets stored uncompressed in the package; an
                        // IOException from it or from the copy shows the wallpaper failure toast,
                        // even when isWallpaper is false.
                        copyAssetToFile(getResources().getAssets().openFd(path), file);
                        // The scan broadcast lets gallery apps and MediaStore see the new file.
                        Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        sendBroadcast(broadcastIntent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        return outputUri;
    }

    @SuppressWarnings("SameParameterValue")
    private void setWallpaperFromFile(final int imageIndex) {
        // Inside this branch wallpaperSupported is true, so the save below always uses the
        // "wallpaper" file name.
        if (wallpaperSupported) {
            String path = getPhotoAssetPath(imageIndex);
            if (!"".equals(path)) {
                // Save to gallery
                final Uri outputUri = saveImageToPictures(imageIndex, wallpaperSupported);
                // Set as wallpaper
                final Uri mediaUri = getMediaUriForFile(this, new File(outputUri.getPath()));
                if (mediaUri != null) {
                    // ACTION_ATTACH_DATA with an image type opens the system "set as" list; both
                    // URI grants go to the chosen app, and NEW_TASK is added to the chooser
                    // itself.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // No app handles ACTION_ATTACH_DATA: fall back to setting the wallpaper directly
                        if (WallpaperSupport.hasAlternativeSetter()) {
                            WallpaperSupport.launchAlternativeSetter(this);
                        } else {
                            try {
                                if (!"".equals(path)) {
                                    try {
                                        // Same direct write as in setWallpaper: the flag is raised
                                        // first so the wallpaper-changed receiver can confirm
                                        // success, and lowered again if the write fails.
                                        wallpaperSetPending = true;
                                        InputStream is = getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    private static String uniqueFileName(String path, String fileName, String extension) {
        String createName = fileName + extension;
        File checkFile;
        int count = 0;
        checkFile = new File(path, createName);
        while (checkFile.exists()) {
            ++count;
            createName = fileName + count + extension;
            checkFile = new File(path, createName);
        }
        return "file://" + path + File.separator + createName;
    }

    /**
     * Copies through 8 KB buffers until read returns -1; a failure in the copy or in either close
     * is printed and rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            }
        }
    }

    /**
     * Both are assigned in onCreate and read by the menu, page and permission callbacks.
     */
    PhotoPagerAdapter adapter;
    PhotoViewPager viewPager;
    /**
     * The same key is written in onSaveInstanceState and read in both onCreate and
     * onRestoreInstanceState.
     */
    private static final String STATE_CAPTIONS = "CaptionState";

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Written after super so the caption state travels in the same bundle the system hands
            // back on recreation.
            savedInstanceState.putBoolean(STATE_CAPTIONS, captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the value onCreate already restored, with the same default of true when the
            // key is absent.
            captionsVisible = savedInstanceState.getBoolean(STATE_CAPTIONS, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Field initializers run in declaration order, so captionsEnabled is already true when this is
     * read; onCreate then overwrites it.
     */
    private boolean captionsVisible = captionsEnabled;

    /**
     * Stays null until onCreate, and no fragment is built before then.
     */
    private FragmentHelper fragmentHelper = null;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * The page count is the length of the photo file array, read from resources on each call.
     * fragmentRefs maps positions to weak references so the adapter never keeps a destroyed page
     * alive; instantiateItem replaces the entry, and destroyItem clears its referent but leaves
     * the key, so a later lookup yields null.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return getResources().getStringArray(R.array.Gallery200292_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            final Resources r = getResources();
            if (r != null) {
                final String[] photoFiles = r.getStringArray(R.array.Gallery200292_photo_files);
                final String[] photoTitles = r.getStringArray(R.array.Gallery200292_photo_titles);
                final String[] photoCaptions = r.getStringArray(R.array.Gallery200292_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Titles and captions are read at the same index as files, so both arrays must
                    // be at least as long as the file array. Each new page starts with the current
                    // captionsVisible.
                    return PhotoViewerFragment.newInstance("Gallery200292/gallery_0/" + photoFiles[i], photoTitles[i], photoCaptions[i], captionsVisible, fragmentHelper);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                // Clearing the referent lets the caption loop in onOptionsItemSelected skip pages
                // the pager has released.
                fragmentRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // Called both by the pager and by updateFragment; the cast assumes every page this
            // adapter builds is a PhotoViewerFragment.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }
}
