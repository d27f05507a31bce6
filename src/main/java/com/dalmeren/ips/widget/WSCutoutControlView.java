/*
 * A panel with close, cut, erase and background buttons that reports taps to a single listener as
 * indices 0 to 3. It also highlights the icon of the chosen tool. On each tap, resetIcons first
 * puts all three tool icons back to their _pre drawables, and then only the tapped tool's icon is
 * swapped. hide slides rootView down by its own height and sets the whole panel to GONE when the
 * animation ends. show makes the panel visible and uses the inherited showWithAnimation. rootView
 * is assigned in initViews, so hide and show depend on initViews having run.
 */
package com.dalmeren.ips.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dalmeren.ui.R;

public class WSCutoutControlView extends WSBaseRelativeLayout implements View.OnClickListener {

    private View rootView;

    public WSCutoutControlView(Context context) {
        super(context);
    }

    public WSCutoutControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WSCutoutControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view moves from its place down by its own height. The listener is attached only when
     * duration is zero or more; a negative duration just cancels any running animation, so
     * onAnimationEnd never fires.
     */
    private void slideOut(View view, int duration, Animation.AnimationListener animationListener) {
        view.clearAnimation();
        if(duration>=0){
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, view.getHeight());
            translateAnimation.setDuration(duration);
            translateAnimation.setAnimationListener(animationListener);
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Each block looks up its own ImageView, so the three lookups cannot mix up their variables.
     */
    private void resetIcons() {
        {
            ImageView iv = findViewById(R.id.iv_btn_cut);
            iv.setImageResource(R.drawable.ips_ic_pop_cut_pre);
        }

        {
            ImageView iv = findViewById(R.id.iv_btn_erase);
            iv.setImageResource(R.drawable.ips_ic_pop_erase_pre);
        }

        {
            ImageView iv = findViewById(R.id.iv_btn_magic);
            iv.setImageResource(R.drawable.ips_ic_pop_magic_pre);
        }

    }

    @Override
    public void initViews() {
        super.initViews();

        rootView = findViewById(R.id.ll_root);

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_cut).setOnClickListener(this);
        findViewById(R.id.btn_erase).setOnClickListener(this);
        findViewById(R.id.btn_bg).setOnClickListener(this);
    }

    public void hide(){
        slideOut(rootView, 200, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting the panel to GONE here keeps it on screen for the whole slide.
                WSCutoutControlView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    public void show(){
        setVisibility(VISIBLE);
        showWithAnimation(rootView, 200);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap changes no icons either.
        if(null == listener) return;

        resetIcons();

        // Close reports 0 and leaves all three tool icons in their reset state.
        if(v.getId() == R.id.btn_close){
            listener.onButtonClick(0);
        }
        else if(v.getId() == R.id.btn_cut) {

            ImageView iv = findViewById(R.id.iv_btn_cut);
            iv.setImageResource(R.drawable.ips_ic_pop_cut);

            listener.onButtonClick(1);
        }
        else if(v.getId() == R.id.btn_erase){

            ImageView iv = findViewById(R.id.iv_btn_erase);
            iv.setImageResource(R.drawable.ips_ic_pop_earse);

            listener.onButtonClick(2);
        }
        else if(v.getId() == R.id.btn_bg){

            // The background button highlights the magic icon and reports index 3.
            ImageView iv = findViewById(R.id.iv_btn_magic);
            iv.setImageResource(R.drawable.ips_ic_pop_magic);

            listener.onButtonClick(3);
        }
    }


    /**
     * Only one listener is held; each call to setOnBtnClickListener replaces the previous one, and
     * null turns click handling off.
     */
    private OnBtnClickListener listener;
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener{
        void onButtonClick(int index);
    }
}
