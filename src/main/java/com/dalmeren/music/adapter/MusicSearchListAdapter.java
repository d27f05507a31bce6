package com.dalmeren.music.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The recent search words offered under the search box.
 */
public class MusicSearchListAdapter extends ArrayAdapter<String> {

    public MusicSearchListAdapter(Context context, String[] history) {
        super(context, android.R.layout.simple_dropdown_item_1line, history);
    }
}
