/*
 * Draws the caption line active at a given time on a canvas scaled to 600 design units wide,
 * animating that line's bitmap with one of twelve entry styles chosen from the line index. Each
 * call that passes the guard reruns initScaleRatio and initMatrix, turns the time into a line
 * index and a progress value, and translates by that line's own offsets. The chosen style draws
 * the entering bitmap in timed stages and stores the line's resting matrix in mLineMatrix; style 1
 * also moves the previous line's entry there. Styles 1 to 11 also store a matrix in mBlockMatrix
 * and then call blockMove. After restoring the canvas it hands the drawn region to setDrawConfig.
 */
package com.valnero.animation.captions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;

/**
 * 整句出来
 */
public class AllLineTextAnimationDrawable4 extends AllLineTextAnimationDrawable {

	/**
	 * Passes the context and the line list unchanged to the parent; all per-frame state used by
	 * draw (margins, ratios, matrix maps) comes from the parent.
	 */
	public AllLineTextAnimationDrawable4(Context context, ArrayList<LineInfo> lineInfos) {
		super(context,lineInfos);
	}

	/**
	 * Renders one frame for timeInMill. When needReserve is true, every style jumps its block and
	 * previous-line matrices straight to their final state instead of interpolating them with the
	 * line's progress. Between the save and the restore every coordinate is in design units, where
	 * 300 is the horizontal centre of the 600-unit width.
	 */
	@Override
	public void draw(Canvas canvas, long timeInMill, boolean needReserve) {
		// In this method mIsInitMatrix is true only while the initialisation block below is
		// running, so this return skips a frame requested in that window unless needReserve is
		// set. It returns before canvas.save, so no restore is owed.
		if(mIsInitMatrix && !needReserve){
			return;
		}
		canvas.save();
		// Maps the 600-unit design width onto the real canvas: a 1200 px wide canvas gives scale
		// 2, so the literal 300, 600 and 660 below are design units, not pixels.
		float scale = canvas.getWidth() / (float) 600;
		canvas.scale(scale, scale);
		// A margin of 0 is treated as unset and replaced by 60 design units, so a zero margin can
		// never take effect.
		if(mLeftMargin == 0){
			mLeftMargin = 60;
		}
		// The flag is set back to false right after initMatrix, so this block runs again on every
		// call that reaches it, not just the first; the flag only marks the time during which
		// initialisation is in progress.
		if(!((mIsInitMatrix))){
			mIsInitMatrix = true;
			initScaleRatio(mLeftMargin);
			initMatrix(canvas);
			mIsInitMatrix = false;
		}
		// Integer division drops the remainder: 2500 becomes 2 and 2999 also becomes 2, so the
		// index lookup and the progress value both see time in whole steps of 1000 input units.
		long mTime = timeInMill / 1000;
		int mIndex = getCurrentLineIndex(mTime);

		// -1 means no line is active at mTime. The canvas is restored first to match the earlier
		// save, and setDrawConfig is not called for this frame.
		if(mIndex == -1){
			canvas.restore();
			return;
		}

		//应当在的y坐标
		float shouldTop = canvas.getHeight() * 600f / canvas.getWidth();
		// shouldTop, computed above, is the canvas height in design units: a 1200 x 1800 px canvas
		// gives 1800 * 600 / 1200 = 900. The styles below use shouldTop / 2 (450 here) as the
		// vertical centre where every line comes to rest.
		LineInfo info = mLineInfos.get(mIndex);

		float offsetX = info.getOffsetX();
		float offsetY = info.getOffsetY();
		// All drawing in the switch happens in this per-line offset frame. The same offsets are
		// reused for the drawing region after the restore.
		canvas.translate(offsetX, offsetY);
			// Indices 0 to 11 map to themselves. From 12 on, the mark cycles through 2 to 11: 12
			// gives (10 % 10) + 2 = 2, 13 gives 3, 21 gives 11 and 22 gives 2 again. Styles 0 and
			// 1 therefore run only for the first two lines, which is why style 1 can read index
			// mIndex - 1 = 0.
			int mark = mIndex < 12 ? mIndex : (mIndex - 2) % 10 + 2;
			// 动画进度只取行时长的前 2/3
			float lineTime = getLineProgress(mTime, info.getBeginTime(), info.getDuration() * 2 / 3);

			// Each case treats lineTime as a fraction from 0 to 1 split into stages by its
			// threshold array. The final stage is an open else, so it ends exactly on the resting
			// size or angle when lineTime is 1.
			switch (mark) {
				case 0:{
					// The first line is placed at the horizontal centre 300 and the vertical
					// centre, unlike later lines, which rest at the left margin.
					float y = shouldTop / 2;
					float translationX = lineTime * mScaleRatios.get(0);
					drawBitmap(canvas, getLineBitmap(0), translationX, 300, y);
					Matrix matrix = getMatrix(getLineBitmap(0), mScaleRatios.get(0), 300, y);
					mLineMatrix.put(0, matrix);
					break;
				}
				case 1: {
					// Stage bounds: 0 to 0.4 rises and fades in, then six stages of 0.1 each move
					// the scale through 1, 1.2, 0.9, 1.05, 0.97 and 1.01 to 1.0 times the line's
					// ratio, a shrinking bounce that ends at the resting size.
					Float[] dos1 = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
					if (lineTime < dos1[0]) {
						// The line starts one scaled bitmap height below the centre and rises to
						// it. At lineTime 0.2, diff is 0.5, so translationY is halfway, and the
						// same diff is passed to changeAlpha.
						float diff = lineTime / dos1[0];
						// x is mLeftMargin plus half the scaled width. For example, margin 60,
						// width 400 and ratio 0.5 give 60 + 100 = 160.
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2 + getLineBitmap(mIndex).getHeight() * mScaleRatios.get(mIndex);
						float translationY = y + (shouldTop / 2 - y) * diff;
						Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, translationY);
						changeAlpha(canvas, diff, getLineBitmap(mIndex), matrix);
					} else if (lineTime < dos1[1]) {//小->大
						// Local progress within this stage. At lineTime 0.45, diff = (0.45 - 0.4)
						// / 0.1 = 0.5, so lineScale is 1.1 times the ratio.
						float diff = (lineTime - dos1[0]) / (dos1[1] - dos1[0]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex);
						float end = mScaleRatios.get(mIndex) * 1.2f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos1[2]) {//大->小
						float diff = (lineTime - dos1[1]) / (dos1[2] - dos1[1]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.2f;
						float end = mScaleRatios.get(mIndex) * 0.9f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos1[3]) {//小->大
						float diff = (lineTime - dos1[2]) / (dos1[3] - dos1[2]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 0.9f;
						float end = mScaleRatios.get(mIndex) * 1.05f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos1[4]) {//大->中
						float diff = (lineTime - dos1[3]) / (dos1[4] - dos1[3]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.05f;
						float end = mScaleRatios.get(mIndex) * 0.97f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos1[5]) {//中->大
						float diff = (lineTime - dos1[4]) / (dos1[5] - dos1[4]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 0.97f;
						float end = mScaleRatios.get(mIndex) * 1.01f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else {//大->中
						// This stage takes every lineTime from 0.9 upward and interpolates from
						// 1.01 to 1.0 times the ratio. At exactly 1 it lands on the ratio; at 1.5
						// it would continue the line to 0.995 times the ratio.
						float diff = (lineTime - dos1[5]) / (dos1[6] - dos1[5]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.01f;
						float end = mScaleRatios.get(mIndex) * 1.0f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					}

					// The resting matrix at the plain ratio is stored whatever the current stage
					// is, so mLineMatrix always holds where this line ends up. Styles 4 and 10
					// read that entry when the next line arrives.
					float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					float y = shouldTop / 2;
					Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix);

					if (needReserve) {
						x = mLeftMargin + getLineBitmap(mIndex - 1).getWidth() * mScaleRatios.get(mIndex - 1) / 2;
						matrix = getMatrix(getLineBitmap(mIndex - 1), mScaleRatios.get(mIndex - 1), x, y);
						mLineMatrix.put(mIndex - 1, matrix);
					} else if (lineTime < dos1[0]) {
						x = 300 + (mLeftMargin + getLineBitmap(mIndex - 1).getWidth() * mScaleRatios.get(mIndex - 1) / 2 - 300) * lineTime / dos1[0];
						matrix = getMatrix(getLineBitmap(mIndex - 1), mScaleRatios.get(mIndex - 1), x, y);
						mLineMatrix.put(mIndex - 1, matrix);
					} else {
						x = mLeftMargin + getLineBitmap(mIndex - 1).getWidth() * mScaleRatios.get(mIndex - 1) / 2;
						matrix = getMatrix(getLineBitmap(mIndex - 1), mScaleRatios.get(mIndex - 1), x, y);
						mLineMatrix.put(mIndex - 1, matrix);
					}

					// Block matrix: a scale of 1 about the pivot leaves size unchanged, and the
					// upward shift grows to getMoveDistance(mIndex) over the first 0.4. At
					// lineTime 0.2 it is half the distance, and needReserve applies the full
					// distance at once.
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,shouldTop / 2 +
								mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else if (lineTime < dos1[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,shouldTop / 2 +
								mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime / dos1[0]);
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,shouldTop / 2 +
								mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					}
					// Runs after this frame has updated both mLineMatrix and mBlockMatrix for
					// mIndex.
					blockMove(canvas, mIndex);
					break;
				}
				case 2: {
					// Stage bounds: 0 to 0.6 grows the line from nothing while sliding it from x =
					// 300 to its resting x; then four stages of 0.1 pass angle pairs 0 to 30, 30
					// to 0, 0 to 30 and 30 to 0 to rotateY, which ends unrotated.
					Float[] dos2 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
					float x;
					float y;
					if (lineTime < dos2[0]) {
						float diff = lineTime / dos2[0];
						x = 300 + (mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2 - 300) * diff;
						// The scale is proportional to diff, so at lineTime 0 the bitmap has zero
						// size; at lineTime 0.3, diff 0.5 gives half the ratio.
						float scaleX = mScaleRatios.get(mIndex) * diff;
						float scaleY = mScaleRatios.get(mIndex) * diff;
						y = shouldTop / 2;

						drawBitmap(canvas, getMatrix(getLineBitmap(mIndex), scaleX, scaleY, x, y), getLineBitmap(mIndex));
					} else if (lineTime < dos2[1]) {//0->30
						float diff = (lineTime - dos2[0]) / (dos2[1] - dos2[0]);

						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix2 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateY(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix2,false);
					} else if (lineTime < dos2[2]) {//30->0
						float diff = (lineTime - dos2[1]) / (dos2[2] - dos2[1]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix2 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateY(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix2,false);
					} else if (lineTime < dos2[3]) {//0->30
						float diff = (lineTime - dos2[2]) / (dos2[3] - dos2[2]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix2 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateY(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix2,false);
					} else {//30->0
						float diff = (lineTime - dos2[3]) / (dos2[4] - dos2[3]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix2 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateY(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix2,false);
					}

					// The resting matrix is stored as in every style from 1 on, independent of the
					// rotation stage drawn above.
					x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					y = shouldTop / 2;
					Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix);

					// The block scale goes from 1 to 2 about (mLeftMargin, pivot) and the upward
					// shift reaches the full move distance over the first 0.6. At lineTime 0.3
					// both are halfway: scale 1.5 and half the distance.
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(2.0f, 2.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else if (lineTime < dos2[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(lineTime * 1.0f / dos2[0] + 1, lineTime * 1.0f / dos2[0] + 1, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime / dos2[0]);
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(2.0f, 2.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					}
					blockMove(canvas, mIndex);
					break;
				}
				case 3: {
					// Same timing as style 2, but the entry also rises from one scaled height
					// below centre and fades in through changeAlpha. The wobble stages use rotateX
					// instead of rotateY.
					Float[] dos3 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
					float x;
					float y;
					if (lineTime < dos3[0]) {
						float diff = lineTime / dos3[0];
						x = 300 + (mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2 - 300) * diff;
						y = shouldTop / 2 + getLineBitmap(mIndex).getHeight() * mScaleRatios.get(mIndex);
						float translationY = y + (shouldTop / 2 - y) * diff;
						float scaleX = mScaleRatios.get(mIndex) * diff;
						float scaleY = mScaleRatios.get(mIndex) * diff;

						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), scaleX, scaleY, x, translationY);
						changeAlpha(canvas, diff, getLineBitmap(mIndex), matrix1);
					} else if (lineTime < dos3[1]) {//0->30
						float diff = (lineTime - dos3[0]) / (dos3[1] - dos3[0]);

						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix1,false);
					} else if (lineTime < dos3[2]) {//30->0
						float diff = (lineTime - dos3[1]) / (dos3[2] - dos3[1]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix1,false);
					} else if (lineTime < dos3[3]) {//0->30
						float diff = (lineTime - dos3[2]) / (dos3[3] - dos3[2]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix1,false);
					} else {//30->0
						float diff = (lineTime - dos3[3]) / (dos3[4] - dos3[3]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix1,false);
					}

					// The resting matrix is built directly: scale by the ratio, then move the
					// top-left corner to mLeftMargin and the centre minus half the scaled height.
					// With ratio 0.5, height 100 and centre 450, the top is at 425.
					Matrix matrix = new Matrix();
					matrix.preScale(mScaleRatios.get(mIndex), mScaleRatios.get(mIndex));
					matrix.postTranslate(mLeftMargin, shouldTop / 2 - mScaleRatios.get(mIndex) *
							getLineBitmap(mIndex).getHeight() / 2);
					mLineMatrix.put(mIndex, matrix);

					// y is reset to the centre because the entry stage may have left it one scaled
					// height lower.
					y = shouldTop / 2;
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(0.8f, 0.8f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else if (lineTime < dos3[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1 - 0.2f * lineTime / dos3[0], 1 - 0.2f * lineTime / dos3[0], mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime / dos3[0]);
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(0.8f, 0.8f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					}
					blockMove(canvas, mIndex);
					break;
				}
				case 4: {
					// Entry: the new line unfolds about the previous line's bottom-left corner,
					// then four rotateX stages wobble it between 0 and 30.
					Float[] dos4 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
					float x;
					float y;
					// The previous line's bitmap bounds are mapped through its stored resting
					// matrix to get its rectangle in design units. This requires an entry for
					// mIndex - 1 stored by an earlier frame.
					RectF mRect = new RectF(0, 0, getLineBitmap(mIndex - 1).getWidth(), getLineBitmap(mIndex - 1).getHeight());
					mLineMatrix.get(mIndex - 1).mapRect(mRect);
					if (lineTime < dos4[0]) {
						float diff = lineTime / dos4[0];
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						// Full horizontal ratio but a vertical scale of ratio times diff, so the
						// line grows from zero height.
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex),
								mScaleRatios.get(mIndex), mScaleRatios.get(mIndex) * diff, x, y);
						// The rotation angle runs from 90 down to 0 about the previous line's
						// bottom-left corner. At diff 0.5 it is 45 degrees.
						drawBitmapRotate(canvas, matrix1, getLineBitmap(mIndex), (1 - diff) * 90, mRect.left, mRect.bottom);
					} else if (lineTime < dos4[1]) {//0->30
						float diff = (lineTime - dos4[0]) / (dos4[1] - dos4[0]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix1,false);
					} else if (lineTime < dos4[2]) {//30->0
						float diff = (lineTime - dos4[1]) / (dos4[2] - dos4[1]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix1,false);
					} else if (lineTime < dos4[3]) {//0->30
						float diff = (lineTime - dos4[2]) / (dos4[3] - dos4[2]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix1,false);
					} else {//30->0
						float diff = (lineTime - dos4[3]) / (dos4[4] - dos4[3]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix1,false);
					}

					Matrix matrix = new Matrix();
					matrix.preScale(mScaleRatios.get(mIndex), mScaleRatios.get(mIndex));
					matrix.postTranslate(mLeftMargin, shouldTop / 2 - mScaleRatios.get(mIndex) *
							getLineBitmap(mIndex).getHeight() / 2);
					mLineMatrix.put(mIndex, matrix);

					// The block rotates from 0 to -90 about that same corner over the first 0.6,
					// e.g. -45 at lineTime 0.3, with no translation. Each branch calls blockMove
					// itself.
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.postRotate(-90, mRect.left, mRect.bottom);
						mBlockMatrix.put(mIndex, matrix1);
						blockMove(canvas, mIndex);
					} else if (lineTime < dos4[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.postRotate(lineTime * -90.0f / dos4[0], mRect.left, mRect.bottom);
						mBlockMatrix.put(mIndex, matrix1);
						blockMove(canvas, mIndex);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.postRotate(-90, mRect.left, mRect.bottom);
						mBlockMatrix.put(mIndex, matrix1);
						blockMove(canvas, mIndex);
					}
					break;
				}
				case 5: {
					// Same rise, fade and bounce as style 1, but the previous line is not moved.
					// The block shrinks to 0.8 as in style 3.
					Float[] dos5 = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
					if (lineTime < dos5[0]) {
						float diff = lineTime / dos5[0];
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						// The start is one scaled bitmap height below the centre, which
						// translationY then closes with diff.
						float y = shouldTop / 2 + getLineBitmap(mIndex).getHeight() * mScaleRatios.get(mIndex);
						float scale1 = mScaleRatios.get(mIndex);
						float scale2 = mScaleRatios.get(mIndex);
						float translationY = y + (shouldTop / 2 - y) * diff;
						Matrix matrix = getMatrix(getLineBitmap(mIndex), scale1, scale2, x, translationY);
						changeAlpha(canvas, diff, getLineBitmap(mIndex), matrix);
					} else if (lineTime < dos5[1]) { //小->大
						float diff = (lineTime - dos5[0]) / (dos5[1] - dos5[0]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex);
						float end = mScaleRatios.get(mIndex) * 1.2f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos5[2]) {//大->小
						float diff = (lineTime - dos5[1]) / (dos5[2] - dos5[1]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.2f;
						float end = mScaleRatios.get(mIndex) * 0.9f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos5[3]) {//小->大
						float diff = (lineTime - dos5[2]) / (dos5[3] - dos5[2]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 0.9f;
						float end = mScaleRatios.get(mIndex) * 1.05f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos5[4]) {//大->中
						float diff = (lineTime - dos5[3]) / (dos5[4] - dos5[3]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.05f;
						float end = mScaleRatios.get(mIndex) * 0.97f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos5[5]) {//中->大
						float diff = (lineTime - dos5[4]) / (dos5[5] - dos5[4]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 0.97f;
						float end = mScaleRatios.get(mIndex) * 1.01f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else {
						// This open last stage covers lineTime 0.9 and above, interpolating from
						// 1.01 to 1.0 times the ratio.
						float diff = (lineTime - dos5[5]) / (dos5[6] - dos5[5]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.01f;
						float end = mScaleRatios.get(mIndex) * 1.0f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					}

					float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					float y = shouldTop / 2;
					Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix);

					// The block shrinks from 1 to 0.8 and moves up over the first 0.4 here,
					// because this style's first stage ends at 0.4, not 0.6.
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(0.8f, 0.8f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else if (lineTime < dos5[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1 - 0.2f * lineTime / dos5[0], 1 - 0.2f * lineTime / dos5[0], mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime / dos5[0]);
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(0.8f, 0.8f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					}
					blockMove(canvas, mIndex);
					break;
				}
				case 6: {
					Float[] dos6 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
					float x;
					float y;
					if (lineTime < dos6[0]) {
						// This value is the stage progress, not a scale. It drives the position
						// and the size together.
						float scaleX = lineTime / dos6[0];
						// The start x is mLeftMargin plus the full scaled width, then moves left
						// to the resting centre. At progress 0.5 it is halfway between the two.
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex);
						x = x + (mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2 - x) * scaleX;
						// Like styles 3 and 5, the line rises from one scaled height below centre
						// while growing from zero scale, but it is drawn with no fade.
						y = shouldTop / 2 + getLineBitmap(mIndex).getHeight() * mScaleRatios.get(mIndex);
						float translationY = y + (shouldTop / 2 - y) * scaleX;
						float s1 = mScaleRatios.get(mIndex) * scaleX;
						float s2 = mScaleRatios.get(mIndex) * scaleX;

						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), s1, s2, x, translationY);
						drawBitmap(canvas, matrix1, getLineBitmap(mIndex));
					} else if (lineTime < dos6[1]) {//0->30
						float diff = (lineTime - dos6[0]) / (dos6[1] - dos6[0]);

						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix1,false);
					} else if (lineTime < dos6[2]) {//30->0
						float diff = (lineTime - dos6[1]) / (dos6[2] - dos6[1]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix1,false);
					} else if (lineTime < dos6[3]) {//0->30
						float diff = (lineTime - dos6[2]) / (dos6[3] - dos6[2]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix1,false);
					} else {//30->0
						float diff = (lineTime - dos6[3]) / (dos6[4] - dos6[3]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateX(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix1,false);
					}

					x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					y = shouldTop / 2;
					Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix);

					// The block scale goes from 1 to 1.5 over the first 0.6, e.g. 1.25 at lineTime
					// 0.3, while shifting up by the move distance.
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.5f, 1.5f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else if (lineTime < dos6[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(lineTime * 0.5f / dos6[0] + 1, lineTime * 0.5f / dos6[0] + 1, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime / dos6[0]);
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.5f, 1.5f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					}
					blockMove(canvas, mIndex);
					break;
				}
				case 7: {
					Float[] dos7 = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
					float x;
					float y;
					if (lineTime < dos7[0]) {
						float scaleX = lineTime / dos7[0];
						// The start x is mLeftMargin itself, so the growing line's centre begins
						// at the margin and moves right to the resting centre.
						x = mLeftMargin;
						x = x + (mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2 - x) * scaleX;
						y = shouldTop / 2 + getLineBitmap(mIndex).getHeight() * mScaleRatios.get(mIndex);
						float translationY = y + (shouldTop / 2 - y) * scaleX;
						float s1 = mScaleRatios.get(mIndex) * scaleX;
						float s2 = mScaleRatios.get(mIndex) * scaleX;

						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), s1, s2, x, translationY);
						drawBitmap(canvas, matrix1, getLineBitmap(mIndex));
					} else if (lineTime < dos7[1]) {//0->30
						float diff = (lineTime - dos7[0]) / (dos7[1] - dos7[0]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateY(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix1,false);
					} else if (lineTime < dos7[2]) {//30->0
						float diff = (lineTime - dos7[1]) / (dos7[2] - dos7[1]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateY(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix1,false);
					} else if (lineTime < dos7[3]) {//0->30
						float diff = (lineTime - dos7[2]) / (dos7[3] - dos7[2]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateY(canvas, diff, getLineBitmap(mIndex), 0, 30, matrix1,false);
					} else {//30->0
						float diff = (lineTime - dos7[3]) / (dos7[4] - dos7[3]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						rotateY(canvas, diff, getLineBitmap(mIndex), 30, 0, matrix1,false);
					}

					x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					y = shouldTop / 2;
					Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix);

					// A block scale of 1.0 leaves the size unchanged; only the upward shift
					// animates, over the first 0.6.
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else if (lineTime < dos7[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime / dos7[0]);
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					}
					blockMove(canvas, mIndex);
					break;
				}
				case 8: {
					// Stage bounds: 0 to 0.4 rises and fades in, then six stages of 0.1 each pass
					// offsetY pairs that drop the line and bring it back three times, with
					// amplitude 0.2, then 0.1, then 0.05 of its scaled height.
					Float[] dos8 = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
					float x;
					float y;
					if (lineTime < dos8[0]) {
						float diff = lineTime / dos8[0];
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2 + getLineBitmap(mIndex).getHeight() * mScaleRatios.get(mIndex);
						float translationY = y + (shouldTop / 2 - y) * diff;
						float scale1 = mScaleRatios.get(mIndex);
						float scale2 = mScaleRatios.get(mIndex);
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), scale1, scale2, x, translationY);
						changeAlpha(canvas, diff, getLineBitmap(mIndex), matrix1);
					} else if (lineTime < dos8[1]) {
						float diff = (lineTime - dos8[0]) / (dos8[1] - dos8[0]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						// Bounce amplitude as a share of the scaled height: ratio 0.5 and height
						// 100 give 0.5 * 100 * 0.2 = 10 design units.
						float moveY = mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() * 0.2f;
						offsetY(canvas, diff, getLineBitmap(mIndex), 0, moveY, matrix1);
					} else if (lineTime < dos8[2]) {
						float diff = (lineTime - dos8[1]) / (dos8[2] - dos8[1]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						float moveY = mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() * 0.2f;
						offsetY(canvas, diff, getLineBitmap(mIndex), moveY, 0, matrix1);
					} else if (lineTime < dos8[3]) {
						float diff = (lineTime - dos8[2]) / (dos8[3] - dos8[2]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						// The second drop uses half the first amplitude, 0.1 of the scaled height.
						float moveY = mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() * 0.1f;
						offsetY(canvas, diff, getLineBitmap(mIndex), 0, moveY, matrix1);
					} else if (lineTime < dos8[4]) {
						float diff = (lineTime - dos8[3]) / (dos8[4] - dos8[3]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						float moveY = mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() * 0.1f;
						offsetY(canvas, diff, getLineBitmap(mIndex), moveY, 0, matrix1);
					} else if (lineTime < dos8[5]) {
						float diff = (lineTime - dos8[4]) / (dos8[5] - dos8[4]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						// The last drop uses 0.05 of the scaled height; the stage after it returns
						// the offset to 0.
						float moveY = mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() * 0.05f;
						offsetY(canvas, diff, getLineBitmap(mIndex), 0, moveY, matrix1);
					} else {
						float diff = (lineTime - dos8[5]) / (dos8[6] - dos8[5]);
						x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						y = shouldTop / 2;
						Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
						float moveY = mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() * 0.05f;
						offsetY(canvas, diff, getLineBitmap(mIndex), moveY, 0, matrix1);
					}

					x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					y = shouldTop / 2;
					Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix);

					// The block scale goes from 1 to 2 and shifts up over the first 0.4, e.g.
					// scale 1.5 at lineTime 0.2.
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(2.0f, 2.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else if (lineTime < dos8[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(lineTime * 1.0f / dos8[0] + 1, lineTime * 1.0f / dos8[0] + 1, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime / dos8[0]);
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(2.0f, 2.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					}
					blockMove(canvas, mIndex);
					break;
				}
				case 9: {
					// There are no stages: the whole progress drives a linear move from
					// mLeftMargin to the resting centre. At lineTime 0.5, with half the scaled
					// width 100, x is mLeftMargin + 50.
					float x = mLeftMargin + (mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2 - mLeftMargin)
							* lineTime;

					float y = shouldTop / 2;
					// The start y is half a scaled height below centre, half the drop used by
					// styles 3, 5 and 8.
					float startY = y + getLineBitmap(mIndex).getHeight() * mScaleRatios.get(mIndex) / 2;
					float translationY = startY + (y - startY) * lineTime;
					// The scale grows linearly from 0 to the ratio over the whole line progress.
					float scaleX = mScaleRatios.get(mIndex) * lineTime;
					float scaleY = mScaleRatios.get(mIndex) * lineTime;

					Matrix drawMatrix = getMatrix(getLineBitmap(mIndex), scaleX, scaleY, x, translationY);
					drawBitmap(canvas, drawMatrix, getLineBitmap(mIndex));

					x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix);
					// The block shrinks from 1 to 0.5 and shifts up in step with progress; at
					// lineTime 0.5 the scale is 1 - 0.25 = 0.75 and the shift is half the
					// distance.
					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(0.5f, 0.5f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1 - lineTime * 0.5f, 1 - lineTime * 0.5f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime);
						mBlockMatrix.put(mIndex, matrix1);
					}
					blockMove(canvas, mIndex);
					break;
				}
				case 10: {
					// The previous line's on-screen rectangle again comes from its stored resting
					// matrix, so its entry must already exist.
					RectF mRect1 = new RectF(0, 0, getLineBitmap(mIndex - 1).getWidth(), getLineBitmap(mIndex - 1).getHeight());
					mLineMatrix.get(mIndex - 1).mapRect(mRect1);
					// The line grows from zero scale while sliding from x = 300 to its resting
					// centre across the whole progress.
					float x = 300 + (mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2 - 300) * lineTime;

					float y = shouldTop / 2;
					float s1 = mScaleRatios.get(mIndex) * lineTime;
					float s2 = mScaleRatios.get(mIndex) * lineTime;
					drawBitmap(canvas, getMatrix(getLineBitmap(mIndex), s1, s2, x, y), getLineBitmap(mIndex));

					x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					Matrix matrix1 = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix1);
					// The block rotates from 0 to 90 degrees about x = 660 (beyond the 600-unit
					// width) and a y one rectangle height above the previous line's top. A top of
					// 425 and height 50 give 375, and lineTime 0.5 gives 45 degrees.
					if (needReserve) {
						Matrix matrix2 = new Matrix();
						matrix2.postRotate(90, 660, mRect1.top - mRect1.height());
						mBlockMatrix.put(mIndex, matrix2);
					} else {
						Matrix matrix2 = new Matrix();
						matrix2.postRotate(90 * lineTime, 660, mRect1.top - mRect1.height());
						mBlockMatrix.put(mIndex, matrix2);
					}
					blockMove(canvas, mIndex);
					break;
				}
				case 11: {
					// Same entry and bounce as styles 1 and 5, with no previous-line move, a block
					// scale fixed at 1.0 and only the upward shift animated.
					Float[] dos11 = {0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f};
					if (lineTime < dos11[0]) {
						float diff = lineTime / dos11[0];
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2 + getLineBitmap(mIndex).getHeight() * mScaleRatios.get(mIndex);
						float translationY = y + (shouldTop / 2 - y) * diff;
						Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, translationY);
						changeAlpha(canvas, diff, getLineBitmap(mIndex), matrix);
					} else if (lineTime < dos11[1]) { //小->大
						float diff = (lineTime - dos11[0]) / (dos11[1] - dos11[0]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex);
						float end = mScaleRatios.get(mIndex) * 1.2f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos11[2]) {//大->小
						float diff = (lineTime - dos11[1]) / (dos11[2] - dos11[1]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.2f;
						float end = mScaleRatios.get(mIndex) * 0.9f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos11[3]) {//小->大
						float diff = (lineTime - dos11[2]) / (dos11[3] - dos11[2]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 0.9f;
						float end = mScaleRatios.get(mIndex) * 1.05f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos11[4]) {//大->中
						float diff = (lineTime - dos11[3]) / (dos11[4] - dos11[3]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.05f;
						float end = mScaleRatios.get(mIndex) * 0.97f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else if (lineTime < dos11[5]) {//中->大
						float diff = (lineTime - dos11[4]) / (dos11[5] - dos11[4]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 0.97f;
						float end = mScaleRatios.get(mIndex) * 1.01f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					} else {
						float diff = (lineTime - dos11[5]) / (dos11[6] - dos11[5]);
						float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
						float y = shouldTop / 2;
						float begin = mScaleRatios.get(mIndex) * 1.01f;
						float end = mScaleRatios.get(mIndex) * 1.0f;
						float lineScale = begin + (end - begin) * diff;

						Matrix matrix = getMatrix(getLineBitmap(mIndex), lineScale, x, y);
						drawBitmap(canvas, matrix, getLineBitmap(mIndex));
					}

					float x = mLeftMargin + getLineBitmap(mIndex).getWidth() * mScaleRatios.get(mIndex) / 2;
					float y = shouldTop / 2;
					Matrix matrix = getMatrix(getLineBitmap(mIndex), mScaleRatios.get(mIndex), x, y);
					mLineMatrix.put(mIndex, matrix);

					if (needReserve) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					} else if (lineTime < dos11[0]) {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex) * lineTime / dos11[0]);
						mBlockMatrix.put(mIndex, matrix1);
					} else {
						Matrix matrix1 = new Matrix();
						matrix1.preScale(1.0f, 1.0f, mLeftMargin,
								y + mScaleRatios.get(mIndex) * getLineBitmap(mIndex).getHeight() / 2);
						matrix1.postTranslate(0.0f, -getMoveDistance(mIndex));
						mBlockMatrix.put(mIndex, matrix1);
					}
					blockMove(canvas, mIndex);
					break;
				}

				// mark is always 0 to 11 for an index of 0 or more, so this branch is reached only
				// by a negative index other than -1. It draws nothing and stores no matrices.
				default:
					break;

		}

		// Undoes the save, scale and translate together, so the region below is built in design
		// units without the canvas scale.
		canvas.restore();
		// 绘制区域
		RectF rect = new RectF(offsetX, offsetY, offsetX + 600, offsetY + 300f * canvas.getHeight() / canvas.getWidth());

		// Height 300 * h / w equals shouldTop / 2. For the 1200 x 1800 canvas, the region is 600
		// by 450 design units, starting at the line's offsets.
		setDrawConfig(new AnimationDrawConfig(rect, null));
	}

}
