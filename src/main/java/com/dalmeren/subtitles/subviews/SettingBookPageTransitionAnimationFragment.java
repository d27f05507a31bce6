/*
 * A grid of sixteen page-transition choices, each a SettingItem whose value string holds an
 * integer code, shown next to an apply-all check box. selectedValue holds the chosen code, and
 * getItemIndex maps it back to a grid position by parsing each item's value; that position drives
 * the adapter's highlight. Clicking an item or toggling the check box sends the current code with
 * 143 when apply-all is checked and 142 otherwise. setData can run before the adapter exists, and
 * init then uses the stored code when it builds the grid.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

import java.util.ArrayList;

/**
 * @ClassName: SettingBookPageTransitionAnimationFragment
 */
public class SettingBookPageTransitionAnimationFragment extends BaseView implements IUIMenu{

    private CheckBox applyAllCheckBox;
    private ArrayList<SettingItem> animationItems;
    /**
     * -1 equals the value of the first item, so with no setData call the first cell is
     * highlighted.
     */
    private int selectedValue = -1;

    public SettingBookPageTransitionAnimationFragment(@NonNull Context context) {
        super(context);
        // If mAdapter is still null at this point, only the field is set.
        setData(selectedValue);
    }

    /**
     * Linear search over parsed values, e.g. code 15 gives position 2. It returns 0 when the list
     * is not built or no item matches, so an unknown code 99 also gives 0.
     */
    private int getItemIndex() {
        if (animationItems == null){
            return 0;
        }
        for (int i= 0; i< animationItems.size(); i++){
            SettingItem item = animationItems.get(i);
            // Integer.parseInt throws NumberFormatException on a non-numeric value; each item
            // built in initItems gets String.valueOf of an int.
            if (Integer.parseInt(item.getValue()) == selectedValue){
                return i;
            }
        }
        return 0;
    }

    /**
     * Rebuilds the list from scratch on every call. The codes are not in list order, so when
     * adding or moving entries, keep positions and codes apart.
     */
    public void initItems() {
        animationItems = new ArrayList<>();
        animationItems.add(new SettingItem(0, 0, "icon_book_page_animation_none", String.valueOf(-1)));
        animationItems.add(new SettingItem(1, 0, "icon_book_page_animation_fanye", String.valueOf(0)));
        animationItems.add(new SettingItem(2, 0, "icon_book_page_animation_curtain_right", String.valueOf(15)));
        animationItems.add(new SettingItem(3, 0, "icon_book_page_animation_wave", String.valueOf(16)));
        animationItems.add(new SettingItem(4, 0, "icon_book_page_animation_move_left",   String.valueOf(3)));
        animationItems.add(new SettingItem(5, 0, "icon_book_page_animation_move_right",   String.valueOf(4)));
        animationItems.add(new SettingItem(6, 0, "icon_book_page_animation_move_up",   String.valueOf(5)));
        animationItems.add(new SettingItem(7, 0, "icon_book_page_animation_move_down",   String.valueOf(6)));
        animationItems.add(new SettingItem(8, 0, "icon_book_page_animation_ease",   String.valueOf(7)));
        animationItems.add(new SettingItem(9, 0, "icon_book_page_animation_blinds_vertical",   String.valueOf(8)));
        animationItems.add(new SettingItem(10, 0, "icon_book_page_animation_blinds_horizontal",  String.valueOf(9)));
        animationItems.add(new SettingItem(11, 0, "icon_book_page_animation_fangkuai", String.valueOf(10)));
        animationItems.add(new SettingItem(12, 0, "icon_book_page_animation_cube_up_down",  String.valueOf(11)));
        animationItems.add(new SettingItem(13, 0, "icon_book_page_animation_cube_left_right",   String.valueOf(12)));
        animationItems.add(new SettingItem(14, 0, "icon_book_page_animation_roll_vertical",   String.valueOf(13)));
        animationItems.add(new SettingItem(15, 0, "icon_book_page_animation_roll_horizontal",  String.valueOf(14)));
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid_apply_all, this);
        GridView gridView = findViewById(R.id.gridView);
        applyAllCheckBox = findViewById(R.id.applyAll);
        // The items must exist before the adapter is created and before getItemIndex runs, or the
        // highlight falls back to position 0.
        initItems();
        mAdapter = new SettingItemAdapter(context, animationItems);
        mAdapter.selectPosition(getItemIndex());
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SettingItem settingItem = animationItems.get(position);
                // The field is updated before sending, so a later check-box toggle sends this same
                // code again.
                selectedValue = Integer.parseInt(settingItem.getValue());
                mAdapter.selectPosition(position);
                if (applyAllCheckBox.isChecked()){
                    sendSettingChangedEvent(143, selectedValue);
                }else{
                    sendSettingChangedEvent(142, selectedValue);
                }
            }
        });
        // Toggling sends the current code again under the other event number, so the scope can
        // change without reselecting an item.
        applyAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    sendSettingChangedEvent(143, selectedValue);
                }else{
                    sendSettingChangedEvent(142, selectedValue);
                }
            }
        });
    }

    /**
     * Before init the adapter is null and only the field changes; init highlights the stored code
     * later.
     */
    public void setData(int selectedValue) {
        this.selectedValue = selectedValue;
        if (mAdapter != null){
            mAdapter.selectPosition(getItemIndex());
        }
    }

    @Override
    public String getMenuName() {
        return "book_page_transition";
    }
}
