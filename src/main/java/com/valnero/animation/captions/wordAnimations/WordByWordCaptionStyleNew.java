/*
 * Sets animation type 23 on every caption line, has one SingleLineAnimationDrawable draw them all,
 * and uses its destination rectangle as the draw area.
 */
package com.valnero.animation.captions.wordAnimations;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;

import java.util.ArrayList;

/**
 * 逐词出现，逐词消失
 */
public class WordByWordCaptionStyleNew extends CaptionStyle {

    public WordByWordCaptionStyleNew(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }


    /**
     * The lines are typed before the drawable is constructed, so it gets an already tagged list. A
     * null or empty list builds nothing after clearAllDrawables.
     */
    @Override
    public void initAnimation() {
        clearAllDrawables();
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            //所有行使用同一种动画类型
            for (LineInfo lineInfo : mLineInfos) {
                lineInfo.setAnimationType(23);
            }

            mDrawable1 = new SingleLineAnimationDrawable(mContext, mLineInfos);

        }
    }

    /**
     * Returns the drawable config's destination rectangle, or null when no drawable or config
     * exists yet.
     */
    @Override
    public RectF getDrawArea() {
        if (mDrawable1 == null) {
            return null;
        }
        AnimationDrawConfig drawConfig = mDrawable1.getDrawConfig();
        if (drawConfig == null) {
            return null;
        }
        return drawConfig.getDestRect();
    }
}
