/*
 * Grid of title templates built from CacheData.settingItemListT. A tap marks the cell as selected
 * and sends that item with code 23.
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

public class SettingTitleTemplateFragment extends BaseFragment {
    private void initViews(View view) {
        GridView gridView= view.findViewById(R.id.gridView);

        SettingItemAdapter adapter = new SettingItemAdapter(activity, CacheData.settingItemListT);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads by position from the same list given to the adapter, so grid positions and
                // list indexes match.
                SettingItem settingItem=CacheData.settingItemListT.get(position);
                // The selection is shown before the event is sent; no earlier choice is restored
                // when the view is rebuilt.
                adapter.selectPosition(position);
                sendSettingChangedEvent(23,settingItem);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the fragment_setting_grid layout, which must contain a gridView id.
        View view = inflater.inflate(R.layout.fragment_setting_grid, null);
        initViews(view);
        return view;
    }
}
