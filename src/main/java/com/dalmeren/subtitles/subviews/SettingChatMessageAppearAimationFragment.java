/*
 * Settings panel for choosing one of two chat message appear animations in a grid, plus, for
 * animation 1, a delay in seconds on a seek bar. The constructor inflates the layout, runs
 * initItems to build the two entries with the one matching animationType pre-selected, then runs
 * initViews. initViews wires the grid and seek bar, then calls refresh to sync the delay row's
 * visibility, the seek bar and the label with the stored values. Changes are reported through
 * sendSettingChangedEvent: event 187 carries the animation value and 194 carries the delay.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.adapter.ChatMessageAppearAnimationAdapter;
import com.dalmeren.subtitles.entity.ChatMessageAppearAnimationInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingChatMessageAppearAimationFragment extends BaseView implements IUIMenu {
    private int animationType;
    private float delaySeconds;
    private GridView gridView;
    private ChatMessageAppearAnimationAdapter adapter;
    private ArrayList<ChatMessageAppearAnimationInfo> infos;


    private View firstPageDelayContainer;
    private SeekBar seekBar;
    private TextView valueView;

    /**
     * The delay range is 1 to 10 seconds, mapped onto seek bar progress 0 to 100.
     */
    private float getMinValue() {
        return 1;
    }

    private float getMaxValue() {
        return 10;
    }


    /**
     * Linear mapping: progress 50 gives 1 + 9 × 50 / 100 = 5.5 seconds, and progress 0 gives 1.
     */
    private float progressToValue(int progress) {
        return getMinValue() + (getMaxValue() - getMinValue()) * progress / 100f;
    }

    /**
     * Inverse mapping, truncated toward zero: 5.5 gives 100 × 4.5 / 9 = 50, while 2.0 gives 11.1,
     * so 11. That maps back to 1.99, so a round trip can lower the value slightly.
     */
    private int valueToProgress(float value) {
        return (int) (100f * (value - getMinValue()) / (getMaxValue() - getMinValue()));
    }

    public SettingChatMessageAppearAimationFragment(@NonNull Context context,
                                                    int animationType, float delaySeconds) {
        super(context);
        // Inflation must come before initViews, whose findViewById calls need the inflated
        // children.
        FrameLayout.inflate(
                context, R.layout.fragment_setting_chat_message_appear_animation, this);
        this.animationType = animationType;
        this.delaySeconds = delaySeconds;

        // initItems must run first because the adapter created in initViews is handed the infos
        // list.
        initItems();
        initViews();
    }

    @Override
    protected void init(Context context) {

    }

    /**
     * The same list is cleared and refilled so the adapter's reference stays valid. If
     * animationType is neither 0 nor 1, no entry starts selected.
     */
    private void initItems() {
        if (infos == null) {
            infos = new ArrayList<ChatMessageAppearAnimationInfo>();
        }
        infos.clear();
        final ChatMessageAppearAnimationInfo info1 =
                new ChatMessageAppearAnimationInfo(0, "逐行出现", R.drawable.message_animation_line_roll);
        info1.setSelected(info1.getValue() == animationType);
        infos.add(info1);
        final ChatMessageAppearAnimationInfo info2 =
                new ChatMessageAppearAnimationInfo(1, "逐行滚动", R.drawable.text_zimuxiaoguo_gunping1);
        info2.setSelected(info2.getValue() == animationType);
        infos.add(info2);
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new ChatMessageAppearAnimationAdapter(getContext(), infos);
        adapter.setItemClickListener(new OnItemClickListener<ChatMessageAppearAnimationInfo>() {

            @Override
            public void onItemClick(int position, ChatMessageAppearAnimationInfo info) {
                //单选效果：只有一个item处于选中状态
                for (int i = 0; i < infos.size(); i++) {
                    infos.get(i).setSelected(i == position ? true : false);
                }
                // refresh shows or hides the delay row for the new type and resets the seek bar
                // from delaySeconds.
                animationType = infos.get(position).getValue();
                refresh();
                sendSettingChangedEvent(187, animationType);
                // Redraws the grid so the tile backgrounds follow the updated isSelected flags.
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(adapter);

        firstPageDelayContainer = findViewById(R.id.first_page_delay_time_container);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser guard matters because refresh calls setProgress itself. Without it,
                // that call would send event 194 again and overwrite delaySeconds with the
                // truncated progress value.
                if (fromUser) {
                    delaySeconds = progressToValue(progress);
                    // %.1f keeps one decimal, so 5.5 is shown as 5.5秒.
                    valueView.setText(String.format("%.1f秒", delaySeconds));
                    sendSettingChangedEvent(194, delaySeconds);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // valueView is assigned after the listener is registered but before refresh, and the
        // listener only uses it for user drags, which come later.
        valueView = findViewById(R.id.value_view);

        refresh();
    }

    private void refresh() {
        if (animationType == 1) {
            firstPageDelayContainer.setVisibility(VISIBLE);
        } else {
            // 逐行出现动画不显示延迟时长设置
            firstPageDelayContainer.setVisibility(GONE);
        }
        // Out-of-range delays give progress outside 0 to 100, which the SeekBar clamps when it
        // sets the progress.
        seekBar.setProgress(valueToProgress(delaySeconds));
        valueView.setText(String.format("%.1f秒", delaySeconds));
    }

    @Override
    public String getMenuName() {
        return "message_appear_animation";
    }
}
