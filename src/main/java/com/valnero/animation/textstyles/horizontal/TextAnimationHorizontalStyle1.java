/*
 * Horizontal caption style whose initAnimation builds a HorizontalTextAnimationDrawable1New from
 * the style's context and lines, keeping the inherited line animation type 2.
 */
package com.valnero.animation.textstyles.horizontal;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationHorizontalStyle1 extends TextAnimationHorizontalStyle {

    public TextAnimationHorizontalStyle1(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }
    @Override
    protected AnimationDrawable createAnimationDrawable() {
        return  new HorizontalTextAnimationDrawable1New(mContext, mLineInfos);
    }
}
