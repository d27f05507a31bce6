/*
 * Vertical style creating VerticalTextAnimationDrawable7New, built from lines the base class has
 * already marked vertical with animation type 2.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.VerticalTextAnimationDrawable7New;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationVerticalStyle7 extends TextAnimationVerticalStyle {
    public TextAnimationVerticalStyle7(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }


    /**
     * Invoked from the base initAnimation only when the line list is non-empty.
     */
    @Override
    protected AnimationDrawable createAnimationDrawable() {
        return new VerticalTextAnimationDrawable7New(mContext, mLineInfos);
    }

}
