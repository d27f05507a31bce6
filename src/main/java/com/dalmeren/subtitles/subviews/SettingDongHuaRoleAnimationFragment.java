/*
 * Edits the image animation config of a DongHuaRoleDrawUnit through three tabs: appear, disappear
 * and loop. Each tab is paired with a pager page listing the animation types to choose from, and
 * all three share one seek bar and label whose meaning follows the selected tab. Choosing a type
 * on a page writes it straight to the config. Dragging the bar maps progress to a duration in
 * microseconds and writes it back, keeping the sum of the appear and disappear durations within
 * the unit's total. The tab strip and the pager select each other, and each switch reloads the
 * title, bar position and label from the config.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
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
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;

import java.util.ArrayList;

public class SettingDongHuaRoleAnimationFragment extends BaseView implements IUIMenu {
    private TabLayout tabLayout;
    private TextView titleView;
    private SeekBar seekBar;
    private TextView valueView;
    private DongHuaRoleDrawUnit drawUnit;
    private ArrayList<BaseFragment> pages;
    private ViewPager viewPager;
    private FragmentStateAdapter pagerAdapter;

    /**
     * Needs the context to be a FragmentActivity, and initPages needs the tab strip and pager that
     * init looks up.
     */
    public SettingDongHuaRoleAnimationFragment(DongHuaRoleDrawUnit drawUnit, @NonNull Context context) {
        super(context);
        this.drawUnit = drawUnit;
        initPages();
    }

    /**
     * Gives the bar's upper bound on the same microsecond scale as minDurationUs. That is the
     * unit's getDuration() times 1000 for the appear and disappear tabs, and 5,000,000 (shown as
     * 5.00秒) for the loop tab.
     */
    private long maxDurationMs(int index) {

        if (index == 0) {
            return drawUnit.getDuration() * 1000L;
        } else if (index == 1) {
            return drawUnit.getDuration() * 1000L;
        } else {
            return 5 * 1000 * 1000;
        }
    }

    /**
     * Builds the three pages in tab order, so the page index, the tab position and the index
     * passed to the helpers below all match.
     */
    private void initPages() {
        pages = new ArrayList<>();
        ArrayList<SettingItem> list0 = new ArrayList<>();
        // Each item's value is the animation type number written to the config when it is chosen,
        // with -1 for the none entry. A page starts with the config's current type, as a string,
        // selected.
        list0.add(new SettingItem(0, 0, "icon_book_page_animation_none", String.valueOf(-1)));
        list0.add(new SettingItem(1, 0, "icon_book_page_animation_move_left", String.valueOf(0)));
        list0.add(new SettingItem(2, 0, "icon_book_page_animation_move_right", String.valueOf(1)));
        list0.add(new SettingItem(3, 0, "icon_book_page_animation_move_down", String.valueOf(2)));
        list0.add(new SettingItem(4, 0, "icon_book_page_animation_move_up", String.valueOf(3)));
        list0.add(new SettingItem(5, 0, "icon_animation_fangda", String.valueOf(4)));
        list0.add(new SettingItem(6, 0, "icon_animation_suoxiao", String.valueOf(5)));
        list0.add(new SettingItem(7, 0, "icon_animation_tantiao", String.valueOf(6)));
        list0.add(new SettingItem(8, 0, "icon_book_page_animation_ease", String.valueOf(7)));
        list0.add(new SettingItem(9, 0, "icon_book_page_animation_wave", String.valueOf(8)));
        SettingItemListFragment page1 = new SettingItemListFragment(list0, String.valueOf(drawUnit.getImgAnimateConfig().getAppearAnimateType()), new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                drawUnit.getImgAnimateConfig().setAppearAnimateType(Integer.parseInt(item.getValue()));
            }
        });
        pages.add(page1);
        ArrayList<SettingItem> list1 = new ArrayList<>();
        list1.add(new SettingItem(0, 0, "icon_book_page_animation_none", String.valueOf(-1)));
        // This page uses different type numbers from the appear page for the same icons. Left and
        // right are swapped, down and up are swapped, and there is no tantiao item, so ease and
        // wave get 6 and 7.
        list1.add(new SettingItem(1, 0, "icon_book_page_animation_move_left", String.valueOf(1)));
        list1.add(new SettingItem(2, 0, "icon_book_page_animation_move_right", String.valueOf(0)));
        list1.add(new SettingItem(3, 0, "icon_book_page_animation_move_down", String.valueOf(3)));
        list1.add(new SettingItem(4, 0, "icon_book_page_animation_move_up", String.valueOf(2)));

        list1.add(new SettingItem(5, 0, "icon_animation_fangda", String.valueOf(4)));
        list1.add(new SettingItem(6, 0, "icon_animation_suoxiao", String.valueOf(5)));
        list1.add(new SettingItem(7, 0, "icon_book_page_animation_ease", String.valueOf(6)));
        list1.add(new SettingItem(8, 0, "icon_book_page_animation_wave", String.valueOf(7)));
        SettingItemListFragment page2 = new SettingItemListFragment(list1, String.valueOf(drawUnit.getImgAnimateConfig().getDisappearAnimateType()), new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                drawUnit.getImgAnimateConfig().setDisappearAnimateType(Integer.parseInt(item.getValue()));
            }
        });
        pages.add(page2);
        ArrayList<SettingItem> list2 = new ArrayList<>();
        list2.add(new SettingItem(0, 0, "icon_book_page_animation_none", String.valueOf(-1)));
        list2.add(new SettingItem(1, 0, "anim_bzd_4", String.valueOf(0)));
        list2.add(new SettingItem(2, 0, "anim_bzd_2", String.valueOf(1)));
        list2.add(new SettingItem(3, 0, "anim_bzd_3", String.valueOf(2)));
        list2.add(new SettingItem(4, 0, "anim_bzd_1", String.valueOf(3)));
        list2.add(new SettingItem(5, 0, "anim_rotate", String.valueOf(4)));
        SettingItemListFragment page3 = new SettingItemListFragment(list2, String.valueOf(drawUnit.getImgAnimateConfig().getCircleAnimateType()), new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                drawUnit.getImgAnimateConfig().setCircleAnimateType(Integer.parseInt(item.getValue()));
            }
        });
        pages.add(page3);
        // The cast throws ClassCastException for any context that is not a FragmentActivity.
        pagerAdapter = new FragmentStateAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps all three page fragments alive instead of
        // recreating them on a swipe.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.addTab(tabLayout.newTab().setText("出现动画"));
        tabLayout.addTab(tabLayout.newTab().setText("消失动画"));
        tabLayout.addTab(tabLayout.newTab().setText("循环动画"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager makes onPageSelected select a tab that is already selected.
                // TabLayout sends that to the empty onTabReselected, so the two listeners do not
                // call each other in a loop.
                viewPager.setCurrentItem(tab.getPosition());
                refreshTab(tab.getPosition());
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
                refreshTab(position);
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
                if (!fromUser) {
                    return;
                }
                // The bar is shared, so the selected tab decides which config value a drag edits.
                int index = tabLayout.getSelectedTabPosition();
                applyProgress(index, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Loads the first tab's values into the bar and label without waiting for a tab event.
        refreshTab(0);
    }

    /**
     * If a new appear or disappear duration would push their sum past getDuration() times 1000,
     * the other duration is cut to what remains. For example, with a total of 3,000,000 and an
     * appear duration of 1,000,000, dragging the disappear tab to 80 sets disappear to 2,400,000
     * and cuts appear to 600,000.
     */
    private void applyProgress(int index, int progress) {
        if (index == 0) {
            long appearTime = progressToValue(index, progress);
            if (appearTime + drawUnit.getImgAnimateConfig().getDisappearAnimateDurationUs() > drawUnit.getDuration() * 1000L) {
                long disappearTime = drawUnit.getDuration() * 1000L - appearTime;
                drawUnit.getImgAnimateConfig().setDisappearAnimateDurationUs(disappearTime);
            }
            drawUnit.getImgAnimateConfig().setAppearAnimateDurationUs(appearTime);
        } else if (index == 1) {
            long disappearTime = progressToValue(index, progress);
            if (disappearTime + drawUnit.getImgAnimateConfig().getAppearAnimateDurationUs() > drawUnit.getDuration() * 1000L) {
                // The local now holds the remainder meant for appear, so the disappear duration
                // below is computed again from progress rather than reusing it.
                disappearTime = drawUnit.getDuration() * 1000L - disappearTime;
                drawUnit.getImgAnimateConfig().setAppearAnimateDurationUs(disappearTime);
            }
            drawUnit.getImgAnimateConfig().setDisappearAnimateDurationUs(progressToValue(index, progress));
        } else if (index == 2) {
            // The loop interval has no bound tied to the other two durations.
            drawUnit.getImgAnimateConfig().setCircleAnimationInterval(progressToValue(index, progress));
        }
        setTextValue(index);

    }

    /**
     * setProgress here reports fromUser as false, so the seek bar listener skips it and nothing is
     * written back.
     */
    private void refreshTab(int index) {
        if (index == 0) {
            titleView.setText("动画时长");
            seekBar.setProgress(valueToProgress(index, drawUnit.getImgAnimateConfig().getAppearAnimateDurationUs()));
        } else if (index == 1) {
            titleView.setText("动画时长");

            seekBar.setProgress(valueToProgress(index, drawUnit.getImgAnimateConfig().getDisappearAnimateDurationUs()));
        } else if (index == 2) {
            titleView.setText("循环周期");

            seekBar.setProgress(valueToProgress(index, drawUnit.getImgAnimateConfig().getCircleAnimationInterval()));
        }
        setTextValue(index);
    }

    /**
     * Computes the value along a straight line in float and truncates it to int. On the loop tab,
     * progress 50 gives 100,000 + 4,900,000 × 0.5 = 2,550,000, shown as 2.55秒.
     */
    private int progressToValue(int index, int progress) {
        float value = minDurationUs(index) + (maxDurationMs(index) - minDurationUs(index)) * progress / 100f;
        return (int) value;
    }

    private String formatSeconds(long us) {
        float s = us / 1000000f;
        // String.format without a locale uses the device default, so the decimal separator may be
        // a comma.
        return String.format("%.2f", s) + "秒";
    }

    /**
     * Uses long arithmetic and truncates, so a loop interval of 1,000,000 gives 900,000 × 100 /
     * 4,900,000 = 18. On the appear and disappear tabs getDuration() must not be zero, because a
     * zero range makes this division throw ArithmeticException.
     */
    private int valueToProgress(int index, long value) {
        return (int) ((value - minDurationUs(index)) * 100 / (maxDurationMs(index) - minDurationUs(index)));
    }

    private void setTextValue(int index) {
        if (index == 0) {
            valueView.setText(formatSeconds(drawUnit.getImgAnimateConfig().getAppearAnimateDurationUs()));
        } else if (index == 1) {
            valueView.setText(formatSeconds(drawUnit.getImgAnimateConfig().getDisappearAnimateDurationUs()));
        } else if (index == 2) {
            valueView.setText(formatSeconds(drawUnit.getImgAnimateConfig().getCircleAnimationInterval()));
        }
    }

    @Override
    protected void init(Context context) {
        // Only the tab strip and pager are looked up here; the bar, title and label are found
        // later in initPages.
        inflate(context, R.layout.fragment_setting_img_animation, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * The lower bound for each tab: 0 for appear and disappear, and 100,000 (0.10秒) for the loop
     * interval.
     */
    private long minDurationUs(int index) {
        if (index == 0) {
            return 0;
        } else if (index == 1) {
            return 0;
        } else {
            return 100 * 1000;
        }
    }

    @Override
    public String getMenuName() {
        return "image_aimation";
    }
}
