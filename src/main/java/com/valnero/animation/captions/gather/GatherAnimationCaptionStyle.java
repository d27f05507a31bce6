/*
 * Builds the caption drawable for a list of lines. initAnimation stamps animation type 43 on every
 * line and wraps the whole list in one SingleLineAnimationDrawable, and getDrawArea then reports
 * that drawable's destination rectangle.
 */
package com.valnero.animation.captions.gather;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;

import java.util.ArrayList;

public class GatherAnimationCaptionStyle extends CaptionStyle {

    public GatherAnimationCaptionStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public RectF getDrawArea() {
        // Returns null until initAnimation has created the drawable and that drawable holds a draw
        // config.
        if (mDrawable1 == null) return null;
        AnimationDrawConfig config = mDrawable1.getDrawConfig();
        if (config == null) return null;
        return config.getDestRect();
    }

    @Override
    public void initAnimation() {
        // Runs before the empty check, so an empty or null list still goes through clearing.
        clearAllDrawables();

        if (mLineInfos == null || mLineInfos.isEmpty()) return;

        for (LineInfo lineInfo : mLineInfos) {
            // The type is written into the shared LineInfo objects before the drawable is built
            // from them.
            lineInfo.setAnimationType(43);
        }

        mDrawable1 = new SingleLineAnimationDrawable(mContext, mLineInfos);
    }

}
