/*
 * Draws a primary caption line and an optional translation line that are active at the same time,
 * stacked in one shared box. draw picks the lines for the current time, sizes and places the box,
 * paints an optional mask, draws each line through drawLine, then records the scaled box and
 * transform as the draw config. init adds word-by-word jump paths for type-13 lines, and the
 * constructor hands these maps with the parent's per-line maps to a TextAnimationDrawListener.
 */
package com.valnero.animation.captions.foreign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.textstyles.geci.GeciTextAnimationDrawable;
import com.valnero.animation.textstyles.geci.TextAnimationDrawListener;
import com.valnero.animation.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ForeignAnimationDrawable extends GeciTextAnimationDrawable {
    /**
     * Per line id, one three-point path per visible word (start, peak, end), filled by init only
     * for lines whose animation type is 13.
     */
    private HashMap<String, ArrayList<Point[]>> allLinesJumpPoints;
    /**
     * Per line id, the progress values matching each path in allLinesJumpPoints index for index:
     * start, midpoint and end of the word's progress range.
     */
    private HashMap<String, ArrayList<float[]>> allLinesJumpProgress;
    private Bitmap mIconJump;

    public ForeignAnimationDrawable(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        // Reads the first line, so the list must not be empty; the margin is scaled by 100 and
        // truncated, e.g. 0.25 becomes 25, and is the gap between the two stacked lines in draw.
        mLineMargin = (int) (100 * lineInfos.get(0).getLineMargin());
        // The listener gets the map references held at this moment; this class has not assigned
        // mIconJump yet, so the icon reaches the listener through setIconJumpBitmap.
        mDrawListener = new TextAnimationDrawListener(mContext,
                allLinesWh,
                allLinesWordList,
                allLinesWordProgress,
                allLinesWordPosList,
                allLinesJumpPoints,
                allLinesJumpProgress,
                mIconJump);
    }

    /**
     * Returns {primary index, foreign index}, each -1 when none is active. The time is
     * integer-divided by 1000 before the inclusive comparison, so 4999 becomes 4 and a line
     * beginning at 1 with duration 3 still matches. Scanning downward keeps the lowest matching
     * index of each kind.
     */
    private int[] getCurrentLineIndexList(long duration) {
        int[] lineIndexList = {-1, -1};
        duration = duration / 1000;
        for (int i = mLineInfos.size() - 1; i >= 0; i--) {
            if (duration >= mLineInfos.get(i).getBeginTime() &&
                    duration <= mLineInfos.get(i).getBeginTime() + mLineInfos.get(i).getDuration()) {
                if (mLineInfos.get(i).isForeign()) {
                    lineIndexList[1] = i;
                } else {
                    lineIndexList[0] = i;
                }
            }
        }
        return lineIndexList;
    }

    /**
     * Uses the same integer division, so progress moves in whole steps: time 3500, begin 1,
     * duration 4 gives (3 - 1) / 4 = 0.5. The result is not clamped.
     */
    private float getLineProgress(LineInfo lineInfo, long duration) {
        float progress;
        float interval = duration / 1000 - lineInfo.getBeginTime();
        progress = (interval * 1.0f) / lineInfo.getDuration();
        return progress;
    }

    @Override
    public void draw(Canvas canvas, long currentTime) {
        int[] lineIndexList = getCurrentLineIndexList(currentTime);
        // When no primary line is active nothing is drawn and the previous draw config stays, even
        // if a foreign line is active.
        if (lineIndexList[0] == -1) {
            return;
        }
        LineInfo chineseLineInfo = mLineInfos.get(lineIndexList[0]);
        LineInfo foreignLineInfo = null;
        float progress = getLineProgress(chineseLineInfo, currentTime);
        if (lineIndexList[1] >= 0) {
            foreignLineInfo = mLineInfos.get(lineIndexList[1]);
        }
        int alignX = chineseLineInfo.getAlignX();
        int alignY = chineseLineInfo.getAlignY();
        float offsetX = chineseLineInfo.getOffsetX();
        float offsetY = chineseLineInfo.getOffsetY();
        // Layout happens in a space 600 units wide: a 1200-pixel canvas gives a factor of 2.
        float dx = canvas.getWidth() * 1.0f / 600;
        canvas.save();
        canvas.scale(dx, dx);
        float scale = chineseLineInfo.getScale();
        int degrees = chineseLineInfo.getRotateDegree();
        Rect chineseWh = allLinesWh.get(chineseLineInfo.getId());
        Rect foreignWh = null;
        if (foreignLineInfo != null) {
            foreignWh = allLinesWh.get(foreignLineInfo.getId());
        }
        // The box holds both lines. Horizontal: width of the wider line, height the sum plus
        // margin, so 200x40 and 260x30 with margin 20 give 260x90. Vertical: the roles swap, lines
        // side by side.
        float wh = chineseWh.width();
        float wh2 = chineseWh.height();
        if (foreignWh != null) {
            if (!chineseLineInfo.isVertical()) {
                if (foreignWh.width() > wh) {
                    wh = foreignWh.width();
                }
                wh2 = chineseWh.height() + mLineMargin + foreignWh.height();
            } else {
                if (foreignWh.height() > wh2) {
                    wh2 = foreignWh.height();
                }
                wh = chineseWh.width() + mLineMargin + foreignWh.width();
            }
        }
        RectF destRect = getDrawRect(canvas, wh, wh2, alignX, alignY, offsetX, offsetY);
        // Color.parseColor throws for a string it cannot parse. The fill covers the box plus 5
        // units on each side, scaled and rotated about the box centre, which is given relative to
        // the translated top-left.
        if (!TextUtils.isEmpty(chineseLineInfo.getMask())) {
            Paint mCurrentBgPaint = new Paint();
            mCurrentBgPaint.setColor(Color.parseColor(chineseLineInfo.getMask()));
            canvas.save();
            canvas.translate(destRect.left, destRect.top);
            canvas.scale(scale, scale, destRect.centerX() - destRect.left, destRect.centerY() - destRect.top);
            canvas.rotate(degrees, destRect.centerX() - destRect.left, destRect.centerY() - destRect.top);
            RectF bgRect = new RectF(-5, -5, destRect.width() + 5, destRect.height() + 5);
            canvas.drawRect(bgRect, mCurrentBgPaint);
            canvas.restore();
        }
        //绘制字幕
        if (chineseLineInfo != null) {
            canvas.save();
            float nx = destRect.left, ny = destRect.top;
            // Horizontal: the primary line sits at the top, placed across by alignX (0 left, 1
            // centred, 2 right, other values left). Vertical: it takes the left column, placed
            // down by alignY.
            if (!chineseLineInfo.isVertical()) {
                if (alignX == 0) {
                    nx = destRect.left;
                } else if (alignX == 1) {
                    nx = destRect.centerX() - chineseWh.width() / 2f;
                } else if (alignX == 2) {
                    nx = destRect.right - chineseWh.width();
                }
                ny = destRect.top;
            } else {
                nx = destRect.left;
                if (alignY == 0) {
                    ny = destRect.top;
                } else if (alignY == 1) {
                    ny = destRect.centerY() - chineseWh.height() / 2;
                } else if (alignY == 2) {
                    ny = destRect.bottom - chineseWh.height();
                }
            }
            canvas.translate(nx, ny);
            // The pivot is the box centre relative to the translated origin, so both lines scale
            // and rotate about one shared point rather than their own corners.
            canvas.scale(scale, scale, destRect.centerX() - nx, destRect.centerY() - ny);
            canvas.rotate(degrees, destRect.centerX() - nx, destRect.centerY() - ny);
            drawLine(canvas, currentTime, chineseLineInfo, chineseWh.width(), chineseWh.height(), 255, -1, 0f);
            canvas.restore();
        }
        //绘制翻译
        if (foreignLineInfo != null) {
            canvas.save();
            // These defaults survive only when alignX (horizontal) or alignY (vertical) is outside
            // 0 to 2. The translation follows the primary line's orientation: along the bottom, or
            // in the right column when vertical.
            float nx = destRect.centerX() - foreignWh.width() / 2f, ny = destRect.bottom - foreignWh.height();
            if (!chineseLineInfo.isVertical()) {
                if (alignX == 0) {
                    nx = destRect.left;
                } else if (alignX == 1) {
                    nx = destRect.centerX() - foreignWh.width() / 2f;
                } else if (alignX == 2) {
                    nx = destRect.right - foreignWh.width();
                }
                ny = destRect.bottom - foreignWh.height();
            } else {
                nx = destRect.right - foreignWh.width();
                if (alignY == 0) {
                    ny = destRect.top;
                } else if (alignY == 1) {
                    ny = destRect.centerY() - foreignWh.height() / 2;
                } else if (alignY == 2) {
                    ny = destRect.bottom - foreignWh.height();
                }
            }
            canvas.translate(nx, ny);
            canvas.scale(scale, scale, destRect.centerX() - nx, destRect.centerY() - ny);
            canvas.rotate(degrees, destRect.centerX() - nx, destRect.centerY() - ny);
            drawLine(canvas, currentTime, foreignLineInfo, foreignWh.width(), foreignWh.height(), 255, -1, 0f);
            canvas.restore();
        }
        canvas.restore();
        // The recorded rectangle is the box scaled about its centre, without rotation: x from 100
        // to 300 at scale 1.5 becomes 50 to 350.
        RectF targetRect = new RectF(destRect.centerX() - destRect.width() * scale / 2, destRect.centerY() - destRect.height() * scale / 2,
                destRect.centerX() + destRect.width() * scale / 2, destRect.centerY() + destRect.height() * scale / 2);
        AnimationDrawConfig drawConfig = new AnimationDrawConfig(new RectF(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom), null);
        drawConfig.setDegree(degrees);
        drawConfig.setBaseDegree(degrees);
        drawConfig.setScale(scale);
        drawConfig.setBaseScale(scale);
        float[] xy = new float[]{offsetX, offsetY};
        drawConfig.setOffsetXY(xy);
        drawConfig.setBaseOffsetXY(new float[]{offsetX, offsetY});
        drawConfig.setProgress(progress);
        setDrawConfig(drawConfig);
    }

    @Override
    public void init() {
        // super.init runs before the loop, which reads the parent's word, progress, sub-line and
        // position maps by line id; both jump maps are rebuilt from scratch.
        super.init();
        allLinesJumpPoints = new HashMap<>();
        allLinesJumpProgress = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            // Lines set to type 0 by ForeignAnimationCaptionStyle get no jump path.
            if (lineInfo.getAnimationType() != 13) {
                continue;
            }
            ArrayList<Point[]> mJumpPoints = new ArrayList<>();
            ArrayList<float[]> mJumpProgress = new ArrayList<>();
            ArrayList<String> wordList = allLinesWordList.get(lineInfo.getId());
            ArrayList<WordProgress> wordProgressList = allLinesWordProgress.get(lineInfo.getId());
            ArrayList<int[]> subLineList = allLinesSubLineList.get(lineInfo.getId());
            ArrayList<RectF> wordPosList = allLinesWordPosList.get(lineInfo.getId());
            ArrayList<RectF> subLinePosList = allLinesSubLinePosList.get(lineInfo.getId());
            // Each sub-line is an inclusive range of word indices; word rectangles are offset by
            // the sub-line's top-left.
            for (int i = 0; i < subLineList.size(); i++) {
                boolean isJump = true;
                int[] subLine = subLineList.get(i);
                RectF subLinePos = subLinePosList.get(i);
                for (int j = subLine[0]; j <= subLine[1]; j++) {
                    String word = EditTextUtils.getWord(wordList, j);
                    // Skipped spaces and newlines do not reset isJump, so the next word still
                    // chains from the word before the gap.
                    if (TextUtils.equals(word, "\n") || TextUtils.equals(word, " ")) {
                        continue;
                    }
                    RectF wordRect = wordPosList.get(j);
                    WordProgress wordProgress = wordProgressList.get(j);
                    float[] subLineProgress = wordProgress.getProgressRange();
                    // Within a horizontal sub-line each word after the first starts where the
                    // previous path ended: a previous end of 0.25 and a range 0.3 to 0.5 give
                    // {0.25, 0.4, 0.5}. The first word of a sub-line, and every word of a vertical
                    // line, starts at its own top-left.
                    if (mJumpPoints.size() > 0 && !isJump && !lineInfo.isVertical()) {
                        mJumpPoints.add(new Point[]{
                                mJumpPoints.get(mJumpPoints.size() - 1)[2],//结束点转到下段的起始点
                                new Point((int) (subLinePos.left + wordRect.centerX()), (int) (subLinePos.top + wordRect.top)),//跳到下段字的x中点，y左上
                                new Point((int) (subLinePos.left + wordRect.right), (int) (subLinePos.top + wordRect.top)),//跳到下段字的x右侧，y左上
                        });
                        mJumpProgress.add(new float[]{
                                mJumpProgress.get(mJumpProgress.size() - 1)[2],//结束进度转到下段起始进度
                                (subLineProgress[1] + subLineProgress[0]) / 2f,//转到中间进度
                                subLineProgress[1],//转到下段结束点
                        });
                    } else {
                        mJumpPoints.add(new Point[]{
                                new Point((int) (subLinePos.left + wordRect.left), (int) (subLinePos.top + wordRect.top)),//起始点，左上
                                new Point((int) (subLinePos.left + wordRect.centerX()), (int) (subLinePos.top + wordRect.top)),//跳到最高点，x中点，y左上
                                new Point((int) (subLinePos.left + wordRect.right), (int) (subLinePos.top + wordRect.top)),//跳到结束点，x右侧，y左上
                        });
                        mJumpProgress.add(new float[]{
                                subLineProgress[0],//起始进度
                                (subLineProgress[1] + subLineProgress[0]) / 2f,//转到中间进度
                                subLineProgress[1],//转到结束进度
                        });
                    }
                    isJump = false;
                }
            }
            allLinesJumpPoints.put(lineInfo.getId(), mJumpPoints);
            allLinesJumpProgress.put(lineInfo.getId(), mJumpProgress);
        }
    }

    /**
     * The cast relies on mDrawListener still being the TextAnimationDrawListener built in the
     * constructor.
     */
    public void setIconJumpBitmap(Bitmap iconJump) {
        mIconJump = iconJump;
        ((TextAnimationDrawListener) mDrawListener).setIconJump(iconJump);
    }
}
