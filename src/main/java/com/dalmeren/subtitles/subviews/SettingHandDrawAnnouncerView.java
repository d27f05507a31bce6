/*
 * Hosts a tab bar and a view pager, inflated from a shared layout, whose pages are announcer
 * settings pages built in setUp. setUp must run before use: it stores the listener, creates five
 * pages with type codes 1, 0, 2, 3 and 4, gives each the same listener, and wires the pager and
 * tabs together. The confirm button reports back through that listener with position -1.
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
public class SettingHandDrawAnnouncerView extends FrameLayout{

    Context context;

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;

    SettingChangedListener listener;
    List<BaseView> pages = new ArrayList<>();

    private SettingHandDrawAnnouncerFragment president3dFragment,femaleFragment,docterFragment;

    public SettingHandDrawAnnouncerView(@NonNull Context context) {
        this(context,null);
    }

    public SettingHandDrawAnnouncerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SettingHandDrawAnnouncerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public void initView(Context context){
        this.context=context;
        FrameLayout.inflate(context,R.layout.subview_background_setting,this);
        tabLayout=(TabLayout)this.findViewById(R.id.tabLayout);
        viewPager=(ViewPager)this.findViewById(R.id.viewPager);
        confirmText=(TextView)this.findViewById(R.id.confirmText);
        // Reports the setting item of the 3D announcer page, whichever tab is showing.
        // president3dFragment is only created in setUp, so setUp has to run before confirm can be
        // tapped.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener!=null) {
                    listener.onItemClick(-1, president3dFragment.getSettingItem());
                }
            }
        });
    }

    /**
     * pages is not cleared here, so a second call would append another five pages. Tab order
     * follows the order of adding, so tab 0 holds type code 1 and tab 1 holds type code 0.
     */
    public void setUp(SettingChangedListener listener){
        this.listener=listener;

        //3D讲解员
        president3dFragment = new SettingHandDrawAnnouncerFragment(context, 1);
        president3dFragment.setSettingChangedListener(listener);
        president3dFragment.setTitle("3D讲解员");
        pages.add(president3dFragment);

        //女讲解员
        femaleFragment = new SettingHandDrawAnnouncerFragment(context, 0);
        femaleFragment.setSettingChangedListener(listener);
        femaleFragment.setTitle("女讲解员");
        pages.add(femaleFragment);

        //男医生
        docterFragment = new SettingHandDrawAnnouncerFragment(context, 2);
        docterFragment.setSettingChangedListener(listener);
        docterFragment.setTitle("男医生");
        pages.add(docterFragment);

        //工程师
        SettingHandDrawAnnouncerFragment gcsFragment = new SettingHandDrawAnnouncerFragment(context, 3);
        gcsFragment.setSettingChangedListener(listener);
        gcsFragment.setTitle("工程师");
        pages.add(gcsFragment);

        //女主持人
        SettingHandDrawAnnouncerFragment president1Fragment = new SettingHandDrawAnnouncerFragment(context, 4);
        president1Fragment.setSettingChangedListener(listener);
        president1Fragment.setTitle("女主持人");
        pages.add(president1Fragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page attached, so a selection made on one
        // tab survives switching to the others.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) exists for each
        // index here. The titles are then taken from each page's own title.
        for (int i = 0; i < pages.size(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).getTitle());
        }

    }

}
