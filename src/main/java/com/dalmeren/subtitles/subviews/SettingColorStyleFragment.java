/*
 * Shows a grid of color styles from CacheData.settingItemListI and reports each pick through
 * sendSettingChangedEvent under code 1. A color-pad item opens a ColorPadDialog and sends only the
 * chosen color in a new SettingItem; every other item is tagged with this menu's name and position
 * and sent as is. The adapter is also stored in mAdapter at the end of init.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.component.ColorPadDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingColorStyleFragment extends BaseView implements IUIMenu {
    public SettingColorStyleFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        // Must run before the adapter reads CacheData.settingItemListI.
        new ResourcesLoader().ensureCacheLoaded();
        final SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListI);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter was built from, so it maps straight
                // to the clicked item.
                final SettingItem item = CacheData.settingItemListI.get(position);
                item.menuName = getMenuName();
                item.menuIndex = String.valueOf(position);
                adapter.selectPosition(position);
                if (item.getAction() == SettingItem.ACTION_COLOR_PAD) {
                    // Opens with no starting color, unlike SettingColorFragment, which passes its
                    // selected value.
                    ColorPadDialog colorPadDialog = new ColorPadDialog(getContext(), null);
                    colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                        @Override
                        public void onColorSelected(String value) {
                            SettingItem selected = new SettingItem();
                            selected.setValue(value);
                            // Code 1 is also what SettingColorView gives its SettingColorFragment
                            // page, so both report to the listener under the same code.
                            sendSettingChangedEvent(1, selected);
                        }
                    });
                    colorPadDialog.setOutCancel(false);
                    colorPadDialog.show();
                } else {
                    sendSettingChangedEvent(1, item);
                }
            }
        });
        mAdapter = adapter;
    }

    @Override
    public String getMenuName() {
        return "color";
    }
}
