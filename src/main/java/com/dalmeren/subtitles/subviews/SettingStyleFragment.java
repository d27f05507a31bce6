/*
 * Shows the shared style list from CacheData.settingItemListQ in a multi-select grid. Each click
 * passes its position to the adapter, stamps the menu name and the adapter's full selection onto
 * the clicked item, and sends that item as setting event 19.
 */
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
 * @desc: 更多字幕样式选择
 */
public class SettingStyleFragment extends BaseView implements IUIMenu {
    public SettingStyleFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = findViewById(R.id.gridView);
        // The adapter shares CacheData.settingItemListQ, so the list clicks read is the list shown.
        SettingItemAdapter adapter1 = new SettingItemAdapter(context, CacheData.settingItemListQ);
        mAdapter = adapter1;
        // With multi-select on, the selection is reported through getSelectedKeys instead of a
        // single position.
        adapter1.setMultiSelect(true);
        gridView.setAdapter(adapter1);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingItem item = CacheData.settingItemListQ.get(position);
                adapter1.selectPosition(position);
                item.menuName = getMenuName();
                // menuIndex holds the adapter's whole current selection as returned by
                // getSelectedKeys, not just the clicked position.
                item.menuIndex = adapter1.getSelectedKeys();
                sendSettingChangedEvent(19, item);
            }
        });
    }

    public String getMenuName() {
        return "style";
    }

    /**
     * Splits a comma-separated selection and passes the parts to updateSelect; for example, "1,3"
     * becomes {"1","3"}. A null selection skips this step, and it runs after super(context) has
     * finished.
     */
    public SettingStyleFragment(@NonNull Context context, String selection) {
        super(context);
        if(selection != null){
            updateSelect(selection.split(","));
        }
    }
}
