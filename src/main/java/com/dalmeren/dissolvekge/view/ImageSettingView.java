/*
 * Builds the same tabbed settings panel as the other setting views, but its only page is a
 * SettingImageFragment. The constructors inflate the layout and hook up the confirm text. setUp
 * then stores the listener, passes it to the page, installs the pager adapter and copies the page
 * titles onto the tabs. setUp reuses the context kept during construction, and that context must
 * be a FragmentActivity for the page to be built.
 */
package com.dalmeren.dissolvekge.view;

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
import com.dalmeren.subtitles.subviews.BaseView;
import com.dalmeren.subtitles.subviews.SettingImageFragment;
import com.dalmeren.subtitles.subviews.SettingViewPagerAdapter;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageSettingView extends FrameLayout {

    Context context;
    SettingChangedListener settingChangedListener;

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;

    /**
     * Page list in tab order. Every setUp call adds one more image page to it.
     */
    List<BaseView> views = new ArrayList<>();


    public ImageSettingView(@NonNull Context context) {
        this(context, null);
    }

    public ImageSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;
        inflate(context, R.layout.subview_background_setting, this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        confirmText = findViewById(R.id.confirmText);
        // Reports -1 and null only once setUp has set a listener. Earlier clicks are ignored.
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingChangedListener != null) {
                    settingChangedListener.onItemClick(-1, null);
                }
            }
        });
    }

    public void setUp(SettingChangedListener settingChangedListener) {
        this.settingChangedListener = settingChangedListener;
        // The cast requires the view to have been created with a FragmentActivity context. Any
        // other Context throws ClassCastException here.
        SettingImageFragment imageFragment = new SettingImageFragment((FragmentActivity) context);
        imageFragment.setSettingChangedListener(settingChangedListener);
        imageFragment.setTitle("图背景");
        views.add(imageFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(views);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, 1 here, so every page stays loaded.
        viewPager.setOffscreenPageLimit(views.size());

        tabLayout.setupWithViewPager(viewPager);

        // Assumes setupWithViewPager made a tab for each page index, since getTabAt's result is
        // used without a null check.
        for (int i = 0; i < views.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setText(views.get(i).getTitle());
        }

    }
}
