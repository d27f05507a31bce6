/*
 * Hosts the keyframe editor as the single page of a ViewPager with a tab strip and a confirm
 * button. setUp builds the page through populatePages, and only after that can setKeyFrameDataList
 * hand an item's id, keyframes and timings to the page. The confirm button reports itself to the
 * listener as item -1 with an empty string.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.widget.handdraw.HandDrawInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingKeyFrameView extends FrameLayout {

    private Context context;

    private List<BaseView> fragments = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TextView confirmText;

    private SettingChangedListener listener;
    /**
     * Created in populatePages; setKeyFrameDataList dereferences it, so it must run after setUp.
     */
    private SettingKeyFrameFragment keyFrameFragment;

    public SettingKeyFrameView(Context context) {
        super(context);
        setupViews(context);
    }

    public SettingKeyFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public SettingKeyFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        this.context = context;
        inflate(context, R.layout.set_key_frame_view, this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        confirmText = (TextView) findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(-1, "");
                }
            }
        });
    }

    /**
     * Each call appends a new keyframe page to the fragments list and rebuilds the adapter, so
     * repeated calls add more pages.
     */
    public void populatePages(SettingChangedListener listener, boolean showBasic) {
        this.listener = listener;

        keyFrameFragment = new SettingKeyFrameFragment(context);
        keyFrameFragment.setSettingChangedListener(listener);
        keyFrameFragment.setTitle("关键帧");
        fragments.add(keyFrameFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(fragments);
        viewPager.setAdapter(adapter);
        // Keeping every page off-screen alive keeps each page's state when tabs change.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setupWithViewPager(viewPager);

        // Tabs are created by setupWithViewPager, so their titles can be set only after that call.
        for (int a = 0; a < fragments.size(); a++) {
            tabLayout.getTabAt(a).setText(fragments.get(a).getTitle());
        }
    }

    public void setKeyFrameDataList(HandDrawInfo handDrawInfo) {
        // Appear and disappear durations are divided by 1000, converting microseconds to the
        // milliseconds the page uses; the total duration is passed unchanged.
        keyFrameFragment.setKeyFrameData(handDrawInfo.getId(), handDrawInfo.getKeyFrameDatas(),
                handDrawInfo.getAppearAnimationDurationUs()/1000,
                handDrawInfo.getDisappearAnimationDurationUs()/1000,
                handDrawInfo.getDuration());
    }

    public void setUp(SettingChangedListener listener) {
        populatePages(listener, true);
    }
}
