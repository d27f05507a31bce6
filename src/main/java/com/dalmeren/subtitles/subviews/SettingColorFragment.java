/*
 * Shows a grid of color choices from CacheData.settingItemListG and reports the pick through
 * sendSettingChangedEvent under settingCode. The highlighted cell follows selectedValue: the value
 * constructor or setData supplies it, and selectCurrentItem maps it to a grid index. Each click is
 * handled by the item's action: clear, open a color pad, do nothing for custom, or forward the
 * item itself.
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

public class SettingColorFragment extends BaseView implements IUIMenu {
    private String selectedValue = "";
    /**
     * Any code of zero or less given to the constructor falls back to 7.
     */
    private int settingCode = 7;

    public SettingColorFragment(@NonNull Context context, String value) {
        this(context, -1);
        // Passes the given value straight to updateSelect, without mapping it to an index as
        // selectCurrentItem does.
        updateSelect(value);
    }

    public SettingColorFragment(@NonNull Context context, int settingCode) {
        super(context);
        if (settingCode > 0) {
            this.settingCode = settingCode;
        } else {
            this.settingCode = 7;
        }
    }

    public SettingColorFragment(@NonNull Context context) {
        this(context, -1);
    }

    public void setData(String selectedValue) {
        this.selectedValue = selectedValue;
        selectCurrentItem();
    }

    /**
     * Maps selectedValue to a grid index: null or empty selects 0, a value equal to an item's
     * value selects that item's index (first match wins), and a value absent from the list selects
     * 1. For example if item 3 holds the value, updateSelect("3") is called.
     */
    private void selectCurrentItem() {
        if (TextUtils.isEmpty(selectedValue)) {
            updateSelect("0");
            mAdapter.notifyDataSetChanged();
            return;
        }
        boolean isFind = false;
        for (int i = 0; i < CacheData.settingItemListG.size(); i++) {
            if (TextUtils.equals(CacheData.settingItemListG.get(i).getValue(), selectedValue)) {
                updateSelect("" + i);
                mAdapter.notifyDataSetChanged();
                isFind = true;
                break;
            }
        }
        if (isFind == false) {
            updateSelect("1");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void init(Context context) {
        new ResourcesLoader().ensureCacheLoaded();

        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        // CacheData.settingItemListG must be filled first, hence ensureCacheLoaded above. Clicks index
        // the same list, so adapter positions match list indices.
        mAdapter = new SettingItemAdapter(context, CacheData.settingItemListG);
        selectCurrentItem();
        mAdapter.setColorMode(true);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.selectPosition(position);
                SettingItem settingItem = CacheData.settingItemListG.get(position);
                // The clicked item in the shared cache list is tagged in place with this menu's
                // name and its position before it is sent.
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(position);
                if (settingItem.getAction() == SettingItem.ACTION_CLEAR) {
                    // Clearing sends a fresh SettingItem instead of the clicked one.
                    sendSettingChangedEvent(settingCode, new SettingItem());
                } else if (settingItem.getAction() == SettingItem.ACTION_COLOR_PAD) {
                    // The pad starts from the current selectedValue; the picked color is wrapped
                    // in a new SettingItem.
                    ColorPadDialog colorPadDialog = new ColorPadDialog(getContext(), selectedValue);
                    colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                        @Override
                        public void onColorSelected(String value) {
                            SettingItem selected = new SettingItem();
                            selected.setValue(value);
                            sendSettingChangedEvent(settingCode, selected);
                        }
                    });
                    colorPadDialog.setOutCancel(false);
                    colorPadDialog.show();
                } else if (settingItem.getAction() != SettingItem.ACTION_CUSTOM) {
                    sendSettingChangedEvent(settingCode, settingItem);
                }
            }
        });
    }

    @Override
    public String getMenuName() {
        return "bg_color";
    }
}
