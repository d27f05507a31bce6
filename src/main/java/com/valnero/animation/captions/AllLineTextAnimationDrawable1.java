/*
 * Draws one frame of a caption animation in which text lines appear one at a time at the vertical
 * centre of a 600-unit-wide drawing space, each with an entrance effect chosen from its index,
 * while earlier lines are moved as a block. draw finds the line active at the given time and
 * computes its progress. It draws that line through inherited helpers and records two kinds of
 * matrix in inherited maps: each line's resting placement in mLineMatrix, and a per-index block
 * transform in mBlockMatrix that blockMove is then called with. Cases 4 and 10 read the placement
 * stored for the previous line, so that entry must exist before those lines are drawn. The reverse
 * flag makes each block transform take its end state whatever the progress.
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
 * Adds one animation sequence on top of AllLineTextAnimationDrawable by overriding only draw. All
 * the state it uses, such as mScaleRatios, mLineMatrix, mBlockMatrix and mLeftMargin, is
 * inherited.
 */
public class AllLineTextAnimationDrawable1 extends AllLineTextAnimationDrawable {
	/**
	 * Passes the context and line list to the parent; draw later reads the list through
	 * mLineInfos, using the index that getCurrentLineIndex returns.
	 */
	public AllLineTextAnimationDrawable1(Context context, ArrayList<LineInfo> lineInfos){
		super(context,lineInfos);
	}

