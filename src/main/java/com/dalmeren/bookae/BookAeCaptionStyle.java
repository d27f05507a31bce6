/*
 * Draws one caption line onto a canvas at a time offset. The line is laid out with SubLineInfo,
 * the caption box is fitted to the text and stored through setArea, and the canvas is scaled and
 * rotated about the box centre. The text is then placed by the alignment setting, an optional mask
 * is filled behind it, and drawLine does the drawing. The on-screen bounds are left in drawArea,
 * which maps a 600-unit-wide reference onto the real canvas width, and the method returns null.
 */
package com.dalmeren.bookae;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

public class BookAeCaptionStyle extends DrawTextCaptionStyle {
	public BookAeCaptionStyle(Context context, AnimationInfo animationInfo, ArrayList<LineInfo> lineInfos) {
		super(context, animationInfo, lineInfos);
	}

	public RectF drawCaption(Canvas canvas, int lineIndex, float timeoffset) {
		float left = getLeft();
		float top = getTop();
		float right = getRight();
		float bottom = getBottom();
		float centerX = getCenterX();
		float centerY = getCenterY();
		float totalWidth = getTotalWidth();
		float totalHeight = getTotalHeight();
		int align = getMultiLineAlign();
		float scale = getScale();

		// For example, a 1200-pixel-wide canvas gives rate 2.
		float rate = canvas.getWidth() * 1.0f / 600;

		// Clears bitmaps whenever a different line index arrives, so its contents carry over only
		// between calls for the same line.
		if (lineIndex != index) {
			bitmaps.clear();
			index = lineIndex;
		}

		LineInfo lineInfo = mLineInfos.get(lineIndex);
		// Returning here, before canvas.save, leaves the canvas state untouched.
		if (lineInfo == null) {
			return null;
		}

		canvas.save();// 锁画布(为了保存之前的画布状态)

		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);

		RectF rectSrc = new RectF();
		ArrayList<SubLineInfo> subLineInfos = SubLineInfo.layoutLines(lineInfo, getMultiLineAlign(), rectSrc, !lineInfo.isVertical(), lineInfo.getLineMargin(),
				lineInfo.isVertical() ? getTotalHeight() : getTotalWidth(), true, lineInfo.getWordMargin());
		int sublineCount = subLineInfos.size();

		if (!lineInfo.isVertical()) {
			totalWidth = rectSrc.height();
			if (totalHeight < rectSrc.width()) {
				totalHeight = rectSrc.width();
			}
		} else {
			totalHeight = rectSrc.width();
			if (totalWidth < rectSrc.height()) {
				totalWidth = rectSrc.height();
			}
		}

		// Here totalHeight holds the horizontal extent and totalWidth the vertical one. For
		// example, left 100, right 500, centreY 300 and text height 60 give centreX 300, top 270
		// and bottom 330.
		if (!lineInfo.isVertical()) {
			totalHeight = right - left;
			centerX = left + totalHeight / 2;
			bottom = centerY + totalWidth / 2;
			top = centerY - totalWidth / 2;
		} else {
			totalWidth = bottom - top;
			centerY = top + totalWidth / 2;
			right = centerX + totalHeight / 2;
			left = centerX - totalHeight / 2;
		}

		// 旋转缩放操作
		setArea(left, top, right, bottom, totalHeight, totalWidth, centerX, centerY);

		// Scaling and rotation pivot on the box centre in local coordinates.
		canvas.scale(scale, scale, totalHeight / 2, totalWidth / 2);
		canvas.rotate(getRotateDegree(), totalHeight / 2, totalWidth / 2);

		// 如果是横向的
		RectF rectCt = rectSrc;
		if (!lineInfo.isVertical()) {
			// For example, a 400-wide box and 100-wide text give a centred rectangle from 150 to
			// 250.
			if (align == 0) {
				// 居中
				float w = rectSrc.width();
				float h = rectSrc.height();
				rectCt = new RectF(totalHeight / 2 - w / 2, 0, totalHeight / 2 + w / 2, h);
			} else if (align == 1) {
				// 左对齐
				float w = rectSrc.width();
				float h = rectSrc.height();
				rectCt = new RectF(0, 0, w, h);
			} else if (align == 2) {
				// 右对齐
				float w = rectSrc.width();
				float h = rectSrc.height();
				rectCt = new RectF(totalHeight - w, 0, totalHeight, h);
			}
		} else {
			if (align == 0) {
				// 居中
				float w = rectSrc.width();
				float h = rectSrc.height();
				rectCt = new RectF(0, totalWidth / 2 - h / 2, w, totalWidth / 2 + h / 2);
			} else if (align == 1) {
				// 左对齐
				float w = rectSrc.width();
				float h = rectSrc.height();
				rectCt = new RectF(0, 0, w, h);
			} else if (align == 2) {
				// 右对齐
				float w = rectSrc.width();
				float h = rectSrc.height();
				rectCt = new RectF(0, totalWidth - h, w, totalWidth);
			}
		}

		// The mask is drawn first so the text paints over it. Its own save and restore keep the
		// translate off the text, and it reaches spacing past the text on each side.
		if (!TextUtils.isEmpty(getMaskColor())) {
			canvas.save();
			canvas.translate(rectCt.left, rectCt.top);

			Paint rectPaint = new Paint();
			// 底色
			rectPaint.setColor(Color.parseColor(getMaskColor()));

			RectF srcMask = new RectF(-spacing, -spacing, rectCt.width() + spacing, rectCt.height() + spacing);
			canvas.drawRect(srcMask, rectPaint);

			canvas.restore();
		}

		drawLine(canvas, lineInfo, timeoffset, subLineInfos, paint, rectCt, 255, drawer);

		canvas.restore();

		// This is built after the restore, so it covers scaling but not rotation. For example,
		// centreX 300, extent 200 and scale 1 give 200 to 400, and rate 2 makes that 400 to 800.
		RectF rect = new RectF(centerX - scale * totalHeight / 2, centerY - totalWidth * scale / 2, centerX + scale * totalHeight / 2, centerY + totalWidth * scale / 2);
		drawArea = new RectF(rect.left * rate, rect.top * rate, rect.right * rate, rect.bottom * rate);

		return null;
	}
}
