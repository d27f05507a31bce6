/*
 * Caption style that sets every line's animation type to 0 and draws the whole list, primary and
 * foreign lines together, through one ForeignAnimationDrawable. Drawables are cleared first, so a
 * null or empty list leaves none.
 */
package com.valnero.animation.captions.foreign;

import android.content.Context;

import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class ForeignAnimationCaptionStyle extends CaptionStyle {
    public ForeignAnimationCaptionStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        clearAllDrawables();
        if (mLineInfos == null || mLineInfos.isEmpty()) {
            return;
        }
        for (LineInfo lineInfo : mLineInfos) {
            lineInfo.setAnimationType(0);
        }
        mDrawable1 = new ForeignAnimationDrawable(mContext, mLineInfos);
    }
}
