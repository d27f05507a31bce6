/*
 * Shows a grid of animated GIF backgrounds and reports the choice as event 10 with a SettingItem.
 * Two blank entries lead the grid: position 0 sends an empty SettingItem to clear the GIF, and
 * position 1 opens a GIF picker on the device. Positions from 2 on send the cached background's
 * title and full path. init shows CacheData.backgroundListP at once if it has entries; otherwise
 * it starts loadAnimatedBackgrounds and fills the grid on message 5006.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingImageAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

//设置GIF的UI
public class SettingGifFragment extends BaseView implements IUIMenu {
    private ArrayList<Background> backgrounds;
    private SettingImageAdapter adapter;
    private Handler handler;
    public SettingGifFragment(@NonNull Context context, String menuIndex) {
        super(context);
        updateSelect(menuIndex);
    }
    public SettingGifFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Cache entry i lands at grid position i + 2, behind the clear and picker entries.
     */
    private void loadBackgrounds() {
        backgrounds.clear();
        backgrounds.add(0, new Background());
        backgrounds.add(1, new Background());
        backgrounds.addAll(CacheData.backgroundListP);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid,  this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 5006 && CacheData.backgroundListP.size() > 0) {
                    loadBackgrounds();
                }
            }
        };

        GridView gridView = findViewById(R.id.gridView);
        backgrounds = new ArrayList<>();
        adapter = new SettingImageAdapter(context, backgrounds);
        adapter.setDisabled(true);
        adapter.setItemClickListener(new OnItemClickListener<Background>() {

            // An empty or null result sends nothing. A picked GIF's SettingItem uses 0 as its
            // second argument, where built-in entries use 2.
            private void sendGifPath(int pos, String gifPath) {
                if (!TextUtils.isEmpty(gifPath)) {
                    SettingItem item = new SettingItem(1, 0, "", gifPath);
                    item.menuName = getMenuName();
                    item.menuIndex = String.valueOf(pos);
                    sendSettingChangedEvent(10, item);

                }
            }

            @Override
            public void onItemClick(int pos, Background item) {
                //不使用GIF，清除GIF
                if (pos == 0) {
                    // The empty SettingItem carries no path; only menuName and menuIndex "0" are
                    // set on it.
                    SettingItem setting = new SettingItem();
                    setting.menuName = getMenuName();
                    setting.menuIndex = String.valueOf(pos);

                    sendSettingChangedEvent(10, setting);
                } else if (pos == 1) {
                    // The cast requires a FragmentActivity context. The callback reuses pos, so a
                    // picked GIF is sent with menuIndex "1".
                    MediaSelector selector = new MediaSelector((FragmentActivity) context);
                    selector.selectGif(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String resultPath) {
                            sendGifPath(pos, resultPath);
                        }
                    });

                } else {
                    // The path is sent whole, with its extension kept.
                    SettingItem settingItem = new SettingItem(1, 2, item.getTitle(), item.getPath());
                    settingItem.menuName = getMenuName();
                    settingItem.menuIndex = String.valueOf(pos);

                    sendSettingChangedEvent(10, settingItem);

                }
            }
        });
        gridView.setAdapter(adapter);
        // Until loadBackgrounds runs, the grid has no entries at all, not even the clear and
        // picker cells. A 5006 message that arrives while the cache is still empty leaves the grid
        // that way.
        if (CacheData.backgroundListP.size() == 0) {
            new ResourcesLoader(handler).loadAnimatedBackgrounds();
        } else {
            loadBackgrounds();
        }
    }

    @Override
    public String getMenuName() {
        return "bg_gif";
    }

}
