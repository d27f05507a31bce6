/*
 * Sets up the seven-line rolling caption: initAnimation clears earlier drawables and, when at
 * least one line exists, sets mDrawable1 to a Line7RollCaptionDrawable over the same list.
 */
package com.valnero.animation.captions.lineRoll;

import android.content.Context;

import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

/**
 * description 7行字幕滚动样式
 */
public class Line7RollCaptionStyle extends CaptionStyle {

    public Line7RollCaptionStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
    }

    @Override
    public void initAnimation() {
        clearAllDrawables();
        if (mLineInfos == null || mLineInfos.isEmpty()) {
            return;
        }
        mDrawable1 = new Line7RollCaptionDrawable(mContext, mLineInfos);
    }
}
