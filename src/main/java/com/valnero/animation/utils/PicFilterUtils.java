package com.valnero.animation.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.box.BitmapGetFilters;
import com.lansosdk.box.onGetFiltersOutFrameListener;
import com.lansosdk.videoeditor.oldVersion.FilterLibrary;
import com.lansosdk.videoeditor.oldVersion.FilterList;

import java.util.ArrayList;

/**
 * Filters by the index the filter menus hand out: 0 none, 1 beauty, 2 to 18 the named colour
 * filters (AMARO ... if1977, in menu order) and 19 to 23 the blur entries of the background
 * menu, which all take the SDK's blur filter.
 */
public class PicFilterUtils {

    private static final String[] NAMES = {"NONE", "BEAUTIFUL", "AMARO", "RISE", "HUDSON", "XPROII",
            "SIERRA", "LOMOFI", "EARLYBIRD", "SUTRO", "TOASTER", "BRANNAN", "INKWELL", "WALDEN", "HEFE",
            "VALENCIA", "NASHVILLE", "LORDKELVIN", "IF1977"};

    private static final FilterLibrary.FilterType[] TYPES = {FilterLibrary.FilterType.NONE,
            FilterLibrary.FilterType.BEAUTIFUL, FilterLibrary.FilterType.AMARO, FilterLibrary.FilterType.RISE,
            FilterLibrary.FilterType.HUDSON, FilterLibrary.FilterType.XPROII, FilterLibrary.FilterType.SIERRA,
            FilterLibrary.FilterType.LOMOFI, FilterLibrary.FilterType.EARLYBIRD, FilterLibrary.FilterType.SUTRO,
            FilterLibrary.FilterType.TOASTER, FilterLibrary.FilterType.BRANNAN, FilterLibrary.FilterType.INKWELL,
            FilterLibrary.FilterType.WALDEN, FilterLibrary.FilterType.HEFE, FilterLibrary.FilterType.VALENCIA,
            FilterLibrary.FilterType.NASHVILLE, FilterLibrary.FilterType.LORDKELVIN, FilterLibrary.FilterType.IF1977};

    private static final int BLUR_FIRST_INDEX = 19;
    private static final int BLUR_LEVELS = 5;

    /**
     * An index outside the menus gives the plain filter of index 0.
     */
    public static LanSongFilter getFilter(Context context, int index) {
        FilterList filterList = new FilterList();
        if (index >= BLUR_FIRST_INDEX && index < BLUR_FIRST_INDEX + BLUR_LEVELS) {
            filterList.addFilter("BLUR", FilterLibrary.FilterType.LanSongBLUR);
            return filterList.getFilter(context, "BLUR");
        }
        if (index < 0 || index >= NAMES.length) {
            index = 0;
        }
        filterList.addFilter(NAMES[index], TYPES[index]);
        return filterList.getFilter(context, NAMES[index]);
    }

    /**
     * Filters the bitmap off the caller's thread; the listener gets the filtered bitmap.
     */
    public static void getBitmapFilters(Context context, Bitmap bitmap, int index,
                                        onGetFiltersOutFrameListener listener) {
        ArrayList<LanSongFilter> filters = new ArrayList<>();
        filters.add(getFilter(context, index));
        BitmapGetFilters getFilters = new BitmapGetFilters(context, bitmap, filters);
        getFilters.setDrawpadOutFrameListener(listener);
        getFilters.start();
    }
}
