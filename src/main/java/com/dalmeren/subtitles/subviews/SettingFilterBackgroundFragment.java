/*
 * Shows a grid of background filters and reports the user's pick as a settings event. init
 * inflates the layout, fills filterList with 24 fixed entries and binds that list to a
 * FilterAdapter. A tap marks one entry as selected and sends event 41, carrying the tapped list
 * position and that entry's filter index. setFilterIndex restores a selection from a stored
 * position, and it needs init to have built the list and adapter first.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.adapter.FilterAdapter;
import com.dalmeren.subtitles.entity.FilterInfo;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.util.StringUtils;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingFilterBackgroundFragment extends BaseView implements IUIMenu {
    GridView gridView;
    /**
     * This is a position in filterList, not a FilterInfo index. Only setFilterIndex writes it, so
     * taps do not change what getFilterIndex returns.
     */
    private int filterIndex;
    private ArrayList<FilterInfo> filterList;
    private FilterAdapter filterAdapter;

    public SettingFilterBackgroundFragment(@NonNull Context context, String menuIndex) {
        super(context);
        if (menuIndex != null) {
            // menuIndex is expected to be the position string sent as menuIndex in an earlier
            // event, so passing it back highlights the same entry again.
            setFilterIndex(StringUtils.toInt(menuIndex));
        }
    }

    private void initFilterList() {
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        // Clearing the list instead of replacing it keeps the object the adapter was given, and
        // stops a second call from doubling the entries.
        filterList.clear();
        FilterInfo filterInfo0 = new FilterInfo(0, "无", R.drawable.text_no64_ico);
        filterList.add(filterInfo0);
        // List order and filter index differ: positions 1 to 5 carry indexes 19 to 23, and
        // positions 6 to 23 carry indexes 1 to 18, so only position 0 has matching values.
        FilterInfo filterInfo00 = new FilterInfo(19, "模糊1", R.drawable.text_mohu1);
        filterList.add(filterInfo00);
        FilterInfo filterInfo000 = new FilterInfo(20, "模糊2", R.drawable.text_mohu2);
        filterList.add(filterInfo000);
        FilterInfo filterInfo0000 = new FilterInfo(21, "模糊3", R.drawable.text_mohu3);
        filterList.add(filterInfo0000);
        FilterInfo filterInfo00000 = new FilterInfo(22, "模糊4", R.drawable.text_mohu4);
        filterList.add(filterInfo00000);
        FilterInfo filterInfo000000 = new FilterInfo(23, "模糊5", R.drawable.text_mohu5);
        filterList.add(filterInfo000000);

        FilterInfo filterInfo = new FilterInfo(1, "美颜", R.drawable.pic_lvjing1);
        filterList.add(filterInfo);
        FilterInfo filterInfo2 = new FilterInfo(2, "AMARO", R.drawable.pic_lvjing2);
        filterList.add(filterInfo2);
        FilterInfo filterInfo3 = new FilterInfo(3, "RISE", R.drawable.pic_lvjing3);
        filterList.add(filterInfo3);
        FilterInfo filterInfo4 = new FilterInfo(4, "HUDSON", R.drawable.pic_lvjing4);
        filterList.add(filterInfo4);
        FilterInfo filterInfo5 = new FilterInfo(5, "XPROII", R.drawable.pic_lvjing5);
        filterList.add(filterInfo5);
        FilterInfo filterInfo6 = new FilterInfo(6, "SIERRA", R.drawable.pic_lvjing6);
        filterList.add(filterInfo6);
        FilterInfo filterInfo7 = new FilterInfo(7, "LOMOFI", R.drawable.pic_lvjing7);
        filterList.add(filterInfo7);
        FilterInfo filterInfo8 = new FilterInfo(8, "EARLYBIRD", R.drawable.pic_lvjing8);
        filterList.add(filterInfo8);
        FilterInfo filterInfo9 = new FilterInfo(9, "SUTRO", R.drawable.pic_lvjing9);
        filterList.add(filterInfo9);
        FilterInfo filterInfo10 = new FilterInfo(10, "TOASTER", R.drawable.pic_lvjing10);
        filterList.add(filterInfo10);
        FilterInfo filterInfo11 = new FilterInfo(11, "BRANNAN", R.drawable.pic_lvjing11);
        filterList.add(filterInfo11);
        FilterInfo filterInfo12 = new FilterInfo(12, "INKWELL", R.drawable.pic_lvjing12);
        filterList.add(filterInfo12);
        FilterInfo filterInfo13 = new FilterInfo(13, "WALDEN", R.drawable.pic_lvjing13);
        filterList.add(filterInfo13);
        FilterInfo filterInfo14 = new FilterInfo(14, "HEFE", R.drawable.pic_lvjing14);
        filterList.add(filterInfo14);
        FilterInfo filterInfo15 = new FilterInfo(15, "VALENCIA", R.drawable.pic_lvjing15);
        filterList.add(filterInfo15);
        FilterInfo filterInfo16 = new FilterInfo(16, "NASHVILLE", R.drawable.pic_lvjing16);
        filterList.add(filterInfo16);
        FilterInfo filterInfo17 = new FilterInfo(17, "LORDKELVIN", R.drawable.pic_lvjing17);
        filterList.add(filterInfo17);
        FilterInfo filterInfo18 = new FilterInfo(18, "if1977", R.drawable.pic_lvjing18);
        filterList.add(filterInfo18);

    }

    private void initViews() {
        gridView = findViewById(R.id.gridView);
        filterAdapter = new FilterAdapter(getContext(), filterList);
        filterAdapter.setItemClickListener(new OnItemClickListener<FilterInfo>() {
            @Override
            public void onItemClick(int pos, FilterInfo item) {
                // Single selection: only the tapped position is flagged, and every other entry is
                // cleared.
                for (int i = 0; i < filterList.size(); i++) {
                    filterList.get(i).setSelected(pos == i);
                }
                SettingItem setting = new SettingItem();
                setting.menuName = getMenuName();
                // menuIndex gets the position and the value gets the filter index, so tapping
                // position 6 sends menuIndex "6" and value "1".
                setting.menuIndex = String.valueOf(pos);
                setting.setValue(item.getIndex() + "");
                sendSettingChangedEvent(41, setting);
                // Redraws after the flags change so that the highlight moves.
                filterAdapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(filterAdapter);

    }

    /**
     * Needs init to have created filterAdapter first.
     */
    public void refreshAdapter() {
        filterAdapter.notifyDataSetChanged();
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    @Override
    protected void init(Context context) {
        // The layout must be inflated before initViews looks up R.id.gridView, and the list must
        // be filled before the adapter is built on it.
        inflate(context, R.layout.fragment_setting_filter, this);

        initFilterList();
        initViews();
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
        // Compares against the position, not the FilterInfo index, so setFilterIndex(1) highlights
        // position 1 (index 19). A value outside 0 to 23 leaves nothing selected.
        for (int i = 0; i < filterList.size(); i++) {
            filterList.get(i).setSelected(filterIndex == i);
        }
        refreshAdapter();
    }

    @Override
    public String getMenuName() {
        // Copied into every SettingItem this view sends.
        return "bg_filter";
    }
}
