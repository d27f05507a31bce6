/*
 * Shows a grid of cached setting items and turns a tap into setting-changed event 11. A tap marks
 * the position as selected in the adapter and stamps the tapped item with its position and this
 * panel's menu name. It then sends one of three things: a fresh item carrying only those two
 * fields for the clear action, nothing for the custom action, or the tapped item itself for any
 * other action.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingDissovleFragment extends BaseView implements IUIMenu {
    public SettingDissovleFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_grid, this);
        new ResourcesLoader().ensureCacheLoaded();
        GridView gridView = findViewById(R.id.gridView);
        SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListF);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectPosition(position);
                // This is the shared cached entry, so the menuIndex and menuName stamped below
                // stay on it after this panel is gone.
                SettingItem item = CacheData.settingItemListF.get(position);
                item.menuIndex = String.valueOf(position);
                item.menuName = getMenuName();
                if (item.getAction() == SettingItem.ACTION_CLEAR){
                    SettingItem clearItem = new SettingItem();
                    clearItem.menuIndex = String.valueOf(position);
                    clearItem.menuName = getMenuName();
                    sendSettingChangedEvent(11, clearItem);
                } else if (item.getAction() != SettingItem.ACTION_CUSTOM){
                    sendSettingChangedEvent(11, item);
                }
            }
        });
        // Kept on the inherited field so that updateSelect in the second constructor can reach the
        // adapter once init has run.
        this.mAdapter = adapter;
    }

    public SettingDissovleFragment(@NonNull Context context, String defaultValue) {
        super(context);
        this.updateSelect(defaultValue);
    }

    @Override
    public String getMenuName() {
        return "bg_rong";
    }

}
