/*
 * Template for vertical caption styles. initAnimation releases and clears the old drawables, marks
 * every line vertical with animation type 2, and then asks the subclass for the drawable, which is
 * stored as mDrawable1.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public abstract class TextAnimationVerticalStyle extends CaptionStyle {

    public TextAnimationVerticalStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        release();
        clearAllDrawables();
        if(mLineInfos != null && !mLineInfos.isEmpty()){

            // Lines are changed in place before createAnimationDrawable runs, so the new drawable
            // sees vertical layout.
            for(LineInfo info:mLineInfos) {
                info.setVertical(true);
                info.setAnimationType(2);
            }

            mDrawable1 = createAnimationDrawable();
        }
    }

    /**
     * Called only when the line list is non-empty; the drawable returned replaces mDrawable1.
     */
    protected abstract AnimationDrawable createAnimationDrawable();
}
