/*
 * Shows the cached setting list CacheData.settingItemListE as a grid and turns a tap into a
 * settings-changed event with code 12. A clear item sends an empty SettingItem, a custom item
 * sends nothing, and any other item is sent as it is. The tapped cell is marked as selected in
 * every case, including custom items.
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
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class Setting3DFragment extends BaseFragment {
    GridView gridView;
    private void initViews(View root) {
        gridView = root.findViewById(R.id.gridView);
        // The adapter and the click handler both read CacheData.settingItemListE, so a grid
        // position always indexes the item shown in that cell.
        SettingItemAdapter adapter = new SettingItemAdapter(activity,CacheData.settingItemListE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looked up again on each tap rather than captured, so the handler follows the
                // cached list as it stands at click time.
                SettingItem item = CacheData.settingItemListE.get(position);
                if (item.getAction() == SettingItem.ACTION_CLEAR) {
                    sendSettingChangedEvent(12, new SettingItem());
                } else if (item.getAction() != SettingItem.ACTION_CUSTOM) {
                    sendSettingChangedEvent(12, item);
                }
                // Runs after the event for every branch, so a custom item is highlighted even
                // though no event was sent for it.
                adapter.selectPosition(position);
            }
        });

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout root's own layout params are not applied against the
        // container.
        View root = inflater.inflate(R.layout.fragment_setting_grid,null);
        initViews(root);
        return root;
    }
}
