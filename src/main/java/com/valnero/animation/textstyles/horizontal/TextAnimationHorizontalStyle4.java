/*
 * Horizontal caption style whose initAnimation builds a HorizontalTextAnimationDrawable4New from
 * the style's context and lines, keeping the inherited line animation type 2.
 */
package com.valnero.animation.textstyles.horizontal;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationHorizontalStyle4 extends TextAnimationHorizontalStyle {

    public TextAnimationHorizontalStyle4(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }
    @Override
    protected AnimationDrawable createAnimationDrawable() {
        return  new HorizontalTextAnimationDrawable4New(mContext, mLineInfos);
    }

}
