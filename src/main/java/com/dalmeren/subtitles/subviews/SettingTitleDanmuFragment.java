/*
 * Shows a horizontal strip of title animations plus a duration slider running from 1 to 10
 * seconds, and reports choices with code 68 (animation id) and code 69 (duration). selectedId and
 * duration are the shared state. The host can set them through setAnimation before or after the
 * view exists, and loadAnimationList rebuilds the five fixed entries from them. updateDurationBar
 * keeps the slider, its label and the label's position in step with duration, and hides the bar
 * whenever no real animation is selected. Bar updates are posted on one handler so that bursts
 * collapse into a single update, and onDestroyView clears that handler.
 */
package com.dalmeren.subtitles.subviews;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.subtitles.adapter.SettingAnimationAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.TitleAnimationInfo;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingTitleDanmuFragment extends BaseFragment {


    RecyclerView recyclerView;
    TextView durationView;
    SeekBar durationSeekBar;
    private View durationBar;
    /**
     * Refilled from scratch by loadAnimationList. The adapter holds this same list object, so it
     * is cleared and refilled in place rather than replaced.
     */
    private ArrayList<TitleAnimationInfo> animationList = new ArrayList<TitleAnimationInfo>();
    private SettingAnimationAdapter animationAdapter;
    private Handler handler = new Handler();
    /**
     * Set once onCreateView has built the views. setAnimation and refresh check it, because
     * animationAdapter is null until then.
     */
    private boolean viewCreated = false;
    /**
     * -1 is also the id of the first, empty entry, so the default state and choosing that entry
     * behave the same: the duration bar stays hidden.
     */
    private int selectedId = -1;
    /**
     * Kept within 1 to 10 seconds by setAnimation. The slider itself cannot produce values outside
     * that range.
     */
    private float duration = 1;

    /**
     * True only when selectedId matches an entry in the current list and is not -1. For example,
     * id 3 on a loaded list gives true, while -1, or any id before the list is built, gives false.
     */
    private boolean hasSelectedItem() {
        if (animationList==null || animationList.size()==0) {
            return false;
        }
        boolean findFlag = false;
        for (int i=0;i<animationList.size();i++) {
            if (selectedId == animationList.get(i).getId()) {
                findFlag = true;
                break;
            }
        }
        if (!findFlag) {
            return false;
        }else{
            if (selectedId == -1){
                return false;
            }
            return true;
        }
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.gridView);
        durationBar = view.findViewById(R.id.adjust_duration_bar);
        durationView = (TextView) view.findViewById(R.id.animation_duration_view);
        durationSeekBar = view.findViewById(R.id.seekBar);
        // Only user drags are handled. updateDurationBar calls setProgress itself, and that
        // callback arrives with fromUser false, so it does not send a second event.
        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setDurationFromProgress(progress);
                    updateDurationBar();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        animationAdapter = new SettingAnimationAdapter(activity, animationList);
        animationAdapter.setItemClickListener(new OnItemClickListener<TitleAnimationInfo>() {
            @Override
            public void onItemClick(int position, TitleAnimationInfo item) {
                // Every entry built in loadAnimationList has type 2, so each click updates
                // selectedId.
                if (item.getTypeId() == 2) {
                    selectedId = item.getId();
                }
                // Exactly one entry is marked selected, by position, before the adapter redraws.
                for (int i=0;i<animationList.size();i++) {
                    animationList.get(i).setSelected(i == position);
                }
                animationAdapter.notifyDataSetChanged();

                SettingItem settingItem = new SettingItem();
                // The id goes out as text, for example "3", or "-1" for the empty entry.
                settingItem.setValue(selectedId + "");
                sendSettingChangedEvent(68, settingItem);

                // adjust duration bar
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateDurationBar();
                    }
                }, 200);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 7 px on each side, so neighbouring items sit 14 px apart.
                outRect.set(7, 0, 7, 0);
            }
        });
        recyclerView.setAdapter(animationAdapter);
    }

    private void loadAnimationList() {
        // 动画列表
        animationList.clear();
        com.dalmeren.subtitles.entity.TitleAnimationInfo animationInfo3 = new com.dalmeren.subtitles.entity.TitleAnimationInfo(2,
                -1, "空", R.drawable.text_no64_ico);
        animationInfo3.setSelected(-1 == selectedId);
        animationList.add(animationInfo3);
        com.dalmeren.subtitles.entity.TitleAnimationInfo animationInfo4 = new com.dalmeren.subtitles.entity.TitleAnimationInfo(2,
                1, "从左到右", R.drawable.anim_arrow_right);
        animationInfo4.setSelected(1 == selectedId);
        animationList.add(animationInfo4);
        com.dalmeren.subtitles.entity.TitleAnimationInfo animationInfo2 = new com.dalmeren.subtitles.entity.TitleAnimationInfo(2,
                2, "从右到左", R.drawable.anim_arrow_left);
        animationInfo2.setSelected(2 == selectedId);
        animationList.add(animationInfo2);
        com.dalmeren.subtitles.entity.TitleAnimationInfo animationInfo = new com.dalmeren.subtitles.entity.TitleAnimationInfo(2,
                3, "从上到下", R.drawable.anim_arrow_down);
        animationInfo.setSelected(3 == selectedId);
        animationList.add(animationInfo);
        com.dalmeren.subtitles.entity.TitleAnimationInfo animationInfo5 = new com.dalmeren.subtitles.entity.TitleAnimationInfo(2,
                4, "从下到上", R.drawable.anim_arrow_up);
        animationInfo5.setSelected(4 == selectedId);
        animationList.add(animationInfo5);

        // adjust duration bar
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDurationBar();
            }
        }, 200);
    }

    private void setDurationFromProgress(int progress) {
        // 1到10.0秒
        duration = progressToDuration(progress);
        SettingItem settingItem = new SettingItem();
        settingItem.setValue(duration + "");
        sendSettingChangedEvent(69, settingItem);
    }

    /**
     * Inverse of progressToDuration, rounded to the nearest step: 5.5 s gives 50, and 2.0 s gives
     * 11, which maps back to 1.99 s.
     */
    private int durationToProgress(float duration) {
        return Math.round((duration-1) * 100 / (10-1));
    }

    private float progressToDuration(int progress) {
        // Integer progress times 9 is divided by the float 100f, so the result keeps its fraction:
        // progress 1 gives 1.09 s, and progress 100 gives 10.0 s.
        return (1 + progress * (10 - 1) / 100f);
    }

    private void updateDurationBar() {
        if (!hasSelectedItem()) {
            // With no selection (for example the empty entry) the bar takes no space at all.
            durationBar.setVisibility(View.GONE);
        }else {
            durationBar.setVisibility(View.VISIBLE);
            durationView.setText(String.format("%.1f", duration) + "s");
            // The label centres a 60 dp span on (duration - 1) × (track width / 9), measured past a
            // 15 dp inset. With 270 px of track that is 30 px per second, so 5 s lands 120 px in.
            float dx = ScreenUtils.dp2px(getContext(), 15);
            float x = durationSeekBar.getX() + dx;
            float width = durationSeekBar.getWidth() - 2 * dx;
            // 计算出一秒的间隔距离
            float width2 = width / 9;
            float x2 = (duration - 1) * width2 + x - ScreenUtils.dp2px(getContext(), 60)/2;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) durationView.getLayoutParams();
            lp.leftMargin = (int) x2;
            // Moves the thumb to match duration, which matters when the value came from
            // setAnimation rather than a drag.
            durationSeekBar.setProgress(durationToProgress(duration));
            durationView.setLayoutParams(lp);
        }
    }

    /*
    animationId为动画ID，timeLength为动画持续时长，单位是秒
     */
    public void setAnimation(int animationId, float timeLength) {
        // Stores the values first, so a call made before onCreateView is still applied when the
        // list is first built.
        selectedId = animationId;
        duration = timeLength;
        // Values outside 1 to 10 are clamped and the clamped value is sent back with code 69. For
        // example, 0.5 becomes 1 and is sent as "1.0"; a value already in range sends nothing.
        if (duration < 1) {
            duration = 1;
            SettingItem settingItem = new SettingItem();
            settingItem.setValue(duration + "");
            sendSettingChangedEvent(69, settingItem);
        }
        if (duration > 10) {
            duration = 10;
            SettingItem settingItem = new SettingItem();
            settingItem.setValue(duration + "");
            sendSettingChangedEvent(69, settingItem);
        }
        if (!viewCreated) {
            return;
        }
        loadAnimationList();
        animationAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_title_danmu, null);
        initViews(view);
        // The flag is set before loading, so later setAnimation and refresh calls rebuild the list
        // instead of returning early.
        viewCreated = true;
        loadAnimationList();
        animationAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the delayed updateDurationBar call so it cannot run against views that are being
        // torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Rebuilds the entries from the stored selection. Calls made before the view exists are
     * ignored, and onCreateView does the first build.
     */
    public void refresh() {
        if (!viewCreated) {
            return;
        }
        loadAnimationList();
        animationAdapter.notifyDataSetChanged();
    }
}
