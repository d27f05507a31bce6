/*
 * Panel for picking a background. The constructor inflates a tab strip, a pager and a confirm
 * button, and loadFragments then builds one page per background kind and binds the tabs to the
 * pages. Each page is a BaseView that reports picks straight to the shared SettingChangedListener,
 * while the confirm button reports code -1 with no payload. initView must run before loadFragments
 * or setUp, because both need the inflated views and the stored context.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频设置
 *
 */
public class AudioSettingBackgroundView extends FrameLayout {
    TabLayout tabLayout;
    ViewPager viewPager;
    Context context;
    TextView confirmText;

    /**
     * Pages in tab order; loadFragments appends to this list.
     */
    List<BaseView> fragments = new ArrayList<>();
    SettingChangedListener settingChangedListener;

    public AudioSettingBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public void initView(Context context) {
        this.context = context;
        FrameLayout.inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        // Confirm sends code -1 with a null object, which lets the listener tell it apart from
        // page picks.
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
     * 加载背景
     */
    public void loadFragments(SettingChangedListener listener, boolean hasDissolve) {
        settingChangedListener = listener;

        BaseView effectFragment;
        effectFragment = new SettingColorFragment(context);
        effectFragment.setSettingChangedListener(listener);
        effectFragment.setTitle("纯背景");
        fragments.add(effectFragment);

        effectFragment = new SettingVideoFragment(context);
        effectFragment.setSettingChangedListener(listener);
        effectFragment.setTitle("视频");
        fragments.add(effectFragment);
        //图
        effectFragment = new SettingImageFragment((FragmentActivity) context);
        effectFragment.setSettingChangedListener(listener);
        effectFragment.setTitle("图背景");
        fragments.add(effectFragment);
        //动背景
        effectFragment = new SettingGifFragment(context);
        effectFragment.setSettingChangedListener(listener);
        effectFragment.setTitle("动背景");
        fragments.add(effectFragment);

        // With hasDissolve false there are four pages; true adds a fifth, titled 溶图.
        if (hasDissolve) {
            //融合
            effectFragment = new SettingDissovleFragment(context);
            effectFragment.setSettingChangedListener(listener);
            effectFragment.setTitle("溶图");
            fragments.add(effectFragment);
        }

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays created while the user swipes and
        // keeps its state.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager builds the tabs from the adapter. This loop then overwrites each
        // tab's text with its page's BaseView title, so tab i matches fragments.get(i).
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
        }
    }

    /**
     * Convenience entry that always includes the dissolve page.
     */
    public void setUp(SettingChangedListener listener) {
        loadFragments(listener, true);
    }

    public AudioSettingBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs here, so the views and context exist before any setUp call.
     */
    public AudioSettingBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
