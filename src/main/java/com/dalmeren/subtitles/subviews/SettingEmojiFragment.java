/*
 * Lets the user pick an emoji from a cached list and set its icon size. init first makes sure the
 * cache is loaded. It then builds the slider at iconSize and the grid with the item matching
 * emojiPath highlighted. setEmojiPath and setIconSize change those two views later, once they
 * exist.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

/**
 * Grid of CacheData.settingItemListP plus an icon-size slider. Grid taps send event code 18; slider
 * drags send code 45.
 */
public class SettingEmojiFragment extends BaseView implements IUIMenu {
    private SeekBar seekBar;
    /**
     * Kept so the slider starts at this value when init builds it; 20 by default.
     */
    private int iconSize = 20;
    private String emojiPath;

    public SettingEmojiFragment(@NonNull Context context) {
        super(context);
    }

    public SettingEmojiFragment(@NonNull Context context, String value) {
        super(context);
        updateSelect(value);
    }

    @Override
    public String getMenuName() {
        return "emoji";
    }

    /**
     * Linear search for the item whose value equals emojiPath. An empty path, a null or empty
     * list, or no match each give 0, the first item. For a path equal to the fourth item's value
     * the result is 3.
     */
    private int getEmojiPosition() {
        if (TextUtils.isEmpty(emojiPath)) return 0;

        if (CacheData.settingItemListP == null || CacheData.settingItemListP.isEmpty()) return 0;

        for(int i = 0; i < CacheData.settingItemListP.size(); i++) {
            if (TextUtils.equals(CacheData.settingItemListP.get(i).getValue(), emojiPath)) return i;
        }

        return 0;
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_emoji, this);

        // Runs before anything below reads CacheData.settingItemListP.
        new ResourcesLoader().ensureCacheLoaded();

        seekBar = findViewById(R.id.seekBar);
        seekBar.setProgress(iconSize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags send code 45, so setProgress from setIconSize does not echo back
                // to the listener. Each event carries a new item holding the progress as text, for
                // example 32 becomes "32", with no menuIndex.
                if (fromUser) {
                    SettingItem item = new SettingItem();
                    item.menuName = getMenuName();
                    item.setValue(progress + "");
                    sendSettingChangedEvent(45, item);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        GridView gridView = findViewById(R.id.gridView);
        mAdapter = new SettingItemAdapter(context, CacheData.settingItemListP);
        mAdapter.selectPosition(getEmojiPosition());
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cached element itself is changed, so its menuName and menuIndex remain for
                // other readers of the list.
                SettingItem item = CacheData.settingItemListP.get(position);

                mAdapter.selectPosition(position);
                item.menuName = getMenuName();
                item.menuIndex = String.valueOf(position);
                sendSettingChangedEvent(18, item);
            }
        });
    }

    /**
     * If the adapter does not exist yet, only the path is stored, and init uses it for the first
     * highlight.
     */
    public void setEmojiPath(String path) {
        this.emojiPath = path;
        if (mAdapter != null) mAdapter.selectPosition(getEmojiPosition());
    }

    public void setIconSize(int size) {
        iconSize = size;
        if (seekBar != null) seekBar.setProgress(size);
    }
}
