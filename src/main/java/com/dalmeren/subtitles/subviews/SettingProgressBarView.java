/*
 * Hosts a single-tab settings panel: a tab strip over a ViewPager holding one progress-bar
 * settings page, plus a confirm button. The constructor inflates the layout and wires the confirm
 * button. setupPages must then be called to create the page, hand it the shared listener, and bind
 * the pager and tabs. The page and the confirm button report through the same listener; the
 * confirm button sends position -1 with no item.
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

public class SettingProgressBarView extends FrameLayout {
    Context context;
    TabLayout tabLayout;
    ViewPager viewPager;
    List<BaseView> pages=new ArrayList<>();
    TextView confirmText;
    SettingChangedListener listener;

    public SettingProgressBarView(@NonNull Context context) {
        this(context, null);
    }

    public SettingProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context=context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout=findViewById(R.id.tabLayout);
        viewPager=findViewById(R.id.viewPager);
        confirmText=findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is only set in setupPages, so a tap before setup is ignored instead
                // of failing.
                if(listener!=null)
                    listener.onItemClick(-1,null);
            }
        });
    }

    public void setupPages(SettingChangedListener listener,Map<String,String>maps){
        if(maps==null)maps=new HashMap<>();
        this.listener=listener;

        BaseView baseFragment=new SettingProgressBarFragment(context);
        baseFragment.setSettingChangedListener(listener);
        baseFragment.setTitle("进度条");
        pages.add(baseFragment);

        SettingViewPagerAdapter adapter=new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive while swiping, so a page is not
        // rebuilt when it scrolls out of view.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, and this loop then sets each tab's
        // text from its page's own title.
        for(int i=0;i<pages.size();i++){
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }

    }
}
