/*
 * Shows karaoke options as a grid built from the cached setting item list, with a two-line mode
 * flag kept on the adapter. Each tap turns the clicked item into a comma-separated selection
 * string, in which a leading "1," is added while two-line mode is on. The handler then selects
 * those keys in the adapter and sends setting event 15 with the item.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

public class SettingKaraokeFragment extends BaseView implements IUIMenu {

    public SettingKaraokeFragment(@NonNull Context context) {
        super(context);
    }

    public String getMenuName() {
        return "karaoke";
    }

    /**
     * Restores saved state: custom sets the two-line flag, and menuIndex, split on commas, chooses
     * the selected keys. Both steps are skipped if no adapter exists yet.
     */
    public SettingKaraokeFragment(@NonNull Context context, String menuIndex, boolean custom) {
        super(context);
        setKalaok2Line(custom);
        if (menuIndex != null) {
            updateSelect(menuIndex.split(","));
        }
    }

    public void setKalaok2Line(boolean custom) {
        if (mAdapter != null) {
            mAdapter.setCustomSelected(custom);
        }
    }

    @Override
    protected void init(Context context) {
        // 添加布局文件
        inflate(context, R.layout.fragment_setting_grid, this);
        ResourcesLoader resourcesLoader = new ResourcesLoader();
        // Makes sure the shared list is loaded before the adapter and click handler read it.
        resourcesLoader.ensureCacheLoaded();

        GridView gridView = findViewById(R.id.gridView);
        mAdapter = new SettingItemAdapter(context, CacheData.settingItemListM);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the same list the adapter was built from.
                SettingItem settingItem = CacheData.settingItemListM.get(position);

                // Clear always turns off two-line mode and selects only the tapped position.
                if (settingItem.getAction() == SettingItem.ACTION_CLEAR) {
                    // 清空卡拉OK模式，单行
                    setKalaok2Line(false);
                    settingItem.menuIndex = String.valueOf(position);
                } else if (settingItem.getAction() == SettingItem.ACTION_CUSTOM2) {
                    // 切换卡拉OK模式：单行/两行
                    setKalaok2Line(!mAdapter.isCustomSelected());
                    // After the toggle, the adapter's current keys are rebuilt. Turning two-line
                    // mode on prefixes "1," (or uses the position if nothing was selected), and
                    // turning it off removes "1,", so "1,3" becomes "3".
                    String menuIndex = mAdapter.getSelectedKeys();
                    if (mAdapter.isCustomSelected()) {
                        if (TextUtils.isEmpty(menuIndex)) {
                            settingItem.menuIndex = String.valueOf(position);
                        } else {
                            settingItem.menuIndex = String.format("1,%s", menuIndex);
                        }
                    } else {
                        settingItem.menuIndex = menuIndex.replaceAll("1,", "");
                    }
                } else if (mAdapter.isCustomSelected()) {
                    // Other items in two-line mode keep the marker; for example, tapping position
                    // 4 gives "1,4" and selects keys 1 and 4.
                    settingItem.menuIndex = String.format("1,%s", position);
                } else {
                    settingItem.menuIndex = String.valueOf(position);
                }

                settingItem.menuName = getMenuName();
                String menuIndex = settingItem.menuIndex;
                // Splitting re-applies the whole selection, so the grid shows exactly these keys.
                String[] indexes = menuIndex.split(",");
                mAdapter.selectKeys(indexes);
                sendSettingChangedEvent(15, settingItem);
            }
        });
    }
}
