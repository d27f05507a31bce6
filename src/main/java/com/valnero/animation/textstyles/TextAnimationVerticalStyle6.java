/*
 * Vertical style that provides VerticalTextAnimationDrawable6New over the line list, after the
 * base class has switched each line to vertical.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.VerticalTextAnimationDrawable6New;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationVerticalStyle6 extends TextAnimationVerticalStyle {
    public TextAnimationVerticalStyle6(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }


    /**
     * Called by the base initAnimation only for a list with at least one line.
     */
    @Override
    protected AnimationDrawable createAnimationDrawable() {
        return new VerticalTextAnimationDrawable6New(mContext, mLineInfos);
    }

}
