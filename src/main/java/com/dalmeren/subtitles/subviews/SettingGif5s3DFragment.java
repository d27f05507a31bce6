/*
 * Shows a five-column grid of backgrounds from CacheData.backgroundListU and reports a tap as
 * event 46. init shows the cache at once when it has entries. Otherwise it starts
 * load5SecOrbitBackgrounds and fills the grid when message 5023 arrives with a non-empty cache.
 * Position 0 is a blank entry that sends a clear action, and other positions send their path
 * without its extension.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.Gif3dItemAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SettingGif5s3DFragment extends BaseView implements IUIMenu {
    private GridView gridView;
    private Gif3dItemAdapter adapter;
    private ArrayList<Background> backgrounds;
    private Handler handler;
    public SettingGif5s3DFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Cache entry i appears at grid position i + 1, behind the blank entry. The list is refilled
     * in place because the adapter holds it.
     */
    private void showBackgrounds(List<Background> list) {
        backgrounds.clear();
        backgrounds.add(0, new Background());
        backgrounds.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid,  this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5023 && CacheData.backgroundListU.size() > 0) {
                    showBackgrounds(CacheData.backgroundListU);
                }
            }
        };
        gridView = findViewById(R.id.gridView);
        gridView.setNumColumns(5);
        backgrounds = new ArrayList<>();
        adapter = new Gif3dItemAdapter(mContext, backgrounds);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object item) {
                SettingItem settingItem;
                if (pos == 0) {
                    settingItem = new SettingItem(-1, SettingItem.ACTION_CLEAR, "", "");

                } else {
                    Background background = backgrounds.get(pos);
                    // Drops everything from the last dot on, so "a/b.gif" becomes "a/b". Each
                    // cached path needs a dot, because lastIndexOf returns -1 without one and
                    // substring(0, -1) throws.
                    String path = background.getPath().substring(0, background.getPath().lastIndexOf("."));
                    settingItem = new SettingItem(1, SettingItem.ACTION_CUSTOM, background.getTitle(), path);
                }
                // The menu name and the code 46 match those of the backgroundListT grid, so events
                // from the two grids differ only in their SettingItem contents.
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(pos);
                sendSettingChangedEvent(46, settingItem);
            }
        });

        if (CacheData.backgroundListU.size() == 0) {
            new ResourcesLoader(handler).load5SecOrbitBackgrounds();
        } else {
            showBackgrounds(CacheData.backgroundListU);
        }
    }

    @Override
    public String getMenuName() {
        return "bg_gif_3d";
    }
}
