/*
 * Hosts the indicator settings page inside a tab bar and pager with a confirm button, and reports
 * the result to a SettingChangedListener. The constructors inflate the layout and wire the confirm
 * button. setup must be called next to create the indicator page and attach the listener, and
 * setIndicatorConfig depends on it. If no config was given, confirm asks the page for a newly
 * built config and reports it. If one was given, the page has been editing it in place, so confirm
 * reports null.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Bitmap;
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

public class SettingIndicatorView extends FrameLayout {
    List<BaseView> pages = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;
    Context context;
    SettingChangedListener listener;
    private SettingIndicatorFragment indicatorFragment;
    /**
     * Null means a new indicator is being added; otherwise this is the existing one being edited.
     */
    private IndicatorConfig config;

    /**
     * Plain holder for one indicator's settings; a shapeType of -1 means no shape. The page stores
     * the range here as its range-bar values divided by 1000.
     */
    public static class IndicatorConfig {
        private Bitmap bitmap;
        private int indicatorCount;
        private int shapeType = -1;
        private long beginTimeUs = 0;
        private long endTimeUs = 0;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getIndicatorCount() {
            return indicatorCount;
        }

        public long getBeginTimeUs() {
            return beginTimeUs;
        }

        public long getEndTimeUs() {
            return endTimeUs;
        }

        public int getShapeType() {
            return shapeType;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setIndicatorCount(int indicatorCount) {
            this.indicatorCount = indicatorCount;
        }

        public void setBeginTimeUs(long beginTimeUs) {
            this.beginTimeUs = beginTimeUs;
        }

        public void setEndTimeUs(long endTimeUs) {
            this.endTimeUs = endTimeUs;
        }

        public void setShapeType(int shapeType) {
            this.shapeType = shapeType;
        }
    }

    public SettingIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SettingIndicatorView.this.listener != null) {
                    if (config == null) {
                        // 新增的指示灯
                        IndicatorConfig indicatorConfig = indicatorFragment.getIndicatorConfig();
                        // Index -1 together with the built config tells the listener this is a new
                        // indicator.
                        SettingIndicatorView.this.listener.onItemClick(-1, indicatorConfig);
                    } else {
                        // Edits to an existing config were already written into it and sent as
                        // they happened.
                        SettingIndicatorView.this.listener.onItemClick(-1, null);
                    }
                }
            }
        });
    }

    public void setup(SettingChangedListener listener, Map<String, String> menuValues) {
        if (menuValues == null) {
            menuValues = new HashMap<>();
        }
        this.listener = listener;

        // The page gets the same listener, so its live change events go to the same place as the
        // confirm result.
        indicatorFragment = new SettingIndicatorFragment(context);
        indicatorFragment.setSettingChangedListener(listener);

        indicatorFragment.setTitle("指示灯");
        pages.add(indicatorFragment);
        SettingViewPagerAdapter viewPagerAdapter = new SettingViewPagerAdapter();
        viewPagerAdapter.setPages(pages);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps every page alive, so none is rebuilt, and its selections lost, when it goes off
        // screen.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < pages.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tab titles come from each page; here there is only the indicator page.
            tab.setText(pages.get(i).getTitle());
        }
    }

    public void setIndicatorConfig(IndicatorConfig config) {
        // Passes the same object down, so the page's edits land in the config the caller holds.
        // setup must have run first, or indicatorFragment is null.
        this.config = config;
        indicatorFragment.setIndicatorConfig(config);
    }

    public SettingIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout and confirm button are wired before setup is
     * called.
     */
    public SettingIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
