/*
 * Base class for horizontal caption styles. initAnimation releases earlier resources and drawables
 * and stops there when there are no lines. Otherwise it marks every line horizontal with the
 * style's animation type, then stores the subclass's drawable in mDrawable1.
 */
package com.valnero.animation.textstyles.horizontal;

import android.content.Context;

import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public abstract class TextAnimationHorizontalStyle extends CaptionStyle {
    public TextAnimationHorizontalStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        release();
        clearAllDrawables();
        if(mLineInfos == null || mLineInfos.isEmpty()){
            return;
        }

        for (LineInfo lineInfo : mLineInfos) {
            lineInfo.setVertical(false);
            lineInfo.setAnimationType(getLineAnimationType());
        }
        mDrawable1 = createAnimationDrawable();
    }

    protected abstract AnimationDrawable createAnimationDrawable();

    /**
     * This is the default line animation type; subclasses override it to change what initAnimation
     * writes into each line.
     */
    protected int getLineAnimationType() {return 2;}

}
