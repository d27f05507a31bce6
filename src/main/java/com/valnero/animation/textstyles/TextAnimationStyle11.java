/*
 * Rotate-family style that rebuilds its drawable on initAnimation: release, clear, then a fresh
 * AllLineTextAnimationDrawable11 over the whole line list.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.captions.AllLineTextAnimationDrawable11;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationStyle11 extends TextAnimationRotateStyle {

    public TextAnimationStyle11(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        release();
        clearAllDrawables();
        // Nothing is built for a null or empty list, so the style has no drawable after clearing.
        if(mLineInfos != null && !mLineInfos.isEmpty()){
            mDrawable1 = new AllLineTextAnimationDrawable11(mContext, mLineInfos);
        }
    }
}
