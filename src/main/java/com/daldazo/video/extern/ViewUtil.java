package com.daldazo.video.extern;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /**
     * Sets the margins in pixels. A view whose layout params carry no margins is left unchanged.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
