/*
 * Menu page for choosing an opening animation and its length. Ten fixed entries with indices 0 to
 * 9 appear in a horizontal RecyclerView, where index 0 means none; tapping one marks it selected,
 * sends event 43 and shows the duration bar only for a real animation. The duration seek bar maps
 * progress to 0 to 3 seconds. User drags move a label above the thumb and, after 200 ms without
 * further change, send event 44, while changes made in code only redraw the bar after 200 ms.
 * setAnimation loads outside state and goes through the same delayed path.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.music.entity.OpenAnimation;
import com.dalmeren.subtitles.adapter.OpenAnimationAdapter;
import com.dalmeren.subtitles.entity.OpenAnimationInfo;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingOpenAnimationFragment extends BaseView implements IUIMenu {
    private RecyclerView recyclerView;
    private ArrayList<OpenAnimationInfo> animationInfos;
    private OpenAnimationAdapter adapter;
    /**
     * Index of the chosen entry; 0 means none and hides the duration bar.
     */
    private int animationIndex;
    /**
     * Seconds, 0 to 3, taken from the seek-bar progress.
     */
    private float animationDuration;

    private boolean isAnimationSelected() {
        return animationIndex != 0;
    }

    public SettingOpenAnimationFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * The list is cleared first, so repeated calls do not duplicate entries. Each entry's index
     * equals its position, which lets refreshSelection match by index and the click handler by
     * position.
     */
    private void loadAnimationInfos() {
        if (animationInfos == null) {
            animationInfos = new ArrayList<>();
        }
        animationInfos.clear();

        OpenAnimationInfo noneAnimationInfo = new OpenAnimationInfo(0, "无", R.drawable.text_no64_ico);
        animationInfos.add(noneAnimationInfo);  //添加无动画

        OpenAnimationInfo openAnimation1 = new OpenAnimationInfo(1, "上下开屏", R.drawable.kaichangdonghua_1);
        animationInfos.add(openAnimation1);

        OpenAnimationInfo openAnimation2 = new OpenAnimationInfo(2, "左右开屏", R.drawable.kaichangdonghua_2);
        animationInfos.add(openAnimation2);

        OpenAnimationInfo openAnimation3 = new OpenAnimationInfo(3, "模糊到清晰", R.drawable.kaichangdonghua_3);
        animationInfos.add(openAnimation3);

        OpenAnimationInfo openAnimation4 = new OpenAnimationInfo(4, "从左到右", R.drawable.kaichangdonghua_4);
        animationInfos.add(openAnimation4);

        OpenAnimationInfo openAnimation5 = new OpenAnimationInfo(5, "从右到左", R.drawable.kaichangdonghua_5);
        animationInfos.add(openAnimation5);

        OpenAnimationInfo openAnimation6 = new OpenAnimationInfo(6, "从上到下", R.drawable.kaichangdonghua_6);
        animationInfos.add(openAnimation6);

        OpenAnimationInfo openAnimation7 = new OpenAnimationInfo(7, "从下到上", R.drawable.kaichangdonghua_7);
        animationInfos.add(openAnimation7);

        OpenAnimationInfo openAnimation8 = new OpenAnimationInfo(8, "从中间到四周", R.drawable.kaichangdonghua_8);
        animationInfos.add(openAnimation8);

        OpenAnimationInfo openAnimation9 = new OpenAnimationInfo(9, "圆形展开", R.drawable.kaichangdonghua_9);
        animationInfos.add(openAnimation9);

    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.gridView);
        adapter = new OpenAnimationAdapter(getContext(), animationInfos);
        adapter.setItemClickListener(new OnItemClickListener<OpenAnimationInfo>() {
            @Override
            public void onItemClick(int pos, OpenAnimationInfo animationInfo) {
                // Marks only the clicked entry as selected.
                for (int i = 0; i < animationInfos.size(); i++) {
                    animationInfos.get(i).setSelected(i == pos);
                }
                //选中Menu和ITEM
                SettingItem settingItem = new SettingItem();
                // The event carries the animation index as a string, the menu name "open" and the
                // list position.
                settingItem.setValue(animationInfo.getIndex() + "");
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(pos);

                // Sent before animationIndex is updated; updateDurationView below then reads the
                // new index.
                sendSettingChangedEvent(43, settingItem);

                adapter.notifyDataSetChanged();
                animationIndex = animationInfo.getIndex();

                // Passing true moves the seek bar to the stored duration; that change made in code
                // schedules one more delayed redraw.
                updateDurationView(true);
            }
        });

        //水平Recycle
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(manager);
        //设定itme之间的间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 7 px on each side gives 14 px between neighbours and 7 px at both ends.
                outRect.set(7, 0, 7, 0);
            }
        });

        recyclerView.setAdapter(adapter);


        durationBar = view.findViewById(R.id.adjust_duration_bar);
        durationText = (TextView) view.findViewById(R.id.animation_duration_view);


        durationSeekBar = (SeekBar) view.findViewById(R.id.seekBar);
        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 50 gives 1.5 s.
                animationDuration = progress * 3.0f / 100; //0-3s
                onDurationChanged(fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Returns early with the bar hidden when no animation is chosen. Otherwise it shows the
     * duration to one decimal and places the label so its centre follows the thumb, treating the
     * label as 60 dp wide and the track as inset 15 dp on each side.
     */
    private void updateDurationView(boolean updateSeeBar) {
        if (!isAnimationSelected()) {
            durationBar.setVisibility(View.GONE);
            return;
        }

        durationBar.setVisibility(View.VISIBLE);


        durationText.setText(String.format("%.1f", animationDuration) + "s");

        float margin = ScreenUtils.dp2px(getContext(), 15);
        float xOff = durationSeekBar.getX() + margin;
        float width = durationSeekBar.getWidth() - 2 * margin;
        // With the seek bar at x 0, width 1000 px, 15 dp = 45 px and 60 dp = 180 px, 1.5 s puts
        // the label at 45 + 910 × 0.5 − 90 = 410 px.
        float dstLeft = xOff + width * animationDuration / 3 - ScreenUtils.dp2px(getContext(), 60) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) durationText.getLayoutParams();
        layoutParams.leftMargin = (int) dstLeft;

        // During a drag the thumb is already at this progress, so only the label moves.
        if (updateSeeBar) {
            durationSeekBar.setProgress((int) (animationDuration * 100 / 3));
        }
        durationText.setLayoutParams(layoutParams);
    }


    /**
     * Both branches first clear every pending runnable on handler. A pending event 44 is dropped
     * when a change made in code arrives within 200 ms, and only the last of several quick user
     * moves is sent.
     */
    private void onDurationChanged(boolean isOperatedByUser) {

        if (!isOperatedByUser) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed redraw reads the seek bar's position and width, which are zero
                    // until it has been laid out.
                    updateDurationView(true);
                }
            }, 200);

        } else {
            //拖动滑动条时，实时设置动画时长
            updateDurationView(false);

            //设置时长
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SettingItem settingItem = new SettingItem();
                    // Reads animationDuration when it runs, so the latest value is sent; menuIndex
                    // is -1 here instead of a list position.
                    settingItem.setValue("" + animationDuration);
                    settingItem.menuName = getMenuName();
                    settingItem.menuIndex = String.valueOf(-1);

                    sendSettingChangedEvent(44, settingItem);
                }
            }, 200);

        }
    }

    private View durationBar;
    TextView durationText;
    SeekBar durationSeekBar;

    /**
     * Shared by both delayed paths in onDurationChanged.
     */
    private Handler handler = new Handler();

    public int getAnimationIndex() {
        return animationIndex;
    }

    @Override
    protected void init(final Context context) {
        View view = inflate(context, R.layout.fragment_setting_open_animation, this);
        loadAnimationInfos();
        initViews(view);
    }

    /**
     * Matches entries by index, so the list reflects animationIndex however it was set; no event
     * is sent.
     */
    public void refreshSelection() {
        for (int i = 0; i < animationInfos.size(); i++) {
            animationInfos.get(i).setSelected(animationInfos.get(i).getIndex() == animationIndex);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads an outside style and duration without sending event 43 or 44; the duration bar and
     * seek bar update 200 ms later through the non-user branch.
     */
    public void setAnimation(OpenAnimation animation) {
        this.animationIndex = animation.getOpenAnimationStyle();
        this.animationDuration = animation.getOpenAnimationDuration();
        onDurationChanged(false);
        refreshSelection();
    }

    /**
     * Tag sent as menuName in every SettingItem from this page.
     */
    @Override
    public String getMenuName() {
        return "open";
    }
}
