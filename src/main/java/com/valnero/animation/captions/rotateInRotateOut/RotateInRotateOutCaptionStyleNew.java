/*
 * Prepares a caption by setting animation type 8 on every line and drawing the list with one
 * SingleLineAnimationDrawable, whose draw config also provides the caption's on-screen rectangle.
 */
package com.valnero.animation.captions.rotateInRotateOut;

import android.content.Context;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;

import java.util.ArrayList;

public class RotateInRotateOutCaptionStyleNew extends CaptionStyle {

	/**
	 * 字幕样式构造函数
	 *
	 * @param context  Context
	 * @param lineInfo 字幕文本信息列表
	 */
	public RotateInRotateOutCaptionStyleNew(Context context, ArrayList<LineInfo> lineInfo) {
		super(context, lineInfo);
	}

	/**
	 * 获取当前字幕所在区域
	 */
	@Override
	public RectF getDrawArea() {
		// Gives null until initAnimation has created a drawable, and also when that drawable has
		// no draw config.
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

		for (LineInfo lineInfo : mLineInfos) {
			// Updates the LineInfo objects in place, so the type is already set when the drawable
			// is constructed from them.
			lineInfo.setAnimationType(8);
		}

		mDrawable1 = new SingleLineAnimationDrawable(mContext, mLineInfos);
	}
}
