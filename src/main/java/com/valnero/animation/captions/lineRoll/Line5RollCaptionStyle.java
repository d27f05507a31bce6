/*
 * Caption style whose initAnimation clears existing drawables and, when at least one line exists,
 * builds a single Line5RollCaptionDrawable over all lines as mDrawable1.
 */
package com.valnero.animation.captions.lineRoll;

import android.content.Context;

import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class Line5RollCaptionStyle extends CaptionStyle 
{

    public Line5RollCaptionStyle(Context context, ArrayList<LineInfo> lineInfos)
    {
        super(context, lineInfos);
    }

    @Override public void initAnimation()
    {
        clearAllDrawables();
        if(null == mLineInfos || mLineInfos.isEmpty())
        {
            return;
        }

        mDrawable1 = new Line5RollCaptionDrawable(mContext, mLineInfos);
    }
}
