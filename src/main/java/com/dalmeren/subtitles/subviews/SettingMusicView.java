/*
 * Bottom panel that shows settings pages in a ViewPager with matching tabs, plus a confirm text
 * that sends event -1 with a null payload to the listener. Each setUp method creates a
 * SettingMusicFragment, hands it the same listener, appends it to fragments and rebuilds the
 * adapter and tab titles. One of them must run before updateMusicFragment does anything; that
 * method then forwards music, volume and a length cap to the first page.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.music.entity.Music;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SettingMusicView extends FrameLayout {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;
    /**
     * Pages in tab order; each setUp call appends one more, so calling twice leaves two music
     * pages.
     */
    List<BaseView> fragments = new ArrayList<>();
    SettingChangedListener settingChangedListener;
    Context context;

    public SettingMusicView(@NonNull Context context) {
        this(context, null);
    }

    public SettingMusicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingMusicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflates into this view, so the lookups below search the inflated layout.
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
     * Does nothing while fragments is empty. The cast expects the first page to be a
     * SettingMusicFragment, which holds when a setUp method added it. duration becomes the
     * fragment's maxEndPosition, the cap on default end positions.
     */
    public void updateMusicFragment(Music music, float volume, int duration){
        if (!CommUtil.isEmpty(fragments)){
            SettingMusicFragment settingMusicFragment = (SettingMusicFragment) fragments.get(0);
            settingMusicFragment.configureVideoMusic(music, volume, duration);
        }
    }

    public void setUp(SettingChangedListener settingChangedListener) {
        this.settingChangedListener = settingChangedListener;
        SettingMusicFragment settingMusicFragment = new SettingMusicFragment(context);
        settingMusicFragment.setSettingChangedListener(settingChangedListener);
        settingMusicFragment.setTitle("音乐");
        fragments.add(settingMusicFragment);


        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so no page is destroyed and rebuilt while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        // Titles are written after setupWithViewPager, which rebuilds the tabs from the adapter,
        // so each tab shows its page's getTitle.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    public void setUpForMoments(SettingChangedListener settingChangedListener) {
        this.settingChangedListener = settingChangedListener;
        SettingMusicFragment settingMusicFragment = new SettingMusicFragment(context);
        // The only difference from setUp: the original-audio volume control is hidden.
        settingMusicFragment.hideOrgVolumeLayout();
        settingMusicFragment.setSettingChangedListener(settingChangedListener);
        settingMusicFragment.setTitle("音乐");
        fragments.add(settingMusicFragment);


        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }
}
