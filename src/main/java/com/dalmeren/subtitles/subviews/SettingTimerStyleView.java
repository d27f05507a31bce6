/*
 * Builds a tabbed timer style panel with the same layout and confirm behavior as the text settings
 * view. initView inflates the tab strip, pager and confirm label. setStyleFragments then adds
 * color, gradient and font pages, binds them through a SettingViewPagerAdapter and titles the
 * tabs. Every page and the confirm label report to the listener stored by that call, the confirm
 * tap as position -1 with null data.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间设置面板，使用TAB分栏方式
 */
public class SettingTimerStyleView extends FrameLayout {
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;
    /**
     * Null until setStyleFragments runs, so a confirm tap before then does nothing.
     */
    SettingChangedListener listener;
    Context context;

    List<BaseView> fragments = new ArrayList<>();

    public SettingTimerStyleView(@NonNull Context context) {
        this(context, null);
    }

    public SettingTimerStyleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingTimerStyleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_color_setting, this);

        tabLayout = findViewById(R.id.colorTabLayout);
        viewPager = findViewById(R.id.colorViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingChangedListener listener = SettingTimerStyleView.this.listener;
                if (listener != null) {
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    public void setStyleFragments(SettingChangedListener listener, Map<String, String> initdata) {
        // A null map becomes an empty one, so missing keys give null to the color and gradient
        // pages instead of throwing.
        if (initdata == null) {
            initdata = new HashMap<>();
        }
        this.listener = listener;

        BaseView f0 = new SettingColorFragment(context, initdata.get("color"));
        f0.setSettingChangedListener(listener);
        f0.setTitle("颜色");
        fragments.add(f0);

        BaseView f1 = new SettingGradientFragment(context, initdata.get("gradient"));
        f1.setSettingChangedListener(listener);
        f1.setTitle("渐变");
        fragments.add(f1);

        BaseView f2 = new SettingFontFragment(context);
        f2.setSettingChangedListener(listener);
        f2.setTitle("字体");
        fragments.add(f2);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page retained across tab switches; the loop below then overwrites the tab
        // texts, which exist only after setupWithViewPager.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }

    }
}
