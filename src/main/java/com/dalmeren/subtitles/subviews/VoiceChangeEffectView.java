/*
 * Panel with a tab strip, a view pager and a confirm button, filled by setUp with a single
 * voice-change page. The listener passed to setUp receives both the page's selection events and
 * the confirm click.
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

public class VoiceChangeEffectView extends FrameLayout {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView confirmText;

    /**
     * Kept as a field, so pages added by setUp stay in this list for the life of the view.
     */
    List<BaseView> views = new ArrayList<>();

    SettingChangedListener listener;

    Context context;

    public VoiceChangeEffectView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceChangeEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceChangeEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void initLayout(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_effect_setting, this);
        tabLayout = findViewById(R.id.effectTabLayout);
        viewPager = findViewById(R.id.effectViewPager);

        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Confirm is signalled as position -1 with no item, which sets it apart from
                    // selection events.
                    listener.onItemClick(-1, null);
                }
            }
        });
    }

    /**
     * 视图中添加变声
     */
    public void setUp(SettingChangedListener listener) {
        this.listener = listener;

        VoiceChangeFragment fragment = new VoiceChangeFragment(context);
        fragment.setSettingChangedListener(listener);
        fragment.setTitle("变声");
        views.add(fragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(views);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive while another tab is shown.
        viewPager.setOffscreenPageLimit(views.size());
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, because that call creates one tab per adapter
        // page; getTabAt(i) therefore exists for each i below views.size().
        for (int i = 0; i < views.size(); i++) {
            tabLayout.getTabAt(i).setText(views.get(i).getTitle());
        }
    }

}
