/*
 * Base caption style whose instances start with editing turned off; the numbered styles extending
 * it each choose their own drawable in initAnimation.
 */
package com.valnero.animation.textstyles;

import android.content.Context;

import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class TextAnimationRotateStyle extends CaptionStyle {

    public TextAnimationRotateStyle(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        setEdit(false);
    }
}
