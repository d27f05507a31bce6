package com.ralreno.image.ps;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Sets targetView's bottom margin to each Integer frame value and the other margins to 0. Needs
 * RelativeLayout parameters.
 */
class ImageCutActivity$12 implements ValueAnimator.AnimatorUpdateListener {
   View targetView;

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      int value = (Integer)animation.getAnimatedValue();
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.targetView.getLayoutParams();
      params.setMargins(0, 0, 0, value);
      this.targetView.setLayoutParams(params);
   }
}
