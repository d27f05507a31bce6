/*
 * Sets up the three-line rolling caption as one Line3RollCaptionDrawable in mDrawable1, and
 * reports its drawing area from that drawable's config.
 */
package com.valnero.animation.captions.lineRoll;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

/**
 * description 3行字幕滚动样式
 */
public class LineRollCaptionStyle extends CaptionStyle {
    public LineRollCaptionStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        clearAllDrawables();
        if (mLineInfos == null || mLineInfos.isEmpty()) {
            return;
        }
        mDrawable1 = new Line3RollCaptionDrawable(mContext, mLineInfos);
    }

    @Override
    public RectF getDrawArea() {
        AnimationDrawable drawable = mDrawable1;
        if(drawable == null){
            return null;
        }
        AnimationDrawConfig config = drawable.getDrawConfig();
        if(config==null){
            return null;
        }
        return config.getDestRect();
    }
}
