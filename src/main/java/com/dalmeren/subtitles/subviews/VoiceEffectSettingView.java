/*
 * Tabbed panel of sound-effect pages with a confirm button. setUp fills it with two pages, a
 * prompt-sound page and a variety-effect page. setUpForAudioEffect fills it with the effect page
 * alone, under a different title. Each call builds a fresh page list and adapter, replacing what
 * the pager showed before, and gives the listener to every page as well as to the confirm button.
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

public class VoiceEffectSettingView extends FrameLayout {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView confirmText;

    /**
     * Set by either setup method and null until one runs, so confirm clicks before that are
     * ignored.
     */
    private SettingChangedListener listener;

    public VoiceEffectSettingView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceEffectSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceEffectSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void initLayout(Context context) {
        inflate(context, R.layout.subview_effect_setting, this);
        tabLayout = findViewById(R.id.effectTabLayout);
        viewPager = findViewById(R.id.effectViewPager);

        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Confirm is reported as position -1 with no item.
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    //视图中添加音频音效
    public void setUp(SettingChangedListener listener) {
        this.listener = listener;

        // The list is local, so calling setUp or setUpForAudioEffect again does not keep the old
        // pages.
        List<BaseView> views = new ArrayList<>();

        SettingChatMessageComeAudioFragment fragment1 = new SettingChatMessageComeAudioFragment(getContext());
        fragment1.setTitle("提示");
        fragment1.setSettingChangedListener(listener);
        views.add(fragment1);

        SettingAudioEffectFragment fragment2 = new SettingAudioEffectFragment(getContext());
        fragment2.setTitle("综艺");
        fragment2.setSettingChangedListener(listener);
        views.add(fragment2);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(views);
        viewPager.setAdapter(adapter);
        // Using the page count as the offscreen limit keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(views.size());
        tabLayout.setupWithViewPager(viewPager);
        // Tabs exist only after setupWithViewPager, one per page, so the titles are applied
        // afterwards.
        for (int i = 0; i < views.size(); i++) {
            tabLayout.getTabAt(i).setText(views.get(i).getTitle());
        }
    }

    //视图中只添加音频音效
    public void setUpForAudioEffect(SettingChangedListener listener){
        this.listener = listener;

        List<BaseView> views = new ArrayList<>();

        SettingAudioEffectFragment fragment2 = new SettingAudioEffectFragment(getContext());
        fragment2.setTitle("音效");
        fragment2.setSettingChangedListener(listener);
        views.add(fragment2);

        // Same wiring as setUp but with a single page, so the tab strip shows one tab.
        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(views);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(views.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < views.size(); i++) {
            tabLayout.getTabAt(i).setText(views.get(i).getTitle());
        }
    }
}
