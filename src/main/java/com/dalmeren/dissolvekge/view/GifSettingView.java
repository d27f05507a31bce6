/*
 * Hosts a tabbed settings panel in a FrameLayout. Construction inflates the shared layout, looks
 * up the tabs, pager and confirm text, and wires the confirm click. setUp then builds one
 * SettingGifFragment page, hands it to a SettingViewPagerAdapter and links the TabLayout to the
 * ViewPager. The listener given to setUp is stored here and also passed to the page, so page
 * events and the confirm click both reach it. setUp relies on the context and views found during
 * construction.
 */
package com.dalmeren.dissolvekge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.BaseView;
import com.dalmeren.subtitles.subviews.SettingGifFragment;
import com.dalmeren.subtitles.subviews.SettingViewPagerAdapter;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GifSettingView extends FrameLayout {

    Context context;
    SettingChangedListener settingChangedListener;

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;

    /**
     * Pages in tab order. Each setUp call appends a new page, so setUp should run once per view or
     * the tabs repeat.
     */
    List<BaseView> views = new ArrayList<>();


    public GifSettingView(@NonNull Context context) {
        this(context, null);
    }

    public GifSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        // Confirm reports -1 with a null item instead of a page position. Clicks before setUp has
        // stored a listener do nothing.
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingChangedListener != null) {
                    settingChangedListener.onItemClick(-1, null);
                }
            }
        });
    }

    public void setUp(SettingChangedListener settingChangedListener) {

        this.settingChangedListener = settingChangedListener;
        SettingGifFragment gifFragment = new SettingGifFragment(context);
        gifFragment.setSettingChangedListener(settingChangedListener);
        gifFragment.setTitle("动图");
        views.add(gifFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(views);
        viewPager.setAdapter(adapter);
        // With the single page the limit is 1, which keeps every page alive while it is off
        // screen.
        viewPager.setOffscreenPageLimit(views.size());

        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager builds the tabs from the adapter. The titles are then copied from
        // each page, which assumes a tab exists at every index of views.
        for (int i = 0; i < views.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setText(views.get(i).getTitle());
        }

    }
}
