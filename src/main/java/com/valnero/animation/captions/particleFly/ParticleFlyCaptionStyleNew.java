/*
 * Sets up a caption that tags every line with animation type 9 and draws them through one
 * SingleLineAnimationDrawable. getDrawArea is not overridden here, so the area comes from
 * CaptionStyle.
 */
package com.valnero.animation.captions.particleFly;

import android.content.Context;

import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;

import java.util.ArrayList;

public class ParticleFlyCaptionStyleNew extends CaptionStyle {

	/**
	 * 字幕样式构造函数
	 *
	 * @param context  Context
	 * @param lineInfo 字幕文本信息列表
	 */
	public ParticleFlyCaptionStyleNew(Context context, ArrayList<LineInfo> lineInfo) {
		super(context, lineInfo);
	}

	/**
	 * 初始化字幕的动画和动画参数
	 */
	@Override
	public void initAnimation() {
		// Runs before the empty check, so it is reached even for a null or empty list.
		clearAllDrawables();
		if (mLineInfos == null || mLineInfos.isEmpty()) {
			return;
		}

		for (LineInfo lineInfo : mLineInfos) {
			lineInfo.setAnimationType(9);
		}

		mDrawable1 = new SingleLineAnimationDrawable(mContext, mLineInfos);
	}
}
