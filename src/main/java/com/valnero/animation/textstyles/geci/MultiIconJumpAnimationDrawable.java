/*
 * Shows a multi-line lyric display in which the current line sits between its previous and next
 * lines, the lines slide up as a line begins, and an icon hops across the current line's words.
 * The constructor takes the per-line layout built by the parent (word lists, word boxes, word
 * progress, sub-line ranges and positions). From it, it precomputes one jump per non-blank word:
 * three points and three matching progress values. draw picks the active line, works out a block
 * rect for the three lines, and draws the optional mask, the neighbours, the current line and then
 * the icon. Finally it publishes an AnimationDrawConfig. All layout uses a reference width of 600
 * units that is scaled to the canvas width.
 */
package com.valnero.animation.textstyles.geci;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 多行，带跳跃图标的文本动画
 */
public class MultiIconJumpAnimationDrawable extends GeciTextAnimationDrawable {
    private Bitmap mIconJump;
    /**
     * Keyed by line id. Each list has one entry per non-blank word, in the same order as
     * allLinesJumpProgress. Each entry holds the jump's start, middle and end points.
     */
    private HashMap<String, ArrayList<Point[]>> allLinesJumpPoints;//每行的每个字的几个跳跃点
    /**
     * Each entry holds the start, middle and end line progress of the jump at the same index in
     * allLinesJumpPoints.
     */
    private HashMap<String, ArrayList<float[]>> allLinesJumpProgress;//每行的每个字的几个跳动进度

    public MultiIconJumpAnimationDrawable(Context context, ArrayList<LineInfo> lineInfos, Bitmap icon){
        super(context, lineInfos);
        // Taken from the first line only and multiplied by 100, so lineInfos must not be empty.
        mLineMargin = (int) (lineInfos.get(0).getLineMargin() * 100);
        mIconJump = icon;
        allLinesJumpPoints = new HashMap<String, ArrayList<Point[]>>();
        allLinesJumpProgress = new HashMap<String, ArrayList<float[]>>();
        for (LineInfo lineInfo : lineInfos){
            int wordMargin = (int) (lineInfo.getWordMargin() * 100);
            ArrayList<Point[]> curJumpPoints = new ArrayList<Point[]>();
            ArrayList<float[]> curJumpProgress = new ArrayList<float[]>();
            ArrayList<String> curWordList = allLinesWordList.get(lineInfo.getId());
            ArrayList<Rect> curWordWH = allLinesWordsWh.get(lineInfo.getId());
            ArrayList<WordProgress> curWordProgress = allLinesWordProgress.get(lineInfo.getId());
            ArrayList<int[]> curLineList = allLinesSubLineList.get(lineInfo.getId());
            ArrayList<RectF> curLinePosList = allLinesSubLinePosList.get(lineInfo.getId());
            // Each sub-line is an inclusive range of word indices plus its rect, and x advances
            // from the sub-line's left edge by each word's width and the word margin.
            for (int i = 0; i < curLineList.size(); i++){
                int[] range = curLineList.get(i);
                RectF subLine = curLinePosList.get(i);
                float left = subLine.left;
                boolean isFirst = true;
                for (int j = range[0]; j <= range[1]; j++){
                    String word = EditTextUtils.getWord(curWordList, j);
                    // Newlines and spaces get no jump but still take up horizontal space.
                    if (TextUtils.equals(word, "\n") || TextUtils.equals(word, " ")){
                        left += wordMargin + curWordWH.get(j).width();
                        continue;
                    }
                    float[] progressRange = curWordProgress.get(j).getProgressRange();
                    Point[] pointTemp = null;
                    float[] progressTemp = null;
                    // After the first word of a sub-line, each jump starts at the previous jump's
                    // end point and end progress, so the hops chain. The first word of each
                    // sub-line starts at its own left edge.
                    if (curJumpPoints.size() > 0 && !isFirst){
                        pointTemp = new Point[]{curJumpPoints.get(curJumpPoints.size() - 1)[2],
                                new Point((int) (left + curWordWH.get(j).width() / 2), (int) (subLine.top)),
                                new Point((int) (left + curWordWH.get(j).width()), (int) (subLine.top))};
                        progressTemp = new float[]{
                                curJumpProgress.get(curJumpProgress.size() - 1)[2],
                                progressRange[0] + (progressRange[1] - progressRange[0]) / 2,
                                progressRange[1]
                        };
                    }else{
                        // Example: a word at left 100 with width 40 and range 0.2 to 0.4 gets
                        // points at x 100, 120 and 140, all at the sub-line top, and progress
                        // values 0.2, 0.3 and 0.4. Rect.width() is an int, so odd widths are
                        // halved with truncation.
                        pointTemp = new Point[]{new Point((int) left, (int) (subLine.top)),
                                new Point((int) (left + curWordWH.get(j).width() / 2), (int) (subLine.top)),
                                new Point((int) (left + curWordWH.get(j).width()), (int) (subLine.top))};
                        progressTemp = new float[]{progressRange[0],
                                progressRange[0] + (progressRange[1] - progressRange[0]) / 2, progressRange[1]};
                    }
                    curJumpPoints.add(pointTemp);
                    curJumpProgress.add(progressTemp);
                    isFirst= false;
                    left += wordMargin + curWordWH.get(j).width();
                }
            }
            allLinesJumpPoints.put(lineInfo.getId(), curJumpPoints);
            allLinesJumpProgress.put(lineInfo.getId(), curJumpProgress);
        }
    }

