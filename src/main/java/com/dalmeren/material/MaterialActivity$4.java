package com.dalmeren.material;

import com.veuisdk.utils.apng.ApngDrawable;
import com.veuisdk.utils.apng.assist.ApngListener;

/**
 * APNG listener whose start callback does nothing.
 */
class MaterialActivity$4 extends ApngListener {
    MaterialActivity$4() {
    }

    @Override
    public void onAnimationStart(ApngDrawable pApngDrawable) {
    }
}
