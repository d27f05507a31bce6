/*
 * Plays an SVG element as a hand-drawing animation on a canvas. parseHandDrawInfo loads the SVG
 * and sets the draw area to the stored center and width, with a height taken from the view box
 * aspect. setOffset rebuilds the strokes for the area's size and the shift that centers them.
 * drawGraduallyInit calls setOffset and then splits progress 0 to 1 among the strokes by length,
 * which onDrawGradually needs before its first call. onDrawGradually draws finished strokes whole
 * and the current one partly, with the hand gesture at its tip. getFinalBitmap renders the whole
 * SVG once per mirror state and caches it.
 */
package com.valnero.animation.widget.handdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * svg手绘对象类
 *
 */

public class SvgHandDrawObject extends HandDrawObject {
    /**
     * paint, svgUtils and svgPath have no field initializer, so any value parseHandDrawInfo
     * assigns before the super constructor returns is kept. svgPaths, paths and mSegmentPath are
     * re-created by their initializers once it returns.
     */
    private Paint paint;
    private SvgUtils svgUtils;
    private List<SvgUtils.SvgPath> svgPaths = new ArrayList<>();
    private List<Path> paths = new ArrayList<>();
    private String svgPath;
    /**
     * Holds one range per entry of svgPaths, in the same order; it is null until drawGraduallyInit
     * runs.
     */
    private ProgressRange[] mProgressRanges;
    // The drawn part of a stroke in progress. Each stroke's own path stays whole for getPathList.
    private final Path mSegmentPath = new Path();

    /**
     * The shift from the center of the strokes' union bounds to the center of the draw area; it is
     * subtracted when drawing so the strokes appear centered.
     */
    private float pathOffsetX;
    private float pathOffsetY;

    public SvgHandDrawObject(Context context, SvgHandDrawInfo handDrawInfo, HandGesture handGesture) {
        super(context, handDrawInfo, handGesture);
        // paint is assigned only in parseHandDrawInfo, so it must be non-null by this point or
        // these calls throw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#ffffffff"));
        paint.setStrokeWidth(5);

        init();
    }

