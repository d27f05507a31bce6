/*
 * Lets the user choose a text outline width and color from two horizontal lists backed by
 * CacheData.settingItemListU and CacheData.settingItemListG. Picking a width sends the item as
 * event 24. Picking a color sends it as event 25, except for the color-pad item, which opens a
 * color dialog and sends the chosen color in a new item instead. setBorderValues re-highlights
 * both lists by matching stored values against the item value strings.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.component.ColorPadDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemRecyclerAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

/**
 * @desc: 文本描边 width 和 color
 */
public class SettingTextBorderFragment extends BaseView implements IUIMenu {
    private RecyclerView borderWidthList;
    private RecyclerView borderColorList;
    private SettingItemRecyclerAdapter borderWidthAdapter;
    private SettingItemRecyclerAdapter borderColorAdapter;
    /**
     * Last width given to setBorderValues; zero or below selects position 0.
     */
    private float borderWidth;
    /**
     * Last color given to setBorderValues; matched against item values as an exact string.
     */
    private String borderColor;

    public SettingTextBorderFragment(@NonNull Context context) {
        super(context);
    }

    private void initViews(View view){
        borderWidthList = view.findViewById(R.id.borderWidthListView);
        borderColorList = view.findViewById(R.id.borderColorListView);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        borderWidthList.setLayoutManager(layoutManager1);
        borderColorList.setLayoutManager(layoutManager2);

        // The adapter shares CacheData.settingItemListU, so a highlighted position refers to that
        // list.
        borderWidthAdapter = new SettingItemRecyclerAdapter(mContext, CacheData.settingItemListU, false, new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                sendSettingChangedEvent(24, item);
            }
        });
        borderWidthList.setAdapter(borderWidthAdapter);

        borderColorAdapter = new SettingItemRecyclerAdapter(mContext, CacheData.settingItemListG, true, new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                // The color-pad entry is not a color itself; only the color picked in the dialog
                // is sent.
                if(item.getAction() == SettingItem.ACTION_COLOR_PAD){
                    ColorPadDialog colorPadDialog = new ColorPadDialog(getContext(), "");
                    colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                        @Override
                        public void onColorSelected(String value) {
                            // A fresh item is sent here, so only its value is set; the listed
                            // color-pad item stays unchanged.
                            SettingItem item = new SettingItem();
                            item.setValue(value);
                            sendSettingChangedEvent(25, item);
                        }
                    });
                    colorPadDialog.setOutCancel(false);
                    colorPadDialog.show();
                }else{
                    sendSettingChangedEvent(25, item);
                }


            }
        });
        borderColorList.setAdapter(borderColorAdapter);
    }

    /**
     * Returns the index of the first color item whose value equals borderColor exactly, or 0 when
     * the color is empty, the list is null or empty, or nothing matches.
     */
    private int getBorderColorPosition() {
        if(TextUtils.isEmpty(borderColor)) return 0;

        if(CacheData.settingItemListG == null || CacheData.settingItemListG.isEmpty()) {
            return 0;
        }

        for(int i = 0; i < CacheData.settingItemListG.size(); i++){
            if(TextUtils.equals(CacheData.settingItemListG.get(i).getValue(), borderColor)) return i;
        }
        return 0;
    }

    /**
     * Compares the float width with each value parsed as an integer, so 2.0 matches "2" while 2.5
     * matches nothing and yields 0. Every value must parse as an integer or parseInt throws.
     */
    private int getBorderWidthPosition() {
        if(borderWidth <= 0) return 0;
        if(CacheData.settingItemListU == null || CacheData.settingItemListU.isEmpty()) return 0;
        for(int i = 0; i < CacheData.settingItemListU.size(); i++) {
            if(borderWidth == Integer.parseInt(CacheData.settingItemListU.get(i).getValue())) return i;
        }
        return 0;
    }

    /**
     * Values given before init only get stored, since init never reads them; they take effect on
     * the next call after the adapters exist.
     */
    public void setBorderValues(float borderWidth, String borderColor){
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        if(borderWidthAdapter != null){
            borderWidthAdapter.selectPosition(getBorderWidthPosition());
        }
        if(borderColorAdapter != null){
            borderColorAdapter.selectPosition(getBorderColorPosition());
        }
    }

    @Override
    protected void init(Context context) {
        // Because this view is passed as the root, inflate returns it, so initViews searches this
        // view.
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_text_border, this);
        initViews(view);
    }

    public String getMenuName() {
        return "text_border";
    }
}
