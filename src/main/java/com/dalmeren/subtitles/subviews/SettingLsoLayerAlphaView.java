/*
 * Wraps the opacity editor as the single tab of a ViewPager inside the music settings layout. The
 * alpha passed to setLayerAlpha is handed to the page only when setUp creates it, so setLayerAlpha
 * must come first; later calls do not reach the page. The confirm button reports item -1 with a
 * null value to the listener, and the view consumes every touch that reaches it.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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

public class SettingLsoLayerAlphaView extends FrameLayout {

    Context context;

    List<BaseView> fragments = new ArrayList<>();

    TabLayout tabLayout;
    ViewPager viewPager;

    TextView confirmText;

    SettingChangedListener listener;
    /**
     * Stays 0.0 if setLayerAlpha is never called, so the page would then start at fully
     * transparent.
     */
    private float layerAlpha;

    public SettingLsoLayerAlphaView(@NonNull Context context) {
        this(context, null);
    }

    public SettingLsoLayerAlphaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingLsoLayerAlphaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    public void setupViews(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_music_setting, this);
        tabLayout = (TabLayout) findViewById(R.id.musicTabLayout);
        viewPager = (ViewPager) findViewById(R.id.musicViewPager);

        confirmText = (TextView) findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    public void setLayerAlpha(float layerAlpha) {
        // Only stored; an already created page keeps its old value.
        this.layerAlpha = layerAlpha;
    }

    public void setUp(SettingChangedListener listener) {
        this.listener = listener;

        // Each setUp call creates and appends a new page, so repeated calls add more tabs.
        SettingLsoLayerAlphaFragment fragment = new SettingLsoLayerAlphaFragment(context);
        fragment.setLayerAlpha(layerAlpha);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("透明度");
        fragments.add(fragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setupWithViewPager(viewPager);

        for (int a = 0; a < fragments.size(); a++) {
            tabLayout.getTabAt(a).setText(fragments.get(a).getTitle());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch that reaches this view, so touches on its empty areas
        // do not pass to views behind it.
        return true;
    }
}
