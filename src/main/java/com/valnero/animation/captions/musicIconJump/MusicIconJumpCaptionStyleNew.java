/*
 * Builds a one-line caption whose lines are all tagged with animation type 13 and drawn by one
 * SingleLineAnimationDrawable that also carries an icon bitmap. The bitmap can be set before or
 * after initAnimation: it is kept in a field, handed to the drawable when the drawable is built,
 * and pushed to an existing drawable whenever it changes.
 */
package com.valnero.animation.captions.musicIconJump;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;

import java.util.ArrayList;

public class MusicIconJumpCaptionStyleNew extends CaptionStyle {

	private Bitmap mIconJump;

	/**
	 * 字幕样式构造函数
	 *
	 * @param context  Context
	 * @param lineInfo 字幕文本信息列表
	 */
	public MusicIconJumpCaptionStyleNew(Context context, ArrayList<LineInfo> lineInfo) {
		super(context, lineInfo);
	}

	/**
	 * 获取当前字幕所在区域
	 */
	@Override
	public RectF getDrawArea() {
		// Null until initAnimation has built a drawable, so callers must handle a null area.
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
			lineInfo.setAnimationType(13);
		}

		SingleLineAnimationDrawable drawable = new SingleLineAnimationDrawable(mContext, mLineInfos);
		mDrawable1 = drawable;
		// Passes any bitmap stored by an earlier setIconJump call, or null if none was set.
		drawable.setIconJumpBitmap(mIconJump);
	}

	public void setIconJump(Bitmap iconJump) {
		mIconJump = iconJump;
		// The cast holds when mDrawable1 came from initAnimation, which always creates a
		// SingleLineAnimationDrawable.
		if (mDrawable1 != null) {
			((SingleLineAnimationDrawable) mDrawable1).setIconJumpBitmap(iconJump);
		}
	}
}
