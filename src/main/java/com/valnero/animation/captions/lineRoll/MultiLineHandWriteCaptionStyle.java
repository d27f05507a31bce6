/*
 * Builds the hand-write multi-line caption. initAnimation marks every line with animation type 41
 * and wraps the whole list in one MultiLineHandWriteCaptionDrawable held in mDrawable1.
 * getDrawArea reads back that drawable's destination rect.
 */
package com.valnero.animation.captions.lineRoll;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class MultiLineHandWriteCaptionStyle extends CaptionStyle {

    public MultiLineHandWriteCaptionStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        clearAllDrawables();

        // A null or empty list builds no drawable here, so getDrawArea can return null.
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                mLineInfos.get(i).setAnimationType(41);
            }
            mDrawable1 = new MultiLineHandWriteCaptionDrawable(mContext, mLineInfos);
        }
    }

    @Override
    public RectF getDrawArea() {
        // Returns null when there is no drawable or it has no draw config yet.
        if (mDrawable1 == null) return null;
        AnimationDrawConfig drawConfig = mDrawable1.getDrawConfig();
        if (drawConfig == null) return null;
        RectF destRect = drawConfig.getDestRect();
        return destRect;
    }

}
