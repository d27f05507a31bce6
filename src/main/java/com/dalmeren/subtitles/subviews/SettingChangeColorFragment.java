/*
 * A color grid built from two cached lists in CacheData: settingItemListG first, then
 * settingItemListH without its first entry. Each cached list that is empty gets filled through one
 * shared ResourcesLoader before the merge. selectedValue is matched by value string to pick the
 * highlighted cell. Clicks send event 63, either with the clicked item or, for a color-pad item,
 * with a new item holding the color chosen in a ColorPadDialog.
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
import com.dalmeren.component.ColorPadDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SettingChangeColorFragment
 */
public class SettingChangeColorFragment extends BaseView implements IUIMenu {

    private String selectedValue;
    private List<SettingItem> colorItems;

    public SettingChangeColorFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the first cell whose value equals selectedValue; a null or empty selection, an empty
     * list and no match all give 0.
     */
    private int getPosition() {
        if (TextUtils.isEmpty(selectedValue)) {
            return 0;
        }
        if (colorItems == null || colorItems.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < colorItems.size(); i++) {
            if (TextUtils.equals(colorItems.get(i).getValue(), selectedValue)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void init(Context context) {
        View rootView = FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = rootView.findViewById(R.id.gridView);
        ResourcesLoader loader = null;
        // Each loader call runs only when the list checked before it is empty, so later panels
        // reuse what is already cached.
        if (CacheData.settingItemListH.size() == 0) {
            loader = new ResourcesLoader();
            loader.initGradientColors();
        }
        if (CacheData.settingItemListG.size() == 0) {
            if (loader == null) {
                loader = new ResourcesLoader();
            }
            loader.initBasicColors();
        }
        // Example: with G holding 3 items and H holding 5, the grid shows G0, G1, G2, H1, H2, H3,
        // H4.
        colorItems = new ArrayList<>();
        colorItems.addAll(CacheData.settingItemListH);
        // remove(0) on an empty list throws IndexOutOfBoundsException, so H must hold at least one
        // item here.
        colorItems.remove(0);
        colorItems.addAll(0, CacheData.settingItemListG);
        mAdapter = new SettingItemAdapter(context, colorItems);
        // Computed after colorItems is built; a setData call before init only stores the value.
        mAdapter.selectPosition(getPosition());
        mAdapter.setColorMode(true);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked cell is highlighted before the dialog opens, whatever color the
                // dialog later sends.
                mAdapter.selectPosition(position);
                SettingItem item = mAdapter.getSettingItem(position);
                if (item != null) {
                    if (item.getAction() == SettingItem.ACTION_COLOR_PAD) {
                        ColorPadDialog dialog = new ColorPadDialog(getContext(), "");
                        dialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                            @Override
                            public void onColorSelected(String colorStr) {
                                // The fresh item carries only the chosen color string, not the
                                // other fields of the pad cell.
                                SettingItem item = new SettingItem();
                                item.setValue(colorStr);
                                sendSettingChangedEvent(63, item);
                            }
                        });
                        dialog.setOutCancel(false);
                        dialog.show();
                    } else {
                        sendSettingChangedEvent(63, item);
                    }
                }
            }
        });
    }

    public void setData(String selectedValue) {
        this.selectedValue = selectedValue;
        if (mAdapter != null) {
            mAdapter.selectPosition(getPosition());
        }
    }

    @Override
    public String getMenuName() {
        return "change_color";
    }
}
