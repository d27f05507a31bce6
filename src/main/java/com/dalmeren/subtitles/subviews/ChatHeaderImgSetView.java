/*
 * Panel for choosing a chat avatar. It reuses the effect-setting layout, and setUp builds a shape
 * page followed by five avatar image pages, then binds them to the tab layout and pager. Every
 * page reports picks to the same SettingChangedListener, and the confirm button reports code -1
 * with a null object. The shape page is seeded from headerShape, so setHeaderImgShape must be
 * called before setUp for the current shape to show; otherwise the page gets -1.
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
 * 聊天头像设置
 */
public class ChatHeaderImgSetView extends FrameLayout {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView confirmText;
    private SettingChangedListener settingChangedListener;
    /**
     * Stays -1 until setHeaderImgShape is called; it is read only in setUp.
     */
    private int headerShape = -1;

    public ChatHeaderImgSetView(@NonNull Context context) {
        this(context, null);
    }

    public void initView(Context context) {
        // Shares the layout and view ids of the effect-setting panel.
        FrameLayout.inflate(context, R.layout.subview_effect_setting, this);
        tabLayout = findViewById(R.id.effectTabLayout);
        viewPager = findViewById(R.id.effectViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingChangedListener != null) {
                    settingChangedListener.onItemClick(-1, null);
                }
            }
        });
    }

    /**
     * 头像形状
     */
    public void setHeaderImgShape(int shape) {
        this.headerShape = shape;
    }

    public void setUp(SettingChangedListener listener) {
        settingChangedListener = listener;
        // A fresh local list on each call, so each setUp call builds a new set of pages.
        List<BaseView> fragments = new ArrayList<>();
        SettingHeaderShapeFragment effectFragment = new SettingHeaderShapeFragment(getContext());
        // Seeds the shape page before it is shown.
        effectFragment.setData(headerShape);
        effectFragment.setTitle("头像形状");
        effectFragment.setSettingChangedListener(listener);
        fragments.add(effectFragment);

        // Each image page gets the next index from 0 to 4 in tab order, paired with its title:
        // female, male, couple, cartoon, local.
        BaseView effectFragment1 = new SettingHeaderImgFragment(getContext(),0);
        effectFragment1.setTitle("女生头像");
        effectFragment1.setSettingChangedListener(listener);
        fragments.add(effectFragment1);

        effectFragment1 = new SettingHeaderImgFragment(getContext(),1);
        effectFragment1.setTitle("男生头像");
        effectFragment1.setSettingChangedListener(listener);
        fragments.add(effectFragment1);

        effectFragment1 = new SettingHeaderImgFragment(getContext(),2);
        effectFragment1.setTitle("情侣头像");
        effectFragment1.setSettingChangedListener(listener);
        fragments.add(effectFragment1);

        effectFragment1 = new SettingHeaderImgFragment(getContext(),3);
        effectFragment1.setTitle("卡通头像");
        effectFragment1.setSettingChangedListener(listener);
        fragments.add(effectFragment1);

        effectFragment1 = new SettingHeaderImgFragment(getContext(),4);
        effectFragment1.setTitle("本地头像");
        effectFragment1.setSettingChangedListener(listener);
        fragments.add(effectFragment1);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps all six pages created.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // Tabs from setupWithViewPager are relabeled with the page titles in order.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    public ChatHeaderImgSetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatHeaderImgSetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs in the constructor, so the views exist before setUp.
        initView(context);
    }
}
