/*
 * Builds the karaoke multi-line caption. initAnimation sets animation type 1 on every line and
 * hands the list to one MultiLineKareOkCaptionDrawable in mDrawable1. getDrawArea returns the
 * scaled box that drawable stores on each draw.
 */
package com.valnero.animation.captions.lineRoll;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class MultiLineKareOkCaptionStyle extends CaptionStyle {

    public MultiLineKareOkCaptionStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        clearAllDrawables();
        // A null or empty list creates no drawable, which makes getDrawArea able to return null.
        if (mLineInfos != null && !mLineInfos.isEmpty()) {
            for (int i = 0; i < mLineInfos.size(); i++) {
                mLineInfos.get(i).setAnimationType(1);
            }
            mDrawable1 = new MultiLineKareOkCaptionDrawable(mContext, mLineInfos);
        }
    }

    @Override
    public RectF getDrawArea() {
        // Returns null until a drawable exists and has stored a config.
        if (mDrawable1 == null) return null;
        AnimationDrawConfig drawConfig = mDrawable1.getDrawConfig();
        if (drawConfig == null) return null;
        RectF destRect = drawConfig.getDestRect();
        return destRect;
    }

}
