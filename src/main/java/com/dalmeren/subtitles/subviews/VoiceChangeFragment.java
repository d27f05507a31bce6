/*
 * Grid page of voice options. A tap selects a cell in the adapter and reports the matching voice
 * type through the page's setting event with code 33.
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
import com.dalmeren.text.impl.VoiceType;
import com.dalmeren.ui.R;

public class VoiceChangeFragment extends BaseView {

    /**
     * -1 means nothing is chosen yet, so the first tap on any cell is always reported.
     */
    private int selectedPosition = -1;

    public VoiceChangeFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = findViewById(R.id.gridView);
        SettingItemAdapter adapter = new SettingItemAdapter(context, CacheData.settingItemListW);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the cell that is already selected does nothing.
                if (position == selectedPosition) {
                    return;
                }
                VoiceType item = null;
                // Cell 0 maps to no voice (null) and cell n maps to voiceTypeList[n-1], so cell 3
                // gives index 2; cells beyond the list also give null.
                if (position > 0 && position <= CacheData.voiceTypeList.size()) {
                    item = CacheData.voiceTypeList.get(position - 1);
                }
                adapter.selectPosition(position);
                selectedPosition = position;
                sendSettingChangedEvent(33, item);// 变声改变
            }
        });
    }
}
