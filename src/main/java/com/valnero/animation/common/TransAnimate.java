/*
 * Draws one frame of a page-to-page transition on an Android canvas, chosen by an integer effect
 * code and a progress value. The previous page comes from the callback as a snapshot bitmap. The
 * current page is either drawn directly by the callback or taken from it as a snapshot. Most
 * effects scale the canvas so that drawing happens in a virtual space 600 units wide, and as tall
 * as the canvas aspect ratio gives. The page-turn, curtain and wave effects hand the drawing to
 * helper classes. The rest build translations, alpha values, or Camera-derived 3D rotation
 * matrices here, and some cut the snapshots into strips or tiles.
 */
package com.valnero.animation.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.TransAnimateDrawCallBack;
import com.valnero.animation.utils.BesselUtil;
import com.valnero.animation.widget.book.CurtainAnimateDrawHelper;
import com.valnero.animation.widget.book.PageTurnAnimateHelper;
import com.valnero.animation.widget.book.WaveAnimateDrawHelper;

/**
 * 通用翻页动画的绘制
 */
public class TransAnimate {

	public final static int TRANSITION_ANIMATION_TYPE_NONE = -1;// 没有动画 无动画
	public final static int TRANSITION_ANIMATION_TYPE_TURN = 0; // 翻页 左右翻页
	public final static int TRANSITION_ANIMATION_TYPE_LEFT_ROTATE = 1; // 向左滚动
	public final static int TRANSITION_ANIMATION_TYPE_RIGHT_ROTATE = 2;// 向右滚动
	public final static int TRANSITION_ANIMATION_TYPE_LEFT_MOVE = 3;// 左推出
	public final static int TRANSITION_ANIMATION_TYPE_RIGHT_MOVE = 4;// 右推出
	public final static int TRANSITION_ANIMATION_TYPE_UP_MOVE = 5;// 上推出
	public final static int TRANSITION_ANIMATION_TYPE_DOWN_MOVE = 6;// 下推出
	public final static int TRANSITION_ANIMATION_TYPE_EASE = 7;// 淡入淡出
	public final static int TRANSITION_ANIMATION_TYPE_BLINDS_HORIZONTAL = 8;// 百叶窗效果的水平
	public final static int TRANSITION_ANIMATION_TYPE_BLINDS_VERTICAL = 9; // 百叶窗效果的垂直
	public final static int TRANSITION_ANIMATION_TYPE_FANGKUAI = 10;// 方块
	public final static int TRANSITION_ANIMATION_TYPE_CUBE_UP_DOWN = 11; // 立方体效果的 上下
	public final static int TRANSITION_ANIMATION_TYPE_CUBE_LEFT_RIGHT = 12; // 立方体效果的 左右
	public final static int TRANSITION_ANIMATION_TYPE_ROLL_IN_TURN_VERTICAL = 13; // 切入效果（式翻页效果的竖排） 垂直
	public final static int TRANSITION_ANIMATION_TYPE_ROLL_IN_TURN_HORIZONTAL = 14; // 切入效果（式翻页效果的竖排） 平行
	public final static int TRANSITION_ANIMATION_TYPE_CURTAIN_RIGHT = 15;//  窗帘效果
	/**
	 * Wave effect; draw passes its helper the reversed progress, 1 - progress.
	 */
	public final static int TRANSITION_ANIMATION_TYPE_WAVE = 16;

