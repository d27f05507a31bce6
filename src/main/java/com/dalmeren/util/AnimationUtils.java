/*
 * Animates a view's alpha and both scale axes together over the given duration, toward 0 to hide
 * it or toward 1 to show it.
 */
package com.dalmeren.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimationUtils {
    /**
     * 缩小并淡出的动画
     */
    public static void animateHide(View mTextView,long duration){
        // Only end values are given, so the animation starts from the view's current alpha and
        // scale. For example, a half-faded view hides from 0.5.
        ObjectAnimator.ofPropertyValuesHolder(
                mTextView,
                PropertyValuesHolder.ofFloat("alpha", 0f),
                PropertyValuesHolder.ofFloat("scaleX", 0f),
                PropertyValuesHolder.ofFloat("scaleY", 0f)
        ).setDuration(duration).start();
    }

    public static void animateShow(View mTextView,long duration){
        ObjectAnimator.ofPropertyValuesHolder(
                mTextView,
                PropertyValuesHolder.ofFloat("alpha", 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f)
        ).setDuration(duration).start();
    }
}
