/*
 * Builds a plain ImageView for one pager page, showing the frame at the index from its arguments
 * in the shared GifCache list. Type 1 frames load their file path through Glide, and others show
 * their in-memory bitmap.
 */
package com.dalmeren.gif.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.gif.cache.GifCache;
import com.dalmeren.gif.entity.GifBitmap;

/**
 * One page of the GIF image pager: shows the frame at its index in GifCache.gifBitmaps.
 */
public class ImageFragment extends BaseFragment {

    private static final String KEY_INDEX = "index";

    /**
     * The index travels in the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static ImageFragment newInstance(int index) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Missing arguments fall back to page 0.
        int index = getArguments() == null ? 0 : getArguments().getInt(KEY_INDEX);
        // An index at or past the list size leaves the view empty.
        if (index < GifCache.gifBitmaps.size()) {
            GifBitmap gif = GifCache.gifBitmaps.get(index);
            if (gif.getType() == 1) {
                Glide.with(this).load(gif.getPath()).into(imageView);
            } else {
                imageView.setImageBitmap(gif.getBitmap());
            }
        }
        return imageView;
    }
}
