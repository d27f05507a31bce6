/*
 * Builds the same tabbed settings panel as the other setting views, with a single
 * SettingDissovleFragment page. The constructors inflate the shared layout and attach the confirm
 * click. setUp stores the listener, gives it to the page, sets the pager adapter and copies the
 * page titles onto the tabs. The page and the confirm text report to the same listener, and setUp
 * depends on the context saved during construction.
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
import com.dalmeren.subtitles.subviews.SettingDissovleFragment;
import com.dalmeren.subtitles.subviews.SettingViewPagerAdapter;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RongtuSettingView extends FrameLayout {

    Context context;
    SettingChangedListener settingChangedListener;

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;

    /**
     * Pages in tab order. setUp adds one page per call, so calling it again would add another tab.
     */
    List<BaseView> views = new ArrayList<>();


    public RongtuSettingView(@NonNull Context context) {
        this(context, null);
    }

    public RongtuSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RongtuSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        // Sends -1 and a null item, not a page position, and only after setUp has provided a
        // listener.
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingChangedListener != null){
                    settingChangedListener.onItemClick(-1,null);
                }
            }
        });
    }

    public void setUp(SettingChangedListener settingChangedListener) {

        this.settingChangedListener = settingChangedListener;
        // Despite its name, gifFragment holds the SettingDissovleFragment page.
        SettingDissovleFragment gifFragment = new SettingDissovleFragment(context);
        gifFragment.setSettingChangedListener(settingChangedListener);
        gifFragment.setTitle("溶图");
        views.add(gifFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(views);
        viewPager.setAdapter(adapter);
        // The limit matches the page count, 1 here, so every page stays loaded off screen.
        viewPager.setOffscreenPageLimit(views.size());

        tabLayout.setupWithViewPager(viewPager);

        // Relies on setupWithViewPager having created one tab per page, because getTabAt's result
        // is not null-checked.
        for (int i = 0; i < views.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setText(views.get(i).getTitle());
        }

    }
}
