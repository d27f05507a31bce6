/*
 * Shows the cached settings list as a grid of color swatches for a title background and sends the
 * chosen color. init makes sure the cache is loaded, inflates the grid and attaches a color-mode
 * adapter over CacheData.settingItemListG. A tap selects the cell and then acts on the item's
 * action, all under one event code. It sends a blank item to clear, opens a color picker and sends
 * its result, does nothing for custom items, or otherwise sends the cached item itself.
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

public class SettingChatTitleBgColorFragment extends BaseView implements IUIMenu {
    public SettingChatTitleBgColorFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(final Context context) {
        ResourcesLoader loader = new ResourcesLoader();
        // The adapter and the click handler read CacheData.settingItemListG, so the cache has to
        // be loaded first.
        loader.ensureCacheLoaded();

        FrameLayout.inflate(context, R.layout.fragment_setting_grid,this);

        GridView gridView = (GridView) findViewById(R.id.gridView);

        final SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListG);
        adapter.setColorMode(true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                adapter.selectPosition(position);

                // Writes the menu name and tapped index onto the cached item itself, so the change
                // stays on the shared list entry and travels with the event.
                SettingItem item = CacheData.settingItemListG.get(position);
                item.menuName = getMenuName();
                item.menuIndex = String.valueOf(position);

                // Clearing sends a new empty SettingItem rather than the tapped one.
                if (item.getAction() == SettingItem.ACTION_CLEAR) {
                    //清除操作

                    sendSettingChangedEvent(126, new SettingItem());

                } else if (item.getAction() == SettingItem.ACTION_COLOR_PAD) {
                    //取色器
                    final ColorPadDialog dialog = new ColorPadDialog(getContext(), "");
                    dialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                        @Override
                        public void onColorSelected(String color) {
                            // Sends a fresh item carrying only the picked color string, not the
                            // tapped cached item.
                            SettingItem item = new SettingItem();
                            item.setValue(color);

                            sendSettingChangedEvent(126, item);
                        }
                    });
                    dialog.setOutCancel(false);
                    dialog.show();

                } else if (item.getAction() == SettingItem.ACTION_CUSTOM) {

                } else {

                    // Sends the cached item along with the menu fields just written to it.
                    sendSettingChangedEvent(126, item);
                }
            }
        });

        // Stores the adapter in mAdapter once the grid and its click handler are set up.
        mAdapter = adapter;
    }

    /**
     * Also written into each tapped item as its menu name before the event is sent.
     */
    public String getMenuName() {
        return "bg_color";
    }
}
