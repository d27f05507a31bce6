/*
 * RelativeLayout base that splits setup into overridable hooks: after inflation it calls
 * initViews, bindListeners and onViewsReady in that order, and on detach it calls
 * releaseResources. It also offers animateIn, which shows a view sliding down from half its height
 * above its place while fading in.
 */
package com.ralreno.image.ps.widget;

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

    public WSBaseRelativeLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs runs only from this three-argument constructor; the one- and two-argument
        // constructors, the latter used by XML inflation, skip it.
        initAttrs();
    }

    public void onViewsReady() {

    }

    public void initViews() {

    }

    public void bindListeners() {

    }

    public void initAttrs() {

    }

    public void releaseResources() {

    }

    public void animateIn(View view, int duration) {
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        // A duration of zero or less just makes the view visible, with no animation.
        if (duration <= 0)
            return;
        AnimationSet animation = new AnimationSet(true);
        // Starts at minus half the view height, for example 100 pixels above for a 200-pixel view,
        // and ends at its laid-out position.
        TranslateAnimation translateUp = new TranslateAnimation(0, 0, -view.getHeight()/2, 0);
        translateUp.setDuration(duration);
        AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
        alphaIn.setDuration(duration);
        animation.addAnimation(translateUp);
        animation.addAnimation(alphaIn);
        view.startAnimation(animation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so initViews can find them here, and
        // listeners are bound only after that.
        initViews();
        bindListeners();
        onViewsReady();
    }

}
