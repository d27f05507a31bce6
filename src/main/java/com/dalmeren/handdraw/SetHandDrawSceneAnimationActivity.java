/*
 * Lets the user pick how a hand-drawn scene disappears and how long that takes, then returns both
 * to the caller. The starting intent supplies the scene length, which becomes the slider's upper
 * bound, and the current disappear duration. A one-tab pager hosts the fragment that lists the
 * animation types. The confirm button reads that fragment's selection and returns it with the
 * duration as RESULT_OK extras, then finishes.
 */
package com.dalmeren.handdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.ui.R;
import com.dalmeren.view.ProgressButton;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.widget.handdraw.SceneDisappearAnimationType;

import java.util.ArrayList;

@Keep
public class SetHandDrawSceneAnimationActivity extends BaseActivity {

    /**
     * Slider bounds in milliseconds. DURATION_MAX starts at 2000, but initViews replaces it with
     * the scene_duration extra, so the slider range follows the scene length.
     */
    private long DURATION_MIN = 0;
    private long DURATION_MAX = 2000;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SeekBar mDisappearDurationSeekBar;
    private TextView mDisappearDurationText;
    /**
     * Disappear duration in milliseconds. It is seeded from the intent, changed only by user
     * drags, and is the value the confirm button returns.
     */
    private long disappearDuration;
    private ProgressButton mConfirmButton;

    private SetHandDrawSceneDisappearAnimationFragment mSetHandDrawSceneDisappearAnimationFragment;

    /**
     * Converts a duration to a percentage of the range, truncating toward zero. For example, with
     * a 4000 ms range, 1000 ms gives 25.
     */
    private int duration2Progress(long duration) {
        return (int) ((duration - DURATION_MIN) * 100.0f / (DURATION_MAX - DURATION_MIN));
    }

    /**
     * Formats milliseconds as seconds with two decimals, so 1500 becomes "1.50". String.format
     * uses the default locale, so the decimal separator can differ.
     */
    private String ms2s(long milliSeconds) {
        return String.format("%.2f", milliSeconds / 1000.0f);
    }

    /**
     * Reverses duration2Progress: with a 4000 ms range, progress 25 gives 25 * 4000 / 100 = 1000
     * ms.
     */
    private long progress2Duration(int progress) {
        return (long) (progress * (DURATION_MAX - DURATION_MIN) / 100.0f + DURATION_MIN);
    }

    @Override
    protected void initViews() {
        setTitleBar("设置场景动画", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout1);
        viewPager = (ViewPager) findViewById(R.id.viewPager1);
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        // Takes a disappear-animation fragment the fragment manager already holds, such as one
        // restored after recreation, instead of creating a second copy.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SetHandDrawSceneDisappearAnimationFragment) {
                mSetHandDrawSceneDisappearAnimationFragment = (SetHandDrawSceneDisappearAnimationFragment) fragment;
            }
        }
        if (mSetHandDrawSceneDisappearAnimationFragment == null) {
            mSetHandDrawSceneDisappearAnimationFragment = new SetHandDrawSceneDisappearAnimationFragment();
        }
        mSetHandDrawSceneDisappearAnimationFragment.setTitle("消失动画");
        fragmentList.add(mSetHandDrawSceneDisappearAnimationFragment);
        FragmentAdapter fragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        // Tabs and pager are linked both ways: swipes move the tab indicator through the
        // page-change listener, and tab taps scroll the pager through the listener below.
        tabLayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setAdapter(fragmentPagerAdapter);

        mDisappearDurationSeekBar = (SeekBar) findViewById(R.id.disappear_seekBar);
        mDisappearDurationText = (TextView) findViewById(R.id.disappear_duration_text);
        // The caller passes both values in milliseconds, and each defaults to 0 when its extra is
        // absent.
        Intent intent = getIntent();
        DURATION_MAX = intent.getLongExtra("scene_duration", 0);
        disappearDuration = intent.getLongExtra("scene_disappear_duration", 0);
        mDisappearDurationSeekBar.setProgress(duration2Progress(disappearDuration));
        mDisappearDurationText.setText(ms2s(disappearDuration));
        mDisappearDurationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags rewrite disappearDuration and the label. The setProgress
                // call above ran before this listener was attached.
                if (fromUser) {
                    disappearDuration = progress2Duration(progress);
                    mDisappearDurationText.setText(ms2s(disappearDuration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mConfirmButton = (ProgressButton) findViewById(R.id.confirm);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries the fragment's checked type, which is DISAPPEAR_TYPE_NONE
                // when nothing is checked, and the last duration chosen. It uses the same
                // scene_disappear_* keys that were read from the starting intent.
                SceneDisappearAnimationType disappearAnimationType = mSetHandDrawSceneDisappearAnimationFragment.getSelectedType();
                Intent intent = new Intent();
                intent.putExtra("scene_disappear_animation_type", disappearAnimationType);
                intent.putExtra("scene_disappear_duration", disappearDuration);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews finds all its views in this layout by id, so it can only do its work once the
        // content view is set.
        setContentView(R.layout.activity_set_hand_draw_scene_animation);
    }
}
