/*
 * Shows the gradient presets from CacheData.settingItemListH in a grid. A tap highlights the
 * preset, stamps it with this menu's name and position, and sends it as event 3.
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

public class SettingGradientFragment extends BaseView implements IUIMenu {

    public SettingGradientFragment(@NonNull Context context, String menuIndex) {
        super(context);
        updateSelect(menuIndex);
    }

    public SettingGradientFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = findViewById(R.id.gridView);
        // The adapter shows CacheData.settingItemListH itself, so the click position indexes that same
        // list.
        SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListH);
        adapter.setColorMode(true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingItem item = CacheData.settingItemListH.get(position);
                adapter.selectPosition(position);
                // These writes change the shared SettingItem inside CacheData.settingItemListH
                // itself, not a copy, so the stamp stays on the cached object after the event.
                item.menuName = getMenuName();
                item.menuIndex = String.valueOf(position);

                sendSettingChangedEvent(3, item);
            }
        });
        // The adapter is stored in the inherited mAdapter field, while the click listener uses the
        // local adapter variable.
        mAdapter = adapter;
    }

    @Override
    public String getMenuName() {
        return "gradient";
    }



}
