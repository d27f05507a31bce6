/*
 * Caption style with editing off. On each initAnimation call it releases and clears the previous
 * drawables, then builds one TotalUpTextAnimationDrawable over all lines.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.TotalUpTextAnimationDrawable;

import java.util.ArrayList;

public class TotalUpAnimationStyle extends CaptionStyle {

    public TotalUpAnimationStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        setEdit(false);
    }

    @Override
    public void initAnimation() {
        release();
        clearAllDrawables();
        // With a null or empty list it returns after clearing, so the style has no drawable.
        if(mLineInfos == null || mLineInfos.size() == 0){
            return;
        }
        mDrawable1 = new TotalUpTextAnimationDrawable(mContext, mLineInfos);

    }
}
