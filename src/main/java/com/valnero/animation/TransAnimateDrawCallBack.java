/*
 * Lets a page-turn animation draw the previous and current pages onto a canvas, optionally at a
 * given time, and fetch bitmap snapshots of each.
 */
package com.valnero.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 翻页动画中用于绘制上下页的内容的接口
 *
 */
public interface TransAnimateDrawCallBack {
	void drawPrevPage(Context context,Canvas canvas);
	void drawCurrentPage(Context context,Canvas canvas);
	void drawCurrentPage(Context context,Canvas canvas,long timeMs);
	Bitmap getPrevPageShot(Context context,Canvas canvas);
	Bitmap getCurrentPageShot(Context context,Canvas canvas,long currentStartTime);
}
