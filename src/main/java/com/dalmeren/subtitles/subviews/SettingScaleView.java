/*
 * Wraps SettingScaleFragment in the tab-and-pager panel layout, with a confirm button that reports
 * position -1 and no item to the listener. setUp or setupPages must run before setScaleIndex or
 * setScaleRatio, because those forward to scaleFragment, which is only created there. The page and
 * the confirm button share one listener.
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
import java.util.List;

/**
 * 比例
 */
public class SettingScaleView extends FrameLayout {
    Context context;
    TabLayout tabLayout;
    ViewPager viewPager;
    List<BaseView> pages=new ArrayList<>();
    SettingScaleFragment scaleFragment;
    TextView confirmText;
    SettingChangedListener listener;

    public SettingScaleView(@NonNull Context context) {
        this(context, null);
    }

    public SettingScaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingScaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                // The null check makes a tap before setup pass without effect.
                if(listener!=null)
                    listener.onItemClick(-1,null);
            }
        });
    }

    public void setUp(SettingChangedListener listener) {
        setupPages(listener,true);
    }

    public void setupPages(SettingChangedListener listener,boolean isTrial){
        this.listener=listener;

        scaleFragment=new SettingScaleFragment(context);
        scaleFragment.setSettingChangedListener(listener);
        scaleFragment.setTitle("比例");
        // pages is only appended to, so another setupPages call adds a second scale tab and points
        // scaleFragment at the new one.
        pages.add(scaleFragment);

        SettingViewPagerAdapter adapter=new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        // This keeps every page built while paging, so the fragment's selection survives.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        for(int i=0;i<pages.size();i++){
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }

    }

    public void setScaleIndex(int index){
        // The index is a ScaleInfo index, such as 5 for 16:9, not a grid position.
        scaleFragment.setScaleIndex(index);
    }

    public void setScaleRatio(float ratio){
        // Only an exact match with a scaleIndexToRatio value changes the selection.
        scaleFragment.setScaleRatio(ratio);
    }
}
