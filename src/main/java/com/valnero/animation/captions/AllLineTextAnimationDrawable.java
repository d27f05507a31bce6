/*
 * Renders each lyric line once into its own bitmap, capped at 1000 px per side, and gives
 * subclasses easing curves and matrix helpers to move, rotate, fade and wipe those bitmaps on each
 * frame. Most helpers check the shared mIsInitMatrix flag: while it is set they return the matrix
 * without drawing, so a pass can compute placements without painting. initMatrix clears
 * mLineMatrix and calls the three-argument draw at each line's start and end times. blockMove and
 * getMoveDistance then read mLineMatrix and mBlockMatrix, so those maps must be filled before
 * either is called.
 */
package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.GeciTextAnimationDrawable;
import com.valnero.animation.textstyles.geci.TextAnimationDrawListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 逐行歌词动画基类(集成Geci效果)
 *
 */
public class AllLineTextAnimationDrawable extends GeciTextAnimationDrawable {
	/**
	 * One pre-rendered bitmap per line, in the same order as the line list; the index is the key
	 * used by mScaleRatios and mLineMatrix.
	 */
	private ArrayList<Bitmap> mLineBitmaps;

	protected int mLeftMargin = 0,mTopMargin = 0,mRightMargin = 0,mBottomMargin = 0,mLineMargin = 0;		//边距和行间距尺寸
	protected int mMaxAnimationDurationMs = 700;		//行动画最大的时长，毫秒
	protected Float[] mScales;
	protected boolean mIsVertical = false;	//是否竖屏
	/**
	 * mLineMatrix is keyed by line index; mBlockMatrix is keyed by the block count that blockMove
	 * receives, starting at 1.
	 */
	protected HashMap<Integer, Matrix> mLineMatrix,mBlockMatrix;	//每一行的矩阵
	protected HashMap<Integer, Float> mScaleRatios;
	protected boolean mIsInitMatrix = false;

	/**
	 * Turns on antialiasing and bitmap filtering for the canvases that draw the line bitmaps,
	 * which matters because they are drawn scaled down.
	 */
	DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public AllLineTextAnimationDrawable(Context context,
                                        ArrayList<LineInfo> lineInfos) {
		super(context, lineInfos);

		mLineBitmaps = new ArrayList<>();
		mLineMatrix = new HashMap<>();
		mBlockMatrix = new HashMap<>();
		mScaleRatios = new HashMap<>();

		mIsInitMatrix = false;

		mDrawListener=new TextAnimationDrawListener(mContext, allLinesWh, allLinesWordList, allLinesWordProgress, allLinesWordPosList,null, null, null);

		// Draws every line once, at time 0, so that later frames only transform bitmaps instead of
		// drawing the text again.
		for (int i = 0; i < lineInfos.size(); i++) {
			LineInfo lineInfo = lineInfos.get(i);
			Rect rect = allLinesWh.get(lineInfo.getId());
			float canvasWidth = rect.width();
			float canvasHeight = rect.height();

			// 行位图的宽高最多为1000，超出时按比例缩小
			if (canvasWidth > 1000f) {
				canvasHeight = rect.height() * 1000f / rect.width();
				canvasWidth = 1000f;
			}
			if (canvasHeight > 1000f) {
				canvasWidth = rect.width() * 1000f / rect.height();
				canvasHeight = 1000f;
			}

			Bitmap btmp = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
			Canvas cvs = new Canvas(btmp);
			cvs.setDrawFilter(drawFilter);
			// The same factor is used on both axes, so the text keeps its aspect ratio; in both
			// examples above it is 0.5.
			cvs.scale(canvasWidth / rect.width(), canvasWidth / rect.width());
			drawLine(cvs, 0L, lineInfo, cvs.getWidth(), cvs.getHeight(), 255, Color.WHITE, 0.0f);
			mLineBitmaps.add(btmp);
		}
	}

	@Override
	protected float uniformDeceleration(float inputProgress) {
		// Eases out: slope 2 at the start and 0 at the end; 0.5 maps to 0.75.
		return 2.f * inputProgress - inputProgress * inputProgress;
	}

