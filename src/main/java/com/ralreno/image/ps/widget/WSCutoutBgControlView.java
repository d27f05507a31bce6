/*
 * Bottom panel that lets the user pick a cutout background from five tabbed pages and hides itself
 * by sliding down. After inflation, initViews builds one TabBgFragment per title, reusing any that
 * the activity's fragment manager restored, and wires them to a ViewPager and a TabLayout. Each
 * fragment's selection is forwarded to the listener set through setOnBgSelectedListener. Tapping
 * the outer layout slides the container out and then sets the whole view to GONE. The context must
 * be an ImageCutActivity, because its support fragment manager is used.
 */
package com.ralreno.image.ps.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralreno.image.ps.ImageCutActivity;
import com.ralreno.image.ps.R;
import com.ralreno.image.ps.model.WSCutoutBgInfo;

import java.util.ArrayList;
import java.util.List;

public class WSCutoutBgControlView extends WSBaseRelativeLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabBgFragmentAdapter pagerAdapter;
    private List<String> titles;
    private List<TabBgFragment> fragments;
    /**
     * Kept to reach the hosting activity's fragment manager.
     */
    private Context context;

    /**
     * Receives selections from every page; must be set before the user picks a background.
     */
    private BgSelectAdapter.OnBgSelectedListener listener;

    public WSCutoutBgControlView(Context context) {
        super(context);
        this.context = context;
    }

    public WSCutoutBgControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WSCutoutBgControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Slides the view down by its own height over the given time and reports to the listener; a
     * negative duration only cancels the running animation, and the listener is then not called.
     */
    private void slideOutView(View view, int duration,
                              Animation.AnimationListener animationListener) {
        view.clearAnimation();
        if (duration < 0)
            return;

        TranslateAnimation translateDown = new TranslateAnimation(0, 0, 0,
                view.getHeight());
        translateDown.setDuration(duration);
        translateDown.setAnimationListener(animationListener);
        view.startAnimation(translateDown);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Tapping the outer layout closes the panel through onClick.
        findViewById(R.id.ll_cutout_bg_control_view).setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_layout);

        viewPager = findViewById(R.id.page);

        // Tab order fixes the category numbers: the title at index i gets TabBgFragment.create(i),
        // so the fifth title maps to category 4, the local palette.
        titles = new ArrayList<>();

        titles.add("文字背景");

        titles.add("卡通背景");

        titles.add("风景背景");

        titles.add("怀旧背景");

        titles.add("纯色背景");

        fragments = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {

            // After recreation the fragment manager restores the page fragments under the pager's
            // tags; they are reused.
            Object restored = ((ImageCutActivity) context).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            // create(i) runs only when nothing was restored at this position.
            TabBgFragment fragment = restored instanceof TabBgFragment
                    ? (TabBgFragment) restored : TabBgFragment.create(i);

            // Set on restored fragments as well, because a recreated fragment does not keep the
            // listener object from before.
            fragment.setOnBgSelectedListener(new BgSelectAdapter.OnBgSelectedListener() {
                @Override
                public void onSelected(WSCutoutBgInfo.WSCutoutBgInfoDetail detail) {
                    listener.onSelected(detail);
                }
            });

            fragments.add(fragment);
        }

        // The activity's fragment manager owns the pages, which is what lets the tag lookup above
        // find them after recreation.
        pagerAdapter = new TabBgFragmentAdapter(((ImageCutActivity) context).getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);

        // Creates one tab per pager page, titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.view.setBackgroundColor(Color.WHITE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.view.setBackgroundColor(Color.parseColor("#f1f1fb"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // setupWithViewPager already selected the first tab before this listener was added, so its
        // white background is set by hand; getTabAt(0) needs at least one title.
        tabLayout.getTabAt(0).view.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }

    /**
     * The 200 ms slide runs only on the inner container; when it ends, the whole control view is
     * removed from layout.
     */
    public void hideContainer() {
        View container = findViewById(R.id.rl_cutout_bg_control_container);

        slideOutView(container, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cutout_bg_control_view:
                hideContainer();
                break;
            default:
                break;
        }
    }

    public void setOnBgSelectedListener(BgSelectAdapter.OnBgSelectedListener listener) {
        this.listener = listener;
    }
}
