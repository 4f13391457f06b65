/*
 * newInstance stores the page's path, title, caption and caption flag in the argument bundle,
 * which the system keeps when it recreates the fragment, and onCreateView reads them back to fill
 * the views and register the photo for the context menu. The screen may call setCaptionsVisible at
 * any time; before the views exist it only records the flag.
 */
package com.mivorio.dev741887.app964243;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, loaded by Glide from the assets, with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private FragmentHelper fragmentHelper;
    private View captionLayout;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, FragmentHelper fragmentHelper) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // A plain field, not an argument, so a fragment the system recreates through its empty
        // constructor comes back without it.
        fragment.fragmentHelper = fragmentHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();

        ImageView photo = view.findViewById(R.id.photo);
        // Glide resolves the asset through the file URI prefix and ties the request to this
        // fragment's lifecycle.
        Glide.with(this).load("file:///android_asset/" + args.getString(ARG_PATH)).into(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionLayout = view.findViewById(R.id.caption_layout);
        // No animation on creation, so a new or recreated page just appears in its saved state;
        // captionLayout must be found first or only the flag would be stored.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        // A page that the pager recreated after its screen was recreated has no helper yet.
        if (fragmentHelper == null) {
            fragmentHelper = FragmentHelper.from(getActivity());
        }
        fragmentHelper.registerForContextMenu(photo);
        return view;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Kept in the arguments, so that a recreated page shows the same
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionLayout == null) {
            return;
        }
        if (animate) {
            // Fades in from transparent or out from opaque over the system's short animation time.
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(captionLayout.getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionLayout.startAnimation(fade);
        }
        // GONE also frees the caption's space rather than only hiding it.
        captionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
