/*
 * Shows a grid of thumbnails for a fixed list of bundled image assets and lets the user open,
 * share or set one as wallpaper. onCreate sizes the grid from the display and attaches
 * PhotoAdapter, whose view holders send taps to openContent and build the long-press menu that
 * onContextItemSelected decodes. Setting a wallpaper may first ask for storage permission,
 * resuming in onRequestPermissionsResult through selectedPosition. It then copies the asset into
 * public Pictures, registers it with MediaStore and offers an attach-data chooser, or streams the
 * asset straight to WallpaperManager. wallpaperPending links that direct path to the receiver that
 * confirms the change.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery200292 extends MivorioActivity implements PhotoClickListener {
    /**
     * Static flags read by the view holders when they build menus and by each wallpaper and share
     * method; wallpaperSupported is evaluated once, when the class loads.
     */
    private static boolean wallpaperSupported = !DeviceFeatures.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    private static MivorioActivity.ParentNavigation parentNavigation = new MivorioActivity.ParentNavigation();
    /**
     * Set to 2 before storage permission is requested; onRequestPermissionsResult handles only
     * that code itself and passes others to the superclass.
     */
    int permissionRequestCode;
    /**
     * Keeps the chosen photo across the permission prompt so the grant callback knows which one to
     * set.
     */
    private int selectedPosition;
    /**
     * -1 means no id yet; onCreate takes the next id from AdIds only in that case.
     */
    int adId = -1;
    private int lastIndex = -1;
    /**
     * True only while a direct WallpaperManager write started here is outstanding, so the receiver
     * toasts only for changes this screen made.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int itemWidth = 0;
    private int spanCount = 0;
    /**
     * 0 selects a vertical list, 1 a spaced grid; any other value falls back to a list.
     */
    private int layoutType = 1;

    PhotoAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    // Parent activity
    protected boolean isParentReachable() { return parentNavigation.isReachable(this, "material"); }
    public String[] getParentClassNamesArray() { return getResources().getStringArray(R.array.activity_000_classes); }

    // Helpers
    protected String getActivityTitleForAnalytics() { return getString(R.string.Gallery200292_activity_title); }
    protected String getActivityTypeForAnalytics() { return "Photo Index"; }

    // Configuration
    protected boolean getHandleCustomWindowColor() { return false; }
    protected boolean isDetailActivity() { return false; }
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered on every create and unregistered in onDestroy; the two calls must stay paired
        // for each activity instance.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (adId == -1) {
            adId = AdIds.next(this);
        }

        setToolbarTitle(R.string.Gallery200292_activity_title);

        // Init the recycler view
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Starting cell size is a third of the shorter side, e.g. a 1080x1920 display gives
            // min(360, 640) = 360.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Always round up
            spanCount =  display.getWidth() / itemWidth;
            // Integer division rounds down, so the span is bumped when it left a remainder, e.g.
            // width 1000 and item 333 give 1000/333 = 3, and 3 < 3.003 makes it 4.
            if (spanCount < (double)display.getWidth() / itemWidth) {
                spanCount++;
            }

            // Shrinks cells to fill the row, e.g. 1000/4 = 250 pixels each; the integer remainder
            // is left over.
            itemWidth = display.getWidth() / spanCount;

            // Use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // Specify an adapter
            adapter = new PhotoAdapter(this, itemWidth, this);

            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Also run again from onDelayedAdLoad.
        ContentAds.load(this, contentAdLayout);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        ContentAds.load(this, contentAdLayout);
    }

    // Option and context menus

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id the action, as set in
        // onCreateContextMenu: group 1 sets the wallpaper and group 3 shares; group 2 is consumed
        // with no action.
        final int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION){
            switch (item.getGroupId()){
                case 1:
                    if (!wallpaperSupported) { return true; }

                    // Recorded before any prompt so onRequestPermissionsResult can resume with the
                    // same photo.
                    permissionRequestCode = 2;
                    selectedPosition = position;

                    if (ContextCompat.checkSelfPermission(Gallery200292.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // With a rationale shown, only the OK button goes on to request the
                        // permission; Cancel just closes the dialog.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery200292.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);

                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message)
                                    .setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                    .create().show();

                        } else {
                            ActivityCompat.requestPermissions(Gallery200292.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                    else {
                        // Permission already held, so the wallpaper is set at once.
                        setWallpaper(position);
                    }

                    // The event is consumed even while the permission answer is still pending.
                    return true;
                case 2:
                    return true;
                case 3:
                    if (!shareEnabled) { return true; }

                    Intent intent = createShareIntent(position);
                    if (intent != null) {
                        startActivity(intent);
                    }
                    return true;
                default:
                    break;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        if (requestCode == 2) {
            // grantResults can be empty when the request was interrupted; then nothing happens.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedPosition);
                }
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    // Photo
    private String getPhotoPath(final int position){
        // An empty string means no asset; every caller checks for it and skips its work.
        String path = "";

        String[] files = getResources().getStringArray(R.array.Gallery200292_photo_files);
        // position must lie within the photo_files array; an entry "a.jpg" yields
        // "Gallery200292/gallery_0/a.jpg".
        if (!"".equals(files[position])) {
            path = "Gallery200292/gallery_0/" + files[position];
        }

        return path;
    }

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the flag limits the
            // toast to this screen's own writes and is cleared after one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private void setWallpaper(final int position){
        if (!wallpaperSupported) { return; }

        String path;

        // From Gingerbread onward, or when forced, the image is handed to another app through
        // attachWallpaper; older systems write the asset stream directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.forceAttachData()) {
            attachWallpaper(position);
        }
        else {
            path = getPhotoPath(position);
            if (!"".equals(path))
            {
                try {
                    // Set before writing so the change broadcast finds it true; reset on failure
                    // so no success toast follows.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(path);

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery200292.this);
                    try {
                        wallpaperManager.setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                }
                catch (IOException err){
                    wallpaperPending = false;
                    Toast.makeText(Gallery200292.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void attachWallpaper(final int position){
        if (!wallpaperSupported) { return; }

        final String path = getPhotoPath(position);
        if (!"".equals(path)) {
            // The asset is first copied to a real file in Pictures, since MediaStore and other
            // apps work from a file path, not an asset.
            Uri wallpaperUri = copyToPictures(position, true);
            Uri mediaUri = getMediaUri(Gallery200292.this, new File (wallpaperUri.getPath()));

            if (mediaUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");

                // Lets the chosen app read and write the MediaStore entry it receives.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // Starts the chooser in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                }
                catch (ActivityNotFoundException anfe) {
                    // No activity could take the chooser: use the platform fallback if one exists,
                    // otherwise write the asset straight to WallpaperManager as setWallpaper does.
                    if (WallpaperCompat.hasChooserFallback()) {
                        WallpaperCompat.launchChooserFallback(this);
                    }
                    else {
                        // Try old method instead
                        try {
                            if (!"".equals(path)) {
                                try {
                                    wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(path);

                                    try {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                                catch (IOException err) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException npe) {
                            // Ignored
                        }
                    }
                }
            }
        }
    }

    // Get an actual media uri based on file path.  If not found then insert.
    private static Uri getMediaUri(Context context, File file){
        String absolutePath = file.getAbsolutePath();
        Uri retUri = null;

        // Get media uri
        Cursor cursorMedia = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=? ",
                new String[]{absolutePath}, null);

        // An existing MediaStore row is reused by appending its _ID, e.g. id 42 gives the images
        // content URI followed by "/42".
        if (cursorMedia != null && cursorMedia.moveToFirst()) {
            int vid = cursorMedia.getInt(cursorMedia.getColumnIndex(MediaStore.MediaColumns._ID));
            retUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(vid));
        }
        else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, absolutePath);

            // A row is inserted only when the file is really there; otherwise the result stays
            // null and attachWallpaper skips the intent.
            retUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on every path, whether or not a row matched.
        if (cursorMedia != null) {
            cursorMedia.close();
        }

        return retUri;
    }

    private Intent createShareIntent(final int index) {
        if (!shareEnabled) { return null; }

        Intent intent = null;

        String contentID = getPhotoPath(index);
        if (!"".equals(contentID)) {
            // The URI path is the asset path, which FileAssetProvider reads back after dropping
            // the leading slash.
            Uri uri = Uri.parse("content://com.mivorio.dev741887.app964243.provider.FileAssetProvider/" + contentID);

            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");

            intent.putExtra(Intent.EXTRA_STREAM, uri);

            // The send intent is wrapped in a chooser; null is returned when sharing is off or the
            // position has no asset.
            intent = Intent.createChooser(intent, getString(R.string.share_using));
        }

        return intent;
    }

    // Copy file
    private Uri copyToPictures(int index, boolean forWallpaper){
        String path = getPhotoPath(index);
        Uri uri = null;
        File destFile = null;

        if (!"".equals(path)) {
            uri = Uri.parse(path);
            if (uri != null) {
                // Get filename root and extension
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot, e.g. "a.jpg" gives ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        // Wallpaper copies are always named "wallpaper" plus the original
                        // extension, so repeated use yields wallpaper.jpg, wallpaper1.jpg and so
                        // on.
                        fileName = "wallpaper";
                    }
                    else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File picturesFolder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Black Aesthetic Wallpaper HD");
                }
                else {
                    picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Black Aesthetic Wallpaper HD");
                }

                if (!picturesFolder.exists()){
                    // Creates the folder and any missing parents before the copy; the result of
                    // mkdirs is not checked.
                    picturesFolder.mkdirs();
                }

                // Get desination file path
                String destFilePath = picturesFolder.getAbsolutePath();
                if (destFilePath != null) {
                    // Get filepath to copy directly to external storage
                    destFilePath = uniqueFilePath(destFilePath, fileName, extension);
                }

                if (destFilePath != null) {
                    uri = Uri.parse(destFilePath);
                    destFile = new File(uri.getPath());
                }
                else {
                    uri = null;
                }

                if (destFile != null) {
                    try {
                        // Copy the asset and have the media scanner pick it up
                        copyStream(getResources().getAssets().openFd(path), destFile);
                        // Asks the media scanner to index the new file so it shows in galleries.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException err) {
                        // On a failed copy the destination URI is still returned; getMediaUri then
                        // inserts a row only if the file exists. The toast tells the user.
                        err.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }

    // Get a unqiue file name if necessary
    private static String uniqueFilePath(String path, String fileName, String extension) {
        String uniqueFileName = fileName + extension;
        File destFile = new File(path, uniqueFileName);

        int indexValue = 0;

        // Counts up until a free name is found, e.g. with wallpaper.jpg and wallpaper1.jpg present
        // the loop stops at wallpaper2.jpg.
        while (destFile.exists()) {
            indexValue++;
            uniqueFileName = fileName + indexValue + extension;
            destFile = new File(path, uniqueFileName);
        }

        return "file://" + path + File.separator + uniqueFileName;
    }

    // Copy file from one stream to the next
    private static void copyStream(AssetFileDescriptor inputFd, File destFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            int bytesRead = 0;

            // Reads from the asset descriptor's own stream, which covers just that asset's bytes.
            inputStream = new BufferedInputStream(inputFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

            // Copies 8 KB at a time until read returns -1 at end of stream.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException err){
            err.printStackTrace();
            throw err;
        }
        finally {
            // Both streams are closed in finally, whether or not the copy succeeded; a close
            // failure is logged and rethrown to the caller.
            try {
                if (inputStream  != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException err) {
                err.printStackTrace();
                throw err;
            }
        }
    }

    // Content
    @Override
    public final void openContent(int index) {
        Intent intent;

        try {
            // The detail screen is looked up by name at run time; if the class is absent the tap
            // does nothing.
            Class activityClass = Class.forName("com.mivorio.dev741887.app964243.Gallery200292_Content");
            intent = new Intent(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped position under "index_position".
            intent.putExtra("index_position", index);

            ActivityStarter.start(this, intent);
        }
        catch (ClassNotFoundException err){
            // Intentionally ignored
        }
    }

    // Classes to support recycler view

    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;

        /**
         * Drives both the thumbnails and the item count; positions from here also index
         * photo_files in getPhotoPath, so the two arrays need the same order and length.
         */
        int photoFilesArrayId = R.array.Gallery200292_photo_index_files;

        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;

        private final LayoutInflater inflater; // Inflater used to create cells

        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder)viewHolder;

            if (photoViewHolder == null || photoViewHolder.thumbnail == null) { return; }

            String assetPath = "Gallery200292/gallery_0/" + photoFiles[position];
            ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, assetPath);
            // The tag records which asset this view is waiting for; it is cleared when the
            // drawable comes back straight away.
            photoViewHolder.thumbnail.setTag(assetPath);

            // A non-null result is shown at once; otherwise the passed task is left to fill the
            // view later.
            BitmapDrawable bmd = imageLoader.loadDrawable(assetPath, task);
            if (bmd != null) {
                photoViewHolder.thumbnail.setImageDrawable(bmd);
                photoViewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener listener) {
                super(view);
                clickListener = listener;

                view.setOnClickListener(PhotoViewHolder.this);

                // The long-press menu is attached only when at least one of its actions is
                // enabled.
                if (wallpaperSupported || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);

                if (thumbnail != null){
                    LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(thumbnailParams);
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Read at click time so the index reflects the item's current place in the
                    // adapter.
                    int position = getAdapterPosition();
                    clickListener.openContent(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                final int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    // Group 1 is the wallpaper action and group 3 the share action; the item id
                    // holds the position that onContextItemSelected reads back.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
