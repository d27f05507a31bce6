/*
 * Lets the user pick a title animation for three slots, appear (type 0), disappear (type 1) and
 * loop (type 2), and set its duration. A tab tap calls selectType, which rebuilds the shared
 * animationList for that slot and refreshes the horizontal RecyclerView. An item tap stores the
 * item's id and sends it through sendSettingChangedEvent (38, 39 or 40), and a drag on the seek
 * bar sends the duration (65, 66 or 67). updateDurationBar shows the duration bar only while the
 * slot has a real animation chosen, and places the seconds label over the thumb. Ids and durations
 * live in fields, so applySettings works before the view exists.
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

public class SettingTitleAnimationFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ArrayList<TitleAnimationInfo> animationList = new ArrayList<>();
    private SettingAnimationAdapter animationAdapter;
    /**
     * Set at the end of onCreateView. refresh and applySettings rebuild the list only when it is
     * true, because selectType touches views that exist only after initViews.
     */
    private boolean initialized = false;

    private View appearAnimationView;
    private View disappearAnimationView;
    private View circleAnimationView;

    /**
     * The slot shown now: 0 appear, 1 disappear, 2 loop. It starts at 0, so the first onCreateView
     * shows the appear list.
     */
    private int currentType;
    /**
     * Carries the delayed updateDurationBar calls. Every poster clears it first, so at most one
     * such call is pending.
     */
    private Handler handler = new Handler();
    /**
     * -1 is the id of the first entry in each list. isSelectedInList treats it as no animation,
     * which hides the duration bar.
     */
    private int appearAnimationId = -1;
    private int disappearAnimationId = -1;
    private int circleAnimationId = -1;
    /**
     * Durations are in seconds. Appear and disappear map to 0..5 on the seek bar and loop maps to
     * 1..5. Only circleDuration is clamped, in applySettings.
     */
    private float appearDuration = 1f;
    private float disappearDuration = 1f;
    private float circleDuration = 1f;
    private View durationBarView;
    private TextView durationTextView;
    private SeekBar durationSeekBar;

    private void initViews(final View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.gridView);

        durationBarView = view.findViewById(R.id.adjust_duration_bar);

        appearAnimationView = view.findViewById(R.id.appear_animation);
        disappearAnimationView = view.findViewById(R.id.disappear_animation);
        circleAnimationView = view.findViewById(R.id.circle_animation);

        durationTextView = (TextView)view.findViewById(R.id.animation_duration_view);
        durationSeekBar = (SeekBar)view.findViewById(R.id.seekBar);
        appearAnimationView.setOnClickListener(this);
        disappearAnimationView.setOnClickListener(this);
        circleAnimationView.setOnClickListener(this);

        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips changes made by setProgress in updateDurationBar, so restoring the thumb
                // position does not send a duration event back out.
                if (!fromUser) {
                    return;
                }
                // Stores and sends the new duration, then moves the label so it follows the thumb.
                updateDuration(progress);
                updateDurationBar();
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
                // The item's typeId, not currentType, decides which id is stored and which event
                // is sent: 38 appear, 39 disappear, 40 loop. The id goes out as a decimal string,
                // for example "-1" for the empty entry.
                if (item.getTypeId() == 0) {
                    appearAnimationId = item.getId();
                    SettingItem settingItem = new SettingItem();
                    settingItem.setValue("" + appearAnimationId);
                    sendSettingChangedEvent(38, settingItem);

                } else if (item.getTypeId() == 1) {
                    disappearAnimationId = item.getId();
                    SettingItem settingItem = new SettingItem();
                    settingItem.setValue("" + disappearAnimationId);
                    sendSettingChangedEvent(39, settingItem);
                } else if (item.getTypeId() == 2) {
                    circleAnimationId = item.getId();
                    SettingItem settingItem = new SettingItem();
                    settingItem.setValue("" + circleAnimationId);
                    sendSettingChangedEvent(40, settingItem);
                }
                // Marks only the clicked row as selected and clears all the others.
                for (int i = 0; i < animationList.size(); i++) {
                    animationList.get(i).setSelected(i == position);
                }
                animationAdapter.notifyDataSetChanged();

                // The bar is redrawn after 200 ms. Choosing the empty entry hides it and choosing
                // any other item shows it.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateDurationBar();
                    }
                }, 200);
            }
        });

        // Lays the items out in a horizontal strip. The decoration adds 7 raw pixels, not dp, on
        // the left and right of every item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(7, 0, 7, 0);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(animationAdapter);
    }

    /**
     * Returns true only when the current slot's id is not -1 and equals the id of some item in
     * animationList. Example: appearAnimationId 15 matches no appear item, so the method returns
     * false. With -1 the first item matches, but the check still returns false. An empty list
     * returns false at once.
     */
    private boolean isSelectedInList() {
        if (animationList == null || animationList.size() == 0) {
            return false;
        }
        if (currentType == 0) {
            for (int i = 0; i < animationList.size(); i++) {
                if (appearAnimationId == animationList.get(i).getId()) {
                    return appearAnimationId != -1;
                }
            }
        } else if (currentType == 1) {
            for (int i = 0; i < animationList.size(); i++) {
                if (disappearAnimationId == animationList.get(i).getId()) {
                    return disappearAnimationId != -1;
                }
            }
        } else if (currentType == 2) {
            for (int i = 0; i < animationList.size(); i++) {
                if (circleAnimationId == animationList.get(i).getId()) {
                    return circleAnimationId != -1;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds animationList for the appear slot and marks the item whose id equals
     * appearAnimationId. List order is not id order (5 comes before 4, and 15 is absent), so a
     * list position cannot be used as an id. Each item carries typeId 0, which onItemClick uses to
     * route the choice.
     */
    private void populateAppearList() {
        animationList.clear();
        TitleAnimationInfo info = new TitleAnimationInfo(0, -1, "空", R.drawable.text_no64_ico);
        info.setSelected(-1 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 0, "放大", R.drawable.anim_arrow_fd);
        info.setSelected(0 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 1, "缩小", R.drawable.anim_arrow_sx);
        info.setSelected(1 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 2, "左入", R.drawable.anim_arrow_right);
        info.setSelected(2 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 3, "右入", R.drawable.anim_arrow_left);
        info.setSelected(3 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 5, "下入", R.drawable.anim_arrow_up);
        info.setSelected(5 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 4, "上入", R.drawable.anim_arrow_down);
        info.setSelected(4 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 6, "旋转进入", R.drawable.anim_rotate);
        info.setSelected(6 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 7, "淡入", R.drawable.anim_bzd_5);
        info.setSelected(7 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 8, "逐一打字", R.drawable.text_ruchanggif9);
        info.setSelected(8 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 9, "逐字滚动", R.drawable.zhuzigundong);
        info.setSelected(9 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 10, "逐字掉落", R.drawable.zhuzidiaoluo);
        info.setSelected(10 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 11, "逐字缩小", R.drawable.zhuzisuoxiao);
        info.setSelected(11 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 12, "逐字转动", R.drawable.zhuzizhuandong);
        info.setSelected(12 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 13, "中心发射", R.drawable.zhongxinfashe);
        info.setSelected(13 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 14, "逐字跳动", R.drawable.zhuzitiaodong);
        info.setSelected(14 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 16, "逐字甩动", R.drawable.text_title_whipping);
        info.setSelected(16 == appearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(0, 17, "逐字聚拢", R.drawable.text_title_gather);
        info.setSelected(17 == appearAnimationId);
        animationList.add(info);

        // selectType's notifyDataSetChanged runs before this. The bar update waits 200 ms because
        // it reads the seek bar's getX and getWidth, which are 0 until the view has been laid out.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDurationBar();
            }
        }, 200);
    }

    /**
     * Builds the loop slot list with typeId 2. After the empty entry, the ids start at 5.
     */
    private void populateCircleList() {
        animationList.clear();
        TitleAnimationInfo info = new TitleAnimationInfo(2, -1, "空", R.drawable.text_no64_ico);
        info.setSelected(-1 == circleAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(2, 5, "弹跳", R.drawable.anim_bzd_4);
        info.setSelected(5 == circleAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(2, 6, "心跳", R.drawable.anim_bzd_2);
        info.setSelected(6 == circleAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(2, 7, "闪烁", R.drawable.anim_bzd_3);
        info.setSelected(7 == circleAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(2, 8, "摇摆", R.drawable.anim_bzd_1);
        info.setSelected(8 == circleAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(2, 9, "转动", R.drawable.anim_rotate);
        info.setSelected(9 == circleAnimationId);
        animationList.add(info);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDurationBar();
            }
        }, 200);
    }

    /**
     * Builds the disappear slot list with typeId 1, the same way as the appear list. The ids are
     * -1 and 0..13, again not in list order.
     */
    private void populateDisappearList() {
        animationList.clear();
        TitleAnimationInfo info = new TitleAnimationInfo(1, -1, "空", R.drawable.text_no64_ico);
        info.setSelected(-1 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 0, "放大", R.drawable.anim_arrow_fd);
        info.setSelected(0 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 1, "缩小", R.drawable.anim_arrow_sx);
        info.setSelected(1 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 4, "右出", R.drawable.anim_arrow_right);
        info.setSelected(4 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 3, "上出", R.drawable.anim_arrow_up);
        info.setSelected(3 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 2, "左出", R.drawable.anim_arrow_left);
        info.setSelected(2 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 5, "下出", R.drawable.anim_arrow_down);
        info.setSelected(5 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 6, "旋转进入", R.drawable.anim_rotate);
        info.setSelected(6 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 7, "淡出", R.drawable.anim_bzd_5);
        info.setSelected(7 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 8, "逐字滚动", R.drawable.zhuzigundong);
        info.setSelected(8 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 9, "逐字掉落", R.drawable.zhuzidiaoluo);
        info.setSelected(9 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 10, "逐字缩小", R.drawable.zhuzisuoxiao);
        info.setSelected(10 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 11, "逐字转动", R.drawable.zhuzizhuandong);
        info.setSelected(11 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 12, "中心发射", R.drawable.zhongxinfashe);
        info.setSelected(12 == disappearAnimationId);
        animationList.add(info);

        info = new TitleAnimationInfo(1, 13, "逐字跳动", R.drawable.zhuzitiaodong);
        info.setSelected(13 == disappearAnimationId);
        animationList.add(info);

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDurationBar();
            }
        }, 200);
    }

    /**
     * Stores the slot, highlights its tab, rebuilds the list and notifies the adapter. All three
     * slots share animationList, so the adapter only ever shows the current slot's items.
     */
    private void selectType(int type) {
        currentType = type;
        appearAnimationView.setSelected(type == 0);
        disappearAnimationView.setSelected(currentType == 1);
        circleAnimationView.setSelected(currentType == 2);
        if (currentType == 0) {
            populateAppearList();
        } else if (currentType == 1) {
            populateDisappearList();
        } else if (currentType == 2) {
            populateCircleList();
        }
        animationAdapter.notifyDataSetChanged();
    }

    /**
     * Converts progress to seconds for the current slot, stores the value and sends it as a
     * string: event 65 appear, 66 disappear, 67 loop. Example: progress 50 gives 2.5 for appear
     * and 3.0 for loop.
     */
    private void updateDuration(int progress) {
        float duration = durationFromProgress(progress, currentType);
        if (currentType == 0) {
            appearDuration = duration;
            SettingItem settingItem;
            settingItem = new SettingItem();
            settingItem.setValue(appearDuration + "");
            sendSettingChangedEvent(65, settingItem);
        } else if (currentType == 1) {
            disappearDuration = duration;
            SettingItem settingItem = new SettingItem();
            settingItem.setValue(disappearDuration + "");
            sendSettingChangedEvent(66, settingItem);
        } else if (currentType == 2) {
            circleDuration = duration;
            SettingItem settingItem = new SettingItem();
            settingItem.setValue(circleDuration + "");
            sendSettingChangedEvent(67, settingItem);
        }
    }

    /**
     * Hides the bar when the slot has no real animation chosen. Otherwise it shows the value with
     * one decimal and an "s" suffix, for example 2.5 becomes "2.5s".
     */
    private void updateDurationBar() {
        if (!isSelectedInList()) {
            durationBarView.setVisibility(View.GONE);
            return;
        }
        durationBarView.setVisibility(View.VISIBLE);
        float value = 0;

        if (currentType == 0) {
            value = appearDuration;
        } else if (currentType == 1) {
            value = disappearDuration;
        } else if (currentType == 2) {
            value = circleDuration;
        }
        durationTextView.setText(String.format("%.1f", value) + "s");
        // The track is inset 15dp on each side. The label is treated as 60dp wide and centred over
        // the thumb. Example with x = 0, width 600px and density 2 (15dp = 30px, 60dp = 120px) at
        // 2.5s: 0 + 30 + 540 * 2.5 / 5 - 60 = 240px. The loop type's fraction is (value - 1) / 4.
        float seekbarOffset = ScreenUtils.dip2px(getContext(), 15);
        // Center the duration label above the seek bar thumb
        float fraction = currentType == 2 ? (value - 1) / 4 : value / 5;
        // The offset becomes an int leftMargin and can be negative near the left end. Example: x
        // 0, width 600 and density 2 at 0s gives 0 + 30 + 0 - 60 = -30px.
        float offset = durationSeekBar.getX() + seekbarOffset + (durationSeekBar.getWidth() - seekbarOffset * 2) * fraction - ScreenUtils.dip2px(getContext(), 60) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) durationTextView.getLayoutParams();
        layoutParams.leftMargin = (int)offset;
        // Moves the thumb to the stored value. fromUser is false here, so the listener sends
        // nothing.
        durationSeekBar.setProgress(progressFromDuration(value, currentType));
        durationTextView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Each tab view maps to its slot number.
        if (v.getId() == R.id.appear_animation) {
            selectType(0);
        } else if (v.getId() == R.id.disappear_animation) {
            selectType(1);
        } else if (v.getId() == R.id.circle_animation) {
            selectType(2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. initViews must run before selectType, which uses the tab views
        // and the adapter that initViews creates.
        View view = inflater.inflate(R.layout.fragment_setting_title_animation, null);
        initViews(view);
        // Shows the slot in currentType: 0 on first creation, or the last slot chosen if the view
        // is created again.
        selectType(currentType);
        // Set after selectType, so from now on refresh and applySettings rebuild the list.
        initialized = true;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDurationBar();
            }
        }, 200);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending updateDurationBar call so it cannot touch the views of a destroyed
        // layout.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Rebuilds the current slot's list from the stored ids. It does nothing before onCreateView.
     */
    public void refresh() {
        if (initialized) {
            selectType(currentType);
        }
    }

    /**
     * Stores all three ids and durations but clamps only the loop duration, to 1..5, the range its
     * seek bar covers. When clamping changes the value, event 67 sends the new one, for example
     * 0.5 becomes "1.0". Appear and disappear durations are kept as given.
     */
    public void applySettings(int appearAnimId, int disappearAnimId, int circleAnimId,
                              float appearDur, float disappeardDur, float circleDur) {
        this.appearAnimationId = appearAnimId;
        this.disappearAnimationId = disappearAnimId;
        this.circleAnimationId = circleAnimId;
        this.appearDuration = appearDur;
        this.disappearDuration = disappeardDur;
        this.circleDuration = circleDur;
        if (this.circleDuration < 1) {
            this.circleDuration = 1;
            SettingItem settingItem = new SettingItem();
            settingItem.setValue(circleDuration + "");
            sendSettingChangedEvent(67, settingItem);
        } else if (this.circleDuration > 5) {
            this.circleDuration = 5;
            SettingItem settingItem = new SettingItem();
            settingItem.setValue(circleDuration + "");
            sendSettingChangedEvent(67, settingItem);
        }
        if (initialized) {
            selectType(currentType);
        }
    }

    // Appear/disappear durations span 0..5s, the loop duration spans 1..5s over progress 0..100
    private int progressFromDuration(float duration, int animationType) {
        // The result is truncated toward zero. Appear duration 2.5 gives 50, but 1.03 gives
        // (int)20.6 = 20, which reads back as 1.0. Loop duration 3 gives (3 - 1) * 100 / 4 = 50.
        // Any type other than 0 or 1 uses the loop formula.
        int progress = 0;
        if (animationType == 0 || animationType == 1) {
            progress = (int)(duration * 100 / 5);
        } else {
            progress = (int)((duration - 1) * 100 / 4);
        }

        return progress;
    }

    /**
     * Reverses progressFromDuration. Progress 100 gives 5.0 for every type. Progress 0 gives 0.0
     * for appear and disappear and 1.0 for loop.
     */
    private float durationFromProgress(int progress, int animationType) {
        float duration = 0;
        if (animationType == 0 || animationType == 1) {
            duration = progress * 5 / 100f;
        } else {
            duration = progress * 4 / 100f + 1.0f;
        }
        return duration;
    }
}
