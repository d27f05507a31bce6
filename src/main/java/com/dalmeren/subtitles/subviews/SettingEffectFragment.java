package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

/**
 * Grid over the shared CacheData.settingItemListO. A tap marks the item selected and sends it with
 * event code 17.
 */
public class SettingEffectFragment extends BaseView implements IUIMenu {

    public SettingEffectFragment(@NonNull Context context) {
        super(context);
    }

    public SettingEffectFragment(@NonNull Context context, String value) {
        super(context);
        updateSelect(value);
    }

    @Override
    public String getMenuName() {
        return "effect";
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = findViewById(R.id.gridView);

        SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListO);
        gridView.setAdapter(adapter);
        mAdapter = adapter;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // This is the cached list element itself, so the menuName and menuIndex written
                // below stay on it for every later reader of CacheData.settingItemListO.
                SettingItem item = CacheData.settingItemListO.get(position);

                adapter.selectPosition(position);
                item.menuName = getMenuName();
                item.menuIndex = String.valueOf(position);
                sendSettingChangedEvent(17, item);
            }
        });
    }
}
