/*
 * Bottom panel for choosing a background: a tab strip bound to a ViewPager whose five
 * TabBgFragment pages each show one category, the page index being the category number. Every
 * page's selection is passed to the single listener held here. A tap on the outer area slides the
 * inner container down by its height and then hides the whole panel. The context must be an
 * ImageCutActivity, since its fragment manager holds the pages.
 */
package com.dalmeren.ips.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

import com.dalmeren.ips.ImageCutActivity;
import com.dalmeren.ips.model.WSCutoutBgInfo;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景选择页
 */
public class WSCutoutBgControlView extends WSBaseRelativeLayout  implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept from the constructor and cast to ImageCutActivity in initViews.
     */
    private Context context;

    private TabBgFragmentAdapter pagerAdapter;

    private List<TabBgFragment> fragments;
    private List<String> titles;
    private BgSelectAdapter.OnBgSelectedListener listener;

    public WSCutoutBgControlView(Context context) {
        super(context);
        this.context = context;
    }

    public WSCutoutBgControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WSCutoutBgControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void animateOut(View viewMenu, int duration, Animation.AnimationListener listener) {
        viewMenu.clearAnimation();
        // A negative duration starts nothing, so the listener never fires and the caller's end
        // action does not run.
        if (duration >= 0) {
            // Moves from its place down by its own height: a 600-pixel-tall container drops 600
            // pixels.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, viewMenu.getHeight());
            translateAnimation.setDuration(duration);
            translateAnimation.setAnimationListener(listener);
            viewMenu.startAnimation(translateAnimation);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Taps on this outer view hide the panel; see onClick.
        findViewById(R.id.ll_cutout_bg_control_view).setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.page);
        titles = new ArrayList<>();
        titles.add("文字背景");
        titles.add("卡通背景");
        titles.add("风景背景");
        titles.add("怀旧背景");
        titles.add("纯色背景");
        fragments = new ArrayList<>();
        // Index i is both the title position and the category passed to the fragment, so title
        // order must match categories 0 to 4.
        for (int i = 0; i < titles.size(); i++) {
            // After recreation the fragment manager restores the page fragments under the pager's
            // tags; they are reused.
            Object restored = ((ImageCutActivity) context).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            TabBgFragment fragment = restored instanceof TabBgFragment
                    ? (TabBgFragment) restored : TabBgFragment.newInstance(i);
            // Set on restored fragments too, since listeners are not part of saved state; it reads
            // this view's listener at click time.
            fragment.setOnBgSelectedListener(new BgSelectAdapter.OnBgSelectedListener() {
                @Override
                public void onBgSelected(WSCutoutBgInfo.WSCutoutBgInfoDetail detail) {
                    listener.onBgSelected(detail);
                }
            });
            fragments.add(fragment);
        }
        pagerAdapter = new TabBgFragmentAdapter(((ImageCutActivity) context).getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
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
        // The selected-tab listener is added after tab 0 is already selected, so it never runs for
        // that tab; its white is set here.
        tabLayout.getTabAt(0).view.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    public void hide() {
        animateOut(findViewById(R.id.rl_cutout_bg_control_container), 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the whole panel once the container has slid out.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_cutout_bg_control_view) {
            hide();
        }
    }

    public void setOnBgSelectedListener(BgSelectAdapter.OnBgSelectedListener listener) {
        this.listener = listener;
    }

}
