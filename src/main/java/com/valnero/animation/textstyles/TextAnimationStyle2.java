/*
 * Rotate-family style that rebuilds AllLineTextAnimationDrawable2 over all lines on initAnimation,
 * after releasing and clearing the old drawables.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.captions.AllLineTextAnimationDrawable2;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationStyle2 extends TextAnimationRotateStyle {

    private static final float SUO_XIAO = 1.0f;
    private static final float DISTINCT_RATIO = 1.0f;

    public TextAnimationStyle2(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    /**
     * Multiplies getScale() by SUO_XIAO, which is 1.0, so a scale of 0.8 returns 0.8 unchanged.
     */
    public float getScale1() {
        return getScale() * SUO_XIAO;
    }

    @Override
    public void initAnimation() {
        release();
        clearAllDrawables();
        // A null or empty line list ends after clearing, with no new drawable created.
        if(mLineInfos != null && !mLineInfos.isEmpty()){
            mDrawable1 = new AllLineTextAnimationDrawable2(mContext, mLineInfos);
        }
    }
}