    /**
     * A line with no jump entry draws no icon. Outside the first start and last end, no icon
     * is drawn.
     */
    private void drawJumpIcon(Canvas canvas, long currentTime, LineInfo lineInfo){
        float lineProgress = getLineProgress(lineInfo, currentTime);
        ArrayList<float[]> progressRanges = allLinesJumpProgress.get(lineInfo.getId());
        ArrayList<Point[]> jumpPoints = allLinesJumpPoints.get(lineInfo.getId());
        if (progressRanges.isEmpty()){
            return;
        }
        if (lineProgress < progressRanges.get(0)[0]){
            return;
        }
        if (lineProgress > progressRanges.get(progressRanges.size() - 1)[2]){
            return;
        }
        //绘制跳跃图标
        float realJumpIconW = lineInfo.getJumpIconSize() * 1.0f;
        float realJumpIconH = realJumpIconW * mIconJump.getHeight() / mIconJump.getWidth();
        for (int i = 0; i < progressRanges.size(); i++){
            float[] fs = progressRanges.get(i);
            Point[] points = jumpPoints.get(i);
            if (lineProgress < fs[0]){
                continue;
            }
            if (lineProgress > fs[2]){
                continue;
            }
            float rotation = 0;
            // The base turn steps by 90 degrees per jump, and each half of a jump adds 45, so a
            // jump ends at the angle where the next one starts. Example: jump 1 runs from 90 to
            // 180.
            switch (i % 4){
                case 1:
                    rotation = 90;
                    break;
                case 2:
                    rotation = 180;
                    break;
                case 3:
                    rotation = 270;
                    break;
            }
            // The first half moves from the start point to the middle point and the second half
            // from the middle to the end. Height along each half follows constantAcceleration or
            // uniformDeceleration of the half's fraction, plus a third of the icon height
            // downward.
            if (lineProgress < fs[1]){
                float transPer = (lineProgress - fs[0]) / (fs[1] - fs[0]);
                float transX = points[0].x + (points[1].x - points[0].x) * transPer;
                float transY = points[0].y + (points[1].y - points[0].y) * transPer;
                float scaleX = 1;
                rotation += transPer * 45;
                float sx = -realJumpIconH + realJumpIconH * scaleX * constantAcceleration(transPer);
                transY += sx + 1f / 3 * realJumpIconH;
                // The rect is centred horizontally on transX with its bottom edge at transY, so
                // the icon stands on the computed point.
                RectF toRect = new RectF(transX - realJumpIconW / 2, transY - realJumpIconH,
                        transX + realJumpIconW / 2, transY);
                rotateSelfCenter(canvas, mIconJump, toRect, rotation, 1f);
            }else{
                float transPer = (lineProgress - fs[1]) / (fs[2] - fs[1]);
                float transX = points[1].x + (points[2].x - points[1].x) * transPer;
                float transY = points[1].y + (points[2].y - points[1].y) * transPer;
                rotation += 45 + transPer * 45;
                transY += -realJumpIconH * uniformDeceleration(transPer) + 1f / 3 * realJumpIconH;
                RectF toRect = new RectF(transX - realJumpIconW / 2, transY - realJumpIconH,
                        transX + realJumpIconW / 2, transY);
                rotateSelfCenter(canvas, mIconJump, toRect, rotation, 1f);
            }
        }
    }

