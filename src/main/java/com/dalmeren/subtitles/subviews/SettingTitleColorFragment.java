/*
 * Shows a grid of colour entries from the shared CacheData.settingItemListI and reports the tapped
 * one to the host through sendSettingChangedEvent with code 27. A tap first moves the adapter's
 * highlight, then either sends the tapped entry at once or, for a colour-pad entry, opens
 * ColorPadDialog and sends the colour picked there.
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
import com.dalmeren.component.ColorPadDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingTitleColorFragment extends BaseFragment {

    private void initViews(View view) {
        // The cache is loaded before CacheData.settingItemListI is handed to the adapter. The click
        // handler indexes the same list, so a grid position maps straight to a list entry.
        ResourcesLoader loader = new ResourcesLoader();
        loader.ensureCacheLoaded();
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        SettingItemAdapter adapter = new SettingItemAdapter(activity, CacheData.settingItemListI);
        adapter.setColorMode(true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingItem settingItem = CacheData.settingItemListI.get(position);
                // The highlight moves before the event is sent, so the grid shows the tap even
                // when the dialog branch defers the event.
                adapter.selectPosition(position);
                // Only colour-pad entries open the dialog. For those, the code 27 event goes out
                // later from the dialog listener, not at tap time.
                if (settingItem.getAction() == SettingItem.ACTION_COLOR_PAD) {
                    // 调用颜色拾取器
                    ColorPadDialog colorPadDialog = new ColorPadDialog(getContext(), "");
                    colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                        @Override
                        public void onColorSelected(String color) {
                            // A new SettingItem carrying only the picked colour string is sent, so
                            // the shared cached colour-pad entry is left unchanged.
                            SettingItem settingItem = new SettingItem();
                            settingItem.setValue(color);
                            sendSettingChangedEvent(27, settingItem);
                        }
                    });
                    colorPadDialog.setOutCancel(false);
                    colorPadDialog.show();
                }else {
                    // Any other entry is passed on as the cached object itself, with all the
                    // fields it holds.
                    sendSettingChangedEvent(27, settingItem);
                }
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
