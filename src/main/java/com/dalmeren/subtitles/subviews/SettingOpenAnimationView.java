/*
 * Hosts one settings page, a SettingOpenAnimationFragment, inside a tab bar and a pager. The
 * constructors inflate the layout and wire the confirm text. setUp must run next: it builds the
 * page and its adapter, and only after that can setAnimation pass an OpenAnimation on to the page.
 * The same SettingChangedListener receives both the page's changes and the confirm click.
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

import com.dalmeren.music.entity.OpenAnimation;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SettingOpenAnimationView extends FrameLayout {
    TabLayout tabLayout;
    ViewPager viewPager;

    List<BaseView> pages = new ArrayList<>();
    SettingOpenAnimationFragment animationFragment;

    TextView confirmText;

    /**
     * Set by setUp and null until then, so confirm clicks that come earlier are dropped.
     */
    SettingChangedListener listener;
    Context context;

    public SettingOpenAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public void initView(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirm is reported as position -1 with a null item, a value that no list
                // position takes.
                if (listener != null) {
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    public void setAnimation(OpenAnimation animation) {
        // animationFragment is created in setUp, so calling this first throws a
        // NullPointerException.
        animationFragment.setAnimation(animation);
    }

    /**
     * Each call creates a new page and appends it to pages, so every call adds one more tab.
     */
    public void setUp(SettingChangedListener listener) {
        this.listener = listener;
        animationFragment = new SettingOpenAnimationFragment(context);
        animationFragment.setSettingChangedListener(listener);
        animationFragment.setTitle("开屏动画");
        pages.add(animationFragment);
        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(pages);
        viewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count, one here, so every page stays built while another is
        // shown.
        viewPager.setOffscreenPageLimit(pages.size());

        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set afterwards
        // from each page's getTitle. Tab i matches pages index i.
        tabLayout.setupWithViewPager(viewPager);
        // 设置每个tab的标题
        for (int i = 0; i < pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }
    }

    public SettingOpenAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initView runs exactly once per instance.
     */
    public SettingOpenAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
