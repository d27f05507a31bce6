/*
 * Draws captions two lines at a time. init builds on the base setup by precomputing three jump
 * keyframe points and three progress stamps for each word of lines with animation type 13, stored
 * per line id. draw finds the line active at locateTime and pairs it with its neighbour. It lays
 * both out in a space 600 units wide, paints an optional background box, and renders each line
 * through drawLine. It then records the covered area and transform with setDrawConfig, which the
 * caption styles read back through getDrawArea.
 */
package com.valnero.animation.captions.karaoke;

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

public class TwoLineAnimationDrawable extends GeciTextAnimationDrawable {

    private HashMap<String, ArrayList<Point[]>> allLinesJumpPoints; // 跳跃的三个点
    private HashMap<String, ArrayList<float[]>> allLinesJumpProgress; // 跳跃的三个点控制的三个阶段时间，从0~1

    /**
     * Kept here and also handed to the draw listener; setIconJumpBitmap updates both.
     */
    private Bitmap mIconJump;

    public TwoLineAnimationDrawable(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        // Only the first line's margin is used, so the list must be non-empty; a margin of 0.15
        // becomes 15 after truncation to int.
        mLineMargin = (int) (lineInfos.get(0).getLineMargin() * 100);
        mDrawListener = new TextAnimationDrawListener(mContext, allLinesWh,
                allLinesWordList, allLinesWordProgress, allLinesWordPosList,
                allLinesJumpPoints, allLinesJumpProgress, mIconJump);
    }

    /**
     * locateTime is divided by 1000 and measured against the line's begin time and duration. For
     * example, locateTime 2,500,000 with begin 2000 and duration 1000 gives (2500 - 2000) / 1000 =
     * 0.5. Results fall outside 0 to 1 outside the line, and a zero duration yields float infinity
     * or NaN rather than an exception.
     */
    private float getLineProgress(LineInfo lineInfo, long locateTime) {
        long curMs = locateTime / 1000;
        float progress = (curMs - lineInfo.getBeginTime()) * 1f / lineInfo.getDuration();
        return progress;
    }