	/**
	 * curCanvas 当前页的绘图句柄
	 * 在翻页时的动画, 按600宽的画面绘制后再缩放到画布
	 * 动画过程用 progress表示
	 */
	public static void draw(
			Context ctx,
			Canvas curCanvas,
			int ani,
			float progress,
			long curPageNo,
			TransAnimateDrawCallBack cb// 动画绘制回调
	) {
		// Factor that maps the 600-wide virtual space onto the real canvas. For example, a
		// 1080x1920 canvas gives scale 1.8 and a virtual height of 600*1920/1080 ≈ 1066.67.
		float scale = curCanvas.getWidth() * 1.0f / 600f;

		// 上一页的快照
		Bitmap target_pic = cb.getPrevPageShot(ctx, curCanvas);
		// The previous-page snapshot above is requested for every value of ani, including NONE. A
		// value that matches no branch below draws nothing.
		if (ani == TRANSITION_ANIMATION_TYPE_NONE) {// 没有动画
			// 在此处完成对当前页的绘制
			cb.drawCurrentPage(ctx, curCanvas, curPageNo);
		} else if (ani == TRANSITION_ANIMATION_TYPE_TURN) {// 有动画 翻页
			// 翻页效果
			PageTurnAnimateHelper drawer = new PageTurnAnimateHelper();
			// The helper works in virtual units; the int cast truncates the height, so 1066.67
			// becomes 1066.
			drawer.setScreen(600, (int) (600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()));
			// Each scaled branch pairs save with restore, so the scale and translations do not
			// leak into the caller's canvas state.
			curCanvas.save();
			curCanvas.scale(scale, scale);

			drawer.draw(ctx, curCanvas, target_pic, progress, cb);
			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_CURTAIN_RIGHT) {// 窗帘效果

			// 在此处完成对当前页的绘制
			cb.drawCurrentPage(ctx, curCanvas, curPageNo);

			// The current page was drawn at real canvas size before this scale; only the previous
			// snapshot on top is drawn in virtual units.
			curCanvas.save();
			curCanvas.scale(scale, scale);
			// 绘制上一页
			CurtainAnimateDrawHelper drawer = new CurtainAnimateDrawHelper();
			drawer.drawBitmap(curCanvas, target_pic, progress);
			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_WAVE) {

			// 在此处完成对当前页的绘制
			cb.drawCurrentPage(ctx, curCanvas, curPageNo);

			curCanvas.save();
			curCanvas.scale(scale, scale);
			// progress反向
			WaveAnimateDrawHelper drawer = new WaveAnimateDrawHelper();
			// The wave helper receives the progress reversed, so progress 0.2 reaches it as 0.8.
			drawer.drawBitmap(curCanvas, target_pic, 1f - progress);
			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_EASE) {// 淡入淡出

			// 在此处完成对当前页的绘制
			cb.drawCurrentPage(ctx, curCanvas, curPageNo);

			// x is the eased progress, and every branch below that uses it treats it as running
			// from 0 to 1.
			float x = (float) BesselUtil.ease(progress);

			curCanvas.save();
			curCanvas.scale(scale, scale);

			Paint paint = new Paint();
			// The previous page fades out over the current one: x = 0 gives alpha 255 (fully
			// covering), x = 0.5 gives 127, and x = 1 gives 0.
			paint.setAlpha((int) (255 * (1 - x)));

			// The destination is the whole virtual page, so the snapshot is stretched to 600 x
			// height whatever its pixel size.
			curCanvas.drawBitmap(target_pic, new Rect(0, 0, target_pic.getWidth(), target_pic.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), paint);

			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_LEFT_MOVE) {// 左推出
			// Trace: at x = 0, curSX = 600, so the current page sits just off the right edge and
			// the previous page fills the screen. At x = 0.5, curSX = 300. At x = 1, the current
			// page is at 0 and the previous page has been pushed to -600.
			float x = (float) BesselUtil.ease(progress);

			// 上一页在左, 当前页在右
			// 屏幕"起点"偏移量
			float curSX = 600f - 600f * x;
			curCanvas.save();
			curCanvas.scale(scale, scale);

			// 屏幕"起点"偏移量
			curCanvas.translate(curSX, 0);
			// 在此处完成对当前页的绘制
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);
			// Drawn at the accumulated translation; the later translate(-600) is relative to this
			// one, so the previous page always sits one page-width to the left.
			curCanvas.drawBitmap(curPageShot, new Rect(0, 0, curPageShot.getWidth(), curPageShot.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), null);

			// 屏幕"起点"偏移量 偏移到前一页
			curCanvas.translate(-600f, 0);
			// 绘制前一页的快照
			curCanvas.drawBitmap(target_pic, new Rect(0, 0, target_pic.getWidth(), target_pic.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), null);

			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_RIGHT_MOVE) {// 右推出
			// Mirror of the left push: curSX goes from -600 to 0, and the previous page trails one
			// page-width to the right (from 0 to 600).
			float x = (float) BesselUtil.ease(progress);

			// 上一页在右, 当前页在左
			// 屏幕"起点"偏移量
			float curSX = -600f + 600f * x;
			curCanvas.save();
			curCanvas.scale(scale, scale);

			// 屏幕"起点"偏移量
			curCanvas.translate(curSX, 0);
			// 在此处完成对当前页的绘制
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);
			curCanvas.drawBitmap(curPageShot, new Rect(0, 0, curPageShot.getWidth(), curPageShot.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), null);

