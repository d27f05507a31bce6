/*
 * A two-page settings panel that chooses between playing the given AV list in order or all at the
 * same time. setUp hands one list and one listener to both pages. Confirm reports the choice by
 * which page is showing: it packs a copy of the list and that flag into a TempBean and sends
 * onItemClick(-1, bean).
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

import com.dalmeren.dissolvekge.entity.TempBean;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.BaseView;
import com.dalmeren.subtitles.subviews.SettingViewPagerAdapter;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DissolveOrderSettingView extends FrameLayout {


    TabLayout tabLayout;
    ViewPager viewPager;

    TextView confirmText;

    private Context context;
    List<BaseView> fragments = new ArrayList<>();
    /**
     * The same list object is given to both pages; confirm copies it as it stands at that moment.
     */
    private List<AV> avs;

    private SettingChangedListener listener;

    public DissolveOrderSettingView(@NonNull Context context) {
        this(context, null);
    }

    public DissolveOrderSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DissolveOrderSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(this::onConfirm);
    }

    /**
     * Nothing happens before setUp because listener is still null. After setUp, avs must be
     * non-null or addAll throws.
     */
    private void onConfirm(View v) {
        if (listener != null) {
            List<AV> list = new ArrayList<>();
            list.clear();
            // This is a shallow copy: the receiver gets its own list but the same AV objects.
            list.addAll(avs);
            TempBean bean = new TempBean();
            bean.avs = list;
            // Page 0 is the in-order page because setUp adds it first; any other page means
            // simultaneous play.
            bean.playInOrder = viewPager.getCurrentItem() == 0;

            listener.onItemClick(-1, bean);
        }
    }

    /**
     * Call this once, because each call appends two more pages to fragments.
     */
    public void setUp(List<AV> avs, SettingChangedListener listener) {
        this.listener = listener;
        this.avs = avs;
        PlayInOrderFragment orderFragment = new PlayInOrderFragment(context);
        orderFragment.setTitle("顺序播放");
        orderFragment.setData(avs);
        orderFragment.setSettingChangedListener(listener);

        fragments.add(orderFragment);

        PlayeInSameTimeFragment timeFragment = new PlayeInSameTimeFragment(context);
        timeFragment.setTitle("同时播放");
        timeFragment.setData(avs);
        timeFragment.setSettingChangedListener(listener);

        fragments.add(timeFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so both pages stay alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            // Tab text is set after setupWithViewPager has created the tabs, using each page's
            // title in list order.
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }
}
