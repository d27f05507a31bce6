/*
 * Shows the gradient entries from CacheData.settingItemListH in a colour-mode grid and sends the
 * tapped entry with code 28, after moving the adapter's highlight to it.
 */
package com.dalmeren.subtitles.subviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingTitleGradientFragment extends BaseFragment {

    private void initViews(View view) {
        // The cache is loaded before CacheData.settingItemListH is shared with the adapter, so
        // click positions index the same list the grid shows.
        ResourcesLoader loader = new ResourcesLoader();
        loader.ensureCacheLoaded();
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        SettingItemAdapter adapter = new SettingItemAdapter(activity, CacheData.settingItemListH);
        adapter.setColorMode(true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cached entry object itself is sent, so the host receives every field it
                // holds.
                SettingItem settingItem = CacheData.settingItemListH.get(position);
                adapter.selectPosition(position);
                // Every tap sends an event, including a tap on the entry that is already
                // highlighted.
                sendSettingChangedEvent(28, settingItem);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_grid, null);
        initViews(view);
        return view;
    }
}
