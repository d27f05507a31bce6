/*
 * Horizontal caption style that pairs HorizontalTextAnimationDrawable7New, which stacks a page's
 * earlier lines above the current one, with line animation type 29 instead of the inherited 2.
 */
package com.valnero.animation.textstyles.horizontal;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationHorizontalStyle7 extends TextAnimationHorizontalStyle {

    public TextAnimationHorizontalStyle7(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }
    @Override
    protected AnimationDrawable createAnimationDrawable() {
        return  new HorizontalTextAnimationDrawable7New(mContext, mLineInfos);
    }

    @Override
    protected int getLineAnimationType() {
        return 29;
    }
}
