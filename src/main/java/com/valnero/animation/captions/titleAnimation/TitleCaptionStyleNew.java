/*
 * Builds a title caption: initAnimation flags every line as a title and hands the list to one
 * TitleCaptionDrawable, and getDrawArea reports that drawable's destination rectangle.
 */
package com.valnero.animation.captions.titleAnimation;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

/**
 * 新字幕样式
 */
public class TitleCaptionStyleNew extends CaptionStyle {

    /**
     * 字幕样式构造函数
     *
     * @param context  Context
     * @param lineInfo 字幕文本信息列表
     */
    public TitleCaptionStyleNew(Context context, ArrayList<LineInfo> lineInfo) {
        super(context, lineInfo);
    }

    /**
     * 获取当前字幕所在区域
     */
    @Override
    public RectF getDrawArea() {
        // Null before initAnimation has built a drawable, or when the drawable has no draw config.
        if (mDrawable1 == null) {
            return null;
        }

        AnimationDrawConfig drawConfig = mDrawable1.getDrawConfig();
        if (drawConfig == null) {
            return null;
        }
        return drawConfig.getDestRect();
    }

    /**
     * 初始化字幕的动画和动画参数
     */
    @Override
    public void initAnimation() {
        clearAllDrawables();
        if (mLineInfos == null || mLineInfos.isEmpty()) {
            return;
        }

        // Unlike the other styles, no animation type is set here; the lines are only marked with
        // setTitle(true) before the drawable is built from them.
        for (LineInfo lineInfo : mLineInfos) {
            lineInfo.setTitle(true);
        }
        mDrawable1 = new TitleCaptionDrawable(mContext, mLineInfos);
    }
}
