/*
 * Shows one of five announcer video sets in a grid, chosen by announcerType, and sends the tapped
 * entry as event 13. The constructor runs after super(context) and shows whatever the matching
 * CacheData list already holds. It then always starts that set's loader. The handler reads the
 * list again when message 5010 or any of 5013 to 5016 arrives. The last SettingItem sent is kept
 * for getSettingItem.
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
import com.dalmeren.subtitles.adapter.AnnouncerItemAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingHandDrawAnnouncerFragment extends BaseView implements IUIMenu {
    private ArrayList<Background> backgrounds;
    private AnnouncerItemAdapter adapter;
    /**
     * Values 0 to 4 select a set. Any other value shows an empty grid and starts no loader.
     */
    private int announcerType = -1;
    private Handler handler;
    private SettingItem settingItem;
    public SettingHandDrawAnnouncerFragment(@NonNull Context context, int announcerType) {
        super(context);
        this.announcerType = announcerType;
        // Needs backgrounds, adapter and handler to exist already, because loadResources uses them
        // right away.
        loadResources();
    }

    /**
     * The loader starts even when the cache already has entries. Cached items show first and are
     * read again when one of the handled messages arrives.
     */
    private void loadResources() {
        refreshItems();
        if (announcerType == 1) {
            new ResourcesLoader(handler).loadHandDrawExplainers();
        } else if (announcerType == 0) {
            new ResourcesLoader(handler).loadFemaleExplainers();
        } else if (announcerType == 2) {
            new ResourcesLoader(handler).loadMaleDoctorExplainers();
        } else if (announcerType == 3) {
            new ResourcesLoader(handler).loadEngineerVideos();
        } else if (announcerType == 4) {
            new ResourcesLoader(handler).loadFemaleHosts();
        }
    }

    /**
     * 0 uses backgroundListX, 1 uses backgroundListW, 2 uses backgroundListY, 3 uses
     * backgroundListZ and 4 uses backgroundListAa, matching the loader picked in loadResources.
     */
    private void refreshItems() {
        backgrounds.clear();
        if (announcerType == 1) {
            backgrounds.addAll(CacheData.backgroundListW);
        } else if (announcerType == 0) {
            backgrounds.addAll(CacheData.backgroundListX);
        } else if (announcerType == 2) {
            backgrounds.addAll(CacheData.backgroundListY);
        } else if (announcerType == 3) {
            backgrounds.addAll(CacheData.backgroundListZ);
        } else if (announcerType == 4) {
            backgrounds.addAll(CacheData.backgroundListAa);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Null until the first tap.
     */
    public SettingItem getSettingItem() {
        return settingItem;
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid,  this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any of the five codes triggers a refresh whatever the type, and even with an
                // empty cache. refreshItems only copies the list for this view's own type.
                if (msg.what == 5010
                        || msg.what == 5013
                        || msg.what == 5014
                        || msg.what == 5015
                        || msg.what == 5016) {
                    refreshItems();
                }

            }
        };
        GridView gridView = findViewById(R.id.gridView);
        backgrounds = new ArrayList<>();
        adapter = new AnnouncerItemAdapter(context, backgrounds);
        adapter.setGrayMode(true);
        adapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int pos, Background item) {
                // Sends the full path with 2 as the second argument. The item is kept in
                // settingItem before it is sent.
                settingItem = new SettingItem(1, 2, item.getTitle(), item.getPath());
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(pos);

                sendSettingChangedEvent(13, settingItem);

            }
        });
        gridView.setAdapter(adapter);

    }

    @Override
    public String getMenuName() {
        return "hand_draw_announcer";
    }
}
