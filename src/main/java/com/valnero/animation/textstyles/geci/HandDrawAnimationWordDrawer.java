/*
 * Draws one word of a line with a handwriting reveal. The word's glyph outline is split into its
 * contours, and as the line progress moves through the word's range, contours are added to a clip
 * in order so the filled text appears stroke by stroke. The point reached on the contour being
 * drawn is kept in mPos and mTan. The Context overload clears them, runs the reveal, and then uses
 * that point to draw a gesture image and to hand it back to the caller for particle lines.
 */
package com.valnero.animation.textstyles.geci;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.util.ArrayList;

public class HandDrawAnimationWordDrawer implements SingleLineAnimationDrawable.AnimationWordDrawer{
    /**
     * Set only while some contour is partly revealed in the current call. It stays null before the
     * word starts, after it ends, and while every reached contour is complete.
     */
    private float[] mPos = null;
    private float[] mTan = null;
    private GestureDrawer mGestureDrawer;

    public float[] onDrawWord(Context context, Canvas canvas, long currentTime, String word, float x, float y, Paint paint,
                              float lineProgress, WordProgress wordProgress, RectF wordWH, LineInfo lineInfo, int wordIndex, RectF lineWH, boolean drawEffect){
        // Cleared first so a point left from an earlier word is not used for this one.
        mPos = null;
        mTan = null;
        onDrawWord(canvas, currentTime, word, x, y, paint, lineProgress, wordProgress, wordWH, lineInfo, wordIndex, lineWH);
        GestureInfo gesture = lineInfo.getGestureInfo();
        if (gesture != null && drawEffect){
            if (mPos != null){
                if (mGestureDrawer == null){
                    mGestureDrawer = new GestureDrawer();
                }
                // The gesture width is the line's gesture size times 600.
                mGestureDrawer.draw(context, canvas, gesture, mPos, lineInfo.getGestureSize() * 600);
            }
        }
        // Only lines with particle info get the point back; every other case returns null.
        if (lineInfo.getParticleInfo() != null && mPos != null && mPos.length == 2){
            return mPos;
        }else{
            return null;
        }
    }

    @Override
    public void onDrawWord(Canvas canvas, long currentTime, String word, float x, float y, Paint paint,
                           float lineProgress, WordProgress wordProgress, RectF wordWH, LineInfo lineInfo, int wordIndex, RectF lineWH) {
        float beginProgress = wordProgress.getProgressRange()[0];
        float endProgress = wordProgress.getProgressRange()[1];
        // Before the word's range nothing is drawn, and after it the whole word is drawn normally.
        if (lineProgress < beginProgress){
        }else if (lineProgress >= endProgress){
            canvas.drawText(word, x, y, paint);
        }else{
            // Fraction of this word already revealed. Example: range 0.2 to 0.4 and line progress
            // 0.3 give 0.5.
            float displayPer = (lineProgress - beginProgress) / (endProgress - beginProgress);
            //绘制文字，使字沿着path展示依次展示，并获取展示到的最后点坐标
            Path tempPath = new Path();
            // The paint style is changed here and set back to FILL before the branch ends, so the
            // caller's paint finishes as FILL.
            paint.setStyle(Paint.Style.STROKE);
            paint.getTextPath(word, 0, word.length(), x, y, tempPath);
            ArrayList<Path> paths = new ArrayList<>();
            // Each entry holds a contour's start and end as cumulative lengths along the whole
            // outline.
            ArrayList<float[]> contourLengths = new ArrayList<>();
            float length = 0;
            PathMeasure pathMeasure = new PathMeasure(tempPath, false);
            Path pathStart = new Path();
            length = pathMeasure.getLength();
            pathMeasure.getSegment(0, length, pathStart, true);
            paths.add(pathStart);
            float[] l = new float[]{0, length};
            contourLengths.add(l);
            float totalLength = length;
            // Example: contours of lengths 30, 50 and 20 give ranges [0,30], [30,80] and [80,100]
            // and a totalLength of 100.
            while (pathMeasure.nextContour()) {
                pathStart = new Path();
                length = pathMeasure.getLength();
                pathMeasure.getSegment(0, length, pathStart, true);
                paths.add(pathStart);
                l = new float[]{totalLength, totalLength + length};
                contourLengths.add(l);
                totalLength += length;
            }
            Path drawPath = null;
            // The totalLength check avoids dividing by zero for a word with no outline, such as a
            // space; drawPath then stays null and nothing is drawn.
            for (int i = 0; totalLength > 0 && i < contourLengths.size(); i++){
                float beginL = contourLengths.get(i)[0];
                float endL = contourLengths.get(i)[1];
                float beginPer = beginL / totalLength;
                float endPer = endL / totalLength;
                // Contours not yet reached are left out of the clip.
                if (displayPer < beginPer){

                }else{
                    if (displayPer >= endPer){
                        if (drawPath == null){
                            drawPath = new Path();
                        }
                        drawPath.addPath(paths.get(i));
                    }else{
                        // Ranges are contiguous and half-open, so at most one contour is partly
                        // revealed. It still joins the clip whole, and only the pen point is
                        // placed inside it. Example: displayPer 0.5 on the range 0.3 to 0.8 of a
                        // 50-long contour gives (0.5 - 0.3) / 0.5 × 50 = 20 along it.
                        PathMeasure startMeasure = new PathMeasure(paths.get(i), false);
                        tempPath =  new Path();
                        mPos = new float[2];
                        mTan = new float[2];
                        float curPerTemp = displayPer - beginPer;
                        float contDis = startMeasure.getLength() * curPerTemp / (endPer - beginPer);
                        startMeasure.getPosTan(contDis, mPos, mTan);
                        if (drawPath == null){
                            drawPath = new Path();
                        }
                        drawPath.addPath(paths.get(i));
                    }
                }
            }
            if (drawPath != null){
                // The layer is bounded by the word's box; clipping to the revealed contours makes
                // the filled text show only inside them, and restoreToCount removes both the layer
                // and the clip.
                int id = canvas.saveLayer(wordWH.left , wordWH.top , wordWH.right, wordWH.bottom, new Paint(),
                        Canvas.ALL_SAVE_FLAG);
                canvas.clipPath(drawPath);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(word, x, y, paint);
                canvas.restoreToCount(id);
            }
            if (lineInfo.getParticleInfo() != null && mPos != null){
                if (mPos.length == 2){

                }
            }
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