    @Override
    public void draw(Canvas canvas, long locateTime) {
        int index = getCurrentLineIndex(locateTime);
        // With no active line nothing is drawn, and the previous draw config stays in place.
        if (index == -1) return;
        LineInfo lineInfo1 = mLineInfos.get(index);
        float lineProgress = getLineProgress(lineInfo1, locateTime);


        // 偶数行与下一行成对显示，奇数行与上一行成对显示
        LineInfo lineInfo1_tmp, lineInfo2_tmp;
        LineInfo lineInfo2 = null;
        if (index % 2 == 0) {
            lineInfo1_tmp = lineInfo1;
            int next = index + 1;
            if (next < mLineInfos.size()) {
                lineInfo2_tmp = mLineInfos.get(next);
            } else {
                lineInfo2_tmp = null;
            }
            lineInfo2 = lineInfo2_tmp;
        } else {
            lineInfo1_tmp = mLineInfos.get(index - 1);
            lineInfo2_tmp = lineInfo1;
            lineInfo2 = lineInfo2_tmp;
        }

        // Alignment, offset, scale and rotation come from the pair's first line, so both lines
        // share one placement.
        int alignX = lineInfo1_tmp.getAlignX();
        int alignY = lineInfo1_tmp.getAlignY();
        float offX = lineInfo1_tmp.getOffsetX();
        float offY = lineInfo1_tmp.getOffsetY();

        // Everything up to the matching restore is drawn 600 units wide; a 1200-pixel-wide canvas
        // gives scale100 = 2.
        float scale100 = canvas.getWidth() * 1.0f / 600f;
        canvas.save();
        canvas.scale(scale100, scale100);

        float scale = lineInfo1_tmp.getScale();
        int deg = lineInfo1_tmp.getRotateDegree();

        // 每行最终绘制的宽高
        Rect rect1 = allLinesWh.get(lineInfo1_tmp.getId());
        Rect rect2 = null;
        if (lineInfo2 != null) rect2 = allLinesWh.get(lineInfo2.getId());

        // 两行文字绘制的矩形区域
        RectF dest1 = getDrawRect(canvas, 500, rect1.height() * 2 + mLineMargin, alignX, alignY, offX, offY);
        if (lineInfo2 != null) {
            dest1 = getDrawRect(canvas, 500, rect1.height() + rect2.height() + mLineMargin, alignX, alignY, offX, offY);
        }

        // 两行文字绘制的矩形区域（排版为竖排的）
        if (lineInfo1_tmp.isVertical()) {
            float min = 500;
            if (canvas.getHeight() < canvas.getWidth()) {
                min = canvas.getHeight() * min / canvas.getWidth();
            }
            dest1 = getDrawRect(canvas, rect1.width() * 2 + mLineMargin, min, alignX, alignY, offX, offY);
            if (lineInfo2 != null) {
                dest1 = getDrawRect(canvas, rect1.width() + rect2.width() + mLineMargin, min, alignX, alignY, offX, offY);
            }
        }

        // 背景框
        if (!TextUtils.isEmpty(lineInfo1.getMask())) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(lineInfo1.getMask()));
            canvas.save();
            canvas.translate(dest1.left, dest1.top);
            canvas.scale(scale, scale, dest1.centerX() - dest1.left, dest1.centerY() - dest1.top);
            canvas.rotate(deg, dest1.centerX() - dest1.left, dest1.centerY() - dest1.top);
            RectF pad = new RectF(-5, -5, dest1.width() + 5, dest1.height() + 5);
            canvas.drawRect(pad, paint);
            canvas.restore();
        }

        // 绘制第一行文字
        canvas.save();
        canvas.translate(dest1.left, dest1.top);
        // Pivots are the block centre in the translated frame.
        canvas.scale(scale, scale, dest1.width() / 2, dest1.height() / 2); // 定位放大/缩小的中心点
        canvas.rotate(deg, dest1.width() / 2, dest1.height() / 2); // 定位旋转的中心点
        drawLine(canvas, locateTime, lineInfo1_tmp, rect1.width(), rect1.height(), 255, -1, 0);
        canvas.restore();

        // 绘制第二行文字，靠区域右下角对齐
        if (lineInfo2 != null) {
            canvas.save();
            // The second line is anchored to the block's bottom-right corner. Its pivots are the
            // block centre expressed relative to this origin, so both lines scale and rotate about
            // the same point.
            float x = dest1.right - rect2.width();
            float y = dest1.bottom - rect2.height();
            canvas.translate(x, y);
            canvas.scale(scale, scale, dest1.centerX() - x, dest1.centerY() - y);
            canvas.rotate(deg, dest1.centerX() - x, dest1.centerY() - y);
            drawLine(canvas, locateTime, lineInfo2, rect2.width(), rect2.height(), 255, -1, 0);
            canvas.restore();
        }

        // Undoes the 600-unit scaling opened above.
        canvas.restore();

        // The block is scaled about its centre by the line scale, with no rotation applied; a 500
        // x 100 block at scale 1.2 becomes 600 x 120 around the same centre.
        RectF lastDest = new RectF(
                dest1.centerX() - dest1.width() * scale / 2,
                dest1.centerY() - dest1.height() * scale / 2,
                dest1.centerX() + dest1.width() * scale / 2,
                dest1.centerY() + dest1.height() * scale / 2
        );
        // Rotation, scale and offsets are stored as both current and base values, and the progress
        // is that of the active line.
        AnimationDrawConfig config = new AnimationDrawConfig(new RectF(lastDest.left, lastDest.top, lastDest.right, lastDest.bottom), null);
        config.setDegree(deg);
        config.setBaseDegree(deg);
        config.setScale(scale);
        config.setBaseScale(scale);
        config.setOffsetXY(new float[]{offX, offY});
        config.setBaseOffsetXY(new float[]{offX, offY});
        config.setProgress(lineProgress);
        setDrawConfig(config);
    }

    @Override
    public void init() {
        // 计算每个跳字的跳跃动画关键帧的位置和控制参数
        super.init();
        // Both maps are recreated on each init, so only lines currently of type 13 have entries.
        allLinesJumpPoints = new HashMap<>();
        allLinesJumpProgress = new HashMap<>();
        for (LineInfo lineInfo : mLineInfos) {
            if (lineInfo.getAnimationType() != 13) continue;

            ArrayList<Point[]> jumppoints = new ArrayList<>();
            ArrayList<float[]> jumpprogress = new ArrayList<>();
            ArrayList<String> wordList = allLinesWordList.get(lineInfo.getId()); // 文本拆出来变成一个个字
            ArrayList<WordProgress> wordProgressList = allLinesWordProgress.get(lineInfo.getId()); // 每个字对应的进度
            ArrayList<int[]> subLineList = allLinesSubLineList.get(lineInfo.getId()); // 每个子行的起止字序号
            ArrayList<RectF> wordPosList = allLinesWordPosList.get(lineInfo.getId()); // 每个字对应的矩形
            ArrayList<RectF> subLinePosList = allLinesSubLinePosList.get(lineInfo.getId()); // 每个子行对应的矩形

            // Each sub-line walks its inclusive range of word indices, and the chaining of shared
            // points restarts at every sub-line.
            for (int j = 0; j < subLineList.size(); j++) {
                int[] line = subLineList.get(j);
                RectF subPos = subLinePosList.get(j); // 当前子行的矩形
                boolean isFirstWord = true;
                for (int k = line[0]; k <= line[1]; k++) { // 当前子行遍历的每个字
                    String w = EditTextUtils.getWord(wordList, k);
                    boolean isValid = true;
                    // Newlines and spaces get no keyframes and leave isFirstWord untouched, so the
                    // words on either side of a space still chain.
                    if (TextUtils.equals(w, "\n") || TextUtils.equals(w, " ")) isValid = false;
                    if (!isValid) continue;
                    RectF wordPos = wordPosList.get(k);
                    WordProgress wp = wordProgressList.get(k);
                    float[] p = wp.getProgressRange();

                    // A later word in a horizontal sub-line starts where the previous word ended:
                    // its first point is the previous right-top point, and its first stamp is the
                    // previous end. Ranges [0.2, 0.4] then [0.4, 0.6] give stamps {0.2, 0.3, 0.4}
                    // and {0.4, 0.5, 0.6}.
                    if (jumppoints.size() > 0 && !isFirstWord && !lineInfo.isVertical()) {
                        float[] last = jumpprogress.get(jumpprogress.size() - 1);
                        // 连续的跳字的动画跳跃点是共用的
                        Point[] points = new Point[3];
                        Point[] result = jumppoints.get(jumppoints.size() - 1);
                        points[0] = result[2]; // 每个字，用了三个点来绘制关键帧--三个点连着的，即跳字连在一起
                        points[1] = new Point((int) (subPos.left + wordPos.centerX()), (int) (subPos.top + wordPos.top));
                        points[2] = new Point((int) (subPos.left + wordPos.right), (int) (subPos.top + wordPos.top));
                        jumppoints.add(points);

                        // 记录动画关键帧的控制参数
                        jumpprogress.add(new float[]{last[2], (p[1] + p[0]) / 2f, p[1]}); // 构造点的时间戳
                    } else {
                        // Used for the first word of a sub-line and for every word of a vertical
                        // line. The points are the word's top-left, top-centre and top-right,
                        // shifted by the sub-line origin and truncated to int.
                        Point[] point = new Point[3];
                        point[0] = new Point((int) (subPos.left + wordPos.left), (int) (subPos.top + wordPos.top));
                        point[1] = new Point((int) (subPos.left + wordPos.centerX()), (int) (subPos.top + wordPos.top));
                        point[2] = new Point((int) (subPos.left + wordPos.right), (int) (subPos.top + wordPos.top));
                        jumppoints.add(point);
                        jumpprogress.add(new float[]{p[0], (p[1] + p[0]) / 2f, p[1]});
                    }
                    isFirstWord = false;
                }
            }

            // Every type-13 line gets an entry, which is an empty list when it has no drawable
            // words.
            allLinesJumpPoints.put(lineInfo.getId(), jumppoints);
            allLinesJumpProgress.put(lineInfo.getId(), jumpprogress);
        }
    }

    /**
     * The cast holds because the constructor assigns a TextAnimationDrawListener. Calling this
     * replaces the bitmap both objects captured at construction.
     */
    public void setIconJumpBitmap(Bitmap bitmap) {
        mIconJump = bitmap;
        TextAnimationDrawListener listener = (TextAnimationDrawListener) mDrawListener;
        listener.setIconJump(bitmap);
    }
}
