/*
 * Shows a five-column grid of backgrounds from CacheData.backgroundListT and reports a tap as
 * event 46. init fills the grid from the cache at once if it has entries. Otherwise it starts
 * load3DOrbitBackgrounds and fills the grid when message 5003 arrives with a non-empty cache.
 * Position 0 is a blank entry that sends a clear action, and every other position sends its
 * background's path without the extension.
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

public class SettingGif3DFragment extends BaseView implements IUIMenu {

    private GridView gridView;
    private Gif3dItemAdapter adapter;
    private ArrayList<Background> backgrounds;
    private Handler handler;
    public SettingGif3DFragment(@NonNull Context context) {
        super(context);
    }

    public SettingGif3DFragment(@NonNull Context context, String menuIndex) {
        super(context);
        updateSelect(menuIndex);
    }
    /**
     * The blank Background at position 0 shifts cache entries by one, so grid position p shows
     * cache entry p - 1. The list is refilled in place because the adapter holds it.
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
                if (msg.what == 5003 && CacheData.backgroundListT.size() > 0) {
                    showBackgrounds(CacheData.backgroundListT);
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
                    // Cuts at the last dot, so "x/orbit.gif" gives "x/orbit". Each cached path
                    // needs a dot, because lastIndexOf returns -1 without one and substring(0, -1)
                    // throws StringIndexOutOfBoundsException.
                    String path = background.getPath().substring(0, background.getPath().lastIndexOf("."));
                    settingItem = new SettingItem(1, SettingItem.ACTION_CUSTOM, background.getTitle(), path);
                }
                settingItem.menuName = getMenuName();
                // menuIndex records the grid position, including 0 for the clear entry.
                settingItem.menuIndex = String.valueOf(pos);
                sendSettingChangedEvent(46, settingItem);
            }
        });

        // Reads the cache directly when it is filled, so the loader runs only while
        // backgroundListT is empty.
        if (CacheData.backgroundListT.size() == 0) {
            new ResourcesLoader(handler).load3DOrbitBackgrounds();
        } else {
            showBackgrounds(CacheData.backgroundListT);
        }
    }

    @Override
    public String getMenuName() {
        return "bg_gif_3d";
    }
}