			// 屏幕"起点"偏移量 偏移到前一页
			curCanvas.translate(+600f, 0);
			// 绘制前一页的快照
			curCanvas.drawBitmap(target_pic, new Rect(0, 0, target_pic.getWidth(), target_pic.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), null);

			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_UP_MOVE) {// 上推出
			// curSY falls from the virtual height H to 0 as x goes from 0 to 1. The previous page
			// is drawn H above the current one, so it slides up out of view.
			float x = (float) BesselUtil.ease(progress);

			// 上一页在上, 当前页在下
			// 屏幕"起点"偏移量
			float curSY = 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()
					+ (0.0f - 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()) * x;
			curCanvas.save();
			curCanvas.scale(scale, scale);

			// 屏幕"起点"偏移量
			curCanvas.translate(0, curSY);
			// 在此处完成对当前页的绘制
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);
			curCanvas.drawBitmap(curPageShot, new Rect(0, 0, curPageShot.getWidth(), curPageShot.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), null);

			// 屏幕"起点"偏移量 偏移到前一页
			curCanvas.translate(0, -600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth());
			// 绘制前一页的快照
			curCanvas.drawBitmap(target_pic, new Rect(0, 0, target_pic.getWidth(), target_pic.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), null);

			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_DOWN_MOVE) {// 下推出
			// curSY rises from -H to 0. The previous page follows H below the current one, so it
			// slides down out of view.
			float x = (float) BesselUtil.ease(progress);

			// 上一页在下, 当前页在上
			// 屏幕"起点"偏移量
			float curSY = -600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()
					+ (0.0f + 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()) * x;

			curCanvas.save();
			curCanvas.scale(scale, scale);

			// 屏幕"起点"偏移量
			curCanvas.translate(0, curSY);
			// 在此处完成对当前页的绘制
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);
			curCanvas.drawBitmap(curPageShot, new Rect(0, 0, curPageShot.getWidth(), curPageShot.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), null);

			// 屏幕"起点"偏移量 偏移到前一页
			curCanvas.translate(0, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth());
			// 绘制前一页的快照
			curCanvas.drawBitmap(target_pic, new Rect(0, 0, target_pic.getWidth(), target_pic.getHeight()),
					new RectF(0, 0, 600f, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth()), null);

			curCanvas.restore();

		} else if (ani == TRANSITION_ANIMATION_TYPE_BLINDS_HORIZONTAL) {// 百叶窗效果的水平
			// Venetian-blind effect: both pages are split into 10 horizontal strips. Previous-page
			// strips tilt away about the X axis while current-page strips tilt in.
			float x = (float) BesselUtil.ease(progress);

			int fromDegree = 0;
			int toDegree = 90;

			// With H = 1066.67, each strip is about 106.67 virtual units tall.
			int scrollCnt = 10;
			// The int cast truncates to whole degrees, so x = 0.5 gives 45 and x = 0.999 gives 89.
			int curDegree = (int) (fromDegree + (toDegree - fromDegree) * x);

			float scrollIndex = 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth() / scrollCnt;

			// 先画上一页的
			for (int i = 0; i < scrollCnt; i++) {
				curCanvas.save();
				curCanvas.scale(scale, scale);

				Matrix m = new Matrix();
				Camera c = new Camera();
				c.save();
				c.rotateX(curDegree);
				c.getMatrix(m);
				c.restore();
				// 前置
				m.preTranslate(-600f / 2.0f, -(i + 1) * scrollIndex);
				// 后置
				m.postTranslate(600f / 2.0f, scrollIndex * (i + 1));
				// The pre/post translations make the Camera rotation pivot on (300, bottom edge of
				// strip i). Because the concat comes after the scale, the matrix works in virtual
				// units.
				curCanvas.concat(m);

				// 绘制前一页的快照
				curCanvas.drawBitmap(target_pic, new Rect(0,
						target_pic.getHeight() * i / scrollCnt,
						target_pic.getWidth(),
						target_pic.getHeight() * (i + 1) / scrollCnt),
						new RectF(0, i * scrollIndex,
								600f,
								(i + 1) * scrollIndex),
						null);
				curCanvas.restore();
			}

			int fromDegree2 = -90;
			int toDegree2 = 0;

			// The current page runs from -90 to 0 degrees while the previous page runs from 0 to
			// 90. At x = 0.5 the strips stand at -45 and 45.
			int curDegree2 = (int) (fromDegree2 + (toDegree2 - fromDegree2) * x);

			// Fetched once, outside the loop, and reused for all 10 strips.
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);
			// 再画
			for (int i = 0; i < scrollCnt; i++) {
				curCanvas.save();
				curCanvas.scale(scale, scale);

				Matrix m = new Matrix();
				Camera c = new Camera();
				c.save();
				c.rotateX(curDegree2);
				c.getMatrix(m);
				c.restore();
				// 前置
				m.preTranslate(-600f / 2.0f, -(i + 1) * scrollIndex);
				// 后置
				m.postTranslate(600f / 2.0f, scrollIndex * (i + 1));
				curCanvas.concat(m);

				// 绘制当前页的快照
				curCanvas.drawBitmap(curPageShot, new Rect(0,
						target_pic.getHeight() * i / scrollCnt,
						target_pic.getWidth(),
						target_pic.getHeight() * (i + 1) / scrollCnt),
						new RectF(0, i * scrollIndex,
								600f,
								(i + 1) * scrollIndex),
						null);
				curCanvas.restore();
			}
		} else if (ani == TRANSITION_ANIMATION_TYPE_BLINDS_VERTICAL) {// 百叶窗效果的垂直
			// Vertical variant: 10 columns rotate about the Y axis. Previous-page columns go from
			// 0 to 90 degrees and current-page columns from -90 to 0.
			float x = (float) BesselUtil.ease(progress);

			int fromDegree = 0;
			int toDegree = 90;

			// 一屏有多高
			float screenWidth = 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth();

			int scrollCnt = 10;
			int curDegree = (int) (fromDegree + (toDegree - fromDegree) * x);

			// Each column is 600 / 10 = 60 virtual units wide.
			float scrollIndex = 600f / scrollCnt;

			// 先画上一页的
			for (int i = 0; i < scrollCnt; i++) {
				curCanvas.save();
				curCanvas.scale(scale, scale);

				Matrix m = new Matrix();
				Camera c = new Camera();
				c.save();
				c.rotateY(curDegree);
				c.getMatrix(m);
				c.restore();
				// 前置
				m.preTranslate(-(i + 1) * scrollIndex, -screenWidth / 2.0f);
				// 后置
				m.postTranslate(scrollIndex * (i + 1), screenWidth / 2.0f);
				// The rotation pivots on the right edge of column i, at x = (i+1)*60, and at
				// mid-height of the page.
				curCanvas.concat(m);

				// 绘制前一页的快照
				curCanvas.drawBitmap(target_pic, new Rect(
						target_pic.getWidth() * i / scrollCnt,
						0,
						target_pic.getWidth() * (i + 1) / scrollCnt,
						(int) screenWidth),
						new RectF(i * scrollIndex,
								0,
								(i + 1) * scrollIndex,
								screenWidth),
						null);
				curCanvas.restore();
			}

			int fromDegree2 = -90;
			int toDegree2 = 0;

			int curDegree2 = (int) (fromDegree2 + (toDegree2 - fromDegree2) * x);

			// Fetched once and reused for every column.
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);
			// 再画
			for (int i = 0; i < scrollCnt; i++) {
				curCanvas.save();
				curCanvas.scale(scale, scale);

				Matrix m = new Matrix();
				Camera c = new Camera();
				c.save();
				c.rotateY(curDegree2);
				c.getMatrix(m);
				c.restore();
				// 前置
				m.preTranslate(-(i + 1) * scrollIndex, -screenWidth / 2.0f);
				// 后置
				m.postTranslate(scrollIndex * (i + 1), screenWidth / 2.0f);
				curCanvas.concat(m);

				// 绘制当前页的快照
				curCanvas.drawBitmap(curPageShot, new Rect(
						curPageShot.getWidth() * i / scrollCnt,
						0,
						curPageShot.getWidth() * (i + 1) / scrollCnt,
						(int) screenWidth),
						new RectF(i * scrollIndex,
								0,
								(i + 1) * scrollIndex,
								screenWidth),
						null);
				curCanvas.restore();
			}
		} else if (ani == TRANSITION_ANIMATION_TYPE_FANGKUAI) {// 方块
			// 在此处完成对当前页的绘制
			cb.drawCurrentPage(ctx, curCanvas, curPageNo);

			// 一屏有多高
			float movePageHeight = 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth();
			// 前一页每一块的缩放比例, 从1缩小到0
			float x = 1.0f - (float) BesselUtil.ease(progress);

			// 将前一页(target_pic), 一分为纵横分别为5的总共25个
			// 绘制每一个
			int totalH = 5;
			// A 5 x 5 grid gives 25 tiles of the previous snapshot, drawn over the current page
			// that is already on screen.
			int totalV = 5;

			// 每一个大小
			float movePageHeightK = movePageHeight / totalH;
			// Each tile is 120 virtual units wide and H/5 tall; with H = 1066.67 that is about
			// 213.33.
			float movePageWidthK = 600f / totalV;
			// Here i indexes columns and j indexes rows; each tile's source and destination rects
			// use the same i, j fractions.
			for (int i = 0; i < totalV; i++) {
				for (int j = 0; j < totalH; j++) {
					// 每一块画一个小的
					curCanvas.save();
					curCanvas.scale(scale, scale);
					Rect mSrcRectF = new Rect(
							target_pic.getWidth() * i / totalV,
							target_pic.getHeight() * j / totalH,
							target_pic.getWidth() * (i + 1) / totalV,
							target_pic.getHeight() * (j + 1) / totalH
					);

					// 目标大小
					RectF mRectF = new RectF(
							i * movePageWidthK,
							j * movePageHeightK,
							(i + 1) * movePageWidthK,
							(j + 1) * movePageHeightK);

					float cx = mRectF.centerX();
					float cy = mRectF.centerY();

					// Each tile shrinks about its own centre. x goes from 1 toward 0, so at x =
					// 0.25 every tile is a quarter of its size and the current page shows through
					// the gaps.
					curCanvas.scale(x, x, cx, cy);

					// 绘制前一页的快照
					curCanvas.drawBitmap(target_pic, mSrcRectF, mRectF, null);
					curCanvas.restore();
				}
			}

		} else if (ani == TRANSITION_ANIMATION_TYPE_CUBE_UP_DOWN) {// 立方体效果的 上下
			// Cube rotating vertically: the previous page tilts back about its top edge while the
			// current page rises in, hinged so that its bottom meets that edge.
			float x = (float) BesselUtil.ease(progress);

			curCanvas.save();
			curCanvas.scale(scale, scale);
			// 在此处完成对当前页的绘制
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);

			int fromDegree = 0;
			int toDegree = 90;

			int curDegree = (int) (fromDegree + (toDegree - fromDegree) * x);

			// curH is how far the hinge has moved down. At x = 0.5, curDegree = 45 and curH = H/2;
			// at curDegree 90, curH = H.
			float curH = 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth() * 1.0f * curDegree / (toDegree
					- fromDegree);

			// This loop runs exactly once.
			for (int i = 0; i < 1; i++) {
				Matrix m = new Matrix();
				m.reset();
				Camera c = new Camera();
				c.save();
				// The rotation pivots at (300, 0), the top edge, which is then moved down by curH.
				c.rotateX(-curDegree);
				c.getMatrix(m);
				c.restore();

				// 前置
				m.preTranslate(-600f / 2.0f, 0);
				// 后置
				m.postTranslate(600f / 2.0f, curH);
				// Drawing with a matrix uses the bitmap's own pixel size in virtual units, rather
				// than stretching it to 600 x H as the push branches do.
				curCanvas.drawBitmap(target_pic,
						m,
						null);

			}

			// 再画
			for (int i = 0; i < 1; i++) {

				Matrix m2 = new Matrix();
				m2.reset();
				Camera c2 = new Camera();
				c2.save();
				// Pre-translating by -H pivots the current page on its bottom edge. Its angle 90 -
				// curDegree goes from 90 to 0 as the previous page's angle goes from 0 to 90.
				c2.rotateX(90 - curDegree);
				c2.getMatrix(m2);
				c2.restore();

				// 前置
				m2.preTranslate(-600f / 2.0f, -600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth());
				// 后置
				m2.postTranslate(600f / 2.0f, curH);

				curCanvas.drawBitmap(curPageShot,
						m2,
						null);
			}

			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_CUBE_LEFT_RIGHT) {// 立方体效果的 左右
			// Cube rotating horizontally: the previous page turns about its left edge, and the
			// current page turns about its right edge, which follows that left edge.
			float x = (float) BesselUtil.ease(progress);

			curCanvas.save();
			curCanvas.scale(scale, scale);

			// 在此处完成对当前页的绘制
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);

			int fromDegree = 0; // 0度
			int toDegree = 90; // 90度

			int curDegree = (int) (fromDegree + (toDegree - fromDegree) * x);

			// curH here is a horizontal offset: curDegree 45 gives 300, and 90 gives 600.
			float curH = 1.0f * curDegree / (toDegree - fromDegree) * 600f;

			for (int i = 0; i < 1; i++) {
				Matrix m = new Matrix();

				Camera c = new Camera();
				c.save();
				// Pivot at (0, H/2); after rotating, the pivot moves right by curH.
				c.rotateY(curDegree);
				c.getMatrix(m);
				c.restore();

				// 前置
				m.preTranslate(0, -600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth() / 2);
				// 后置
				m.postTranslate(curH, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth() / 2);
				curCanvas.drawBitmap(target_pic,
						m,
						null);

			}

			// 再画
			for (int i = 0; i < 1; i++) {

				Matrix m2 = new Matrix();

				Camera c2 = new Camera();
				c2.save();
				// Pre-translating by -600 makes the current page's right edge the pivot. Its angle
				// goes from -90 to 0.
				c2.rotateY(curDegree - 90);
				c2.getMatrix(m2);
				c2.restore();

				// 前置
				m2.preTranslate(-600f, -600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth() / 2);
				// 后置
				m2.postTranslate(curH, 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth() / 2);

				curCanvas.drawBitmap(curPageShot,
						m2,
						null);
			}

			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_ROLL_IN_TURN_VERTICAL) {// 切入效果（式翻页效果的竖排） 垂直
			// 最大的旋转系数
			float maxRotate = 90f;

			curCanvas.save();
			curCanvas.scale(scale, scale);
			// 在此处完成对当前页的绘制
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);

			// Vertical cut-in: 5 columns, each 120 units wide, flip like the cube effect but start
			// one after another.
			int partCnt = 5;
			// 每一列的宽度
			int k = (int) (600f / partCnt);
			// 一屏有多高
			float screenHeight = 600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth();

			// A single Matrix and Camera are reused for every column and both pages; each use
			// resets or overwrites the matrix first.
			Matrix m = new Matrix();
			Camera c = new Camera();
			// 每一列比前一列晚15度开始翻转
			float totalAngle = (60 + maxRotate) * progress;
			for (int i = 0; i < partCnt; i++) {
				// Column i starts 15 degrees after column i-1, and the 60 added to totalAngle
				// equals 4 * 15. So at progress 1 the last column reaches exactly 90. At progress
				// 0.5, totalAngle = 75, giving columns of 75, 60, 45, 30 and 15 degrees.
				float tmp = totalAngle - i * 15;
				if (tmp < 0f) {
					tmp = 0f;
				}
				if (tmp > 90f) {
					tmp = 90f;
				}

				// Y轴需要偏移的位置
				float sy = tmp / maxRotate * screenHeight;
				// tmp is already clamped to 0..90, so sy falls within 0..screenHeight before these
				// checks.
				if (sy > screenHeight) {
					sy = screenHeight;
				}
				if (sy < 0.0f) {
					sy = 0.0f;
				}

				m.reset();
				c.save();
				// The previous column rotates about its top-centre, is lowered by sy, and is then
				// shifted right to column i.
				c.rotateX(-tmp);
				c.getMatrix(m);
				c.restore();

				// 前置
				m.preTranslate(-k / 2.0f, 0f);
				// 后置
				m.postTranslate(k / 2.0f, sy);
				// 偏移到当前列
				m.postTranslate(k * i, 0f);

				// 宽, 高乘于系数, 进行部分合成
				curCanvas.drawBitmap(getPartBitmap(
						target_pic,
						new Rect(target_pic.getWidth() * i / partCnt,
								0,
								target_pic.getWidth() * (i + 1) / partCnt, target_pic.getHeight())),
						m,
						null);

				// 画下一页
				m.reset();
				c.save();
				// The current column uses the complementary angle 90 - tmp. Its pivot is its
				// bottom edge, so it meets the previous column's top at sy.
				c.rotateX(90f - tmp);
				c.getMatrix(m);
				c.restore();

				// 前置
				m.preTranslate(-k / 2.0f, -screenHeight);
				// 后置
				m.postTranslate(k / 2.0f, sy);
				// 偏移到当前列
				m.postTranslate(k * i, 0f);

				// 宽, 高乘于系数, 进行部分合成
				curCanvas.drawBitmap(getPartBitmap(
						curPageShot,
						new Rect(i * curPageShot.getWidth() / partCnt,
								0,
								curPageShot.getWidth() * (i + 1) / partCnt, curPageShot.getHeight())),
						m,
						null);

			}
			curCanvas.restore();
		} else if (ani == TRANSITION_ANIMATION_TYPE_ROLL_IN_TURN_HORIZONTAL) {// 切入 水平
			// 最大的移动系数
			float maxSx = 600f;
			// 最大的旋转系数
			float maxRotate = 90f;

			// 在此处完成对当前页的绘制
			curCanvas.save();
			curCanvas.scale(scale, scale);
			Bitmap curPageShot = cb.getCurrentPageShot(ctx, curCanvas, curPageNo);

			// Horizontal cut-in: 10 rows, each (int)(H/10) tall, swing about the Y axis with a
			// 15-degree stagger per row.
			int partYCnt = 10;
			// 每一行的高度
			int k = (int) (600f * 1.0f * curCanvas.getHeight() / curCanvas.getWidth() / partYCnt);

			Matrix m = new Matrix();
			Camera c = new Camera();
			// 每一行比上一行晚15度开始翻转
			float totalAngle = (135 + maxRotate) * progress;
			// The 135 added to totalAngle equals 9 * 15, so at progress 1 row 9 reaches 90
			// degrees. At progress 0.5, totalAngle is 112.5: rows 0 and 1 are clamped at 90, and
			// row 9 is at -22.5, clamped to 0.
			for (int i = 0; i < partYCnt; i++) {
				float tmp = totalAngle - i * 15;

				if (tmp < 0f) {
					tmp = 0f;
				}
				if (tmp > 90f) {
					tmp = 90f;
				}

				// X轴需要偏移的位置
				float sx = tmp / maxRotate * maxSx;

				// sx = tmp/90*600 is already within 0..600 once tmp is clamped.
				if (sx > maxSx) {
					sx = maxSx;
				}
				if (sx < 0.0f) {
					sx = 0.0f;
				}

				m.reset();
				c.save();
				// The previous row turns about its left edge at mid-row and moves right by sx.
				c.rotateY(tmp);
				c.getMatrix(m);
				c.restore();

				// 前置
				m.preTranslate(0, -k / 2);
				// 后置
				m.postTranslate(sx, k / 2);
				// 偏移到当前行
				m.postTranslate(0f, k * i);

				// 宽, 高乘于系数, 进行部分合成
				curCanvas.drawBitmap(getPartBitmap(
						target_pic,
						new Rect(0, target_pic.getHeight() * i / partYCnt, target_pic.getWidth(), target_pic.getHeight() * (i + 1) / partYCnt)),
						m,
						null);

				// 画下一页
				m.reset();
				c.save();
				// The current row turns by tmp - 90 about its right edge (pre-translate -600), so
				// that edge follows the previous row's left edge at sx.
				c.rotateY(-90f + tmp);
				c.getMatrix(m);
				c.restore();

				// 前置
				m.preTranslate(-600f, -k / 2.0f);
				// 后置
				m.postTranslate(sx, k / 2.0f);
				// 偏移到当前行
				m.postTranslate(0f, k * i);

				// 宽, 高乘于系数, 进行部分合成
				curCanvas.drawBitmap(getPartBitmap(
						curPageShot,
						new Rect(0, i * curPageShot.getHeight() / partYCnt, curPageShot.getWidth(), curPageShot.getHeight() * (i + 1)
								/ partYCnt)),
						m,
						null);

			}

			curCanvas.restore();
		}
	}

	/**
	 * Returns a new Bitmap holding the rect's region of the source. The rect must lie inside the
	 * bitmap and have positive width and height, or Bitmap.createBitmap throws
	 * IllegalArgumentException. The cut-in branches call it twice per column or row on every
	 * frame.
	 */
	private static Bitmap getPartBitmap(Bitmap bitmap, Rect rect) {
		return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());

	}
}
