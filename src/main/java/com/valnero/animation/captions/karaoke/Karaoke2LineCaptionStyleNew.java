/*
 * Lays captions out in pairs. initAnimation marks every line with animation type 1 and hands the
 * list to a TwoLineAnimationDrawable. getDrawArea returns the rectangle that drawable recorded in
 * its config on its last draw.
 */
package com.valnero.animation.captions.karaoke;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class Karaoke2LineCaptionStyleNew extends CaptionStyle {

    public Karaoke2LineCaptionStyleNew(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public RectF getDrawArea() {
        // Null before initAnimation, or before the drawable has stored a config.
        if (mDrawable1 == null) return null;
        AnimationDrawConfig config = mDrawable1.getDrawConfig();
        if (config == null) return null;
        return config.getDestRect();
    }

    @Override
    public void initAnimation() {
        clearAllDrawables();

        if (mLineInfos == null || mLineInfos.isEmpty()) return;

        for (LineInfo line : mLineInfos) {
            line.setAnimationType(1);
        }

        // The drawable's constructor reads the first line's margin, and the empty check above
        // guarantees that line exists.
        mDrawable1 = new TwoLineAnimationDrawable(mContext, mLineInfos);
    }

}
