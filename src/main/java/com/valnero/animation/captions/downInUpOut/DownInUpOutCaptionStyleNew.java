/*
 * Caption style that marks every line with animation type 7 and hands the whole list to one
 * SingleLineAnimationDrawable. initAnimation must run before getDrawArea yields anything, because
 * the area is read back from that drawable's current draw config.
 */
package com.valnero.animation.captions.downInUpOut;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;

import java.util.ArrayList;

public class DownInUpOutCaptionStyleNew extends CaptionStyle {
    public DownInUpOutCaptionStyleNew(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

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

    @Override
    public void initAnimation() {
        // Old drawables are cleared first, so a null or empty list leaves no drawable and
        // getDrawArea returns null.
        clearAllDrawables();
        if (mLineInfos == null || mLineInfos.isEmpty()) {
            return;
        }
        for (LineInfo lineInfo : mLineInfos) {
            lineInfo.setAnimationType(7);
        }
        mDrawable1 = new SingleLineAnimationDrawable(mContext, mLineInfos);
    }

}
