/*
 * Base RelativeLayout that calls empty hooks at set lifecycle points: initViews, initData and
 * initListeners, in that order, after inflation, and onRelease after detaching from the window. It
 * also offers a slide-and-fade entrance for a child view.
 */
package com.dalmeren.ips.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class WSBaseRelativeLayout extends RelativeLayout {

    public WSBaseRelativeLayout(Context context) {
        super(context);
    }

    public WSBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WSBaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the three-argument constructor calls init.
        init();
    }

    public void init() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void onRelease() {
    }

    /**
     * Runs only for views inflated from XML, once the children are added, so the hooks can look
     * them up with findViewById.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onRelease();
    }

    //显示动画
    public void showWithAnimation(View viewMenu, int duration) {
        viewMenu.clearAnimation();
        viewMenu.setVisibility(View.VISIBLE);
        if (duration > 0) {
            AnimationSet set = new AnimationSet(true);
            // Starts half the view's height above its place, with integer division: a height of
            // 401 starts 200 pixels up, sliding down while alpha goes from 0 to 1. A duration of 0
            // or less just shows the view.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                    -(viewMenu.getHeight() / 2), 0);
            translateAnimation.setDuration(duration);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(duration);
            set.addAnimation(translateAnimation);
            set.addAnimation(alphaAnimation);
            viewMenu.startAnimation(set);
        }
    }
}
