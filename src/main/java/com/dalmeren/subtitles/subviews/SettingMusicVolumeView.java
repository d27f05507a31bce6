/*
 * Same tabbed panel and confirm text as SettingMusicView, but filled with volume pages.
 * addVolumeFragment adds a single-slider page, and addDualVolumeFragment adds a page built from
 * two names and two ratios. Each call appends its page to fragments, gives it the listener and
 * rebuilds the adapter and tab titles. The view also takes every touch that reaches it.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SettingMusicVolumeView extends FrameLayout {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;
    /**
     * Grows by one page per add call; using both add methods gives two tabs, both titled 音量.
     */
    List<BaseView> fragments = new ArrayList<>();
    SettingChangedListener settingChangedListener;
    Context context;

    public SettingMusicVolumeView(@NonNull Context context) {
        this(context, null);
    }

    public SettingMusicVolumeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingMusicVolumeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Uses the music settings layout, so the same tab, pager and confirm ids are found.
        FrameLayout.inflate(context, R.layout.subview_music_setting, this);

        tabLayout = findViewById(R.id.musicTabLayout);
        viewPager = findViewById(R.id.musicViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingChangedListener != null) {
                    settingChangedListener.onItemClick(-1, null);
                }
            }
        });
    }

    /**
     * 只有一个音量控制
     *
     * @param ratio
     * @param settingChangedListener
     */
    public void addVolumeFragment(float ratio, SettingChangedListener settingChangedListener) {
        this.settingChangedListener = settingChangedListener;
        SettingMusicVolumeFragment settingMusicFragment = new SettingMusicVolumeFragment(context);
        // Set before the listener; it moves the seek bar in code, so no event 112 is sent for the
        // starting ratio.
        settingMusicFragment.setMusicVolume(ratio);
        settingMusicFragment.setSettingChangedListener(settingChangedListener);
        settingMusicFragment.setTitle("音量");
        fragments.add(settingMusicFragment);


        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, keeping every page alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        // Titles are applied after setupWithViewPager recreates the tabs.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }

    }

    public void addDualVolumeFragment(String name1, float ratio1, String name2, float ratio2, SettingChangedListener settingChangedListener) {
        this.settingChangedListener = settingChangedListener;
        // name1, ratio1, name2 and ratio2 go to the page's constructor as given.
        Setting2VolumeFragment setting2VolumeFragment = new Setting2VolumeFragment(context, name1, ratio1, name2, ratio2);
        setting2VolumeFragment.setSettingChangedListener(settingChangedListener);
        setting2VolumeFragment.setTitle("音量");
        fragments.add(setting2VolumeFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Returning true takes every touch that reaches this view, ACTION_DOWN included, so touches on
     * empty parts of the panel do not pass to views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //屏蔽点击事件
        return true;
    }

}
