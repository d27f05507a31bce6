// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the app's named
// list of built-in filters; getFilter gives a filter for a name (blend types take a second picture).
package com.lansosdk.videoeditor.oldVersion;

import android.content.Context;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;
import com.lansosdk.LanSongFilter.LanSongTwoInputFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class FilterList {
    private final Map<String, FilterLibrary.FilterType> filters = new LinkedHashMap<>();

    public void addFilter(String name, FilterLibrary.FilterType type) {
        filters.put(name, type);
    }

    /** The filter added under this name, or null for an unknown name. */
    public LanSongFilter getFilter(Context context, String name) {
        FilterLibrary.FilterType type = filters.get(name);
        if (type == null) {
            return null;
        } else if (type == FilterLibrary.FilterType.LanSongMASK) {
            return new LanSongMaskBlendFilter();
        } else if (type.name().startsWith("BLEND_")) {
            return new LanSongTwoInputFilter();
        }
        return new LanSongFilter();
    }
}
