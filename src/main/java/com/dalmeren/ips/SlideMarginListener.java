/*
 * Animator update listener that writes each Integer animated value into target's bottom margin.
 * The target must use RelativeLayout params.
 */
package com.dalmeren.ips;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class SlideMarginListener implements ValueAnimator.AnimatorUpdateListener {
    View target;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentValue = (Integer) animation.getAnimatedValue();
        RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams) target.getLayoutParams();
        // Left, top and right margins are reset to 0 on every frame.
        lp.setMargins(0, 0, 0, currentValue);

        target.setLayoutParams(lp);
    }
}
