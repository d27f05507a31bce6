/*
 * Lists entries from CacheData.backgroundListI in a grid and lets the user choose one. Setup
 * inflates the grid, wraps a local list in the adapter, hands a Handler to a ResourcesLoader, asks
 * it for the character resources, and shows the current cache immediately. When message 5027
 * arrives with a non-empty cache, the list is rebuilt. Choosing an item highlights it, stores its
 * path and sends setting event 136; setData restores the highlight from a path supplied by the
 * caller.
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

public class SettingHuaiJiuPersonFragment extends BaseView implements IUIMenu {
    /**
     * Path of the selected entry, used to find and re-highlight that entry after every refill of
     * the list.
     */
    private String selectedPath;

    private SettingBackgroundAdapter adapter;
    private Handler handler;
    private ArrayList<Background> backgrounds;

    public SettingHuaiJiuPersonFragment(@NonNull Context context) {
        super(context);
    }

    private void setupView(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        //查找控件
        GridView gridView = findViewById(R.id.gridView);

        //添加事件监听
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Message 5027 with an empty cache does nothing, so the entries already on screen
                // are kept.
                if (msg.what == 5027) {
                    if (CacheData.backgroundListI.size() > 0) {
                        reloadBackgrounds();
                    }
                }
            }
        };

        // Shared with the adapter by reference; refills clear and add to this list rather than
        // creating a new one.
        backgrounds = new ArrayList<>();
        adapter = new SettingBackgroundAdapter(context, backgrounds);
        adapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int position, Background entity) {
                adapter.setSelectedPosition(position);
                var settingItem = new SettingItem(1,
                        2,
                        entity.getTitle(),
                        entity.getPath());
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(position);
                // Stored so the next refill from the cache keeps this entry highlighted, wherever
                // it ends up in the list.
                selectedPath = entity.getPath();
                sendSettingChangedEvent(136, settingItem);
            }
        });
        gridView.setAdapter(adapter);
        var loader = new ResourcesLoader(handler);
        loader.loadNostalgicCharacters();

        // Shows the cached entries right away; the handler covers any update the loader delivers
        // later.
        reloadBackgrounds();
    }

    private void reloadBackgrounds() {
        backgrounds.clear();
        backgrounds.addAll(CacheData.backgroundListI);
        // Selection is matched before the adapter is notified, so one redraw shows both the new
        // list and the highlight.
        selectCurrentPath();
        adapter.notifyDataSetChanged();
    }

    private void selectCurrentPath() {
        // Stops at the first entry whose path equals selectedPath, with null equal to null; if
        // none matches, the previous selection stays.
        for (int i = 0; i < backgrounds.size(); i++) {
            if (TextUtils.equals(backgrounds.get(i).getPath(), selectedPath)) {
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    protected void init(Context context) {
        setupView(context);
    }

    public void setData(String data) {
        selectedPath = data;
        selectCurrentPath();
    }

    public String getMenuName() {
        return "huai_jiu_person";
    }
}
