/*
 * Vertical style whose drawable is VerticalTextAnimationDrawable11New, built over lines the base
 * class has already switched to vertical layout.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.VerticalTextAnimationDrawable11New;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationVerticalStyle11 extends TextAnimationVerticalStyle {
    public TextAnimationVerticalStyle11(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    /**
     * Called by the base initAnimation only when mLineInfos holds at least one line.
     */
    @Override
    protected AnimationDrawable createAnimationDrawable() {
        return new VerticalTextAnimationDrawable11New(mContext, mLineInfos);
    }
}
