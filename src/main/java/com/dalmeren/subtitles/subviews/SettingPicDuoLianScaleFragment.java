/*
 * Offers six aspect choices in a horizontal RecyclerView, reusing the fragment_setting_pic_duolian
 * layout, and reports the chosen SettingItem with event code 42. initList runs in the constructor
 * after the base constructor, and it needs that layout already inflated by init so that list_view
 * can be found.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.subtitles.adapter.SettingItemRecyclerAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SettingPicDuoLianScaleFragment extends BaseView implements IUIMenu {
    private RecyclerView recyclerView;

    /**
     * The default 4 matches the first item's value. The constructor's argument always replaces it.
     */
    private int selectedValue = 4;

    public SettingPicDuoLianScaleFragment(@NonNull Context context, int selectedValue) {
        super(context);
        this.selectedValue = selectedValue;
        initList();
    }

    private void initList() {
        recyclerView = findViewById(R.id.list_view);
        // Values don't follow list order. From first item to last they run 4, 0, 1, 2, 3, 6, so
        // selection always goes by value, never by position.
        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem(0, 0, "ratio_3_4", "4"));
        list.add(new SettingItem(1, 0, "ratio_9_16", "0"));
        list.add(new SettingItem(2, 0, "ratio_16_9", "1"));
        list.add(new SettingItem(3, 0, "ratio_1_1", "2"));
        list.add(new SettingItem(4, 0, "ratio_4_3", "3"));
        list.add(new SettingItem(5, 0, "ratio_free", "6"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        SettingItemRecyclerAdapter bottomAdapter = new SettingItemRecyclerAdapter(mContext, list, false, new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                // 发送选择
                sendSettingChangedEvent(42, item);
            }
        });
        // selectedValue 1 becomes "1" and selects the item with icon ratio_16_9, at position 2.
        bottomAdapter.selectByValue(selectedValue + "");
        recyclerView.setAdapter(bottomAdapter);
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_pic_duolian, this);
    }


    public String getMenuName() {
        return "scale";
    }
}
