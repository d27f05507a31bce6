/*
 * Caption style that sets every line's animation type to 4 and renders all lines through one
 * SingleLineAnimationDrawable. It reports that drawable's draw-config destination rectangle as its
 * draw area.
 */
package com.valnero.animation.captions.leftInRightOut;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;

import java.util.ArrayList;

public class LeftInRightOutCaptionStyleNew extends CaptionStyle
{

    public LeftInRightOutCaptionStyleNew(Context context, ArrayList<LineInfo> lineInfos)
    {
        super(context, lineInfos);
    }

    @Override public RectF getDrawArea()
    {
        // Null when no drawable has been built yet, or when the drawable has not stored a draw
        // config.
        if(null == mDrawable1) return null;
        AnimationDrawConfig config1 = mDrawable1.getDrawConfig();
        if(null == config1) return null;
        return config1.getDestRect();
    }

    @Override public void initAnimation()
    {
        clearAllDrawables();
        if(null == mLineInfos || mLineInfos.isEmpty())
        {
            return;
        }

        for (LineInfo lineInfo:mLineInfos) {
            // The type is written into the same LineInfo objects that are passed to the drawable
            // below, so the drawable receives lines already carrying it.
            lineInfo.setAnimationType(4);
        }

        mDrawable1 = new SingleLineAnimationDrawable(mContext, mLineInfos);
    }
}
