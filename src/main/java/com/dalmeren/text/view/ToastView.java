/*
 * Shows a temporary text label by adding a styled TextView straight onto the activity's decor
 * view, placed with gravity and margins. The view is removed after duration ms, and then the hide
 * listener runs. Instances come from Companion.make, which needs an Activity. Placement and the
 * listener must be set before show, because show reads them when it adds the view.
 */
package com.dalmeren.text.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message drawn over the activity's window. It hides itself after its duration in ms and
 * then calls the hide listener; the record screens start recording from there.
 */
public class ToastView {

    /**
     * Static holder, so callers create toasts through ToastView.Companion.make.
     */
    public static final Companion Companion = new Companion();

    public interface OnHideListener {
        void onHide(View view);
    }

    private final Activity activity;
    private final TextView textView;
    private final long duration;
    private OnHideListener onHideListener;
    private int gravity = Gravity.CENTER;
    private int xOffset;
    private int yOffset;

    private ToastView(Activity activity, String text, long duration) {
        this.activity = activity;
        this.duration = duration;
        textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // Black at about 80% opacity, with white text on top.
        textView.setBackgroundColor(0xCC000000);
        textView.setPadding(40, 20, 40, 20);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void setOnHideListener(OnHideListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    public void show(int gravity, int xOffset, int yOffset) {
        setGravity(gravity, xOffset, yOffset);
        show();
    }

    public void show(OnHideListener onHideListener) {
        setOnHideListener(onHideListener);
        show();
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.leftMargin = xOffset;
        params.topMargin = yOffset;
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The same TextView is reused, so calling show again before it is removed fails, because
        // the view already has a parent.
        decorView.addView(textView, params);
        // The delay counts from show; the listener receives the label that has just been removed.
        textView.postDelayed(() -> {
            decorView.removeView(textView);
            if (onHideListener != null) {
                onHideListener.onHide(textView);
            }
        }, duration);
    }

    public static final class Companion {
        public ToastView make(Context context, String text, long duration) {
            // The context is cast, so passing a non-Activity context throws ClassCastException.
            return new ToastView((Activity) context, text, duration);
        }
    }
}
