/*
 * PopupWindow that fades the host activity window's alpha when the popup is shown and dismissed,
 * and closes on the back key. Every show overload runs the exit animator, which fades the activity
 * from 1.0 to dimAlpha over 360 ms. dismiss() runs the enter animator, which brings it back from
 * dimAlpha to 1.0 over 320 ms. The context must be an Activity, because setWindowAlpha casts it.
 * Outside touch and background are tied together: enabling outside touch installs the stored
 * drawable, or a transparent one if none was given, and disabling it removes the background.
 */
package com.dalmeren.text.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindows extends PopupWindow{

    private Context context;
    private Drawable backgroundDrawable;
    /**
     * The alpha the activity is dimmed to while the popup shows; both animators share it.
     */
    private float dimAlpha = 0.5f;

    public BasePopupWindows(Context context) {
        this.context = context;
        initPopup();
    }

    /**
     * Focus is requested so the content view receives key events. Back dismisses the popup and is
     * consumed; other keys pass through.
     */
    private void setViewKeyListener(View view){
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        BasePopupWindows.this.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private ValueAnimator createEnterAnimator() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(dimAlpha, 1.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });

        alphaAnimator.setDuration(320);
        return alphaAnimator;

    }


    private ValueAnimator createExitAnimator() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, dimAlpha);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });

        alphaAnimator.setDuration(360);
        return alphaAnimator;

    }

    private void initPopup() {
        // Outside touches are enabled through the override, which installs a transparent
        // background at construction time.
        setAnimationStyle(android.R.style.Animation_Dialog);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }


    private void setWindowAlpha(float alpha) {
        // Throws ClassCastException if the context is not an Activity. Setting alpha on the window
        // attributes fades the whole activity.
        Activity activity = (Activity) getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }
    public Context getContext(){
        return context;
    }

    @Override
    public void dismiss() {
        // Restores the activity alpha once the popup is gone. It always starts from dimAlpha, even
        // if the fade in show had not finished.
        super.dismiss();
        createEnterAnimator().start();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
        setOutsideTouchable(isOutsideTouchable());
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            // Measuring with unspecified specs lets callers read the measured size before showing.
            // A null view is ignored and leaves any earlier content in place.
            contentView.measure(0, 0);
            super.setContentView(contentView);
            setViewKeyListener(contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        if (touchable) {
            if (backgroundDrawable == null) {
                backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            }
            super.setBackgroundDrawable(backgroundDrawable);
        } else {
            super.setBackgroundDrawable(null);
        }
    }
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        createExitAnimator().start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        createExitAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        createExitAnimator().start();
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        createExitAnimator().start();
    }


}
