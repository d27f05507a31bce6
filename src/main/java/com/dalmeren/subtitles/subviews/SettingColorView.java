/*
 * Hosts the color settings as tabbed pages in a ViewPager, with a confirm button. setupFragments
 * builds five pages in a fixed order (color, multicolor, gradient, font, mask), hands each the
 * same SettingChangedListener, and names the tabs from each page's title. The confirm text reports
 * to that listener with position -1 and no item.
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

public class SettingColorView extends FrameLayout {

    Context context;

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;

    /**
     * Pages in tab order; setupFragments only appends, so it should be called once per view or
     * five more pages are added.
     */
    List<BaseView> fragments = new ArrayList<>();

    /**
     * Null until setupFragments runs; a confirm click before then is ignored.
     */
    SettingChangedListener listener;

    public SettingColorView(@NonNull Context context) {
        this(context, null);
    }

    public SettingColorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingColorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.subview_color_setting, this);
        tabLayout = (TabLayout) findViewById(R.id.colorTabLayout);
        viewPager = (ViewPager) findViewById(R.id.colorViewPager);
        confirmText = (TextView) findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position -1 with a null item marks the confirm action rather than a grid
                    // position.
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    public void setupFragments(SettingChangedListener listener, Map<String, String> extraData) {
        if (extraData == null) {
            // With no extra data every extraData.get below returns null, so those pages start
            // without a preset value.
            extraData = new HashMap<>();
        }
        this.listener = listener;

        {
            // Passing 1 overrides SettingColorFragment's default code 7.
            SettingColorFragment colorFragment = new SettingColorFragment(context, 1);
            colorFragment.setSettingChangedListener(listener);
            colorFragment.setTitle("颜色");
            fragments.add(colorFragment);
        }
        {
            SettingMultiColorStyleFragment colorStyleFragment = new SettingMultiColorStyleFragment(context, extraData.get("multi_color"));
            colorStyleFragment.setSettingChangedListener(listener);
            colorStyleFragment.setTitle("彩色");
            fragments.add(colorStyleFragment);
        }

        {
            SettingGradientFragment colorFragment = new SettingGradientFragment(context, extraData.get("gradient"));
            colorFragment.setSettingChangedListener(listener);
            colorFragment.setTitle("渐变");
            fragments.add(colorFragment);
        }

        {
            SettingFontFragment colorStyleFragment = new SettingFontFragment(context);
            colorStyleFragment.setSettingChangedListener(listener);
            colorStyleFragment.setTitle("字体");
            fragments.add(colorStyleFragment);
        }

        {
            SettingMaskFragment colorStyleFragment = new SettingMaskFragment(context, extraData.get("mask"));
            colorStyleFragment.setSettingChangedListener(listener);
            colorStyleFragment.setTitle("蒙版");
            fragments.add(colorStyleFragment);
        }
        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive so none is torn down and rebuilt while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager builds the tabs from the adapter, so the titles are applied
        // afterwards; getTabAt relies on there being one tab per page.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }
}
