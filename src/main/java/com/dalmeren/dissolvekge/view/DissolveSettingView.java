/*
 * A single-tab panel that holds the dissolve-image settings page inside a ViewPager with a
 * TabLayout strip. setUp gives the page the listener and stores it for the confirm button, which
 * then sends onItemClick(-1, null) to that listener.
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

public class DissolveSettingView extends FrameLayout {

    TabLayout tabLayout;
    ViewPager viewPager;

    TextView confirmText;

    Context context;
    List<BaseView> fragments = new ArrayList<>();

    /**
     * Null until setUp stores it, so confirm clicks before then do nothing.
     */
    SettingChangedListener listener;


    public DissolveSettingView(@NonNull Context context) {
        this(context, null);
    }

    public DissolveSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DissolveSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position -1 with no data is the confirm signal.
                    listener.onItemClick(-1,null);
                }
            }
        });
    }

    /**
     * Call this once; a second call adds another copy of the page to fragments.
     */
    public void setUp(SettingChangedListener listener) {
        SettingDissovleFragment fragment1 = new SettingDissovleFragment(context);
        fragment1.setSettingChangedListener(listener);
        fragment1.setTitle("溶图");
        fragments.add(fragment1);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        // The confirm button starts reaching the listener from this point.
        this.listener = listener;
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, which is one here.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            // Tab text is set after setupWithViewPager has created the tabs.
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }
}
