/*
 * Draws the one lyric line active at the given time on a canvas scaled so 600 logical units span
 * its width, adding offset, rotation and scale taken from the line's keyframes. Type 41 draws
 * handwriting: drawing the line makes the listener report a pen position, which spawns throttled
 * ParticleDrawer sprites drawn on later frames. Type 9 renders the line once into an offscreen
 * bitmap, keeps its RGBA bytes and smears them further each frame as progress grows. Other types
 * draw through the listener's before/after hooks. Each frame publishes the resulting rect, angle,
 * scale and offsets as an AnimationDrawConfig, and init precomputes word jump arcs for type 13
 * lines.
 */
package com.valnero.animation.textstyles.geci;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LineInfoKeyFrameData;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class SingleLineAnimationDrawable extends GeciTextAnimationDrawable {

    /**
     * Used only on the offscreen canvas of type 9 lines to turn on anti-aliasing and bitmap
     * filtering.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private ArrayList<ParticleDrawer> mParticleDrawerList = new ArrayList<>();
    /**
     * Starts empty, so the first type 9 line always builds its offscreen bitmap; while the same
     * line stays current, mat and datas are reused and the smearing builds up frame after frame.
     */
    private String currentLineId = ""; // 标记上次生成特效的行
    private Mat mat = null;
    /**
     * RGBA bytes, four per pixel, row-major, read from mat and changed in place by particleDraw.
     */
    private byte[] datas;

    public SingleLineAnimationDrawable(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        this.mDrawListener = new TextAnimationDrawListener(this.mContext, this.allLinesWh, this.allLinesWordList,
                this.allLinesWordProgress, this.allLinesWordPosList, allLinesJumpPoints, allLinesJumpProgress,
                this.mIconJump);
        if (mParticleDrawerList == null) {
            mParticleDrawerList = new ArrayList<>();
        }
    }

    /**
     * Clamps to [0, 1]; time is in milliseconds, e.g. begin 1000, duration 2000, time 2000 gives
     * 0.5.
     */
    private float getLineProgress(LineInfo line, long time) {
        float lineProgress = 0;
        if (time < line.getBeginTime()) {// 动画都还没开始
            lineProgress = 0;
        } else if (time > (line.getBeginTime() + line.getDuration())) {// 动画已经结束
            lineProgress = 1;
        } else {
            lineProgress = (time - line.getBeginTime()) * 1f / line.getDuration();
        }
        return lineProgress;
    }

    /**
     * Copies each pixel in the revealed part to a random nearby pixel, in place, so later reads
     * can see already-moved values. Horizontally, r in 0..4 moves it by (-2r, 1-r): one of (0,1),
     * (-2,0), (-4,-1), (-6,-2), (-8,-3), smearing left and up. The revealed part is the first
     * width*progress columns, e.g. width 400 at 0.25 covers columns 0..99. Vertical lines use rows
     * instead and swap the axes of the shift. Targets outside the bitmap are skipped.
     */
    private void particleDraw(Canvas canvas, boolean lineAlignV, float lineProgress, Rect srcRect) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        int width = mat.cols();
        int height = mat.rows();
        if (!lineAlignV) {
            int s = (int) (width * lineProgress);
            for (int i = 0; i < s; ++i) {
                for (int j = 0; j < height; ++j) {
                    final int src = (j * width + i) * 4;
                    int r = random.nextInt(5);
                    final int i1 = i + r * -2;
                    final int j1 = j + 1 - r;
                    final int target = (j1 * width + i1) * 4;
                    if (i1 >= 0 && i1 < width && j1 >= 0 && j1 < height) {
                        datas[target] = datas[src];
                        datas[target + 1] = datas[src + 1];
                        datas[target + 2] = datas[src + 2];
                        datas[target + 3] = datas[src + 3];
                    }
                }
            }
        } else {
            for (int i = 0; i < width; ++i) {
                int s = (int) (height * lineProgress);
                for (int j = 0; j < s; ++j) {
                    final int src = (j * width + i) * 4;
                    int r = random.nextInt(5);
                    final int i1 = i + 1 - r;
                    final int j1 = j + r * -2;
                    final int target = (j1 * width + i1) * 4;
                    if (i1 >= 0 && i1 < width && j1 >= 0 && j1 < height) {
                        datas[target] = datas[src];
                        datas[target + 1] = datas[src + 1];
                        datas[target + 2] = datas[src + 2];
                        datas[target + 3] = datas[src + 3];
                    }
                }
            }
        }
        // Builds a new bitmap and Mat on every call and draws the result stretched to the line's
        // bounds size in the already transformed line space.
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Mat mat1 = new Mat(height, width, CvType.CV_8UC4);
        mat1.put(0, 0, datas);
        Utils.matToBitmap(mat1, dest, true);
        mat1.release();
        canvas.drawBitmap(dest, new Rect(0, 0, dest.getWidth(), dest.getHeight()), new RectF(0, 0, srcRect.width(), srcRect.height()), null);
    }

    @Override
    public void draw(Canvas canvas, long time) {
        int currentLineIndex = getCurrentLineIndex(time);
        // With no active line the published config is cleared and nothing is drawn.
        if (currentLineIndex == -1) {
            this.setDrawConfig(null);
            return;
        }
        LineInfo lineInfo = mLineInfos.get(currentLineIndex);
        float lineProgress = getLineProgress(lineInfo, time / 1000);// 换成毫秒单位计算进度

        // Z动画
        float transY = 0;
        float transX = 0;
        int rotateDegree = 0;
        float scaleSize = 0;
        ArrayList<LineInfoKeyFrameData> keyFrame = lineInfo.getKeyFrameDatas();
        // Finds the first keyframe whose progress is above lineProgress: index 0 ramps from zero
        // up to that frame, -1 holds the last frame, and any other index blends it with the one
        // before. Example: frames at 0.2 (offsetX 10) and 0.6 (offsetX 30) with progress 0.4 give
        // index 1, scale (0.4-0.2)/(0.6-0.2)=0.5, offsetX 20.
        if (keyFrame != null && keyFrame.size() > 0) {
            int lastKeyFrame = -1;
            // 查找大于lineProgress的第一个(最后一个)
            for (int i = 0; i < keyFrame.size(); ++i) {
                if (lineProgress < keyFrame.get(i).getProgress()) {
                    lastKeyFrame = i;
                    break;
                }
            }
            // 小于第一个
            if (lastKeyFrame == 0) {
                float scale = (lineProgress) / keyFrame.get(lastKeyFrame).getProgress();
                // In the ramp case offsets are cut to whole numbers; the scale is not.
                transX = (int) (keyFrame.get(lastKeyFrame).getOffsetX() * scale);
                transY = (int) (keyFrame.get(lastKeyFrame).getOffsetY() * scale);
                rotateDegree = (int) (keyFrame.get(lastKeyFrame).getRotateDegree() * scale);
                scaleSize = keyFrame.get(lastKeyFrame).getScale() * scale;
            } else if (lastKeyFrame == -1) {// 大于最后一个
                transX = keyFrame.get(keyFrame.size() - 1).getOffsetX();
                transY = keyFrame.get(keyFrame.size() - 1).getOffsetY();
                rotateDegree = keyFrame.get(keyFrame.size() - 1).getRotateDegree();
                scaleSize = keyFrame.get(keyFrame.size() - 1).getScale();
            } else {// 两个中间
                LineInfoKeyFrameData lip1 = keyFrame.get(lastKeyFrame);
                LineInfoKeyFrameData lip2 = keyFrame.get(lastKeyFrame - 1);
                float scale = (lineProgress - lip2.getProgress()) / (lip1.getProgress() - lip2.getProgress());
                transX = lip2.getOffsetX() + (lip1.getOffsetX() - lip2.getOffsetX()) * scale;
                transY = lip2.getOffsetY() + (lip1.getOffsetY() - lip2.getOffsetY()) * scale;
                rotateDegree = (int) (lip2.getRotateDegree() + (lip1.getRotateDegree() - lip2.getRotateDegree()) * scale);
                scaleSize = lip2.getScale() + (lip1.getScale() - lip2.getScale()) * scale;
            }
        }

        int targetWidth = 600;
        float ratio = (float) canvas.getWidth() / targetWidth;
        canvas.save();
        // Keyframe scale is added to the line's own scale, so a keyframe scale of 0 leaves the
        // base size.
        float scaleZ = lineInfo.getScale() + scaleSize;
        canvas.scale(ratio, ratio);

        // 手写粒子处理
        if (lineInfo.getAnimationType() == 41) {
            if (this.mParticleDrawerList != null && !this.mParticleDrawerList.isEmpty()) {
                ArrayList<ParticleDrawer> deleteList = new ArrayList<>();
                for (ParticleDrawer particleDrawer : this.mParticleDrawerList) {
                    if (particleDrawer.isShowComplete(time)) {
                        deleteList.add(particleDrawer);
                    } else {
                        particleDrawer.draw(this.mContext, canvas, time);
                    }
                }
                this.mParticleDrawerList.removeAll(deleteList);
            }
        }

        int alignX = lineInfo.getAlignX();
        int alignY = lineInfo.getAlignY();
        // Assumes the base class has measured every line id; a missing id makes boundsRect null.
        Rect boundsRect = allLinesWh.get(lineInfo.getId());
        float baseTransX = lineInfo.getOffsetX();
        float baseTransY = lineInfo.getOffsetY();
        float Apply_transX = baseTransX + transX;
        float Apply_transY = baseTransY + transY;
        RectF currentDrawRect = getDrawRect(canvas, boundsRect.width(), boundsRect.height(), alignX, alignY, Apply_transX, Apply_transY);
        canvas.translate(currentDrawRect.left, currentDrawRect.top);
        // Scales about the bounds center, then rotates about the draw rect's center.
        canvas.scale(scaleZ, scaleZ, boundsRect.width() / 2, boundsRect.height() / 2);
        int Apply_RotateDegree = lineInfo.getRotateDegree() + rotateDegree;
        canvas.rotate(Apply_RotateDegree, currentDrawRect.width() / 2, currentDrawRect.height() / 2);

        // mask
        if (!TextUtils.isEmpty(lineInfo.getMask())) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(lineInfo.getMask()));
            // Fills a colored block 5 units larger than the bounds on each side behind the text.
            canvas.drawRect(new RectF(-5, -5, boundsRect.width() + 5, boundsRect.height() + 5), paint);
        }

        if (lineInfo.getAnimationType() == 9) {
            // 历史
            if (!TextUtils.equals(this.currentLineId, lineInfo.getId())) {
                // Offscreen size is the line's size in device pixels with the longer side limited
                // to 1000. Example: bounds 800x200, ratio 1.5, scaleZ 1 gives 1200x300, which
                // becomes 1000x250; for a tall line, height is set to 1000 and width scaled to
                // match.
                float sum = ratio * scaleZ;
                float temp = (float) boundsRect.width() * sum;
                float temp2 = sum * (float) boundsRect.height();

                // 离屏位图的最大边长
                float maxSize = 1000.0F;
                float h = maxSize;
                if (temp > maxSize) {
                    temp2 = boundsRect.height() * maxSize / boundsRect.width();
                    temp = maxSize;
                }
                if (temp2 > maxSize) {
                    temp = boundsRect.width() * maxSize / boundsRect.height();
                } else {
                    h = temp2;
                }

                Bitmap mBtimap = Bitmap.createBitmap((int) temp, (int) h, Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(mBtimap);
                mCanvas.setDrawFilter(drawFilter);
                // Both axes use the width factor so the line keeps its aspect ratio in the bitmap.
                mCanvas.scale(temp / boundsRect.width(), temp / boundsRect.width());
                this.drawLine(mCanvas, time, lineInfo, boundsRect.width(), boundsRect.height(), 255, -1, 0);

                // Mat and buffer are rebuilt here only, for each new line id; all later frames of
                // this line reuse the smeared bytes.
                mat = new Mat(mBtimap.getHeight(), mBtimap.getWidth(), CvType.CV_8UC4);
                datas = new byte[mat.channels() * mat.cols() * mat.rows()];
                Utils.bitmapToMat(mBtimap, mat);
                mat.get(0, 0, datas);
                this.currentLineId = lineInfo.getId();
            }
            particleDraw(canvas, lineInfo.isVertical(), lineProgress, boundsRect);

        } else {
            if (lineInfo.getAnimationType() == 41) {
                // 手写画字
                ((TextAnimationDrawListener) mDrawListener).setHandDrawPos(null);
                ((TextAnimationDrawListener) mDrawListener).setHandDrawSubLineRect(null);
                drawLine(canvas, time, lineInfo, boundsRect.width(), boundsRect.height(), 255, -1, 0);
                float[] drawPoint = ((TextAnimationDrawListener) mDrawListener).getHandDrawPos();
                RectF subLineRect = ((TextAnimationDrawListener) mDrawListener).getHandDrawSubLineRect();

                if (drawPoint != null) {
                    // 获取所有子粒子中生成对晚的出生时间
                    long maxStartTUS = 0;
                    for (ParticleDrawer particleDrawer : this.mParticleDrawerList) {
                        if (particleDrawer.getBeginTUs() > maxStartTUS) {
                            maxStartTUS = particleDrawer.getBeginTUs();
                        }
                    }
                    // 画粒子
                    ParticleDrawer particleDrawer = ParticleDrawer.create(lineInfo.getParticleInfo(), subLineRect,
                            drawPoint, time, maxStartTUS);
                    if (particleDrawer != null) {
                        // The particle stores the line's rect and its base scale and rotation
                        // only, without the keyframe deltas.
                        particleDrawer.setLineDestRect(new RectF(currentDrawRect.left, currentDrawRect.top,
                                currentDrawRect.right, currentDrawRect.bottom));
                        particleDrawer.setLineScale(lineInfo.getScale());
                        particleDrawer.setLineRotateDegree(lineInfo.getRotateDegree());
                        mParticleDrawerList.add(particleDrawer);
                    }
                }

            } else {
                if (mDrawListener != null) {
                    mDrawListener.beforeDrawLine(canvas, time, lineInfo, currentDrawRect);
                }
                drawLine(canvas, time, lineInfo, boundsRect.width(), boundsRect.height(), 255, -1, 0);
                if (mDrawListener != null) {
                    mDrawListener.afterDrawLine(canvas, time, lineInfo, currentDrawRect);
                }
            }
        }

        canvas.restore();

        // Scales the draw rect about its center by the total scale; rotation is reported only
        // through the angle.
        RectF finalDrawRect = new RectF(currentDrawRect.centerX() - currentDrawRect.width() * scaleZ / 2,
                currentDrawRect.centerY() - currentDrawRect.height() * scaleZ / 2,
                currentDrawRect.centerX() + currentDrawRect.width() * scaleZ / 2,
                currentDrawRect.centerY() + currentDrawRect.height() * scaleZ / 2);
        AnimationDrawConfig animationDrawConfig = new AnimationDrawConfig(
                new RectF(finalDrawRect.left, finalDrawRect.top, finalDrawRect.right, finalDrawRect.bottom), null);
        animationDrawConfig.setDegree(Apply_RotateDegree);
        // Base values remove the keyframe share, e.g. total angle 30 with keyframe 10 gives base
        // 20.
        animationDrawConfig.setBaseDegree(Apply_RotateDegree - rotateDegree);
        animationDrawConfig.setScale(scaleZ);
        animationDrawConfig.setBaseScale(scaleZ - scaleSize);
        animationDrawConfig.setOffsetXY(new float[]{Apply_transX, Apply_transY});
        animationDrawConfig.setBaseOffsetXY(new float[]{Apply_transX - transX, Apply_transY - transY});
        animationDrawConfig.setProgress(lineProgress);
        this.setDrawConfig(animationDrawConfig);
    }

    @Override
    protected int getCurrentLineIndex(long currentTime) {
        // Converts to milliseconds and scans from the last line, so where times overlap the later
        // line wins; both ends of a line's span count.
        currentTime /= 1000;
        for (int i = mLineInfos.size() - 1; i >= 0; --i) {
            if (currentTime >= mLineInfos.get(i).getBeginTime() && currentTime <= mLineInfos.get(i).getBeginTime() + mLineInfos.get(i).getDuration())// 在动画期间内
                return i;
        }
        return -1;
    }

    @Override
    public void init() {
        super.init();

        // Rebuilt on each init; only type 13 lines get entries.
        allLinesJumpPoints = new HashMap<>();
        allLinesJumpProgress = new HashMap<>();
        // 保存需要跳动的点
        for (int k = 0; k < mLineInfos.size(); k++) {
            LineInfo lineInfo = mLineInfos.get(k);
            if (lineInfo.getAnimationType() != 13) { // 无跳动
                continue;
            }

            ArrayList<Point[]> jumpPoints = new ArrayList<>(); // 每个字的跳动点
            ArrayList<float[]> jumpProgress = new ArrayList<>(); // 每个字的跳动时间比例
            ArrayList words = allLinesWordList.get(lineInfo.getId());
            ArrayList<WordProgress> wordsProgress = allLinesWordProgress.get(lineInfo.getId());
            ArrayList<int[]> subLinesStartChar = allLinesSubLineList.get(lineInfo.getId());
            ArrayList<RectF> rectFS = allLinesWordPosList.get(lineInfo.getId());
            ArrayList<RectF> rectSubFS = allLinesSubLinePosList.get(lineInfo.getId());
            // Each sub-line holds an inclusive range of word indices.
            for (int i = 0; i < subLinesStartChar.size(); i++) { // 遍历子行
                int[] subLineinfo = subLinesStartChar.get(i);
                RectF subRectF = rectSubFS.get(i);
                boolean bFirstWord = true;
                for (int j = subLineinfo[0]; j <= subLineinfo[1]; j++) { // 遍历子行中的字
                    String word = EditTextUtils.getWord(words, j);
                    // Spaces and newlines get no arc and do not end the first-word state.
                    if (TextUtils.equals(word, "\n") ||
                            TextUtils.equals(word, " ")) {
                        continue;
                    }
                    RectF rectF = rectFS.get(j);
                    float[] fs = wordsProgress.get(j).getProgressRange();

                    // Each entry is three points, start, peak and end, on the word's top edge,
                    // with three progress values: e.g. range [0.2, 0.4] gives [0.2, 0.3, 0.4]. In
                    // horizontal lines each later word in a sub-line starts at the previous word's
                    // end point and progress, so the jumps chain.
                    if (jumpPoints.size() > 0 && !bFirstWord && !lineInfo.isVertical()) { // 第一个字的起点不需要和上个字的终点连接
                        Point[] linkingPoint = new Point[3];
                        linkingPoint[0] = jumpPoints.get(jumpPoints.size() - 1)[2];
                        // Word rects are relative to their sub-line, so the sub-line's left and
                        // top are added.
                        linkingPoint[1] = new Point((int) (subRectF.left + rectF.centerX()), (int) (subRectF.top +rectF.top));
                        linkingPoint[2] = new Point((int) (subRectF.left + rectF.right), (int) (subRectF.top +rectF.top));
                        jumpPoints.add(linkingPoint);
                        float[] linkProgress = new float[3];
                        float[] lastprogress = jumpProgress.get(jumpProgress.size() - 1);
                        linkProgress[0] = lastprogress[2];
                        linkProgress[1] = (fs[1] + fs[0]) / 2;
                        linkProgress[2] = fs[1];
                        jumpProgress.add(linkProgress);
                    } else {
                        Point[] currentPoint = new Point[3];
                        currentPoint[0] = new Point((int) (subRectF.left + rectF.left), (int) (subRectF.top +rectF.top));
                        currentPoint[1] = new Point((int) (subRectF.left + rectF.centerX()), (int) (subRectF.top +rectF.top));
                        currentPoint[2] = new Point((int) (subRectF.left + rectF.right), (int) (subRectF.top +rectF.top));
                        jumpPoints.add(currentPoint);
                        float[] currentProgress = new float[3];
                        currentProgress[0] = fs[0];
                        currentProgress[1] = (fs[1] + fs[0]) / 2;
                        currentProgress[2] = fs[1];
                        jumpProgress.add(currentProgress);
                    }
                    bFirstWord = false;
                }
            }

            allLinesJumpPoints.put(lineInfo.getId(), jumpPoints);
            allLinesJumpProgress.put(lineInfo.getId(), jumpProgress);
        }
    }


    /**
     * Callback for drawing one word with its line, word and sentence progress and its position
     * within the sub-line.
     */
    public interface AnimationWordDrawer {
        void onDrawWord(Canvas canvas, long curUs, String word,
                        float wordProgress, float lineProgress, Paint paint, float sentenceProgress,
                        WordProgress wordProgressInfo,
                        RectF wordPosRectF, LineInfo lineInfo, int wordIndex, RectF subLineRect);
    }


    /**
     * The listener must be a TextAnimationDrawListener, as set in the constructor, or the cast
     * fails.
     */
    public void setIconJumpBitmap(Bitmap iconJump) {
        this.mIconJump = iconJump;
        ((TextAnimationDrawListener) mDrawListener).setIconJump(iconJump);
    }

}
