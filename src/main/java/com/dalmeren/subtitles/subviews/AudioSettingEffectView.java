/*
 * Panel for choosing a sound effect. initView inflates a tab layout, a pager and a confirm button.
 * setUp then builds the pages, wires each one to the caller's SettingChangedListener and binds the
 * tabs. There is a single page, the 音符跳动 fragment, under a single tab. Confirm reports code -1
 * with a null payload.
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

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频设置
 *
 */
public class AudioSettingEffectView extends FrameLayout {
    TabLayout tabLayout;
    ViewPager viewPager;
    Context context;
    TextView confirmText;

    /**
     * Pages in tab order; setUp appends here without clearing.
     */
    List<BaseView> fragments = new ArrayList<>();
    SettingChangedListener settingChangedListener;

    public AudioSettingEffectView(@NonNull Context context) {
        this(context, null);
    }

    public void initView(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.subview_effect_setting, this);
        tabLayout = findViewById(R.id.effectTabLayout);
        viewPager = findViewById(R.id.effectViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(settingChangedListener!=null){
                    settingChangedListener.onItemClick(-1, null);
                }
            }
        });
    }

    /**
     * Needs initView to have run, which the constructor does, because this uses the stored context
     * and the inflated pager and tab layout.
     */
    public void setUp(SettingChangedListener listener) {
        settingChangedListener = listener;
        BaseView effectFragment = new SettingEmojiFragment(context);
        effectFragment.setSettingChangedListener(listener);
        effectFragment.setTitle("音符跳动");
        fragments.add(effectFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page alive across swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // Tabs created by setupWithViewPager are relabeled from each page's title, index for
        // index.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    public AudioSettingEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioSettingEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