	@Override
	protected float constantAcceleration(float inputProgress) {
		// Eases in: 0.5 maps to 0.25.
		return inputProgress * inputProgress;
	}

	/**
	 * Piecewise ease-in-out that meets at 0.5 → 0.5; 0.25 → 0.125 and 0.75 → 0.875.
	 */
	protected float trans2EasyInEasyOut(float input) {
		if (input < 0.5f) {
			return 2 * input * input;
		} else {
			return -2 * input * input + 4 * input - 1;
		}
	}

	/**
	 * Half-cosine ease in and out: 0 → 0, 0.5 → 0.5, 1 → 1.
	 */
	protected float accelerationDeceleration(float inputProgress) {
		return (float) ((1 + Math.sin(-Math.PI / 2 + Math.PI * inputProgress)) * 0.5f);
	}

	/**
	 * Duration is capped at mMaxAnimationDurationMs, and the last 39 ms snap to 1 so the final
	 * frame lands exactly on the end state. Example: start 1000, duration 2000 becomes 700; time
	 * 1350 gives the inherited ease(0.5), and time 1661 or later gives 1.
	 */
	protected float getLineProgress(long currentTime, long startTime, long duration) {
		if (duration > mMaxAnimationDurationMs) {
			duration = mMaxAnimationDurationMs;
		}

		if (currentTime < startTime) {
			return 0;
		} else if (currentTime < startTime + duration - 39) {
			return (float) ease((currentTime - startTime) * 1f / duration);
		} else {
			return 1;
		}

	}

	@Override
	public void draw(Canvas canvas, long currentTime) {
		draw(canvas, currentTime, false);
	}
	/**
	 * Subclass hook; with isInitMatrix true it is expected to compute matrices instead of
	 * painting, as initMatrix relies on.
	 */
	public void draw(Canvas canvas, long currentTime,boolean isInitMatrix) {	
	}
	
	@Override
	public void release() {
		if (mLineBitmaps != null) {
			for (int i = 0; i < mLineBitmaps.size(); i++) {
				mLineBitmaps.get(i).recycle();
			}
		}
		setDrawConfig(null);
	}

	/**
	 * Runs only once, while the map is still smaller than the bitmap list. Each ratio shrinks a
	 * line to fit 600 - dsX px and never enlarges it. Example: dsX 100 and width 1000 give 0.5;
	 * width 400 gives 1.25, which is clamped to 1.
	 */
	protected void initScaleRatio(int dsX) {
		if (mScaleRatios.size() == mLineBitmaps.size()) {
			return;
		}
		for (int i = 0; i < mLineBitmaps.size(); i++) {
			float scaleRatio = (600 - dsX) * 1f / mLineBitmaps.get(i).getWidth();
			if (1 > scaleRatio) {
				mScaleRatios.put(i, scaleRatio);
			} else {
				mScaleRatios.put(i, 1f);
			}
		}
	}

	/**
	 * Builds a matrix that scales the bitmap and centres it on (tranX, tranY). Example: 200x50
	 * bitmap, scales 0.5, centre (300,100) gives top-left (250, 87.5).
	 */
	protected Matrix drawBitmap(Canvas canvas, Bitmap bitmap, float scaleX, float scaleY, float tranX, float tranY) {
		Matrix matrix = new Matrix();
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(tranX - scaleX * bitmap.getWidth() / 2f, tranY - scaleY * bitmap.getHeight() / 2f);
		if (mIsInitMatrix) {
			return matrix;
		}
		drawBitmap(canvas, matrix, bitmap);
		return matrix;
	}

	protected Matrix getMatrix(Bitmap bitmap, float scale, float tranX, float tranY) {
		return getMatrix(bitmap, scale, scale, tranX, tranY);
	}

	protected Matrix getMatrix(Bitmap bitmap, float scaleX, float scaleY, float tranX, float tranY) {
		Matrix matrix = new Matrix();
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(tranX - scaleX * bitmap.getWidth() / 2f, tranY - scaleY * bitmap.getHeight() / 2f);
		return matrix;
	}

