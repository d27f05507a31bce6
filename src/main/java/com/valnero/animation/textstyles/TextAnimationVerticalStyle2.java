/*
 * Vertical style providing VerticalTextAnimationDrawable2New, built from the shared line list once
 * the base class has marked every line vertical.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.VerticalTextAnimationDrawable2New;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationVerticalStyle2 extends TextAnimationVerticalStyle {
    public TextAnimationVerticalStyle2(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    /**
     * The base initAnimation calls this only for a non-empty line list.
     */
    @Override
    protected AnimationDrawable createAnimationDrawable() {
        return new VerticalTextAnimationDrawable2New(mContext, mLineInfos);
    }

}