	/**
	 * Returns without drawing and without updating the draw config when the guard below trips or
	 * when no line is active at the given time.
	 */
	@Override
	public void draw(Canvas canvas, long startTime,boolean reverse) {
		// mIsInitMatrix is true only inside the initialisation block below. A non-reverse call
		// made during that window returns at once, while a reverse call goes on and skips
		// re-initialising.
		if(mIsInitMatrix && !reverse){
			return;
		}
		// A margin of 0 is treated as unset and replaced by 60 units of the 600-unit space; any
		// other value set earlier is kept.
		if(mLeftMargin==0) {
			mLeftMargin = 60;
		}
		// The flag is cleared again once initScaleRatio and initMatrix finish. So this block runs
		// on every call that passes the guard, recomputing the scale ratios from the current
		// margin and the matrices for the current canvas.
		if (!mIsInitMatrix) {
			mIsInitMatrix = true;
			initScaleRatio(mLeftMargin);
			initMatrix(canvas);
			mIsInitMatrix = false;
		}
		// The time is divided by 1000 before line lookup and progress, so 2,500,000 becomes 2,500;
		// it is compared with the line's begin time and duration on this reduced scale.
		startTime = startTime / 1000;
		int index = getCurrentLineIndex(startTime);
		// No line is active; returning here happens before save runs, and the previous draw config
		// is left in place.
		if (index == -1) {
			return;
		}
		LineInfo lineInfo = mLineInfos.get(index);
		canvas.save();
		// Scaling by width/600 makes the drawing space 600 units wide whatever the canvas size.
		// This makes 300 its horizontal centre and canvas.getHeight()*300/canvas.getWidth() half
		// its scaled height; for a 1080x1920 canvas the scale is 1.8 and that centre y is 533.3.
		float newFocus = canvas.getWidth()*1.0f/600;
		canvas.scale(newFocus, newFocus);
		float translateX = 0;
		float translateY = 0;
		translateX = lineInfo.getOffsetX();
		translateY = lineInfo.getOffsetY();
		// The offsets are applied after the scale, so they are measured in the 600-unit space too.
		canvas.translate(translateX, translateY);
		// lastIndex is -1 for the first line, which only case 0 handles, and that case never reads
		// it.
		int lastIndex = index - 1;
		// Progress is measured against two-thirds of the line's duration rather than the whole of
		// it; the branches below treat per as a fraction with thresholds between 0.5 and 1.
		float per = getLineProgress(startTime,lineInfo.getBeginTime(),lineInfo.getDuration()*2/3);
		// the first lines each get their own effect, later lines cycle through effects 2..10
		int sort = index<11?index:(index-2)%9+2;
		float x, y;
		// Worked mapping: index 11 gives (9%9)+2 = 2, 19 gives 10, and 20 gives 2 again. So cases
		// 0 and 1 are reached only by the first two lines, and cases 2 to 10 repeat every nine
		// lines.
		switch (sort){
			case 0:
				// The first line grows from zero scale about the centre point (300, centre y).
				// Only its resting matrix is stored, and no block move is made because no earlier
				// line exists.
				float y2 = canvas.getHeight()*300.0f/canvas.getWidth();
				drawBitmap(canvas,getLineBitmap(0),mScaleRatios.get(0)*per,300,y2);
				Matrix matrix = getMatrix(getLineBitmap(0),mScaleRatios.get(0),300,y2);
				mLineMatrix.put(0,matrix);
				break;
			case 1:
				// The thresholds split progress into a 0 to 0.5 entrance and four wobble segments
				// of 0.1, 0.1, 0.1 and 0.2. Inside a segment the local progress is (per -
				// start)/(end - start), so per 0.55 is halfway through the first rotation.
				Float[] percents1 = new Float[]{0.5f,0.6f,0.7f,0.8f,1.f};
				if(per<percents1[0]){
					// The entrance starts with the line's centre at mLeftMargin plus its full
					// scaled width, one scaled height below centre, and slides to its resting
					// centre. With margin 60, ratio 0.5 and an 800-pixel bitmap it moves from x
					// 460 to 260, reaching 360 at per 0.25.
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
					float x3 = x+(mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2-x)*per/percents1[0];
					float y3 = canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index) * getLineBitmap(index).getHeight();
					float y4 = y3+(canvas.getHeight()*300.0f/canvas.getWidth()-y3)*per/percents1[0];
					// Only the first of the two scale arguments grows with progress here; the
					// second stays at the full ratio.
					drawBitmap(canvas,getLineBitmap(index),mScaleRatios.get(index)*per/percents1[0],mScaleRatios.get(index),x3,y4);
				}else if(per<percents1[1]){
					// From here on the line sits at its resting centre, which puts its left edge
					// at mLeftMargin. Across the four segments rotateY swings it from 0 to 20,
					// back to 0, to -10 and back to 0.
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateY(canvas,(per-percents1[0])/(percents1[1]-percents1[0]),getLineBitmap(index),0,20,matrix,false);
				}else if(per<percents1[2]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateY(canvas,(per-percents1[1])/(percents1[2]-percents1[1]),getLineBitmap(index),20,0,matrix,false);
				}else if(per<percents1[3]) {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateY(canvas, (per - percents1[2]) / (percents1[3] - percents1[2]), getLineBitmap(index), 0, -10, matrix, false);
				}else {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateY(canvas, (per - percents1[3]) / (1 - percents1[3]), getLineBitmap(index), -10, 0, matrix, false);
				}
				// The resting placement is stored whatever the phase, so the block move and the
				// following lines read the final position rather than the animated one.
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				// The previous line was placed centred at x 300 by case 0. It slides from there to
				// its left-aligned position during the entrance, or jumps there at once when
				// reverse is set.
				if(reverse) {
					x = mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(lastIndex), mScaleRatios.get(lastIndex), x, y);
					mLineMatrix.put(lastIndex, matrix);
				}else{
					if(per<percents1[0]) {
						x = 300 + (mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth()/2 - 300) * per / percents1[0];
						y = canvas.getHeight()*300.0f/canvas.getWidth();
						matrix = getMatrix(getLineBitmap(lastIndex), mScaleRatios.get(lastIndex), x, y);
						mLineMatrix.put(lastIndex, matrix);
					}else {
						x = mLeftMargin + mScaleRatios.get(lastIndex) * getLineBitmap(lastIndex).getWidth()/2;
						y = canvas.getHeight()*300.0f/canvas.getWidth();
						matrix = getMatrix(getLineBitmap(lastIndex), mScaleRatios.get(lastIndex), x, y);
						mLineMatrix.put(lastIndex, matrix);
					}
				}
				// The block pivots on the new line's resting bottom-left corner (mLeftMargin,
				// centre plus half its scaled height) and rises by getMoveDistance(index). Its
				// scale stays 1, and the rise completes with the entrance at per 0.5.
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(1.f,1.f,mLeftMargin,canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0,-getMoveDistance(index));
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					if (per < percents1[0]) {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(1.f, 1.f, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index) * per / percents1[0]);
						this.mBlockMatrix.put(index, mBlockMatrix);
					} else {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(1.f, 1.f, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index));
						this.mBlockMatrix.put(index, mBlockMatrix);
					}
				}
				blockMove(canvas,index);
				break;
			case 2:
				// The line stays left-aligned and rises from one scaled height below centre to the
				// centre, while its second scale argument grows from zero.
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index) * getLineBitmap(index).getHeight();
				y2 = canvas.getHeight()*300.0f/canvas.getWidth();
				y = y+(y2-y)*per;
				drawBitmap(canvas,getLineBitmap(index),mScaleRatios.get(index), mScaleRatios.get(index)*per,x,y);
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(0.8f,0.8f,mLeftMargin,canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0,-getMoveDistance(index));
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					Matrix mBlockMatrix = new Matrix();
					// Over the whole progress the block shrinks from 1 to 0.8 while rising, so per
					// 0.5 gives scale 0.9 and half the move distance.
					mBlockMatrix.preScale(1- per * 0.2f, 1 - per * 0.2f, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0, -getMoveDistance(index) * per);
					this.mBlockMatrix.put(index, mBlockMatrix);
				}
				blockMove(canvas,index);
				break;
			case 3:
				// Uses the same split and entrance path as case 1, but the wobble uses rotateX
				// through 0, -30, 0, 15 and 0, and the block grows to twice its size.
				Float[] percents = new Float[]{0.5f,0.6f,0.7f,0.8f,1.f};
				if(per<percents[0]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
					float x1 = x+(mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2-x)*per/percents[0];
					float y1 = canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index) * getLineBitmap(index).getHeight();
					y2 = canvas.getHeight()*300.0f/canvas.getWidth();
					y1 = y1+(y2-y1)*per/percents[0];
					drawBitmap(canvas,getLineBitmap(index),mScaleRatios.get(index)*per/percents[0],mScaleRatios.get(index),x1,y1);
				}else if(per<percents[1]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateX(canvas,(per-percents[0])/(percents[1]-percents[0]),getLineBitmap(index),0,-30,matrix,false);
				}else if(per<percents[2]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateX(canvas,(per-percents[1])/(percents[2]-percents[1]),getLineBitmap(index),-30,0,matrix,false);
				}else if(per<percents[3]) {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateX(canvas, (per - percents[2]) / (percents[3] - percents[2]), getLineBitmap(index), 0, 15, matrix, false);
				}else {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateX(canvas, (per - percents[3]) / (1 - percents[3]), getLineBitmap(index), 15, 0, matrix, false);
				}
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(2.f,2.f,mLeftMargin,canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0,-getMoveDistance(index));
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					if (per < percents[0]) {
						Matrix mBlockMatrix = new Matrix();
						// The block scale goes from 1 to 2 over the entrance, for example 1.5 at
						// per 0.25, then holds at 2.
						mBlockMatrix.preScale(1.f + 1.f * per / percents[0], 1.f + 1.f * per / percents[0], mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index) * per / percents[0]);
						this.mBlockMatrix.put(index, mBlockMatrix);
					} else {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(2.f, 2.f, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index));
						this.mBlockMatrix.put(index, mBlockMatrix);
					}
				}
				blockMove(canvas,index);
				break;
			case 4:
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				float scale = mScaleRatios.get(index);
				// x1 is passed as a second scale that grows with progress, while scale stays at
				// the full ratio.
				float x1 = mScaleRatios.get(index) * per;
				matrix = getMatrix(getLineBitmap(index),scale,x1,x,y);
				// The previous line's bitmap bounds are mapped through its stored matrix to find
				// its bottom-left corner, which is the hinge for both the entering line and the
				// block. This needs mLineMatrix to already hold an entry for lastIndex.
				RectF rectF = new RectF( 0,0,getLineBitmap(lastIndex).getWidth(),getLineBitmap(lastIndex).getHeight());
				mLineMatrix.get(lastIndex).mapRect(rectF);
				// The new line turns about that hinge from 90 at per 0 to 0 at per 1, while the
				// block turns from 0 to -90; at per 0.5 these are 45 and -45.
				drawBitmapRotate(canvas,matrix,getLineBitmap(index),(1-per)*90,rectF.left,rectF.bottom);
				Matrix m = new Matrix();
				// Here the stored placement is built directly: it is scaled by the ratio and
				// translated so the top-left corner sits at mLeftMargin with the line vertically
				// centred.
				m.preScale(mScaleRatios.get(index), mScaleRatios.get(index));
				m.postTranslate(mLeftMargin, canvas.getHeight()*300.0f/canvas.getWidth()-mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
				mLineMatrix.put(index,m);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.postRotate(-90,rectF.left,rectF.bottom);
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.postRotate(per *-90, rectF.left, rectF.bottom);
					this.mBlockMatrix.put(index, mBlockMatrix);
				}
				blockMove(canvas,index);
				break;
			case 5:
				Float[] percents2 = new Float[]{0.5f,0.6f,0.7f,0.8f,1.f};
				if(per<percents2[0]){
					// The entrance starts from the horizontal centre 300, one scaled height below,
					// and grows both scale arguments together. The wobble matches case 3, and the
					// block shrinks to 0.6, giving 0.8 at per 0.25.
					x1 = 300+(mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2-300)*per/percents2[0];
					float y1 = canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index) * getLineBitmap(index).getHeight();
					y2 = canvas.getHeight()*300.0f/canvas.getWidth();
					y1 = y1+(y2-y1)*per/percents2[0];
					drawBitmap(canvas,getLineBitmap(index),mScaleRatios.get(index)*per/percents2[0],mScaleRatios.get(index)*per/percents2[0],x1,y1);
				}else if(per<percents2[1]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateX(canvas,(per-percents2[0])/(percents2[1]-percents2[0]),getLineBitmap(index),0,-30,matrix,false);
				}else if(per<percents2[2]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateX(canvas,(per-percents2[1])/(percents2[2]-percents2[1]),getLineBitmap(index),-30,0,matrix,false);
				}else if(per<percents2[3]) {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateX(canvas, (per - percents2[2]) / (percents2[3] - percents2[2]), getLineBitmap(index), 0, 15, matrix, false);
				}else {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateX(canvas, (per - percents2[3]) / (1 - percents2[3]), getLineBitmap(index), 15, 0, matrix, false);
				}
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(0.6f,0.6f,mLeftMargin,canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0,-getMoveDistance(index));
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					if (per < percents2[0]) {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(1.f - 0.4f * per / percents2[0], 1.f - 0.4f * per / percents2[0], mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index) * per / percents2[0]);
						this.mBlockMatrix.put(index, mBlockMatrix);
					} else {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(0.6f, 0.6f, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index));
						this.mBlockMatrix.put(index, mBlockMatrix);
					}
				}
				blockMove(canvas,index);
				break;
			case 6:
				// The line slides from the right-shifted start used in case 1 to its resting place
				// over the whole progress while both scales grow. The block only rises, with no
				// scaling.
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
				x1 = x+(mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2-x)*per;
				y = canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index) * getLineBitmap(index).getHeight();
				y2 = canvas.getHeight()*300.0f/canvas.getWidth();
				y = y+(y2-y)*per;
				drawBitmap(canvas,getLineBitmap(index),mScaleRatios.get(index)*per,mScaleRatios.get(index)*per,x1,y);
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(1.f,1.f,mLeftMargin,canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0,-getMoveDistance(index));
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(1.f, 1.f, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0, -getMoveDistance(index) * per);
					this.mBlockMatrix.put(index, mBlockMatrix);
				}
				blockMove(canvas,index);
				break;
			case 7:
				// The line rises into place, and showGraduallyFromLeft is driven by per with the
				// rising matrix. The block doubles in size over the whole progress, giving 1.5 at
				// per 0.5.
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index) * getLineBitmap(index).getHeight();
				y2 = canvas.getHeight()*300.0f/canvas.getWidth();
				y = y+(y2-y)*per;
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),mScaleRatios.get(index),x,y);
				showGraduallyFromLeft(canvas,per,getLineBitmap(index),matrix);
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(2.f,2.f,mLeftMargin,canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0,-getMoveDistance(index));
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(1.f + 1.f * per, 1.f + 1.f * per, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0, -getMoveDistance(index) * per);
					this.mBlockMatrix.put(index, mBlockMatrix);
				}
				blockMove(canvas,index);
				break;
			case 8:
				Float[] percents3 = new Float[]{0.5f,0.6f,0.7f,0.8f,1.f};
				if(per<percents3[0]){
					// The entrance starts with the line's centre at mLeftMargin, half its scaled
					// width left of its resting centre and below centre. The wobble matches case
					// 3, and the block shrinks to 0.6 as in case 5.
					float startX = mLeftMargin;
					x1 = startX+(mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2-startX)*per/percents3[0];
					float y1 = canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index) * getLineBitmap(index).getHeight();
					y2 = canvas.getHeight()*300.0f/canvas.getWidth();
					y1 = y1+(y2-y1)*per/percents3[0];
					drawBitmap(canvas,getLineBitmap(index),mScaleRatios.get(index)*per/percents3[0],mScaleRatios.get(index)*per/percents3[0],x1,y1);
				}else if(per<percents3[1]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateX(canvas,(per-percents3[0])/(percents3[1]-percents3[0]),getLineBitmap(index),0,-30,matrix,false);
				}else if(per<percents3[2]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateX(canvas,(per-percents3[1])/(percents3[2]-percents3[1]),getLineBitmap(index),-30,0,matrix,false);
				}else if(per<percents3[3]) {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateX(canvas, (per - percents3[2]) / (percents3[3] - percents3[2]), getLineBitmap(index), 0, 15, matrix, false);
				}else {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateX(canvas, (per - percents3[3]) / (1 - percents3[3]), getLineBitmap(index), 15, 0, matrix, false);
				}
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(0.6f,0.6f,mLeftMargin,canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0,-getMoveDistance(index));
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					if (per < percents3[0]) {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(1.f - 0.4f * per / percents3[0], 1.f - 0.4f * per / percents3[0], mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index) * per / percents3[0]);
						this.mBlockMatrix.put(index, mBlockMatrix);
					} else {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(0.6f, 0.6f, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index));
						this.mBlockMatrix.put(index, mBlockMatrix);
					}
				}
				blockMove(canvas,index);
				break;
			case 9:
				Float[] percents4 = new Float[]{0.5f,0.6f,0.7f,0.8f,1.f};
				if(per<percents4[0]){
					// Starts like case 1 but grows both scales. rotateY runs through 0, -20, 0, 10
					// and 0, and the block grows to 1.5, reaching 1.25 at per 0.25.
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth();
					float x4 = x+(mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2-x)*per/percents4[0];
					float y4 = canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index) * getLineBitmap(index).getHeight();
					float y5 = canvas.getHeight()*300.0f/canvas.getWidth();
					y4 = y4+(y5-y4)*per/percents4[0];
					drawBitmap(canvas,getLineBitmap(index),mScaleRatios.get(index)*per/percents4[0],mScaleRatios.get(index)*per/percents4[0],x4,y4);
				}else if(per<percents4[1]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateY(canvas,(per-percents4[0])/(percents4[1]-percents4[0]),getLineBitmap(index),0,-20,matrix,false);
				}else if(per<percents4[2]){
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
					rotateY(canvas,(per-percents4[1])/(percents4[2]-percents4[1]),getLineBitmap(index),-20,0,matrix,false);
				}else if(per<percents4[3]) {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateY(canvas, (per - percents4[2]) / (percents4[3] - percents4[2]), getLineBitmap(index), 0, 10, matrix, false);
				}else {
					x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
					y = canvas.getHeight()*300.0f/canvas.getWidth();
					matrix = getMatrix(getLineBitmap(index), mScaleRatios.get(index), x, y);
					rotateY(canvas, (per - percents4[3]) / (1 - percents4[3]), getLineBitmap(index), 10, 0, matrix, false);
				}
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.preScale(1.5f,1.5f,mLeftMargin,canvas.getHeight()*300.0f/canvas.getWidth()+mScaleRatios.get(index)*getLineBitmap(index).getHeight()/2);
					mBlockMatrix.postTranslate(0,-getMoveDistance(index));
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					if (per < percents4[0]) {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(1.f + 0.5f * per / percents4[0], 1.f + 0.5f * per / percents4[0], mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index) * per / percents4[0]);
						this.mBlockMatrix.put(index, mBlockMatrix);
					} else {
						Matrix mBlockMatrix = new Matrix();
						mBlockMatrix.preScale(1.5f, 1.5f, mLeftMargin, canvas.getHeight()*300.0f / canvas.getWidth() + mScaleRatios.get(index) * getLineBitmap(index).getHeight()/2);
						mBlockMatrix.postTranslate(0, -getMoveDistance(index));
						this.mBlockMatrix.put(index, mBlockMatrix);
					}
				}
				blockMove(canvas,index);
				break;
			case 10:
				// The line grows from zero scale in place at its resting centre, with no slide or
				// wobble.
				x = mLeftMargin + mScaleRatios.get(index) * getLineBitmap(index).getWidth()/2;
				y = canvas.getHeight()*300.0f/canvas.getWidth();
				x1 = mScaleRatios.get(index) * per;
				drawBitmap(canvas,getLineBitmap(index),x1,x,y);
				matrix = getMatrix(getLineBitmap(index),mScaleRatios.get(index),x,y);
				mLineMatrix.put(index,matrix);
				// The block turns from 0 to 90 over the progress about a point at x 660 and one
				// previous-line height above that line's top. This also needs the previous line's
				// stored matrix.
				rectF = new RectF(0,0,getLineBitmap(lastIndex).getWidth(),getLineBitmap(lastIndex).getHeight());
				mLineMatrix.get(lastIndex).mapRect(rectF);
				if(reverse){
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.postRotate(90,660,rectF.top-rectF.height());
					this.mBlockMatrix.put(index,mBlockMatrix);
				}else {
					Matrix mBlockMatrix = new Matrix();
					mBlockMatrix.postRotate(90 * per, 660, rectF.top - rectF.height());
					this.mBlockMatrix.put(index, mBlockMatrix);
				}
				blockMove(canvas, index);
				break;
		}
		// Restore undoes the scale and the offset translation before the draw config is built.
		canvas.restore();
		// The reported rect spans the 600-unit width from the offset and ends at the centre y plus
		// the offset; for a 1080x1920 canvas with zero offsets it is (0, 0, 600, 533.3).
		setDrawConfig(new AnimationDrawConfig(new RectF(translateX, translateY, translateX + 600, canvas.getHeight()*300.0f/canvas.getWidth() + translateY), null));
	}
}
