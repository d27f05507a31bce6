/*
 * Edits the image animation settings of one ImgDrawUnit through three tabs: appear, disappear and
 * loop. Each tab shows a SettingItemListFragment of icons, and the chosen item's value is parsed
 * to an int and written straight into the unit's ImgAnimateConfig. Below the pager, a single seek
 * bar edits a time for whichever tab is selected: the appear duration, the disappear duration or
 * the loop interval. Progress 0 to 100 maps linearly into a per-tab range in microseconds, and the
 * value label always shows the stored config value.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentStateAdapter;
import com.dalmeren.material.SettingItemListFragment;
import com.dalmeren.subtitles.adapter.SettingItemRecyclerAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class SettingImgAnimationFragment extends BaseView implements IUIMenu {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<BaseFragment> pageFragments;
    private FragmentStateAdapter pagerAdapter;
    private TextView titleView;
    private SeekBar seekBar;
    private TextView valueView;

    /**
     * The unit whose config every control reads and writes; its getDuration times 1000 bounds the
     * appear and disappear durations.
     */
    private ImgDrawUnit drawUnit;

    public SettingImgAnimationFragment(ImgDrawUnit drawUnit, @NonNull Context context) {
        super(context);

        this.drawUnit = drawUnit;
        setupPages();
    }

    /**
     * Needs init to have found tabLayout and viewPager; the seek bar views are looked up here
     * instead.
     */
    private void setupPages() {
        pageFragments = new ArrayList<>();

        var appearAnimationList = new ArrayList<SettingItem>();
        // Each item's value is the animation type as a string, with -1 for the none entry; a
        // list's initial selection is found by matching String.valueOf of the config's current
        // type against these values.
        appearAnimationList.add(new SettingItem(0, 0, "icon_book_page_animation_none", String.valueOf(-1)));
        //向左移动
        appearAnimationList.add(new SettingItem(1, 0, "icon_book_page_animation_move_left", String.valueOf(0)));
        //向右移入
        appearAnimationList.add(new SettingItem(2, 0, "icon_book_page_animation_move_right", String.valueOf(1)));
        appearAnimationList.add(new SettingItem(3, 0, "icon_book_page_animation_move_down", String.valueOf(2)));
        appearAnimationList.add(new SettingItem(4, 0, "icon_book_page_animation_move_up", String.valueOf(3)));
        //放大
        appearAnimationList.add(new SettingItem(5, 0, "icon_animation_fangda", String.valueOf(4)));
        //缩小
        appearAnimationList.add(new SettingItem(6, 0, "icon_animation_suoxiao", String.valueOf(5)));
        //弹跳
        appearAnimationList.add(new SettingItem(7, 0, "icon_animation_tantiao", String.valueOf(6)));
        //缓动
        appearAnimationList.add(new SettingItem(8, 0, "icon_book_page_animation_ease", String.valueOf(7)));
        //波浪
        appearAnimationList.add(new SettingItem(9, 0, "icon_book_page_animation_wave", String.valueOf(8)));
        var appearFragment = new SettingItemListFragment(appearAnimationList,
                String.valueOf(drawUnit.getImgAnimateConfig().getAppearAnimateType()),//默认选中
                new SettingItemRecyclerAdapter.SelectListener() {
                    @Override
                    public void onItemSelected(SettingItem item) {
                        // The value is parsed back to an int, so every item value here must stay a
                        // valid integer string.
                        drawUnit.getImgAnimateConfig().setAppearAnimateType(Integer.parseInt(item.getValue()));
                    }
                });
        pageFragments.add(appearFragment);

        var disappearAnimationList = new ArrayList<SettingItem>();
        // The disappear list pairs move-left with value 1, move-right with 0, move-down with 3 and
        // move-up with 2, swapping each pair relative to the appear list; it has no tantiao entry,
        // so ease and wave take 6 and 7.
        disappearAnimationList.add(new SettingItem(0, 0, "icon_book_page_animation_none", String.valueOf(-1)));
        //向左移出
        disappearAnimationList.add(new SettingItem(1, 0, "icon_book_page_animation_move_left", String.valueOf(1)));
        //向右移出
        disappearAnimationList.add(new SettingItem(2, 0, "icon_book_page_animation_move_right", String.valueOf(0)));
        //往下移出
        disappearAnimationList.add(new SettingItem(3, 0, "icon_book_page_animation_move_down", String.valueOf(3)));
        //往上移出
        disappearAnimationList.add(new SettingItem(4, 0, "icon_book_page_animation_move_up", String.valueOf(2)));
        //放大
        disappearAnimationList.add(new SettingItem(5, 0, "icon_animation_fangda", String.valueOf(4)));
        //缩小
        disappearAnimationList.add(new SettingItem(6, 0, "icon_animation_suoxiao", String.valueOf(5)));
        //缓动
        disappearAnimationList.add(new SettingItem(7, 0, "icon_book_page_animation_ease", String.valueOf(6)));
        //波浪
        disappearAnimationList.add(new SettingItem(8, 0, "icon_book_page_animation_wave", String.valueOf(7)));
        var disappearFragment = new SettingItemListFragment(disappearAnimationList,
                String.valueOf(drawUnit.getImgAnimateConfig().getDisappearAnimateType()),//默认选中
                new SettingItemRecyclerAdapter.SelectListener() {
                    @Override
                    public void onItemSelected(SettingItem item) {
                        drawUnit.getImgAnimateConfig().setDisappearAnimateType(Integer.parseInt(item.getValue()));
                    }
                });
        pageFragments.add(disappearFragment);

        var loopAnimationList = new ArrayList<SettingItem>();
        // Loop values run from -1 for none up to 4; the icons are listed starting with anim_bzd_4,
        // so an icon's suffix does not match its value.
        loopAnimationList.add(new SettingItem(0, 0, "icon_book_page_animation_none", String.valueOf(-1)));
        loopAnimationList.add(new SettingItem(1, 0, "anim_bzd_4", String.valueOf(0)));
        loopAnimationList.add(new SettingItem(2, 0, "anim_bzd_2", String.valueOf(1)));
        loopAnimationList.add(new SettingItem(3, 0, "anim_bzd_3", String.valueOf(2)));
        loopAnimationList.add(new SettingItem(4, 0, "anim_bzd_1", String.valueOf(3)));
        loopAnimationList.add(new SettingItem(5, 0, "anim_rotate", String.valueOf(4)));
        var loopFragment = new SettingItemListFragment(loopAnimationList, String.valueOf(drawUnit.getImgAnimateConfig().getCircleAnimateType()),//默认选中
                new SettingItemRecyclerAdapter.SelectListener() {
                    @Override
                    public void onItemSelected(SettingItem item) {
                        drawUnit.getImgAnimateConfig().setCircleAnimateType(Integer.parseInt(item.getValue()));
                    }
                });
        pageFragments.add(loopFragment);

        pagerAdapter = new FragmentStateAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(),
                pageFragments);
        viewPager.setAdapter(pagerAdapter);
        // Three keeps all three pages alive, so none is recreated when switching tabs.
        viewPager.setOffscreenPageLimit(3);

        // Tabs are added in the same order as pageFragments, so a tab index is also a page index
        // and the key used by the duration helpers.
        tabLayout.addTab(tabLayout.newTab().setText("出现动画"));
        tabLayout.addTab(tabLayout.newTab().setText("消失动画"));
        tabLayout.addTab(tabLayout.newTab().setText("循环动画"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // The seek bar is retargeted on every tab or page change, so it always edits the
                // time for the visible tab.
                updateSeekBar(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
                updateSeekBar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleView = findViewById(R.id.title_view);
        seekBar = findViewById(R.id.seek_bar);
        valueView = findViewById(R.id.value_view);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write to the config. setProgress calls from updateSeekBar also
                // reach this listener with fromUser false and are ignored, so showing a value
                // never overwrites it with its rounded form.
                if (fromUser) {
                    int position = tabLayout.getSelectedTabPosition();
                    applySeekValue(position, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Sets the seek bar and label for the first tab, which TabLayout selects by default.
        updateSeekBar(0);
    }

    private int progressToValue(int tabIndex, int progress) {
        // Linear map from 0..100 onto [min, max]; e.g. tab 2 with progress 50 gives 100000 + 50 ×
        // 4900000 / 100 = 2550000.
        return (int) (getMinDurationUs(tabIndex) + progress * (getMaxDurationUs(tabIndex) - getMinDurationUs(tabIndex)) / 100f);
    }

    private String formatSeconds(long durationUs) {
        // Converts microseconds to a two-decimal seconds label; e.g. 2550000 becomes 2.55 followed
        // by the seconds suffix.
        return String.format("%.2f", (float) durationUs / 1000000f) + "秒";
    }

    private int valueToProgress(int tabIndex, long value) {
        // Inverse of progressToValue using integer division, so results truncate: on tab 0 with
        // max 4000000, a value of 1234567 gives 123456700 / 4000000 = 30.
        return (int) ((value - getMinDurationUs(tabIndex)) * 100 / (getMaxDurationUs(tabIndex) - getMinDurationUs(tabIndex)));
    }

    /**
     * Tabs 0 and 1 start at zero; any other index, used for the loop tab, starts at 100000
     * microseconds.
     */
    private long getMinDurationUs(int tabIndex) {
        if (tabIndex == 0) {
            return 0;
        } else if (tabIndex == 1) {
            return 0;
        } else { //2:循环动画
            return 100000;//0.1秒
        }
    }

    /**
     * The appear and disappear durations may each span the unit's whole duration times 1000; the
     * loop interval tops out at 5000000 microseconds.
     */
    private long getMaxDurationUs(int tabIndex) {
        if (tabIndex == 0) {
            return drawUnit.getDuration() * 1000L;
        } else if (tabIndex == 1) {
            return drawUnit.getDuration() * 1000L;
        } else { //2:循环动画
            return 5000000;//5秒
        }
    }

    /**
     * Keeps appear plus disappear within the unit's total. When the new value would push the sum
     * past it, the other duration is cut to the remainder: e.g. with a total of 4000000 and
     * disappear at 1500000, a new appear of 3000000 makes 4500000, so disappear becomes 1000000.
     */
    private void applySeekValue(int tabIndex, int progress) {
        if (tabIndex == 0) {
            //出现时长
            long duration = progressToValue(tabIndex, progress);
            if (drawUnit.getImgAnimateConfig().getDisappearAnimateDurationUs() + duration > drawUnit.getDuration() * 1000l) {
                long newDuration = drawUnit.getDuration() * 1000l - duration;
                drawUnit.getImgAnimateConfig().setDisappearAnimateDurationUs(newDuration);
            }
            drawUnit.getImgAnimateConfig().setAppearAnimateDurationUs(duration);

        } else if (tabIndex == 1) {
            // 消失时长
            long duration = progressToValue(tabIndex, progress);
            if (drawUnit.getImgAnimateConfig().getAppearAnimateDurationUs() + duration > drawUnit.getDuration() * 1000l) {
                long newDuration = drawUnit.getDuration() * 1000l - duration;
                drawUnit.getImgAnimateConfig().setAppearAnimateDurationUs(newDuration);
            }
            drawUnit.getImgAnimateConfig().setDisappearAnimateDurationUs(progressToValue(tabIndex, progress));
        } else if (tabIndex == 2) {
            // 动画效果循环间隔
            drawUnit.getImgAnimateConfig().setCircleAnimationInterval(progressToValue(tabIndex, progress));
        }

        // The label is refreshed from the stored config rather than from the slider position.
        setTextValue(tabIndex);
    }

    /**
     * Reads the stored value for the tab and converts it to progress; the two duration tabs share
     * one title, and the loop tab has its own.
     */
    private void updateSeekBar(int tabIndex) {
        if (tabIndex == 0) {
            titleView.setText("动画时长");
            seekBar.setProgress(valueToProgress(tabIndex, drawUnit.getImgAnimateConfig().getAppearAnimateDurationUs()));
        } else if (tabIndex == 1) {
            titleView.setText("动画时长");
            seekBar.setProgress(valueToProgress(tabIndex, drawUnit.getImgAnimateConfig().getDisappearAnimateDurationUs()));
        } else if (tabIndex == 2) {
            titleView.setText("循环周期");
            seekBar.setProgress(valueToProgress(tabIndex, drawUnit.getImgAnimateConfig().getCircleAnimationInterval()));
        }
        setTextValue(tabIndex);
    }

    /**
     * Shows the stored config value for the tab, so the label can be more precise than the 0..100
     * slider.
     */
    private void setTextValue(int tabIndex) {
        if (tabIndex == 0) {
            valueView.setText(formatSeconds(drawUnit.getImgAnimateConfig().getAppearAnimateDurationUs()));
        } else if (tabIndex == 1) {
            valueView.setText(formatSeconds(drawUnit.getImgAnimateConfig().getDisappearAnimateDurationUs()));
        } else if (tabIndex == 2) {
            valueView.setText(formatSeconds(drawUnit.getImgAnimateConfig().getCircleAnimationInterval()));
        }
    }

    @Override
    protected void init(Context context) {
        // Only the pager area is bound here; setupPages, called from the constructor, uses these
        // two views.
        FrameLayout.inflate(context, R.layout.fragment_setting_img_animation, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
    }

    public String getMenuName() {
        return "image_aimation";
    }
}
