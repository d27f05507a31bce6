/*
 * Shows eleven fixed progress-bar styles in a grid and reports the one that is clicked. init
 * inflates the layout, then loadChoices fills chooseInfos, then initGrid hands that list to the
 * adapter, so this order is required. A click marks exactly one choice as selected and sends code
 * 49 with a SettingItem that carries the position and the style index.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.adapter.ProgressBarAdapter;
import com.dalmeren.subtitles.entity.ProgressBarChooseInfo;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingProgressBarFragment extends BaseView implements IUIMenu {
    private GridView gridView;
    private ArrayList<ProgressBarChooseInfo> chooseInfos;//进度条
    private ProgressBarAdapter adapter;

    public SettingProgressBarFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Clears before adding, so repeated calls still leave exactly eleven entries. The same list
     * object is kept.
     */
    private void loadChoices() {
        if (chooseInfos == null) {
            chooseInfos = new ArrayList<>();
        }

        chooseInfos.clear();
        // Each choice pairs an index from 1 to 11 with its drawable. The index is what gets sent,
        // while positions run only from 0 to 10.
        ProgressBarChooseInfo progressBarChooseInfo1 = new ProgressBarChooseInfo(1, "1", R.drawable.progress_bar_1);
        chooseInfos.add(progressBarChooseInfo1);

        ProgressBarChooseInfo progressBarChooseInfo2 = new ProgressBarChooseInfo(2, "2", R.drawable.progress_bar_2);
        chooseInfos.add(progressBarChooseInfo2);

        ProgressBarChooseInfo progressBarChooseInfo3 = new ProgressBarChooseInfo(3, "3", R.drawable.progress_bar_3);
        chooseInfos.add(progressBarChooseInfo3);

        ProgressBarChooseInfo progressBarChooseInfo4 = new ProgressBarChooseInfo(4, "4", R.drawable.progress_bar_4);
        chooseInfos.add(progressBarChooseInfo4);

        ProgressBarChooseInfo progressBarChooseInfo5 = new ProgressBarChooseInfo(5, "5", R.drawable.progress_bar_5);
        chooseInfos.add(progressBarChooseInfo5);

        ProgressBarChooseInfo progressBarChooseInfo6 = new ProgressBarChooseInfo(6, "6", R.drawable.progress_bar_6);
        chooseInfos.add(progressBarChooseInfo6);

        ProgressBarChooseInfo progressBarChooseInfo7 = new ProgressBarChooseInfo(7, "7", R.drawable.progress_bar_7);
        chooseInfos.add(progressBarChooseInfo7);

        ProgressBarChooseInfo progressBarChooseInfo8 = new ProgressBarChooseInfo(8, "8", R.drawable.progress_bar_8);
        chooseInfos.add(progressBarChooseInfo8);

        ProgressBarChooseInfo progressBarChooseInfo9 = new ProgressBarChooseInfo(9, "9", R.drawable.progress_bar_9);
        chooseInfos.add(progressBarChooseInfo9);

        ProgressBarChooseInfo progressBarChooseInfo10 = new ProgressBarChooseInfo(10, "10", R.drawable.progress_bar_10);
        chooseInfos.add(progressBarChooseInfo10);

        ProgressBarChooseInfo progressBarChooseInfo11 = new ProgressBarChooseInfo(11, "11", R.drawable.progress_bar_11);
        chooseInfos.add(progressBarChooseInfo11);
    }

    private void initGrid() {
        gridView = findViewById(R.id.gridView);
        // A quarter of the screen width, using integer division: both 1080 px and 1081 px give 270
        // px.
        int columnWidth = ScreenUtils.getScreenWidth(getContext()) / 4;
        gridView.setColumnWidth(columnWidth);
        adapter = new ProgressBarAdapter(getContext(), chooseInfos);
        adapter.setItemClickListener(new OnItemClickListener<ProgressBarChooseInfo>() {
            @Override
            public void onItemClick(int position, ProgressBarChooseInfo renderChooseInfo) {
                // Clears every other choice's flag, so exactly one choice stays selected.
                for (int i = 0; i < chooseInfos.size(); i++) {
                    chooseInfos.get(i).setSelected(i == position);
                }
                SettingItem item = new SettingItem();
                item.menuName = getMenuName();
                // menuIndex is the 0-based position and the value is the 1-based index: clicking
                // the first cell sends menuIndex "0" and value "1".
                item.menuIndex = String.valueOf(position);
                item.setValue("" + renderChooseInfo.getIndex());
                sendSettingChangedEvent(49, item);
                // The refresh runs after sending, so the grid redraws with the new selection
                // flags.
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_progressbar, this);
        loadChoices();
        initGrid();
    }

    /**
     * The tag written into each sent item's menuName.
     */
    public String getMenuName() {
        return "progress_bar";
    }
}
