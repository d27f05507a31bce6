/*
 * A bottom control bar for a cutout tool: it reports which of four buttons was tapped, as an
 * index, to one registered listener, and slides out of view or back in on request. initViews must
 * run before hide or show, because it caches the root layout those methods animate and wires each
 * button to onClick. On each click, all three tool icons go back to their _pre images and only the
 * tapped tool's icon is swapped, so at most one looks selected.
 */
package com.ralreno.image.ps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ralreno.image.ps.R;

public class WSCutoutControlView extends WSBaseRelativeLayout implements View.OnClickListener {

    private View rootLayout;
    private OnBtnClickListener listener;

    public static interface OnBtnClickListener {
        // buttonIndex: 0 close, 1 cut, 2 erase, 3 background
        public void onButtonClick(int buttonIndex);
    }

    public WSCutoutControlView(Context context) {
        super(context);
    }

    public WSCutoutControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WSCutoutControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Clears any running animation first so a new slide does not stack on an old one. A negative
     * duration stops there, leaving the view in place and never calling the listener. Otherwise
     * the view slides down by its own height, e.g. 0 to 120 px over 200 ms for a 120 px bar.
     */
    private void animateOut(View view, int timeInMillis, Animation.AnimationListener listener) {
        view.clearAnimation();
        if (timeInMillis < 0) {
            return;
        }
        TranslateAnimation animOut = new TranslateAnimation(0F, 0F, 0F, view.getHeight());
        animOut.setDuration(timeInMillis);
        animOut.setAnimationListener(listener);
        view.startAnimation(animOut);
    }

    /**
     * Called before highlighting so that a tool picked earlier does not stay highlighted.
     */
    private void resetIcons() {
        ((ImageView)findViewById(R.id.iv_btn_cut)).setImageResource(R.drawable.ips_ic_pop_cut_pre);
        ((ImageView)findViewById(R.id.iv_btn_erase)).setImageResource(R.drawable.ips_ic_pop_erase_pre);
        ((ImageView)findViewById(R.id.iv_btn_magic)).setImageResource(R.drawable.ips_ic_pop_magic_pre);
    }

    @Override
    public void initViews() {
        super.initViews();
        rootLayout = findViewById(R.id.ll_root);

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_cut).setOnClickListener(this);
        findViewById(R.id.btn_erase).setOnClickListener(this);
        findViewById(R.id.btn_bg).setOnClickListener(this);
    }


    public void hide() {
        animateOut(rootLayout, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides this whole control, not only rootLayout, once the slide-down ends, so it
                // stops taking space and touches.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void show() {
        // The control is made visible before animating in, since a GONE view is not drawn.
        setVisibility(VISIBLE);
        animateIn(rootLayout, 200);
    }

    @Override
    public void onClick(View view) {
        // With no listener, clicks have no effect at all, including no icon changes.
        if (listener == null) {
            return;
        }
        resetIcons();
        // Close reports 0 and leaves every icon in its reset state.
        if (view.getId() == R.id.btn_close) {
            listener.onButtonClick(0);
        } else if (view.getId() == R.id.btn_cut) {
            ((ImageView)findViewById(R.id.iv_btn_cut)).setImageResource(R.drawable.ips_ic_pop_cut);
            listener.onButtonClick(1);
        } else if (view.getId() == R.id.btn_erase) {
            ((ImageView)findViewById(R.id.iv_btn_erase)).setImageResource(R.drawable.ips_ic_pop_earse);
            listener.onButtonClick(2);
        } else if (view.getId() == R.id.btn_bg) {
            ((ImageView)findViewById(R.id.iv_btn_magic)).setImageResource(R.drawable.ips_ic_pop_magic);
            listener.onButtonClick(3);
        }
    }


    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }



}