	protected Matrix drawBitmap(Canvas canvas, Bitmap bitmap, float scale, float tranX, float tranY) {
		Matrix matrix = getMatrix(bitmap, scale, tranX, tranY);
		if (mIsInitMatrix) {
			return matrix;
		}
		drawBitmap(canvas, matrix, bitmap);
		return matrix;
	}

	/**
	 * Recursive nesting: block matrix count wraps blocks 1..count-1, so line i is transformed by
	 * block matrices i+1 through count, and a whole group moves together. A count of 0 or less
	 * draws nothing.
	 */
	protected void blockMove(Canvas canvas, int count) {
		if (count == 1) {
			canvas.save();
			canvas.concat(mBlockMatrix.get(1));
			drawBitmap(canvas, mLineMatrix.get(0), mLineBitmaps.get(0));
			canvas.restore();
		} else if (count == 2) {
			canvas.save();
			canvas.concat(mBlockMatrix.get(count));
			blockMove(canvas, count - 1);
			drawBitmap(canvas, mLineMatrix.get(count - 1), mLineBitmaps.get(count - 1));
			canvas.restore();
		} else if (count > 2) {
			canvas.save();
			canvas.concat(mBlockMatrix.get(count));
			blockMove(canvas, count - 1);
			drawBitmap(canvas, mLineMatrix.get(count - 1), mLineBitmaps.get(count - 1));
			canvas.restore();
		}
	}

