/*
 * Offers five grid layouts in a horizontal RecyclerView and reports the chosen SettingItem with
 * event code 173. The constructor runs initList after the base constructor. initList needs the
 * fragment_setting_pic_duolian layout from init to be inflated already, or list_view is not found.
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

public class SettingPicDuoLianGongGeFragment extends BaseView implements IUIMenu {
    private RecyclerView recyclerView;

    /**
     * The default 1 is always replaced by the constructor's argument.
     */
    private int selectedValue = 1;

    public SettingPicDuoLianGongGeFragment(@NonNull Context context, int selectedValue) {
        super(context);
        this.selectedValue = selectedValue;
        initList();
    }

    private void initList() {
        recyclerView = findViewById(R.id.list_view);
        // Each item's last argument is its value string, 0 to 4 in list order, and that is what
        // selectByValue matches.
        List<SettingItem> list = new ArrayList<>();
        // 0,1,2,3,4
        list.add(new SettingItem(0, 0, "icon_gong_ge_1_2", "0"));
        list.add(new SettingItem(1, 0, "icon_gong_ge_1_3", "1"));
        list.add(new SettingItem(2, 0, "icon_gong_ge_2_2", "2"));
        list.add(new SettingItem(3, 0, "icon_gong_ge_2_3", "3"));
        list.add(new SettingItem(4, 0, "icon_gong_ge_3_3", "4"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        SettingItemRecyclerAdapter bottomAdapter = new SettingItemRecyclerAdapter(mContext, list, false, new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                // 发送选择
                sendSettingChangedEvent(173, item);
            }
        });
        // The int becomes a string to match item values: selectedValue 2 selects the item with
        // value "2", which is the third item.
        bottomAdapter.selectByValue(selectedValue + "");
        recyclerView.setAdapter(bottomAdapter);
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_pic_duolian, this);
    }


    public String getMenuName() {
        return "gong_ge";
    }
}