    @Override
    protected void parseHandDrawInfo() {
        super.parseHandDrawInfo();

        svgPath = ((SvgHandDrawInfo) mHandDrawInfo).getPath();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        svgUtils = new SvgUtils(paint);
        svgUtils.load(svgPath);
        float centerX = mHandDrawInfo.getCenterX();
        float centerY = mHandDrawInfo.getCenterY();
        float width = mHandDrawInfo.getWidth();
        RectF rect = svgUtils.getViewBox();
        // Keeps the view box aspect: width 300 with a 200×100 view box gives height 150, and the
        // area is centered on the stored center.
        float height = width * rect.height() / rect.width();
        setDrawArea(new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2));
    }

    @Override
    protected boolean isDeletable() {
        return true;
    }

    @Override
    protected void createFinalBitmap() {
    }

    @Override
    public List<Path> getPathList() {
        return paths;
    }

    @Override
    public float getPathOffsetX() {
        return pathOffsetX;
    }

    @Override
    public float getPathOffsetY() {
        return pathOffsetY;
    }

    @Override
    protected void drawGraduallyInit() {
        setOffset();
        float totalLen = 0;
        for (int i = 0; i < svgPaths.size(); i++) {
            float len = svgPaths.get(i).length;
            totalLen = totalLen + len;
        }

        float currLen = 0;
        mProgressRanges = new ProgressRange[svgPaths.size()];
        for (int i = 0; i < svgPaths.size(); i++) {
            ProgressRange range = new ProgressRange();
            // Each range covers the stroke's share of the total length: lengths 30 and 70 give [0,
            // 0.3] and [0.3, 1.0].
            range.setBeginProgress(currLen / totalLen);
            float len = svgPaths.get(i).length;
            currLen = currLen + len;
            range.setEndProgress(currLen / totalLen);
            mProgressRanges[i] = range;
        }
        createFinalBitmap();
    }

    @Override
    protected void onDrawGradually(Canvas canvas, float progress, float rate) {
        // 跨度所有进度[0,end]
        // |----------|--------------------------------|----------|
        // 0          begin              progress   end          1
        if (svgPaths == null || svgPaths.isEmpty()) {
            return;
        }
        // 0 不绘制
        if (progress == 0) {
            return;
        }

        RectF rectF = getDrawArea();
        canvas.save();
        Matrix matrix = new Matrix();

        if (isInverse()) {
            canvas.scale(-1,1,rectF.centerX(),rectF.centerY());
        }
        // Mirroring is applied first, around the area center. The translation then places viewport
        // coordinates at the area's top-left minus the centering offset.
        matrix.postTranslate(rectF.left - pathOffsetX, rectF.top - pathOffsetY);
        canvas.concat(matrix);

        int length = svgPaths.size();
        for (int i = 0; i < length; i++) {
            ProgressRange range = mProgressRanges[i];
            if (progress < range.getBeginProgress()) {
                // 还没有轮到 i 来渲染
                continue;
            } else if (progress >= range.getEndProgress()) {
                // 已完成的path完整绘制
                SvgUtils.SvgPath svgPath = svgPaths.get(i);
                canvas.drawPath(svgPath.path, svgPath.paint);
            } else {
                // 开始渲染svgPath(path分段使用)，需要归一化[0,1]
                float progressP = (progress - range.getBeginProgress()) / (range.getEndProgress() - range.getBeginProgress());
                SvgUtils.SvgPath svgPath = svgPaths.get(i);
                // 使其缩短
                mSegmentPath.reset();
                // 进度不超过1
                if (progressP > 1.0f) {
                    progressP = 1.0f;
                }
                // The shared path was reset above because getSegment appends to its destination;
                // passing true starts the segment with a moveTo.
                svgPath.measure.getSegment(0, svgPath.length * progressP, mSegmentPath, true);
                canvas.drawPath(mSegmentPath, svgPath.paint);

                // 在当前绘制位置画手势
                if (progressP > 0 && progressP < 1 && mHandGesture != null) {
                    svgPath.measure.getPosTan(svgPath.length * progressP, mPos, mTan);
                    canvas.save();
                    if (isInverse()) {
                        // The canvas is already mirrored. Mirroring again around the pen tip keeps
                        // the tip in place and cancels the flip, so the gesture image is drawn
                        // unmirrored.
                        canvas.scale(-1, 1, ((int) mPos[0]), ((int) mPos[1]));
                    }
                    mHandGesture.draw(canvas, (int) mPos[0], (int) mPos[1], 1);
                    canvas.restore();
                }
            }
        }

        canvas.restore();
    }

    @Override
    public void onAreaChange() {
        super.onAreaChange();
        createFinalBitmap();
    }

    private void easyOut(Canvas canvas, float progress) {
        Bitmap finalBitmap = getFinalBitmap();
        // Fades out linearly: progress 0.25 gives 255 - 63.75, cast to 191; progress of 0 or less
        // keeps full opacity.
        int alpha = progress > 0 ? (int) (255 - progress * 255) : 255;
        RectF rectF = getDrawArea();
        Paint alphaPaint = new Paint();
        alphaPaint.setAlpha(alpha);
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()), rectF, alphaPaint);
    }

    private void fillAfter(Canvas canvas, boolean outPaint, float progress) {
        // 绘制完整的svg
        if (TextUtils.isEmpty(svgPath)) {
            return;
        }
        // Draws only for the final state; the negative offset centers the strokes in the
        // area-sized canvas.
        if (outPaint && progress >= 1f) {
            canvas.save();

            canvas.translate(-pathOffsetX, -pathOffsetY);
            RectF rectF = getDrawArea();
            svgUtils.drawSvgAfter(canvas, (int) rectF.width(), (int) rectF.height());
            canvas.restore();
        }
    }

    @Override
    public Bitmap getFinalBitmap() {
        // Cached by SVG path and mirror flag; the key ends in _1 when mirrored and _0 otherwise.
        String cacheKey = getFinalCacheKey(isInverse());
        Bitmap cacheBitmap = getCacheBitmap(cacheKey);
        if (cacheBitmap != null) {
            return cacheBitmap;
        }
        RectF rectF = getDrawArea();
        // setOffset rebuilds the strokes and offset for the current area before drawing. The
        // bitmap takes the area's size, truncated to whole pixels.
        setOffset();
        cacheBitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(cacheBitmap);
        temp.save();
        if (isInverse()) {
            // Mirroring around the bitmap center flips the image in place.
            temp.scale(-1, 1, temp.getWidth() / 2, temp.getHeight() / 2);
        }
        fillAfter(temp, true, 1.0f);
        temp.restore();
        cacheBitmap(cacheKey, cacheBitmap);
        return cacheBitmap;
    }

    private String getFinalCacheKey(boolean isInverse) {
        return svgPath + "_" + (isInverse ? 1 : 0);
    }


    @Override
    protected String getPath() {
        return svgPath;
    }

    private void setOffset() {
        if (svgPaths == null) {
            svgPaths = new ArrayList<>();
        } else {
            // Clearing empties the list earlier returned by getSvgPathList before the field is
            // pointed at a new list from getPathsForViewport.
            svgPaths.clear();
        }
        RectF rectF = getDrawArea();
        svgPaths = svgUtils.getPathsForViewport((int) rectF.width(), (int) rectF.height());

        float maxX = 0;
        float minX = 0;
        float maxY = 0;
        float minY = 0;
        for (int i = 0; i < svgPaths.size(); i++) {
            Path path = svgPaths.get(i).path;
            RectF rect = new RectF();
            path.computeBounds(rect, true);
            if (i == 0) {
                maxX = rect.right;
                minX = rect.left;
                maxY = rect.bottom;
                minY = rect.top;
            } else {
                if (rect.left < minX) {
                    minX = rect.left;
                }
                if (rect.top < minY) {
                    minY = rect.top;
                }
                if (rect.right > maxX) {
                    maxX = rect.right;
                }
                if (rect.bottom > maxY) {
                    maxY = rect.bottom;
                }
            }
        }
        // Centers the union of all stroke bounds in the area: strokes spanning y 20 to 60 in a
        // 100-high area give 40 - 50 = -10. With no strokes the offset is zeroed.
        pathOffsetX = (minX + maxX) / 2 - rectF.width() / 2;
        pathOffsetY = (minY + maxY) / 2 - rectF.height() / 2;
        if (svgPaths.isEmpty()) {
            pathOffsetX = 0.0f;
            pathOffsetY = 0.0f;
        }

        if (paths == null) {
            paths = new ArrayList<>();
        } else {
            // paths is refilled in place, so a list returned earlier by getPathList stays current
            // and keeps the same order as svgPaths.
            paths.clear();
        }
        for (SvgUtils.SvgPath path : svgPaths) {
            paths.add(path.path);
        }
    }

    public List<SvgUtils.SvgPath> getSvgPathList() {
        return svgPaths;
    }
}
