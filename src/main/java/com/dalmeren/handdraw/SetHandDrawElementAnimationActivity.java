/*
 * Lets the user pick an appear and a disappear animation for a hand-drawn element, set how long
 * each lasts, and return these choices to the calling activity. Two fragments in a tabbed
 * ViewPager each hold a list of animation types, and two seek bars edit the durations. The
 * starting durations and the upper limit come from the launching intent. The seek bars work on a
 * 0–100 scale, and moving either bar shrinks the other duration so their sum never exceeds the
 * limit. The confirm button puts each fragment's selected type and both durations into the result
 * intent, then finishes.
 */
package com.dalmeren.handdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.ui.R;
import com.dalmeren.view.ProgressButton;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.widget.handdraw.ElementAppearAnimationType;
import com.valnero.animation.widget.handdraw.ElementDisappearAnimationType;

import java.util.ArrayList;

/**
 * 设置素材的出现和消失动画
 */
@Keep
public class SetHandDrawElementAnimationActivity extends BaseActivity
{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressButton mConfirmButton;

    private SeekBar mAppearDurationSeekBar;
    private SeekBar mDisappearDurationSeekBar;

    /**
     * Kept as fields so the confirm handler can ask each fragment for its selected type.
     */
    private SetHandDrawElementAppearAnimationFragment mSetHandDrawElementAppearAnimationFragment;
    private SetHandDrawElementDisappearAnimationFragment mSetHandDrawElementDisappearAnimationFragment;

    private TextView mAppearDurationText;
    private TextView mDisappearDurationText;

    /**
     * Lower end of the duration range in milliseconds; both conversion helpers subtract it, so a
     * nonzero value would shift the whole scale.
     */
    private long DURATION_MIN = 0;
    /**
     * Upper limit for one duration and for the sum of both; initViews replaces this 2000 with the
     * intent extra before any conversion uses it.
     */
    private long DURATION_MAX = 2000;

    /**
     * Current durations in milliseconds: seeded from the intent, changed by the seek bars and
     * returned on confirm.
     */
    private long appearDuration;
    private long disappearDuration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_hand_draw_animation);
    }

    @Override
    protected void initViews()
    {
        setTitleBar("设置动画", new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout1);
        viewPager = (ViewPager) findViewById(R.id.viewPager1);
        // List order sets page and tab order, so the appear page is index 0 and the disappear page
        // is index 1.
        ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
        mSetHandDrawElementAppearAnimationFragment = new SetHandDrawElementAppearAnimationFragment();
        mSetHandDrawElementAppearAnimationFragment.setTitle("出现动画");
        fragments.add(mSetHandDrawElementAppearAnimationFragment);
        mSetHandDrawElementDisappearAnimationFragment = new SetHandDrawElementDisappearAnimationFragment();
        mSetHandDrawElementDisappearAnimationFragment.setTitle("消失动画");
        fragments.add(mSetHandDrawElementDisappearAnimationFragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        tabLayout.setTabsFromPagerAdapter(fragmentAdapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Together with the tab listener below, this keeps tab and page in step both ways: swiping
        // updates the selected tab, and tapping a tab scrolls the pager to that index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        viewPager.setAdapter(fragmentAdapter);

        mAppearDurationSeekBar = (SeekBar) findViewById(R.id.appear_seekBar);
        mDisappearDurationSeekBar = (SeekBar) findViewById(R.id.disappear_seekBar);

        mAppearDurationText = (TextView) findViewById(R.id.appear_duration_text);
        mDisappearDurationText = (TextView) findViewById(R.id.disappear_duration_text);

        Intent intent = getIntent();
        // The limit must be read before the durations below, because duration2Progress divides by
        // the span DURATION_MAX - DURATION_MIN.
        DURATION_MAX = intent.getLongExtra("element_animation_max_duration", 0);
        appearDuration = intent.getLongExtra("element_appear_animation_duration", 0);
        mAppearDurationSeekBar.setProgress(duration2Progress(appearDuration));
        mAppearDurationText.setText(ms2s(appearDuration));

        disappearDuration = intent.getLongExtra("element_disappear_animation_duration", 0);
        mDisappearDurationSeekBar.setProgress(duration2Progress(disappearDuration));
        mDisappearDurationText.setText(ms2s(disappearDuration));

        mAppearDurationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Calling setProgress from code also fires this callback, but with fromUser false;
                // the check stops the other bar's programmatic update from clamping back in here.
                if (fromUser)
                {
                    appearDuration = progress2Duration(progress);
                    mAppearDurationText.setText(ms2s(appearDuration));
                    // Keeps the sum within the limit by shrinking the other duration. For example,
                    // with a limit of 2000 and disappear at 1500, dragging to progress 60 gives
                    // appear 1200. The sum of 2700 is too large, so disappear becomes 800 and its
                    // bar moves to 40.
                    if (appearDuration + disappearDuration > DURATION_MAX)
                    {
                        disappearDuration = DURATION_MAX - appearDuration;
                        mDisappearDurationText.setText(ms2s(disappearDuration));
                        mDisappearDurationSeekBar.setProgress(duration2Progress(disappearDuration));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        mDisappearDurationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser)
                {
                    disappearDuration = progress2Duration(progress);
                    mDisappearDurationText.setText(ms2s(disappearDuration));
                    // Mirror of the appear bar's rule: here the appear duration gives way and is
                    // set to whatever remains under the limit.
                    if (appearDuration + disappearDuration > DURATION_MAX)
                    {
                        appearDuration = DURATION_MAX - disappearDuration;
                        mAppearDurationText.setText(ms2s(appearDuration));
                        mAppearDurationSeekBar.setProgress(duration2Progress(appearDuration));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        mConfirmButton = (ProgressButton) findViewById(R.id.confirm);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each fragment returns its own default type if nothing in its list is checked.
                ElementAppearAnimationType elementAppearAnimationType = mSetHandDrawElementAppearAnimationFragment.getSelectedType();
                ElementDisappearAnimationType elementDisappearAnimationType = mSetHandDrawElementDisappearAnimationFragment.getSelectedType();
                Intent data = new Intent();
                data.putExtra("element_appear_animation_type", elementAppearAnimationType);
                data.putExtra("element_disappear_animation_type", elementDisappearAnimationType);
                // Durations go back as long extras in milliseconds, under the same keys they were
                // read from.
                data.putExtra("element_appear_animation_duration", appearDuration);
                data.putExtra("element_disappear_animation_duration", disappearDuration);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Maps a duration linearly to a percentage of the range, truncated toward zero; with a range
     * of 0..2000, 500 ms gives 25.
     */
    private int duration2Progress(long duration)
    {
        return (int)((duration - DURATION_MIN)*100f/(DURATION_MAX - DURATION_MIN));
    }

    /**
     * Inverse of duration2Progress: with a range of 0..2000, progress 40 gives 800 ms, and the
     * float result is truncated to whole milliseconds.
     */
    private long progress2Duration(int progress)
    {
        return (long)(progress*(DURATION_MAX - DURATION_MIN)/100f + DURATION_MIN);
    }

    /**
     * Formats milliseconds as seconds with two decimals, so 1500 becomes "1.50".
     */
    private String ms2s(long ms)
    {
        return String.format("%.2f", ms/1000f);
    }
}
