/*
 * Vertical style supplying VerticalTextAnimationDrawable4New, built over lines the base class has
 * already marked vertical with animation type 2.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.VerticalTextAnimationDrawable4New;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationVerticalStyle4 extends TextAnimationVerticalStyle {
    public TextAnimationVerticalStyle4(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }


    /**
     * Reached only through the base initAnimation and only for a non-empty line list.
     */
    @Override
    protected AnimationDrawable createAnimationDrawable() {
        return new VerticalTextAnimationDrawable4New(mContext, mLineInfos);
    }

}
