/*
 * Hosts a tab bar and a view pager, inflated from the same layout as the announcer view, with four
 * gesture pages built in setUpFragments. Every page gets the same listener and the same starting
 * gesture id and scale, so each one can mark the current choice. Confirm reports position -1 with
 * no data through the stored listener.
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
 * 字幕菜单界面
 */
public class SettingHandDrawGestureView extends FrameLayout{

    Context context;
    ViewPager viewPager;
    TabLayout tabLayout;
    SettingChangedListener listener;
    List<BaseView> fragments = new ArrayList<>();
    TextView confirmText;

    public SettingHandDrawGestureView(@NonNull Context context) {
        this(context,null);
    }

    public SettingHandDrawGestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SettingHandDrawGestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public void initView(Context context){
        this.context=context;
        FrameLayout.inflate(context,R.layout.subview_background_setting,this);
        tabLayout=(TabLayout)this.findViewById(R.id.tabLayout);
        viewPager=(ViewPager)this.findViewById(R.id.viewPager);
        confirmText=(TextView)this.findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is null until setUpFragments runs, so a tap before then does nothing.
                if(listener!=null){
                    listener.onItemClick(-1,null);
                }
            }
        });
    }

    /**
     * 初始化 Fragments
     * @param listener
     */
    public void setUpFragments(int selectedGestureId, float scale, boolean showAll, SettingChangedListener listener){
        // fragments is not cleared here, so calling this a second time would append four more
        // pages.
        this.listener=listener;
        SettingHandDrawGestureFragment fragment0=new SettingHandDrawGestureFragment(context);
        fragment0.setSettingChangedListener(listener);
        fragment0.setTitle("手形手势");
        fragments.add(fragment0);
        // The selection and scale are applied before showAllGestures. That method rebuilds the
        // list and reselects entries from the stored id.
        fragment0.setGestureAndScale(selectedGestureId, scale);
        if (showAll) {
            fragment0.showAllGestures();
        }

        SettingPlantHandDrawGestureFragment fragment1=new SettingPlantHandDrawGestureFragment(context);
        fragment1.setSettingChangedListener(listener);
        fragment1.setTitle("植物画笔");
        fragments.add(fragment1);
        fragment1.updateSelection(selectedGestureId, scale);

        SettingPenHandDrawGestureFragment fragment2=new SettingPenHandDrawGestureFragment(context);
        fragment2.setSettingChangedListener(listener);
        fragment2.setTitle("普通画笔");
        fragments.add(fragment2);
        fragment2.updateSelection(selectedGestureId, scale);

        SettingBirdHandDrawGestureFragment fragment3=new SettingBirdHandDrawGestureFragment(context);
        // On this page the state is applied before the listener is set, unlike the other pages.
        fragment3.applyState(selectedGestureId, scale);
        fragment3.setSettingChangedListener(listener);
        fragment3.setTitle("鸟类画笔");
        fragments.add(fragment3);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // Keeps all four pages attached, so each page's selection survives switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }

    }

}
