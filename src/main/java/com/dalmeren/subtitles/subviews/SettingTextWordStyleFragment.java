/*
 * Shows word-style items from the shared CacheData.settingItemListS list in a three-column grid
 * and reports a tap as a settings event. init loads the resource cache, then builds a
 * single-select SettingWordStyleAdapter over that list. On a tap it marks the item, tags it with
 * this menu's name and position, and sends it with code 34.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingWordStyleAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.util.StringUtils;

public class SettingTextWordStyleFragment extends BaseView implements IUIMenu {
    private SettingWordStyleAdapter adapter;

    public SettingTextWordStyleFragment(@NonNull Context context) {
        super(context);
    }

    public SettingTextWordStyleFragment(@NonNull Context context, String styleIndex) {
        super(context);
        // Preselects only if the adapter already exists here, which needs init to have run inside
        // super(context); the field has no initializer, so a value set there is not reset
        // afterwards.
        if (null != styleIndex && null != adapter) {
            adapter.selectPosition(StringUtils.toInt(styleIndex));
        }
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_grid, this);

        //需要有一个初始化
        ResourcesLoader resourcesLoader = new ResourcesLoader();
        // Loads the cache before the adapter reads CacheData.settingItemListS below.
        resourcesLoader.ensureCacheLoaded();

        final GridView gridView = findViewById(R.id.gridView);

        gridView.setNumColumns(3);
        adapter = new SettingWordStyleAdapter(context, CacheData.settingItemListS);
        adapter.setMultiSelect(false);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingItem settingItem = CacheData.settingItemListS.get(position);
                adapter.selectPosition(position);

                // Writes to the shared cached item itself, so the menu name and index (the
                // position as text, for example "2") stay on it for later readers.
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(position);
                sendSettingChangedEvent(34, settingItem);
            }
        });
    }

    public String getMenuName() {
        return "text_word";
    }
}
