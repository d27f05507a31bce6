/*
 * Shows a grid of audio effects taken from CacheData.backgroundListO, always headed by a clear
 * entry. A tap becomes a settings-changed event tagged with the menu name and the tapped position.
 * A clear tap sends 115, and any other tap sends 114 with the effect's title and path. A
 * ResourcesLoader started from init posts message 5022, and the handler then rebuilds the list
 * once the cache holds entries. setData records the selected path and reselects, and an empty path
 * selects the clear entry.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingBackgroundAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

/**
 * 混音效果
 */
public class SettingAudioEffectFragment extends BaseView implements IUIMenu {

    private ArrayList<Background> backgrounds;
    private SettingBackgroundAdapter adapter;
    private Handler handler;
    private String selectedPath;

    public SettingAudioEffectFragment(@NonNull Context context) {
        super(context);
    }

    private void initViews(final Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid,this);
        GridView gridView = findViewById(R.id.gridView);
        // The no-argument Handler binds to the looper of the thread running init, so refreshes
        // from the loader run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Skips the rebuild while the cache is still empty, so the grid keeps its
                // clear-only list.
                if (msg.what == 5022 && CacheData.backgroundListO.size() > 0) {
                    refreshBackgrounds();
                }
            }
        };

        backgrounds = new ArrayList<>();
        adapter = new SettingBackgroundAdapter(context,backgrounds);
        adapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(final int postion, Background o) {
                // The highlight is set before the event is sent, so it moves even when the
                // listener ignores the event.
                adapter.setSelectedPosition(postion);
                if (o.getId() == Background.BACKGROUND_ID_CLEAR) {
                    SettingItem item = new SettingItem();
                    item.menuName = getMenuName();
                    item.menuIndex = String.valueOf(postion);
                    sendSettingChangedEvent(115,item);
                } else {
                    // Carries the effect's title and path so the receiver can find the sound.
                    SettingItem item = new SettingItem(1, 2, o.getTitle(), o.getPath());
                    item.menuName = getMenuName();
                    item.menuIndex = String.valueOf(postion);
                    sendSettingChangedEvent(114,item);
                }
            }
        });
        gridView.setAdapter(adapter);
        ResourcesLoader loader = new ResourcesLoader(handler);
        loader.loadVarietySounds();
        // Fills the grid at once with the clear entry plus whatever is already cached, without
        // waiting for the loader.
        refreshBackgrounds();
    }
    private void refreshBackgrounds() {
        // Rebuilt from scratch each time, so the clear entry stays at index 0 and repeated loader
        // messages add no duplicates.
        backgrounds.clear();
        Background bg1 = new Background();
        bg1.setId(Background.BACKGROUND_ID_CLEAR);
        backgrounds.add(bg1);
        backgrounds.addAll(CacheData.backgroundListO);
        selectCurrent();
        adapter.notifyDataSetChanged();
    }
    /**
     * Matches by path, so the selection survives a refresh that moves an effect to a new index. If
     * no entry matches, the previous highlight is left unchanged.
     */
    private void selectCurrent() {
        // For example, a null or empty path selects the clear entry, which refreshBackgrounds
        // always places at index 0.
        if (TextUtils.isEmpty(selectedPath)) {
            for(int i=0; i<backgrounds.size(); i++) {
                if (backgrounds.get(i).getId() == Background.BACKGROUND_ID_CLEAR) {
                    adapter.setSelectedPosition(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            return;
        }
        for(int i=0; i<backgrounds.size(); i++) {
            if (TextUtils.equals(backgrounds.get(i).getPath(),selectedPath)) {
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    @Override
    protected void init(Context context) {
        initViews(context);
    }
    public void setData(String selectedPath) {
        this.selectedPath = selectedPath;
        selectCurrent();
    }
    /**
     * Attached to every event item so the receiver can tell which menu the event came from.
     */
    public String getMenuName() {
        return "zongyi_effect_audio";
    }
}
