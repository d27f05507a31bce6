/*
 * Rotate-family style with editing off that, on initAnimation, releases and clears old drawables
 * and builds AllLineTextAnimationDrawable9 over all lines.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.captions.AllLineTextAnimationDrawable9;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationStyle9 extends TextAnimationRotateStyle {

    public TextAnimationStyle9(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        setEdit(false);
    }

    @Override
    public void initAnimation() {
        release();
        clearAllDrawables();
        // A null or empty list yields no new drawable, so the style draws nothing after clearing.
        if(mLineInfos != null && !mLineInfos.isEmpty()){
            mDrawable1 = new AllLineTextAnimationDrawable9(mContext, mLineInfos);
        }
    }
}
