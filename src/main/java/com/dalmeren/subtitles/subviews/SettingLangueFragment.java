/*
 * Shows a grid of language options from the cached list settingItemListN. A tap highlights the
 * cell, writes the menu name "lang" and the tapped position into that cached item, and sends it as
 * event 16.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingLangueFragment extends BaseView implements IUIMenu {

    public SettingLangueFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_grid, this);

        GridView gridView = findViewById(R.id.gridView);
        SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListN);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the shared cached object, so the menuName and menuIndex written here
                // stay on it in the cached list after the event.
                SettingItem settingItem = CacheData.settingItemListN.get(position);
                adapter.selectPosition(position);
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(position);
                sendSettingChangedEvent(16, settingItem);
            }
        });

        this.mAdapter = adapter;
    }

    public SettingLangueFragment(@NonNull Context context, String key) {
        super(context);
        // Applies the given key via updateSelect after base construction.
        updateSelect(key);
    }

    @Override
    public String getMenuName() {
        return "lang";
    }
}