	/**
	 * Save and restore keep baseMatrix from leaking into later draws on the same canvas.
	 */
	protected Matrix drawBitmap(Canvas canvas, Matrix baseMatrix, Bitmap bitmap) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		canvas.save();
		canvas.concat(baseMatrix);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
		return baseMatrix;
	}

	/**
	 * The rotation about (px, py) is applied in canvas space, outside baseMatrix.
	 */
	protected Matrix drawBitmapRotate(Canvas canvas, Matrix baseMatrix, Bitmap bitmap, float degree, float px, float py) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		canvas.save();
		Matrix ma = new Matrix();
		ma.postRotate(degree, px, py);
		canvas.concat(ma);
		drawBitmap(canvas, baseMatrix, bitmap);
		canvas.restore();
		return baseMatrix;
	}

	/**
	 * isInit picks ease-in (constantAcceleration) instead of ease-out for the angle.
	 */
	protected Matrix rotateX(Canvas canvas, float fraction, Bitmap bitmap, float fromDegree, float toDegree, Matrix baseMatrix, boolean isInit) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		float interpolatorValue = fraction;
		if (isInit)
			interpolatorValue = constantAcceleration(fraction);
		else
			interpolatorValue = uniformDeceleration(fraction);
		float endDegree = fromDegree + (toDegree - fromDegree) * interpolatorValue;
		Matrix matrix = new Matrix();
		Camera camera = new Camera();
		camera.save();
		camera.rotateX(endDegree);
		camera.getMatrix(matrix);
		camera.restore();

		canvas.save();
		RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		baseMatrix.mapRect(rectF);

		// Together with the next line this moves the pivot to the bottom centre of the bitmap; the
		// rotation happens in bitmap space before baseMatrix. The divisions are integer ones, so a
		// width of 201 gives a pivot x of 100.
		matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight());
		matrix.postTranslate(bitmap.getWidth() / 2, bitmap.getHeight());

		canvas.concat(baseMatrix);
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
		return baseMatrix;
	}

	protected Matrix rotateY(Canvas canvas, float fraction, Bitmap bitmap, float fromDegree, float toDegree, Matrix baseMatrix, boolean isInit) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		float interpolatorValue = fraction;
		if (isInit)
			interpolatorValue = constantAcceleration(fraction);
		else
			interpolatorValue = uniformDeceleration(fraction);
		float endDegree = fromDegree + (toDegree - fromDegree) * interpolatorValue;
		Matrix matrix = new Matrix();
		Camera camera = new Camera();
		camera.save();
		camera.rotateY(endDegree);
		camera.getMatrix(matrix);
		camera.restore();

		canvas.save();
		RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		baseMatrix.mapRect(rectF);

		// The pivot is the bitmap centre, so the line flips around its vertical middle axis.
		matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
		matrix.postTranslate(bitmap.getWidth() / 2, bitmap.getHeight() / 2);

		canvas.concat(baseMatrix);
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
		return baseMatrix;
	}

	protected Matrix offsetY(Canvas canvas, float fraction, Bitmap bitmap, float fromOffsetY, float toOffsetY, Matrix baseMatrix) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		// The offset is in bitmap units because it is concatenated after baseMatrix. Example: from
		// 0 to 40 at fraction 0.5 gives 20.
		float interpolatorValue = accelerationDeceleration(fraction);
		float endOffsetY = fromOffsetY + (toOffsetY - fromOffsetY) * interpolatorValue;
		canvas.save();
		canvas.concat(baseMatrix);
		Matrix translateMatrix = new Matrix();
		translateMatrix.postTranslate(0, endOffsetY);
		canvas.concat(translateMatrix);
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
		canvas.restore();
		return baseMatrix;
	}

	protected Matrix rotateZ(Canvas canvas, float fraction, Bitmap bitmap, float fromDegree, float toDegree, Matrix baseMatrix) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		float interpolatorValue = fraction;
		// Linear in fraction, with no easing, unlike rotateX and rotateY.
		float endDegree = fromDegree + (toDegree - fromDegree) * interpolatorValue;
		Matrix matrix = new Matrix();
		Camera camera = new Camera();
		camera.save();
		camera.rotateZ(endDegree);
		camera.getMatrix(matrix);
		camera.restore();

		canvas.save();
		RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		baseMatrix.mapRect(rectF);

		matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
		matrix.postTranslate(bitmap.getWidth() / 2, bitmap.getHeight() / 2);

		canvas.concat(baseMatrix);
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
		return baseMatrix;
	}

	protected Matrix rotateZLeftPoint(Canvas canvas, float fraction, Bitmap bitmap, float fromDegree, float toDegree, Matrix baseMatrix) {
		float interpolatorValue = fraction;
		float endDegree = fromDegree + (toDegree - fromDegree) * interpolatorValue;
		Matrix matrix = new Matrix();
		Camera camera = new Camera();
		camera.save();
		camera.rotateZ(endDegree);
		camera.getMatrix(matrix);
		camera.restore();

		canvas.save();
		RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		baseMatrix.mapRect(rectF);

		// Zero translations keep the pivot at the bitmap's top-left corner.
		matrix.preTranslate(0, 0);
		matrix.postTranslate(0, 0);

		canvas.concat(baseMatrix);
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
		return baseMatrix;
	}

	/**
	 * Returns the bounding box of all rects, or null for a null or empty list. The first rect
	 * seeds the bounds, so no sentinel values are needed.
	 */
	protected RectF combineAreas(ArrayList<RectF> lineRects) {
		if (lineRects == null || lineRects.isEmpty()) {
			return null;
		} else {
			float left = 0, top = 0, right = 0, bottom = 0;
			for (int i = 0; i < lineRects.size(); i++) {
				RectF rectF = lineRects.get(i);
				if (i == 0) {
					left = rectF.left;
					top = rectF.top;
					right = rectF.right;
					bottom = rectF.bottom;
				} else {
					left = rectF.left < left ? rectF.left : left;
					top = rectF.top < top ? rectF.top : top;
					right = rectF.right > right ? rectF.right : right;
					bottom = rectF.bottom > bottom ? rectF.bottom : bottom;
				}
			}
			RectF rectF = new RectF(left, top, right, bottom);
			return rectF;
		}
	}

	protected Matrix changeAlpha(Canvas canvas, float fraction, Bitmap bitmap, Matrix baseMatrix) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		// Example: fraction 0.5 eases to 0.75, giving alpha 191.
		float inter = uniformDeceleration(fraction);
		canvas.save();
		canvas.concat(baseMatrix);
		Paint p = new Paint();
		p.setAlpha((int) (inter * 255));
		canvas.drawBitmap(bitmap, 0, 0, p);
		canvas.restore();
		return baseMatrix;
	}

	protected Matrix showGraduallyFromCenter(Canvas canvas, float fraction, Bitmap bitmap, Matrix baseMatrix) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		float interpolatorValue = uniformDeceleration(fraction);
		// An offscreen layer makes CLEAR erase only this bitmap's pixels and not what is already
		// on the canvas; the layer bounds are taken before baseMatrix is applied.
		int off = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), new Paint(), Canvas.ALL_SAVE_FLAG);
		canvas.concat(baseMatrix);
		canvas.drawBitmap(bitmap, 0, 0, null);

		Paint p = new Paint();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Clears a left and a right band so that the visible part grows outward from the middle.
		// Example: width 200 and eased value 0.5 clear 0–50 and 150–200, leaving the middle 100
		// px.
		canvas.drawRect(new RectF(0, 0, (1 - interpolatorValue) * bitmap.getWidth() / 2, bitmap.getHeight()), p);
		canvas.drawRect(new RectF(bitmap.getWidth() / 2 + bitmap.getWidth() * interpolatorValue / 2, 0,
				bitmap.getWidth(), bitmap.getHeight()), p);
		canvas.restoreToCount(off);
		return baseMatrix;
	}

	protected Matrix showGraduallyFromLeft(Canvas canvas, float fraction, Bitmap bitmap, Matrix baseMatrix) {
		if (mIsInitMatrix) {
			return baseMatrix;
		}
		canvas.save();
		canvas.concat(baseMatrix);
		// This layer is saved after baseMatrix, so its bounds are in transformed coordinates;
		// restoreToCount and restore then unwind the layer and the save in reverse order.
		int off = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), new Paint(), Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, null);

		Paint p = new Paint();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(
				new RectF(fraction * bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight()), p);
		canvas.restoreToCount(off);
		canvas.restore();
		return baseMatrix;
	}

	protected Bitmap getLineBitmap(int index) {
		return mLineBitmaps.get(index);
	}

	protected void initMatrix(Canvas canvas) {
		mLineMatrix.clear();
		for (int i = 0; i < mLineInfos.size(); i++) {
			LineInfo lineInfo = mLineInfos.get(i);
			draw(canvas, lineInfo.getBeginTime() * 1000L, true);
			draw(canvas, (lineInfo.getBeginTime() + lineInfo.getDuration()) * 1000L, true);
		}
	}

	@Override
	protected int getCurrentLineIndex(long currentTime) {
		int lineIndex = -1;

		for (int i = 0; i < mLineInfos.size(); i++) {
			LineInfo lineInfo = mLineInfos.get(i);
			long startTime = lineInfo.getBeginTime();
			long duration = lineInfo.getDuration();

			if (currentTime >= startTime) {
				lineIndex = i;
			}
		}
		return lineIndex;
	}

	/**
	 * Requires lineIndex ≥ 1 and matrices for both lines. The step is half of each mapped height
	 * plus the first line's margin × 100. Example: heights 60 and 40 with margin 0.1 give 30 + 20
	 * + 10 = 60.
	 */
	protected int getMoveDistance(int lineIndex) {
		float lineMargin = 0;
		if (mLineInfos != null && mLineInfos.size() > 0) {
			lineMargin = mLineInfos.get(0).getLineMargin() * 100f;
		}

		RectF lastRect = new RectF(0, 0, mLineBitmaps.get(lineIndex - 1).getWidth(), mLineBitmaps.get(lineIndex - 1)
				.getHeight());
		mLineMatrix.get(lineIndex - 1).mapRect(lastRect);

		RectF nowRect = new RectF(0, 0, mLineBitmaps.get(lineIndex).getWidth(), mLineBitmaps.get(lineIndex).getHeight());
		mLineMatrix.get(lineIndex).mapRect(nowRect);

		return (int) (lastRect.height() / 2 + nowRect.height() / 2 + lineMargin);
	}
}