    private float getLineProgress(LineInfo lineInfo, long currentTime){
        // currentTime is divided by 1000 in long arithmetic before being compared with the begin
        // time and duration. The result is 0 at the line's start and 1 at its end, and is not
        // clamped. Example: currentTime 2,500,000, begin 2000 and duration 1000 give 0.5.
        return (currentTime / 1000 - lineInfo.getBeginTime()) * 1.0f / lineInfo.getDuration();
    }

    /**
     * The locals bottom and left hold the centre y and x of dst. The Camera Z rotation is wrapped
     * in pre and post translations so the bitmap turns about the centre of dst rather than the
     * canvas origin. alpha is 0 to 1 and maps to a paint alpha of 0 to 255.
     */
    private void rotateSelfCenter(Canvas canvas, Bitmap bitmap, RectF dst, float degree, float alpha){
        canvas.save();
        float bottom = dst.centerY();
        float left = dst.centerX();
        Matrix matrix = new Matrix();
        Camera camera = new Camera();
        camera.save();
        camera.rotateZ(-degree);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-left, -bottom);
        matrix.postTranslate(left, bottom);
        canvas.concat(matrix);
        Paint paint = new Paint();
        paint.setAlpha((int) (alpha * 255));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, paint);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas, long currentTime) {
        int currentLineIndex = getCurrentLineIndex(currentTime);
        // -1 means no line is active at this time, so nothing is drawn and the draw config is left
        // unchanged.
        if (currentLineIndex == -1){
            return;
        }
        LineInfo lineInfo = mLineInfos.get(currentLineIndex);
        int align = lineInfo.getAlignX();
        int alignVertical = lineInfo.getAlignY();
        float lineProgress = getLineProgress(lineInfo, currentTime);
        float scale = lineInfo.getScale();
        float offsetX = lineInfo.getOffsetX();
        float offsetY = lineInfo.getOffsetY();
        int degree = lineInfo.getRotateDegree();
        long playProgress = currentTime / 1000;
        boolean slide = false;
        float enterProgress = 0;
        if (currentLineIndex >= 0){
            // The slide-in lasts 300 time units, or the whole duration if that is shorter, and
            // enterProgress then stays at 1. Example: begin 1000 and play 1150 give 0.5.
            long startTime = mLineInfos.get(currentLineIndex).getBeginTime();
            long endTime = startTime + 300;
            if (mLineInfos.get(currentLineIndex).getDuration() < 300){
                endTime = startTime + mLineInfos.get(currentLineIndex).getDuration();
            }
            if (playProgress >= startTime && playProgress <= endTime){
                slide = true;
                enterProgress = (playProgress - startTime) * 1.0f / (endTime - startTime);
            }else if (playProgress > endTime){
                slide = true;
                enterProgress = 1;
            }
        }
        // Maps the 600-unit layout onto the canvas. Example: a canvas 1080 wide gives a scale of
        // 1.8.
        float sW = canvas.getWidth() * 1f / 600;
        canvas.save();
        canvas.scale(sW, sW);
        Rect curRect = allLinesWh.get(mLineInfos.get(currentLineIndex).getId());
        Rect preRect = null;
        Rect nextRect = null;
        // The first line has no previous line and the last has no next, so those rects stay null
        // and are skipped.
        if (currentLineIndex - 1 >= 0 && currentLineIndex - 1 < mLineInfos.size()){
            preRect = allLinesWh.get(mLineInfos.get(currentLineIndex - 1).getId());
        }
        if (currentLineIndex + 1 >= 0 && currentLineIndex + 1 < mLineInfos.size()){
            nextRect = allLinesWh.get(mLineInfos.get(currentLineIndex + 1).getId());
        }
        float width = curRect.width();
        float height = curRect.height();
        float preH = 0;
        float nextH = 0;
        if (preRect != null){
            if (preRect.width() > width){
                width = preRect.width();
            }
            preH = mLineMargin;
            preH += preRect.height();
        }
        if (nextRect != null){
            if (nextRect.width() > width){
                width = nextRect.width();
            }
            nextH = mLineMargin;
            nextH += nextRect.height();
        }
        // The block gets twice the taller neighbour's height plus margin, so the current line
        // stays centred. Example: current 40, previous 30 plus 10, next 50 plus 10 give 40 + 2 ×
        // 60 = 160.
        height += preH > nextH ? preH * 2 : nextH * 2;
        RectF rectF = getDrawRect(canvas, width, height, align, alignVertical,lineInfo.getOffsetX(), lineInfo.getOffsetY());
        float deltaY = 0;
        if (enterProgress > 0){
            // slideY is the distance between the centres of the current and next lines, or one
            // current-line height plus margin when there is no next line. deltaY falls from slideY
            // to 0 as enterProgress reaches 1, so the lines rise into place. Example: slideY 60 at
            // 0.25 gives 45.
            float slideY;
            if (currentLineIndex + 1 >= 0 && currentLineIndex + 1 < mLineInfos.size()){
                Rect nextWH = allLinesWh.get(mLineInfos.get(currentLineIndex + 1).getId());
                slideY = curRect.height() / 2 + 0f + nextWH.height() / 2 + mLineMargin;
            }else{
                slideY = curRect.height() / 2 + 0f + curRect.height() / 2 + mLineMargin;
            }
            // 从起始偏移量滑动到0
            deltaY = (0 - slideY) * enterProgress + slideY;
        }
        // The mask string must be a colour that Color.parseColor accepts. The mask covers the
        // current line and the next line's band with 5 units of padding, and leaves the previous
        // line uncovered.
        if (!TextUtils.isEmpty(lineInfo.getMask())){
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(lineInfo.getMask()));
            float left = rectF.left;
            float right = rectF.right;
            float top = rectF.centerY() - curRect.height() / 2;
            float bottom = rectF.centerY() + curRect.height() / 2;
            if (nextRect != null){
                bottom += mLineMargin + nextRect.height();
            }
            canvas.save();
            canvas.translate(left, top);
            // Scaling and rotating about the block centre, written in the translated coordinates,
            // makes every piece turn and grow as one block.
            canvas.scale(scale, scale, rectF.centerX() - left, rectF.centerY() - top);
            canvas.rotate(degree, rectF.centerX() - left, rectF.centerY() - top);
            canvas.drawRect(new RectF(-5, -5, right - left + 5, bottom - top + 5), paint);
            canvas.restore();
        }

        // The previous line sits one margin above the current line. Align 0 places it on the left,
        // 2 on the right, and any other value centres it. It fades from 255 to 0 during the slide
        // and gets the same -1 and 0 word values the current line gets when no word is in
        // progress.
        if (preRect != null){
            canvas.save();
            float left = rectF.centerX() - preRect.width() / 2.0f;
            float top = rectF.centerY() - curRect.height() / 2.0f - mLineMargin - preRect.height();
            if (align == 0){
                left = rectF.left;
            }else if (align == 2){
                left = rectF.right - preRect.width();
            }
            canvas.translate(left, top);
            canvas.scale(scale, scale, rectF.centerX() - left, rectF.centerY() - top);
            canvas.rotate(degree, rectF.centerX() - left, rectF.centerY() - top);
            if (slide){
                canvas.translate(0, deltaY);
                drawLine(canvas, currentTime, mLineInfos.get(currentLineIndex - 1), preRect.width(), preRect.height(),
                        (int)(255 - (255 * enterProgress)), -1, 0);
            }else{
                drawLine(canvas, currentTime, mLineInfos.get(currentLineIndex - 1), preRect.width(), preRect.height(),
                        255, -1, 0);
            }
            canvas.restore();
        }

        // The next line fades in from 0 to 255 during the slide and is drawn with alpha 0 when
        // there is no slide.
        if (nextRect != null){
            canvas.save();
            float left = rectF.centerX() - nextRect.width() / 2.0f;
            float top = rectF.centerY() + curRect.height() / 2.0f + mLineMargin;
            if (align == 0){
                left = rectF.left;
            }else if (align == 2){
                left = rectF.right - nextRect.width();
            }
            canvas.translate(left, top);
            canvas.scale(scale, scale, rectF.centerX() - left, rectF.centerY() - top);
            canvas.rotate(degree, rectF.centerX() - left, rectF.centerY() - top);
            if (slide){
                canvas.translate(0, deltaY);
                drawLine(canvas, currentTime, mLineInfos.get(currentLineIndex + 1), nextRect.width(), nextRect.height(),
                        (int)(255 * enterProgress), -1, 0);
            }else{
                drawLine(canvas, currentTime, mLineInfos.get(currentLineIndex + 1), nextRect.width(), nextRect.height(),
                        0, -1, 0);
            }
            canvas.restore();
        }
        if (curRect != null){
            LineInfo curLineInfo = mLineInfos.get(currentLineIndex);
            canvas.save();
            float left = rectF.centerX() - curRect.width() / 2.0f;
            float top = rectF.centerY() - curRect.height() / 2.0f;
            if (align == 0){
                left = rectF.left;
            }else if (align == 2){
                left = rectF.right - curRect.width();
            }
            ArrayList<WordProgress> curWordProgress = allLinesWordProgress.get(curLineInfo.getId());
            int wordIndex = -1;
            float wordProgress = 0;
            // Picks the first word whose range strictly contains the line progress, so exactly at
            // a boundary no word is active. Example: range 0.2 to 0.4 and progress 0.25 give a
            // wordProgress of 0.25.
            for (int i = 0; i < curWordProgress.size(); i++){
                WordProgress item = curWordProgress.get(i);
                if (lineProgress > item.getProgressRange()[0] && lineProgress < item.getProgressRange()[1]){
                    wordIndex = i;
                    wordProgress = (lineProgress - item.getProgressRange()[0]) * 1.0f / (item.getProgressRange()[1] - item.getProgressRange()[0]);
                    break;
                }
            }
            canvas.translate(left, top);
            canvas.scale(scale, scale,  rectF.centerX() - left, rectF.centerY() - top);
            canvas.rotate(degree, rectF.centerX() - left, rectF.centerY() - top);
            if (slide){
                canvas.translate(0, deltaY);
            }
            drawLine(canvas, currentTime, curLineInfo, curRect.width(), curRect.height(), 255, wordIndex, wordProgress);
            // Drawn after the text and within the same translated, scaled, rotated and slid canvas
            // state, so the icon appears above the words and moves with them.
            drawJumpIcon(canvas, currentTime, curLineInfo);
            canvas.restore();
        }
        canvas.restore();

        // The config rect is the block rect scaled about its centre by the line scale, in 600-unit
        // coordinates rather than canvas pixels.
        rectF = new RectF(rectF.centerX() - rectF.width() * scale / 2, rectF.centerY() - rectF.height() * scale / 2,
                rectF.centerX() + rectF.width() * scale / 2, rectF.centerY() + rectF.height() * scale / 2);
        AnimationDrawConfig animationDrawConfig = new AnimationDrawConfig(new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom), null);
        animationDrawConfig.setDegree(lineInfo.getRotateDegree());
        animationDrawConfig.setBaseDegree(mLineInfos.get(currentLineIndex).getRotateDegree());
        animationDrawConfig.setScale(scale);
        animationDrawConfig.setBaseScale(scale);
        animationDrawConfig.setOffsetXY(new float[]{offsetX, offsetY});
        animationDrawConfig.setBaseOffsetXY(new float[]{offsetX, offsetY});
        animationDrawConfig.setProgress(lineProgress);
        setDrawConfig(animationDrawConfig);
    }

    /**
     * drawJumpIcon reads this bitmap's width and height, so it must be set before any jump is
     * drawn.
     */
    public void setIconJump(Bitmap iconJump) {
        this.mIconJump = iconJump;
    }
}
