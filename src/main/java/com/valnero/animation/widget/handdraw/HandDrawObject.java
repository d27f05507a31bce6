/*
 * Draws one hand-drawn element (vector paths, text or a picture, via subclasses) onto a Canvas at
 * a given time, split into appear, middle and disappear phases. onDraw(Canvas, long) turns the
 * timestamp into three 0-1 progress values from the element's begin time, duration and animation
 * durations. It then sends the frame to an appear effect, a keyframe-interpolated steady state, or
 * a disappear effect. Subclasses supply the rendered bitmap and optional paths. Guide paths for
 * the line-by-line reveal and erase effects are built lazily and dropped whenever the draw area
 * changes, and init() must run before any effect that moves a hand gesture.
 */
package com.valnero.animation.widget.handdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.veuisdk.utils.apng.assist.HandDrawObjectImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for drawable elements; ordering for sorting is delegated to the HandDrawInfo each
 * object wraps.
 */
public abstract class HandDrawObject implements Comparable<HandDrawObject> {

    public static final int STANDARD_SIZE = 600;
    /**
     * Zig-zag guide path in draw-area coordinates for the top-to-bottom reveal; null until built
     * and reset to null by onAreaChange.
     */
    protected Path mDrawDirectPath;
    /**
     * Scratch arrays filled by PathMeasure.getPosTan with the gesture position and tangent; both
     * stay null until init() allocates them.
     */
    protected float[] mPos;
    protected float[] mTan;
    /**
     * When set, the APPEAR_A2B effect morphs from this object's paths and draw area into this
     * object's own; when null that effect falls back to onDrawFromPaths.
     */
    protected HandDrawObject abChangeSourceObject;  // AB变换的操作原型对象
    protected Context mContext;
    protected HandGesture mHandGesture;
    /**
     * Eraser gesture built lazily on the first erase-disappear frame and reused afterwards.
     */
    protected HandGesture mEraseGesture;
    protected HandDrawInfo mHandDrawInfo;
    /**
     * Filled by createDirectDrawPathLeft2Right and emptied by onAreaChange, so the next reveal or
     * erase frame rebuilds it for the current draw area size.
     */
    protected ArrayList<Path> mDirectDrawLinePathList = new ArrayList<>(); //用于直接画出的数据，按照逐点逐线的快速绘制出来的坐标集
    private HandDrawObjectImageLoader imageLoader;

    public HandDrawObject(Context context, HandDrawInfo handDrawInfo, HandGesture handGesture) {
        mContext = context;
        mHandGesture = handGesture;
        mHandDrawInfo = handDrawInfo;
        imageLoader = HandDrawObjectImageLoader.getInstance();
        // parseHandDrawInfo is overridable and runs here from the base constructor, so an override
        // runs before any subclass constructor body and cannot rely on subclass fields.
        parseHandDrawInfo();
    }

    /**
     * Picks the concrete subclass from the runtime type of the info object; callers must handle
     * the null returned for any other info type.
     */
    public static HandDrawObject createHandDrawObject(Context context, HandDrawInfo handDrawInfo, HandGesture gesture) {
        if (handDrawInfo instanceof SvgHandDrawInfo) {
            return new SvgHandDrawObject(context, (SvgHandDrawInfo) handDrawInfo, gesture);
        } else if (handDrawInfo instanceof TextHandDrawInfo) {
            return new TextHandDrawObject(context, (TextHandDrawInfo) handDrawInfo, gesture);
        } else if (handDrawInfo instanceof PicHandDrawInfo) {
            return new PicHandDrawObject(context, (PicHandDrawInfo) handDrawInfo, gesture);
        } else {
            return null;//如果不是上面的3种元素对象，这里不作支持。
        }
    }

    /**
     * 轻易淡出
     *
     * @param canvas
     * @param disappearProgress 0-1
     */
    private void easyOutDisappear(Canvas canvas, float disappearProgress, KeyFrameData lastFrameData) {
        // Applies the last keyframe's translation (percent of canvas size), scale and rotation
        // exactly as onDrawFinal does, then fades linearly from that keyframe's alpha to zero;
        // with alpha 200 and progress 0.25 the paint alpha is 200 - 200 * 0.25 = 150.
        Bitmap bitmap = getFinalBitmap();
        canvas.save();

        float scale = 1;
        int tx = 0;
        int ty = 0;
        int alpha = 255;
        int rotate = 0;
        if (lastFrameData != null) {
            scale = lastFrameData.getScale();
            tx = lastFrameData.getTranslateX();
            ty = lastFrameData.getTranslateY();
            alpha = lastFrameData.getAlpha();
            rotate = lastFrameData.getRotate();
        }

        RectF realDrawArea = getDrawArea();
        // Keyframe translations are percentages of the canvas, so tx = 10 on a 1080-pixel-wide
        // canvas shifts the bitmap 108 pixels; the integer arithmetic truncates the result.
        canvas.translate(realDrawArea.left + canvas.getWidth() * tx / 100, realDrawArea.top + canvas.getHeight() * ty / 100);
        canvas.scale(scale, scale, realDrawArea.width() / 2, realDrawArea.height() / 2);
        canvas.rotate(rotate, realDrawArea.width() / 2, realDrawArea.height() / 2);

        Paint paint = new Paint();
        int startAlpha = alpha;
        int endAlpha = 0;
        int offsetAlpha = (int) (startAlpha + (endAlpha - startAlpha) * disappearProgress);
        paint.setAlpha(offsetAlpha);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), paint);

        canvas.restore();

    }

    public HandDrawObject getAbChangeSourceObject() {
        return abChangeSourceObject;
    }

    public ElementAppearAnimationType getAppearAnimationType() {
        return mHandDrawInfo.getElementAppearAnimationType();
    }

    /**
     * Begin time is held in milliseconds and converted here to microseconds, the unit every timing
     * method below compares against.
     */
    public long getAppearBeginTimeUs() {
        return mHandDrawInfo.getBeginTime() * 1000L;
    }

    /**
     * Appear duration is already in microseconds, so only the begin time needs the factor of 1000.
     */
    public long getAppearEndTimeUs() {
        return mHandDrawInfo.getBeginTime() * 1000L + mHandDrawInfo.getAppearAnimationDurationUs();
    }

    /**
     * Reads from the memory cache of the shared image loader; returns null when the loader, its
     * cache or the key is absent, so callers must be ready to render the bitmap themselves.
     */
    protected Bitmap getCacheBitmap(String key) {
        MemoryCache imageCache = imageLoader == null ? null : imageLoader.getMemoryCache();
        if (imageCache == null) {
            return null;
        }
        Bitmap cache = imageCache.get(key);
        return cache;
    }

    public ElementDisappearAnimationType getDisappearAnimationType() {
        return mHandDrawInfo.getElementDisappearAnimationType();
    }

    /**
     * End of the element's life in microseconds minus the disappear animation length; for begin
     * 1000 ms, duration 3000 ms and a 500000 µs disappear animation this gives 3500000.
     */
    public long getDisappearBeginTimeUs() {
        return (mHandDrawInfo.getBeginTime() + mHandDrawInfo.getDuration()) * 1000L - mHandDrawInfo.getDisappearAnimationDurationUs();
    }

    /**
     * Linear 0-1 ramp across the disappear window; with the window 3500000-4000000 µs, a time of
     * 3750000 gives 0.5, and any time at or past the end gives 1.
     */
    public float getDisappearProgress(long timeUs) {
        if (timeUs <= getDisappearBeginTimeUs()) {
            return 0;
        } else if (timeUs < getDisappearTimeUs()) {
            return (timeUs - getDisappearBeginTimeUs()) * 1.0f / (getDisappearTimeUs() - getDisappearBeginTimeUs());
        } else {
            return 1;
        }
    }

    public long getDisappearTimeUs() {
        return (mHandDrawInfo.getBeginTime() + mHandDrawInfo.getDuration()) * 1000L;
    }

    public RectF getDrawArea() {
        return mHandDrawInfo.getDrawArea();
    }

    /**
     * Linear 0-1 ramp across the appear window, held at 1 until the element's end and 0 outside
     * its life; with begin 1000 ms and a 500000 µs appear animation, time 1250000 gives 0.5.
     */
    public float getDrawProgress(long timeUs) {
        if (timeUs <= getAppearBeginTimeUs()) {
            return 0;
        } else if (timeUs < getAppearEndTimeUs()) {
            return (timeUs - getAppearBeginTimeUs()) * 1.0f / (getAppearEndTimeUs() - getAppearBeginTimeUs());
        } else if (timeUs < getDisappearTimeUs()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Fully rendered element bitmap that most effects stretch over the draw area; several effects
     * return early when it is null, but onDrawFinal and the disappear effects draw it without a
     * check.
     */
    public abstract Bitmap getFinalBitmap();

    public HandDrawInfo getHandDrawInfo() {
        return mHandDrawInfo;
    }

    protected String getPath() {
        return "";
    }

    /**
     * Base class has no vector paths; path-based effects need a subclass that returns a non-empty
     * list, and onDrawABChange returns early when this is null or empty.
     */
    public List<Path> getPathList() {
        return null;
    }

    public float getPathOffsetX() {
        return 0;
    }

    public float getPathOffsetY() {
        return 0;
    }

    public float getPathScale() {
        return 1;
    }

    public int getRotateDegree() {
        return mHandDrawInfo.getRotateDegree();
    }

    /**
     * Must run after construction and before drawing, since it allocates mPos and mTan; it reruns
     * whenever the appear or disappear type is changed through the setters.
     */
    public void init() {
        mPos = new float[2];
        mTan = new float[2];
        ElementAppearAnimationType elementAppearAnimationType = mHandDrawInfo.getElementAppearAnimationType();
        mHandDrawInfo.getElementDisappearAnimationType();
        // SVG and picture elements always take the gradual-draw setup whatever their appear type;
        // every other info type chooses its setup from the appear type below.
        if (mHandDrawInfo instanceof SvgHandDrawInfo || mHandDrawInfo instanceof PicHandDrawInfo) {
            drawGraduallyInit();
        } else {
            // Effects that show the whole finished image only need the final bitmap; the two
            // draw-directly types also build their reveal guide paths up front, and every
            // remaining type uses the gradual setup.
            if (elementAppearAnimationType == ElementAppearAnimationType.APPEAR_DIRECTLY
                    || elementAppearAnimationType == ElementAppearAnimationType.MOVE_LEFT_2_RIGHT
                    || elementAppearAnimationType == ElementAppearAnimationType.MOVE_TOP_2_BOTTOM
                    || elementAppearAnimationType == ElementAppearAnimationType.MOVE_BOTTOM_2_TOP
                    || elementAppearAnimationType == ElementAppearAnimationType.MOVE_RIGHT_2_LEFT
                    || elementAppearAnimationType == ElementAppearAnimationType.APPEAR_FROM_SELF_CENTER) {
                createFinalBitmap();
            } else if (elementAppearAnimationType == ElementAppearAnimationType.DRAW_DIRECTLY_TOP_2_BOTTOM) {
                createFinalBitmap();
                createDirectDrawPathTop2Bottom();
            } else if (elementAppearAnimationType == ElementAppearAnimationType.DRAW_DIRECTLY_LEFT_2_RIGHT) {
                createFinalBitmap();
                createDirectDrawPathLeft2Right();
            } else {
                drawGraduallyInit();
            }
        }
    }

    public boolean isInverse() {
        return mHandDrawInfo.isInverse();
    }

    /**
     * Every object reports inversion as supported in this class; subclasses may narrow it.
     */
    public boolean isInverseEnable() {
        return true;
    }

    public boolean isSelected() {
        return mHandDrawInfo.isSelected();
    }

    /**
     * Drops the guide paths built for the previous draw area size; the reveal and erase methods
     * rebuild them on their next frame.
     */
    public void onAreaChange() {
        mDrawDirectPath = null;
        if (mDirectDrawLinePathList != null) {
            mDirectDrawLinePathList.clear();
        }
    }

    /**
     * Converts one timestamp into the three phase progresses so a single call chooses the appear,
     * middle or disappear branch.
     */
    protected void onDraw(Canvas canvas, long timeUs) {
        float drawProgress = getDrawProgress(timeUs);
        float middleProgress = getMiddleProgress(timeUs);
        float disappearProgress = getDisappearProgress(timeUs);

        onDraw(canvas, drawProgress, middleProgress, disappearProgress);
    }

    /**
     * Branch order matters: appear wins while its progress is below 1, then the keyframed middle
     * phase, then disappear; at or after the element's end appear progress drops to 0, so the
     * appear branch handles that time too.
     */
    protected void onDraw(Canvas canvas, float appearProgress, float middleProgress, float disappearProgress) {
        if (appearProgress < 1) {
            onDrawAppear(canvas, appearProgress, disappearProgress);
        } else if (middleProgress < 1) {
            ArrayList<KeyFrameData> keyFrameDataList = mHandDrawInfo.getKeyFrameDatas();
            if (keyFrameDataList == null || keyFrameDataList.isEmpty()) {
                onDrawFinal(canvas, null);
            } else {
                // The downward loop keeps overwriting the index, so it ends on the lowest keyframe
                // whose percent is at least middleProgress; with percents [0.3, 0.7] and progress
                // 0.5 it settles on index 1.
                int startFrameIndex = -1;
                for (int i = keyFrameDataList.size() - 1; i >= 0; i--) {
                    if (middleProgress <= keyFrameDataList.get(i).getPercent()) {
                        startFrameIndex = i;
                    }
                }
                // No keyframe percent reaches the current progress, so the last keyframe is held
                // steady.
                if (startFrameIndex == -1) {
                    onDrawFinal(canvas, getLastKeyFrameData());
                } else if (startFrameIndex > 0) {
                    // Rescales the progress into the span between the two surrounding keyframes;
                    // with percents 0.3 and 0.7 and progress 0.5 this gives (0.5 - 0.3) / (0.7 -
                    // 0.3) = 0.5.
                    float middleFramePercent = (middleProgress - keyFrameDataList.get(startFrameIndex - 1).getPercent()) / (keyFrameDataList.get(startFrameIndex).getPercent() - keyFrameDataList.get(startFrameIndex - 1).getPercent());
                    onDrawFinal(canvas, keyFrameDataList.get(startFrameIndex - 1), keyFrameDataList.get(startFrameIndex), middleFramePercent);
                } else {
                    // Before the first keyframe the motion starts from the identity pose (null
                    // frame), so progress 0.2 against a first percent of 0.3 gives about 0.667 of
                    // the way to that keyframe.
                    float middleFramePercent = middleProgress / keyFrameDataList.get(startFrameIndex).getPercent();
                    onDrawFinal(canvas, null, keyFrameDataList.get(startFrameIndex), middleFramePercent);
                }
            }
        } else if (disappearProgress > 0) {
            // Disappear effects start from the last keyframe's pose so there is no jump between
            // the middle and disappear phases.
            onDrawDisappear(canvas, disappearProgress, getLastKeyFrameData());
        } else {
            onDrawFinal(canvas, getLastKeyFrameData());
        }
    }

    /**
     * Morphs this element's vector paths out of the source object's paths: path lists are matched
     * by index, each path is resampled to 20 points, and points, draw-area position, size,
     * rotation and path offsets are all interpolated by appearProgress.
     */
    protected void onDrawABChange(Canvas canvas, float appearProgress, float disappearProgress) {
        if (appearProgress == 0) {
            return;
        }
        List<Path> svgPathList = getPathList();
        if (svgPathList == null || svgPathList.isEmpty()) {
            return;
        }
        if (abChangeSourceObject == null) {
            onDrawFromPaths(canvas, appearProgress, disappearProgress);
            return;
        }
        // The longer list sets the pair count; the shorter side is padded so every path has a
        // partner to morph from or into.
        int max = abChangeSourceObject.getPathList().size() > svgPathList.size() ? abChangeSourceObject.getPathList().size() : svgPathList.size();
        ArrayList<Path> abChangeSourcePathList = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            if (i < abChangeSourceObject.getPathList().size()) {
                Path path = abChangeSourceObject.getPathList().get(i);
                abChangeSourcePathList.add(path);
            } else {
                // A two-point path one pixel long at the source draw-area centre (plus its path
                // offset) stands in for a missing source path, so extra target paths seem to grow
                // out of the centre.
                Path path = new Path();
                // 这里用2个点连线来做一个点的空闲点
                path.moveTo(abChangeSourceObject.getDrawArea().width() / 2 + abChangeSourceObject.getPathOffsetX(), abChangeSourceObject.getDrawArea().height() / 2 + abChangeSourceObject.getPathOffsetY());
                path.lineTo(abChangeSourceObject.getDrawArea().width() / 2 + abChangeSourceObject.getPathOffsetX() + 1, abChangeSourceObject.getDrawArea().height() / 2 + abChangeSourceObject.getPathOffsetY() + 1);
                abChangeSourcePathList.add(path);
            }
        }
        // 算出过度中
        RectF currentDrawArea = getDrawArea();
        canvas.rotate(-getRotateDegree(), currentDrawArea.centerX(), currentDrawArea.centerY());
        canvas.save();
        // Linear interpolation of the draw area from the source's rectangle to this one; at
        // appearProgress 0.5 a left edge moving from 100 to 300 sits at 200.
        float currentDrawAreaPosLeft = abChangeSourceObject.getDrawArea().left + (currentDrawArea.left - abChangeSourceObject.getDrawArea().left) * appearProgress;
        float currentDrawAreaPosTop = abChangeSourceObject.getDrawArea().top + (currentDrawArea.top - abChangeSourceObject.getDrawArea().top) * appearProgress;
        float currentDrawAreaWidth = abChangeSourceObject.getDrawArea().width() + (currentDrawArea.width() - abChangeSourceObject.getDrawArea().width()) * appearProgress;
        float currentDrawAreaHeight = abChangeSourceObject.getDrawArea().height() + (currentDrawArea.height() - abChangeSourceObject.getDrawArea().height()) * appearProgress;

        //算出角度
        float nowDegree = getRotateDegree() % 360;
        // Normalises the angle into the range -180 to 180 so the morph turns the short way; 270
        // becomes -90 and -270 becomes 90.
        nowDegree = Math.abs(nowDegree);
        nowDegree = nowDegree > 180 ? (nowDegree - 360) : nowDegree;
        nowDegree = getRotateDegree() < 0 ? (-nowDegree) : nowDegree;
        float changeSourceDegree = abChangeSourceObject.getRotateDegree() % 360;
        changeSourceDegree = Math.abs(changeSourceDegree);
        changeSourceDegree = changeSourceDegree > 180 ? (changeSourceDegree - 360) : changeSourceDegree;
        changeSourceDegree = abChangeSourceObject.getRotateDegree() < 0 ? (-changeSourceDegree) : changeSourceDegree;
        // Interpolates between the two normalised angles; from -90 to 90 at progress 0.25 the
        // angle is -45.
        float currentDegree = changeSourceDegree + (nowDegree - changeSourceDegree) * appearProgress;

        // Path scales apply only to real paths; the padded one-pixel paths are already in
        // draw-area pixels and are left unscaled below.
        float nowScale = getPathScale();
        float changeSourceScale = abChangeSourceObject.getPathScale();

        // The interpolated width and height serve only as the rotation pivot, the centre of the
        // moving draw area.
        canvas.translate(currentDrawAreaPosLeft, currentDrawAreaPosTop);
        canvas.rotate(currentDegree, currentDrawAreaWidth / 2, currentDrawAreaHeight / 2);

        // Morphing paths are stroked as plain black lines two pixels wide, not with the element's
        // own styling.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(2);

        PathMeasure pathMeasure2 = new PathMeasure();
        for (int i = 0; i < max; i++) {
            final Path changeSourcePath = abChangeSourcePathList.get(i);
            Path currentPath;
            if (i < svgPathList.size()) {
                currentPath = svgPathList.get(i);
            } else {
                // Padding on the target side mirrors the source padding, using this object's
                // draw-area centre plus its path offset.
                currentPath = new Path();
                currentPath.moveTo(getDrawArea().width() / 2 + getPathOffsetX(), getDrawArea().height() / 2 + getPathOffsetY());
                currentPath.lineTo(getDrawArea().width() / 2 + 1 + getPathOffsetX(), getDrawArea().height() / 2 + 1 + getPathOffsetY());
            }
            // 当前的线条点
            float[] currentPointPoint = new float[20 * 2];
            // Samples at lengths j/20 of the path, so the 20 points run from the start up to 19/20
            // of the length and never reach the very end.
            for (int j = 0; j < 20; j++) {
                float[] pos = new float[2];
                pathMeasure2.setPath(currentPath, false);
                // The measure is reset to the same path on every pass; only the sampled distance
                // changes.
                pathMeasure2.getPosTan((pathMeasure2.getLength() * j) / 20, pos, null);
                if (i < svgPathList.size()) {
                    currentPointPoint[j * 2] = pos[0] * nowScale;
                    currentPointPoint[j * 2 + 1] = pos[1] * nowScale;
                } else {
                    currentPointPoint[j * 2] = pos[0];
                    currentPointPoint[j * 2 + 1] = pos[1];
                }
            }
            // 被过渡源的线条点
            float[] changeSourcePoint = new float[20 * 2];
            // Source path points are sampled the same way so point k of the source pairs with
            // point k of the target.
            pathMeasure2.setPath(changeSourcePath, false);
            for (int k = 0; k < 20; k++) {
                float[] pos = new float[2];
                pathMeasure2.getPosTan((pathMeasure2.getLength() * k) / 20, pos, null);
                if (i < abChangeSourceObject.getPathList().size()) {
                    changeSourcePoint[k * 2] = pos[0] * changeSourceScale;
                    changeSourcePoint[k * 2 + 1] = pos[1] * changeSourceScale;
                } else {
                    changeSourcePoint[k * 2] = pos[0];
                    changeSourcePoint[k * 2 + 1] = pos[1];
                }
            }

            // 过度中的
            float[] currentPoint = new float[20 * 2];
            // Point-wise blend: a point at x 10 in the source and x 50 in the target lies at 30
            // when progress is 0.5.
            for (int is = 0; is < 20 * 2; is++) {
                currentPoint[is] = changeSourcePoint[is] + (currentPointPoint[is] - changeSourcePoint[is]) * appearProgress;
            }
            // The blended points become an open polyline of 20 vertices.
            Path currentPath2 = new Path();
            for (int is = 0; is < 20; is++) {
                if (is == 0) {
                    currentPath2.moveTo(currentPoint[is * 2], currentPoint[is * 2 + 1]);
                } else {
                    currentPath2.lineTo(currentPoint[is * 2], currentPoint[is * 2 + 1]);
                }
            }
            canvas.save();
            // Path offsets are undone by translating by their negatives, and that translation is
            // also interpolated between the two objects.
            float fromPathRectF_pos_x = -abChangeSourceObject.getPathOffsetX();
            float toPathRectF_pos_x = -getPathOffsetX();

            float currentPath_pos_x = fromPathRectF_pos_x + (toPathRectF_pos_x - (fromPathRectF_pos_x)) * appearProgress;
            float fromPathRectF_pos_y = -abChangeSourceObject.getPathOffsetY();
            float toPathRectF_pos_y = -getPathOffsetY();

            float currentPath_pos_y = fromPathRectF_pos_y + (toPathRectF_pos_y - (fromPathRectF_pos_y)) * appearProgress;

            canvas.translate(currentPath_pos_x, currentPath_pos_y);
            canvas.drawPath(currentPath2, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Chooses the appear effect from the element's appear type; each effect receives the disappear
     * progress too so it can fade if both overlap.
     */
    private void onDrawAppear(Canvas canvas, float appearProgress, float disappearProgress) {
        ElementAppearAnimationType elementAnimationType = mHandDrawInfo.getElementAppearAnimationType();
        if (elementAnimationType == ElementAppearAnimationType.APPEAR_DIRECTLY) {// 直接出现
            onDrawAppearDirectly(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.DRAW_DIRECTLY_LEFT_2_RIGHT) { // 左到右逐线绘制出来
            onDrawDirectlyLeft2Right(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.DRAW_DIRECTLY_TOP_2_BOTTOM) { // 上到下逐线绘制出来
            onDrawDirectlyTop2Bottom(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.MOVE_TOP_2_BOTTOM) {// 上到下移动
            onDrawMoveTop2Bottom(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.MOVE_BOTTOM_2_TOP) {// 下到上移动
            onDrawMoveBottom2Top(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.MOVE_LEFT_2_RIGHT) {// 左到右移动
            onDrawMoveLeft2Right(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.MOVE_RIGHT_2_LEFT) {// 右到左移动
            onDrawMoveRight2Left(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.APPEAR_SUMIAO) {//涂抹出现
            onDrawFromPaths(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.APPEAR_A2B) {//AB图片变换
            onDrawABChange(canvas, appearProgress, disappearProgress);
        } else if (elementAnimationType == ElementAppearAnimationType.APPEAR_FROM_SELF_CENTER) {//从自身中心放大出现
            onDrawAppearScaleFromCenter(canvas, appearProgress, disappearProgress);
        } else {
            // Types not listed fall through to onDrawGradually, which draws nothing in this class.
            onDrawGradually(canvas, appearProgress, disappearProgress);
        }
    }

    /**
     * Fades the whole bitmap in over the appear phase; at progress 0.5 the alpha is (int) 127.5 =
     * 127.
     */
    protected void onDrawAppearDirectly(Canvas canvas, float appearProgress, float disappearProgress) {
        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }
        if (appearProgress == 0) {
            return;
        }
        canvas.save();
        RectF realDrawArea = getDrawArea();
        canvas.translate(realDrawArea.left, realDrawArea.top);

        Paint paint = new Paint();
        // While the element is also disappearing, fading out takes over from fading in.
        if (disappearProgress > 0) {
            paint.setAlpha((int) (255 * (1 - disappearProgress)));
        } else {
            paint.setAlpha((int) (255 * appearProgress));
        }
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), paint);
        canvas.restore();
    }

    /**
     * Grows the bitmap from nothing about the draw-area centre with an ease-in-out curve, drawn
     * fully opaque.
     */
    protected void onDrawAppearScaleFromCenter(Canvas canvas, float appearProgress, float disappearProgress) {
        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }
        if (appearProgress == 0) {
            return;
        }
        RectF realDrawArea = getDrawArea();
        canvas.save();
        canvas.translate(realDrawArea.left, realDrawArea.top);
        // The curve gives 0 at progress 0, about 0.146 at 0.25, 0.5 at 0.5 and 1 at 1.
        float scale = accelerationDeceleration(appearProgress);
        canvas.scale(scale, scale, realDrawArea.width() / 2, realDrawArea.height() / 2);
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), null);
        canvas.restore();
    }

    /**
     * Reveals the bitmap behind a slanted edge that sweeps left to right, with the hand gesture
     * riding along one of the pre-built slanted lines.
     */
    protected void onDrawDirectlyLeft2Right(Canvas canvas, float drawProgress, float disappearProgress) {
        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }

        if (drawProgress == 0) {
            return;
        }

        // Guide lines are rebuilt lazily after onAreaChange cleared them.
        if (mDirectDrawLinePathList.isEmpty()) {
            createDirectDrawPathLeft2Right();
        }

        int size = mDirectDrawLinePathList.size();
        float value = size * drawProgress;
        int index = (int) Math.floor(value);
        // At progress 1 the index would equal the size, so it is clamped to the last line and the
        // fraction becomes 1.
        index = index >= size ? size - 1 : index;
        float tempProgress = value - index;

        Path path = mDirectDrawLinePathList.get(index);

        RectF realDrawArea = getDrawArea();
        PathMeasure pathMeasure = new PathMeasure(path, false);
        canvas.save();
        canvas.translate(realDrawArea.left, realDrawArea.top);
        float length = realDrawArea.width();
        float height = realDrawArea.height();
        // Drawing into a separate layer confines the clip and alpha to this element, and
        // restoreToCount then composites the layer back in one step.
        int sc = canvas.saveLayer(0, 0, length, height, new Paint(), Canvas.ALL_SAVE_FLAG);
        int alpha = 255;
        if (disappearProgress > 0) {
            alpha = (int) (255 - (255) * disappearProgress);
        }

        Paint bitmapPaint = new Paint();
        bitmapPaint.setAlpha(alpha);
        Path clipPath = getCleanPath(drawProgress);
        // The quadrilateral from getCleanPath is excluded, so only the region outside it shows;
        // its left edge moves right as progress grows and the visible part widens.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), bitmapPaint);
        canvas.restoreToCount(sc);
        // The gesture is hidden once drawing completes; it is drawn after the layer is restored so
        // the clip does not cut it off.
        if (drawProgress < 1 && mHandGesture != null) {
            pathMeasure.getPosTan(pathMeasure.getLength() * tempProgress, mPos, mTan);
            mHandGesture.draw(canvas, (int) mPos[0], (int) mPos[1], 1);
        }
        canvas.restore();
    }

    /**
     * Reveals the bitmap from the top down while a hand gesture follows a zig-zag path over the
     * area.
     */
    protected void onDrawDirectlyTop2Bottom(Canvas canvas, float appearProgress, float disappearProgress) {
        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }

        if (appearProgress == 0) {
            return;
        }
        // Guide path is rebuilt lazily after onAreaChange cleared it.
        if (mDrawDirectPath == null) {
            createDirectDrawPathTop2Bottom();
        }
        PathMeasure pathMeasure = new PathMeasure(mDrawDirectPath, false);

        RectF realDrawArea = getDrawArea();
        canvas.save();
        canvas.translate(realDrawArea.left, realDrawArea.top);
        // The CLEAR transfer mode below wipes pixels of this layer only; without the layer it
        // would punch a hole through whatever was already drawn on the canvas.
        int sc = canvas.saveLayer(0, 0, realDrawArea.width(), realDrawArea.height(), new Paint(), Canvas.ALL_SAVE_FLAG);
        int alpha = 255;
        if (disappearProgress > 0) {
            alpha = (int) (255 - (255) * disappearProgress);
        }

        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), paint);

        // 清除尚未绘制到的下方区域
        Paint paint2 = new Paint();
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Rows from height times progress downward are erased; on a 400-pixel-high area at
        // progress 0.25, rows 100 to 400 are cleared and the top quarter stays.
        canvas.drawRect(new RectF(0, realDrawArea.height() * appearProgress, realDrawArea.width(), realDrawArea.height()), paint2);

        canvas.restoreToCount(sc);
        // The gesture sits at the same fraction of the zig-zag's length as the reveal progress.
        if (appearProgress < 1 && mHandGesture != null) {
            pathMeasure.getPosTan(pathMeasure.getLength() * appearProgress, mPos, mTan);
            mHandGesture.draw(canvas, (int) mPos[0], (int) mPos[1], 1);
        }
        canvas.restore();
    }

    /**
     * Chooses the disappear effect; the NONE type keeps showing the last keyframe pose unchanged.
     */
    private void onDrawDisappear(Canvas canvas, float disappearProgress, KeyFrameData lastFrameData) {
        ElementDisappearAnimationType disappearAnimationType = mHandDrawInfo.getElementDisappearAnimationType();
        if (disappearAnimationType == ElementDisappearAnimationType.DISAPPEAR_TYPE_NONE) {
            onDrawFinal(canvas, lastFrameData);
            return;
        }
        if (disappearAnimationType == ElementDisappearAnimationType.DISAPPEAR_TYPE_EASY_OUT) {
            easyOutDisappear(canvas, disappearProgress, lastFrameData);
        } else if (disappearAnimationType == ElementDisappearAnimationType.DISAPPEAR_SUMIAO) {
            pathPressDisappear(canvas, disappearProgress, lastFrameData);
        } else if (disappearAnimationType == ElementDisappearAnimationType.DISAPPEAR_TO_CENTER) {
            scale2CenterDisappear(canvas, disappearProgress, lastFrameData);
        } else if (disappearAnimationType == ElementDisappearAnimationType.DISAPPEAR_ERASE) {
            eraseDisappear(canvas, disappearProgress, lastFrameData);
        } else {
            // Types not listed fall back to the plain fade-out.
            easyOutDisappear(canvas, disappearProgress, lastFrameData);
        }
    }

    /**
     * Draws the bitmap at a pose blended between two keyframes; a null first frame means the
     * identity pose (scale 1, no shift, alpha 255, no rotation), while the second frame must not
     * be null.
     */
    private void onDrawFinal(Canvas canvas, KeyFrameData currentKeyFrameData, KeyFrameData nextKeyFrameData, float progress) {

        canvas.save();

        float currentScale = 1;
        int currentTx = 0;
        int currentTy = 0;
        int currentAlpha = 255;
        int currentDegree = 0;
        if (currentKeyFrameData != null) {
            currentScale = currentKeyFrameData.getScale();
            currentTx = currentKeyFrameData.getTranslateX();
            currentTy = currentKeyFrameData.getTranslateY();
            currentAlpha = currentKeyFrameData.getAlpha();
            currentDegree = currentKeyFrameData.getRotate();
        }

        float nextScale = nextKeyFrameData.getScale();
        int nextTx = nextKeyFrameData.getTranslateX();
        int nextTy = nextKeyFrameData.getTranslateY();
        int nextAlpha = nextKeyFrameData.getAlpha();
        int nextDegree = nextKeyFrameData.getRotate();

        float currentKeyFrameScale = (currentScale + (nextScale - currentScale) * progress);
        // The shift is blended in percent and only then converted to pixels; blending 0% and 20%
        // at progress 0.5 on a 1080-pixel canvas gives 10%, which is 108 pixels.
        int currentKeyFrameTx = (int) (canvas.getWidth() * (currentTx + (nextTx - currentTx) * progress) / 100f);
        int currentKeyFrameTy = (int) (canvas.getHeight() * (currentTy + (nextTy - currentTy) * progress) / 100f);
        RectF realDrawArea = getDrawArea();
        canvas.translate(realDrawArea.left + currentKeyFrameTx, realDrawArea.top + currentKeyFrameTy);
        canvas.scale(currentKeyFrameScale, currentKeyFrameScale, realDrawArea.width() / 2, realDrawArea.height() / 2);
        // The blended angle and alpha are truncated to integers, so very slow motions step in
        // whole degrees and whole alpha units.
        int currentKeyFrameRotate = (int) (currentDegree + (nextDegree - currentDegree) * progress);
        canvas.rotate(currentKeyFrameRotate, realDrawArea.width() / 2, realDrawArea.height() / 2);
        Paint paint = new Paint();
        int currentKeyFrameAlpha = (int) (currentAlpha + (nextAlpha - currentAlpha) * progress);
        paint.setAlpha(currentKeyFrameAlpha);
        Bitmap finalBitmap = getFinalBitmap();
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), paint);


        canvas.restore();
    }

    /**
     * Draws the bitmap at one keyframe's pose, or untransformed and opaque when the frame is null;
     * the scale and rotation both pivot on the draw-area centre.
     */
    protected void onDrawFinal(Canvas canvas, KeyFrameData lastFrameData) {

        Bitmap finalBitmap = getFinalBitmap();
        canvas.save();

        float scale = 1;
        int tx = 0;
        int ty = 0;
        int alpha = 255;
        int rotate = 0;
        if (lastFrameData != null) {
            scale = lastFrameData.getScale();
            tx = lastFrameData.getTranslateX();
            ty = lastFrameData.getTranslateY();
            alpha = lastFrameData.getAlpha();
            rotate = lastFrameData.getRotate();
        }

        RectF realDrawArea = getDrawArea();
        // Same percent-of-canvas translation as the other keyframe methods, so all phases line up
        // for the same keyframe.
        canvas.translate(realDrawArea.left + canvas.getWidth() * tx / 100, realDrawArea.top + canvas.getHeight() * ty / 100);
        canvas.scale(scale, scale, realDrawArea.width() / 2, realDrawArea.height() / 2);
        canvas.rotate(rotate, realDrawArea.width() / 2, realDrawArea.height() / 2);

        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), paint);

        canvas.restore();
    }

    /**
     * Path-based appear: all vector paths grow from the draw-area centre while each path slides
     * from the centre to its final place.
     */
    protected void onDrawFromPaths(Canvas canvas, float appearProgress, float disappearProgress) {
        if (appearProgress == 0) {
            return;
        }
        RectF realDrawArea = getDrawArea();
        canvas.save();
        canvas.translate(realDrawArea.left, realDrawArea.top);
        // The whole group is scaled by the progress itself, so at 0.5 it is drawn at half size
        // about the draw-area centre.
        float scale = 1 * appearProgress;
        canvas.scale(scale, scale, realDrawArea.width() / 2, realDrawArea.height() / 2);

        // Path coordinates are in the paths' own units, so the path scale is applied after the
        // centring scale.
        canvas.scale(getPathScale(), getPathScale());
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(2);
        List<Path> pathList = getPathList();
        for (int i = 0; i < pathList.size(); i++) {
            Path path = pathList.get(i);
            canvas.save();
            RectF pathRectF = new RectF();
            path.computeBounds(pathRectF, true);
            // Start offset puts the path's bounds centre at the draw-area centre, end offset is
            // its resting place; with a 600-wide area, a bounds centre at x 100 and no offset it
            // slides from 200 to 0, reaching 100 at progress 0.5.
            float fromPathRectF_pos_x = realDrawArea.width() / 2 - pathRectF.centerX() - getPathOffsetX();
            float toPathRectF_pos_x = -getPathOffsetX();
            float currentPathRectF_pos_x = fromPathRectF_pos_x + (toPathRectF_pos_x - fromPathRectF_pos_x) * appearProgress;
            float fromPathRectF_pos_y = realDrawArea.height() / 2 - pathRectF.centerY() - getPathOffsetY();
            float toPathRectF_pos_y = -getPathOffsetY();
            float currentPathRectF_pos_y = fromPathRectF_pos_y + (toPathRectF_pos_y - fromPathRectF_pos_y) * appearProgress;
            canvas.translate(currentPathRectF_pos_x, currentPathRectF_pos_y);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Does nothing here; it is the fallback for appear types without a dedicated effect.
     */
    protected void onDrawGradually(Canvas canvas, float appearProgress, float disappearProgress) {
    }

    /**
     * Draws the bitmap shifted by the given offsets and places the hand gesture at the shifted
     * centre; the offset moves toward zero as appear progress reaches 1.
     */
    protected void onDrawMove(Canvas canvas, float appearProgress, float toDrawPosX, float toDrawPosY, float disappearProgress) {
        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }

        if (appearProgress == 0) {
            return;
        }
        RectF realDrawArea = getDrawArea();
        canvas.save();

        // 还原回去
        {
            // Cancels a rotation by the element's angle about the draw-area centre, so the next
            // rotation can pivot on the moved centre instead.
            Matrix matrix2 = new Matrix();
            matrix2.postRotate(-getRotateDegree(), realDrawArea.centerX(), realDrawArea.centerY());
            canvas.concat(matrix2);
        }

        {
            // 再旋转好
            canvas.save();
            // Re-rotates about the shifted centre, so the bitmap keeps its angle while travelling
            // and turns about its own centre.
            canvas.rotate(getRotateDegree(), realDrawArea.centerX() + toDrawPosX, realDrawArea.centerY() + toDrawPosY);
            canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()), new RectF(realDrawArea.left + toDrawPosX,
                    realDrawArea.top + toDrawPosY, realDrawArea.right + toDrawPosX, realDrawArea.bottom + toDrawPosY), null);
            canvas.restore();
        }
        canvas.restore();


        // The gesture is drawn in the counter-rotated space only, so it stays upright instead of
        // tilting with the bitmap.
        canvas.save();
        {
            Matrix matrix2 = new Matrix();
            matrix2.postRotate(-getRotateDegree(), (realDrawArea.centerX()), (realDrawArea.centerY()));
            canvas.concat(matrix2);
        }

        // 画手势
        if (appearProgress < 1 && mHandGesture != null) {
            mHandGesture.draw(canvas, (int) (realDrawArea.centerX() + toDrawPosX), (int) (realDrawArea.centerY() + toDrawPosY), 1);
        }
        canvas.restore();

    }

    /**
     * Starts with the top edge at the canvas bottom and slides up into place: with canvas height
     * 1920 and top 400 the offset is 1520 at progress 0 and 760 at 0.5.
     */
    protected void onDrawMoveBottom2Top(Canvas canvas, float appearProgress, float disappearProgress) {
        RectF realDrawArea = getDrawArea();
        float offsetY = (0 - (canvas.getHeight() - realDrawArea.top)) * appearProgress
                + (canvas.getHeight() - realDrawArea.top);
        onDrawMove(canvas, appearProgress, 0, offsetY, disappearProgress);
    }

    /**
     * Starts with the right edge at x 0, just off the left side: with right 500 the offset is -500
     * at progress 0 and -300 at 0.4.
     */
    protected void onDrawMoveLeft2Right(Canvas canvas, float appearProgress, float disappearProgress) {
        RectF realDrawArea = getDrawArea();
        float offsetX;
        offsetX = (0 + realDrawArea.right) * appearProgress - realDrawArea.right;
        onDrawMove(canvas, appearProgress, offsetX, 0, disappearProgress);
    }

    /**
     * Starts with the left edge at the canvas's right side and slides left into place, ending with
     * zero offset.
     */
    protected void onDrawMoveRight2Left(Canvas canvas, float appearProgress, float disappearProgress) {
        float realDrawAreaLeft = getDrawArea().left;
        float offsetX;
        float offsetY;

        offsetX = (0 - (canvas.getWidth() - realDrawAreaLeft)) * appearProgress + (canvas.getWidth() - realDrawAreaLeft);
        offsetY = 0;
        onDrawMove(canvas, appearProgress, offsetX, offsetY, disappearProgress);
    }

    /**
     * Starts with the bottom edge at y 0, just above the canvas, and drops down into place.
     */
    protected void onDrawMoveTop2Bottom(Canvas canvas, float appearProgress, float disappearProgress) {
        RectF realDrawArea = getDrawArea();
        float offsetY;
        offsetY = (realDrawArea.bottom + 0) * appearProgress - realDrawArea.bottom;
        onDrawMove(canvas, appearProgress, 0, offsetY, disappearProgress);
    }

    /**
     * Sorting order comes entirely from the wrapped infos.
     */
    @Override
    public int compareTo(HandDrawObject handDrawObject) {
        return getHandDrawInfo().compareTo(handDrawObject.getHandDrawInfo());
    }

    /**
     * Lets the info recompute its own timing after the element's time range changes.
     */
    public void onTimeRangeChange() {
        mHandDrawInfo.onTimeRangeChange();
    }

    /**
     * Keeps the appear and disappear animations within the element's own span by shrinking both in
     * proportion when together they are too long.
     */
    protected void parseHandDrawInfo() {
        long beginTimeUs = mHandDrawInfo.getBeginTime() * 1000L;
        long endTimeUs = (mHandDrawInfo.getBeginTime() + mHandDrawInfo.getDuration()) * 1000L;
        long animationDurationUs = mHandDrawInfo.getAppearAnimationDurationUs() + mHandDrawInfo.getDisappearAnimationDurationUs();
        // Multiplying then dividing by 3 leaves the span unchanged, so the cap is the full element
        // length in microseconds.
        long maxAnimationDurationUs = (endTimeUs - beginTimeUs) * 3L / 3L;
        // 出现与消失动画总时长超出元素时长时，按比例压缩
        if (animationDurationUs > maxAnimationDurationUs) {
            // Splits the cap in the old ratio: a 1000000 µs span with 800000 appear and 400000
            // disappear becomes 666666 and 333334, the disappear part taking the rounding
            // remainder.
            long appearDurationUs = mHandDrawInfo.getAppearAnimationDurationUs() * maxAnimationDurationUs
                    / (mHandDrawInfo.getAppearAnimationDurationUs() + mHandDrawInfo.getDisappearAnimationDurationUs());
            mHandDrawInfo.setAppearAnimationDurationUs(appearDurationUs);
            mHandDrawInfo.setDisappearAnimationDurationUs(maxAnimationDurationUs - appearDurationUs);
        }
    }

    /**
     * Path-based disappear and reverse of onDrawFromPaths: from the last keyframe's position and
     * rotation, the group shrinks toward zero while each path slides back toward the draw-area
     * centre.
     */
    protected void pathPressDisappear(Canvas canvas, float disappearProgress, KeyFrameData lastFrameData) {
        canvas.save();

        float currentScaleX = 1;
        float currentScaleY = 1;
        int currentTx = 0;
        int currentTy = 0;
        int currentAlpha = 255;
        int currentDegree = 0;
        if (lastFrameData != null) {
            currentScaleX = lastFrameData.getScale();
            currentScaleY = lastFrameData.getScale();
            currentTx = lastFrameData.getTranslateX();
            currentTy = lastFrameData.getTranslateY();
            currentAlpha = lastFrameData.getAlpha();
            currentDegree = lastFrameData.getRotate();
        }

        // Target scale is zero, so at progress 0.5 a keyframe scale of 1 becomes 0.5.
        float nextScale = 0;

        float currentKeyFrameScaleX = (currentScaleX + (nextScale - currentScaleX) * disappearProgress);
        float currentKeyFrameScaleY = (currentScaleY + (nextScale - currentScaleY) * disappearProgress);

        RectF realDrawArea = getDrawArea();
        canvas.translate(realDrawArea.left + canvas.getWidth() * currentTx / 100, realDrawArea.top + canvas.getHeight() * currentTy / 100);

        canvas.rotate(currentDegree, realDrawArea.width() / 2, realDrawArea.height() / 2);

        canvas.scale(currentKeyFrameScaleX, currentKeyFrameScaleY, realDrawArea.width() / 2, realDrawArea.height() / 2);

        // As in onDrawFromPaths, the path scale goes after the centring scale because path
        // coordinates are in path units.
        canvas.scale(getPathScale(), getPathScale());
        Paint paint1 = new Paint();
        paint1.setAlpha(currentAlpha);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(2);
        List<Path> pathList = getPathList();
        for (int i = 0; i < pathList.size(); i++) {
            Path path = pathList.get(i);
            canvas.save();
            RectF pathRectF = new RectF();
            path.computeBounds(pathRectF, true);
            float fromPathRectF_pos_x = realDrawArea.width() / 2 - pathRectF.centerX() - getPathOffsetX();
            float toPathRectF_pos_x = -getPathOffsetX();
            // Interpolation runs from the resting offset toward the centred one, the opposite way
            // to the appear effect.
            float currentPathRectF_pos_x = toPathRectF_pos_x + (fromPathRectF_pos_x - toPathRectF_pos_x) * disappearProgress;
            float fromPathRectF_pos_y = realDrawArea.height() / 2 - pathRectF.centerY() - getPathOffsetY();
            float toPathRectF_pos_y = -getPathOffsetY();
            float currentPathRectF_pos_y = toPathRectF_pos_y + (fromPathRectF_pos_y - toPathRectF_pos_y) * disappearProgress;
            canvas.translate(currentPathRectF_pos_x, currentPathRectF_pos_y);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    public void setAbChangeSourceObject(HandDrawObject abChangeSourceObject) {
        this.abChangeSourceObject = abChangeSourceObject;
    }

    /**
     * Changing the appear type reruns init so the right bitmap, guide paths or gradual setup exist
     * for the new effect.
     */
    public void setAppearAnimationType(ElementAppearAnimationType appearAnimationType) {
        mHandDrawInfo.setElementAppearAnimationType(appearAnimationType);
        init();
    }

    public void setDisappearAnimationType(ElementDisappearAnimationType disappearAnimationType) {
        mHandDrawInfo.setElementDisappearAnimationType(disappearAnimationType);
        init();
    }

    /**
     * Stores a copy of the rectangle, so later changes to the caller's RectF do not move the
     * element, and clears guide paths sized for the old area.
     */
    public void setDrawArea(RectF realDrawArea) {
        mHandDrawInfo.setDrawArea(new RectF(realDrawArea.left, realDrawArea.top, realDrawArea.right, realDrawArea.bottom));
        onAreaChange();
    }

    /**
     * Moves the area's top-left to (x, y) while keeping its width and height.
     */
    public void setDrawPos(float x, float y) {
        RectF realDrawArea = getDrawArea();
        float width = realDrawArea.width();
        float height = realDrawArea.height();
        mHandDrawInfo.setDrawArea(new RectF(x, y, x + width, y + height));
        onAreaChange();
    }

    public void setHandGesture(HandGesture handGesture) {
        mHandGesture = handGesture;
    }

    /**
     * Inversion changes what is drawn, so the cached guide paths are dropped as well.
     */
    public void setInverse(boolean isInverse) {
        mHandDrawInfo.setInverse(isInverse);
        onAreaChange();
    }

    /**
     * Only the stored angle changes; no cached path depends on rotation.
     */
    public void setRotateDegree(int degree) {
        mHandDrawInfo.setRotateDegree(degree);
    }

    protected void setSelected(boolean isSelected) {
        mHandDrawInfo.setSelected(isSelected);
    }

    /**
     * Disappear by erasing: the bitmap is clipped to the getCleanPath quadrilateral so the visible
     * part shrinks as progress grows, while an eraser gesture follows the slanted guide lines.
     */
    protected void eraseDisappear(Canvas canvas, float disappearProgress, KeyFrameData lastFrameData) {
        Bitmap finalBitmap = getFinalBitmap();
        if (finalBitmap == null) {
            return;
        }

        if (disappearProgress == 0) {
            return;
        }
        // Reuses the left-to-right guide lines, built lazily if the area changed.
        if (mDirectDrawLinePathList.isEmpty()) {
            createDirectDrawPathLeft2Right();
        }

        canvas.save();

        float scale = 1;
        int tx = 0;
        int ty = 0;
        int alpha = 255;
        int rotate = 0;
        if (lastFrameData != null) {
            scale = lastFrameData.getScale();
            tx = lastFrameData.getTranslateX();
            ty = lastFrameData.getTranslateY();
            alpha = lastFrameData.getAlpha();
            rotate = lastFrameData.getRotate();
        }

        RectF realDrawArea = getDrawArea();
        canvas.translate(realDrawArea.left + canvas.getWidth() * tx / 100, realDrawArea.top + canvas.getHeight() * ty / 100);
        canvas.scale(scale, scale, realDrawArea.width() / 2, realDrawArea.height() / 2);
        canvas.rotate(rotate, realDrawArea.width() / 2, realDrawArea.height() / 2);

        // 这里调整区间
        float progress = disappearProgress;
        // Same line index and fraction mapping as the left-to-right reveal, clamped to the last
        // line at progress 1.
        int size = mDirectDrawLinePathList.size();
        float value = size * progress;
        int index = (int) Math.floor(value);
        index = index >= size ? size - 1 : index;
        float tempProgress = value - index;

        Path path = mDirectDrawLinePathList.get(index);
        PathMeasure pathMeasure = new PathMeasure(path, false);

        Paint paint = new Paint();
        paint.setAlpha(alpha);
        // The layer confines the clip to this element's bitmap and is restored before the gesture
        // is drawn.
        int sc = canvas.saveLayer(0, 0, realDrawArea.width(), realDrawArea.height(), new Paint(), Canvas.ALL_SAVE_FLAG);
        // Intersect clip, the opposite of the DIFFERENCE clip used by the reveal, so the kept
        // region is the inside of the shrinking quadrilateral.
        canvas.clipPath(getCleanPath(progress));
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), paint);
        canvas.restoreToCount(sc);
        if (disappearProgress < 1) {
            pathMeasure.getPosTan(pathMeasure.getLength() * tempProgress, mPos, mTan);
            // The eraser gesture uses a fixed built-in gesture description and the element's
            // gesture size.
            if (mEraseGesture == null) {
                GestureInfo gestureInfo = new GestureInfo(-3, "default_erase", 720, 996, 25, 163, true);
                mEraseGesture = new HandGesture(mContext, gestureInfo, getHandDrawInfo().getGestureSize());
            }
            // Passes 1 / scale, the inverse of the keyframe scale applied to the canvas above.
            mEraseGesture.draw(canvas, (int) mPos[0], (int) mPos[1], 1f / scale);
        }
        canvas.restore();

    }

    /**
     * Builds a quadrilateral whose right side is the draw area's right edge and whose left edge is
     * slanted by leftPadding, the draw-area height times Math.tan(70); both ends of that left edge
     * move right as progress rises.
     */
    private Path getCleanPath(float drawProgress) {
        RectF realDrawArea = getDrawArea();
        // 需要左上角开始,成为一个倾斜的矩形区域
        float leftPadding = (float) (realDrawArea.height() * Math.tan(70));

        // The top-left corner runs from 0 to width plus leftPadding as progress goes from 0 to 1.
        float x0 = 0 + (realDrawArea.width() + leftPadding - 0) * drawProgress;
        float y0 = 0;

        // 右上角
        float x1 = realDrawArea.width();
        float y1 = 0;

        // 右下角
        float x2 = realDrawArea.width();
        float y2 = realDrawArea.height();

        // 从左侧出去
        float x3 = (0 - leftPadding) + (realDrawArea.width() - (0 - leftPadding)) * drawProgress;
        float y3 = realDrawArea.height();

        // The bottom-left corner x3 runs from -leftPadding to the width, keeping the left edge
        // slanted throughout; the four corners are joined in order and closed.
        Path path1 = new Path();
        path1.moveTo(x0, y0);
        path1.lineTo(x1, y1);
        path1.lineTo(x2, y2);
        path1.lineTo(x3, y3);
        path1.close();
        return path1;
    }

    /**
     * Null when there are no keyframes, which every consumer treats as the identity pose.
     */
    private KeyFrameData getLastKeyFrameData() {
        ArrayList<KeyFrameData> keyFrameDataList = mHandDrawInfo.getKeyFrameDatas();
        return keyFrameDataList == null || keyFrameDataList.isEmpty() ? null : keyFrameDataList.get(keyFrameDataList.size() - 1);
    }

    /**
     * Linear 0-1 ramp between the end of appear and the start of disappear; with those at 1500000
     * and 3500000 µs, time 2500000 gives 0.5.
     */
    private float getMiddleProgress(long timeUs) {
        if (timeUs < getAppearEndTimeUs()) {
            return 0;
        } else if (timeUs < getDisappearBeginTimeUs()) {
            // When appear ends exactly where disappear begins the middle phase has no length;
            // returning 1 avoids a division by zero.
            if (getDisappearBeginTimeUs() - getAppearEndTimeUs() == 0) {
                return 1;
            } else {
                return (timeUs - getAppearEndTimeUs()) * 1.0f / (getDisappearBeginTimeUs() - getAppearEndTimeUs());
            }
        } else {
            return 1;
        }
    }

    /**
     * Shrinks the bitmap to nothing about the draw-area centre, keeping the last keyframe's
     * position, rotation and alpha throughout.
     */
    private void scale2CenterDisappear(Canvas canvas, float disappearProgress, KeyFrameData lastFrameData) {
        canvas.save();

        float currentScale;
        int currentTx;
        int currentTy;
        int currentAlpha;
        int currentDegree;

        Bitmap finalBitmap = getFinalBitmap();
        // 这里是初始的位置
        currentScale = 1;
        currentTx = 0;
        currentTy = 0;
        currentAlpha = 255;
        currentDegree = 0;
        if (lastFrameData != null) {
            currentScale = lastFrameData.getScale();
            currentTx = lastFrameData.getTranslateX();
            currentTy = lastFrameData.getTranslateY();
            currentAlpha = lastFrameData.getAlpha();
            currentDegree = lastFrameData.getRotate();
        }

        int currentKeyFrameTx = currentTx;
        int currentKeyFrameTy = currentTy;
        int currentKeyFrameAlpha = currentAlpha;
        int currentKeyFrameRotate = currentDegree;

        RectF realDrawArea = getDrawArea();
        canvas.translate(realDrawArea.left + canvas.getWidth() * currentKeyFrameTx / 100, realDrawArea.top + canvas.getHeight() * currentKeyFrameTy / 100);
        canvas.rotate(currentKeyFrameRotate, realDrawArea.width() / 2, realDrawArea.height() / 2);
        // Scale falls as 1 - progress squared, slow at first and faster near the end; a keyframe
        // scale of 1 at progress 0.5 gives 0.75.
        float currentKeyFrameScale = (currentScale + (0 - currentScale) * constantAcceleration(disappearProgress));
        canvas.scale(currentKeyFrameScale, currentKeyFrameScale, realDrawArea.width() / 2, realDrawArea.height() / 2);
        Paint paint = new Paint();
        paint.setAlpha(currentKeyFrameAlpha);
        canvas.drawBitmap(finalBitmap, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()),
                new RectF(0, 0, realDrawArea.width(), realDrawArea.height()), paint);

        canvas.restore();
    }

    /**
     * Ease-in-out curve, equal to (1 - cos(pi * t)) / 2, mapping 0 to 0, 0.5 to 0.5 and 1 to 1.
     */
    protected float accelerationDeceleration(float time) {
        float value;
        value = (float) ((Math.sin(time * Math.PI - Math.PI / 2) + 1) / 2);
        return value;
    }

    /**
     * Stores in the shared loader's memory cache under the key; null bitmaps and a missing loader
     * or cache are ignored.
     */
    protected void cacheBitmap(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        MemoryCache imageCache = imageLoader == null ? null : imageLoader.getMemoryCache();
        if (imageCache == null) {
            return;
        }
        imageCache.put(key, bitmap);
    }

    /**
     * Ease-in curve: 0.5 maps to 0.25 and 1 stays 1.
     */
    protected float constantAcceleration(float value) {
        return value * value;
    }

    /**
     * Builds parallel slanted lines across the draw area, spaced by their bottom points, each
     * running from its top end to its bottom end and cut at the area's sides.
     */
    protected void createDirectDrawPathLeft2Right() {
        RectF realDrawArea = getDrawArea();
        // 需要左上角开始,成为一个倾斜的矩形区域
        float leftPadding = (float) (realDrawArea.height() * Math.tan(70));

        // The bottom ends run from -leftPadding to the width, the top ends from 0 to the width
        // plus leftPadding, so every line has the same slant.
        float startPoint = 0 - leftPadding;
        float endPoint = realDrawArea.width() + leftPadding;
        float sqrtValue = 5f;            // 每条斜线之间的间隔
        // Line count is the width over 5 pixels, truncated: a 500-pixel-wide area gives 100 lines;
        // an area under 5 pixels wide gives none.
        int sqrt = (int) (realDrawArea.width() / sqrtValue);
        mDirectDrawLinePathList.clear();
        // Line i sits at fraction i / count, so the last line stops one step short of fraction 1.
        for (int i = 0; i < sqrt; i++) {
            float value = (i * 1.0f / sqrt);

            // 斜线在底边上的点
            float x0 = startPoint + (realDrawArea.width() - startPoint) * value;
            float y0 = realDrawArea.height();

            // 斜线在顶边上的点
            float topX = (endPoint - 0) * value + 0;
            float x1;
            float y1;
            // A top end past the right edge is replaced by where the line crosses x = width.
            if (topX < realDrawArea.width()) {
                x1 = topX;
                y1 = 0;
            } else {
                // 超出右边界，取斜线与右边界的交点
                x1 = realDrawArea.width();
                // On the line through (x0, height) and (topX, 0) this equals height * (topX -
                // width) / (topX - x0).
                y1 = ((0 - y0) * x1 - (x0 * 0 - y0 * topX)) / (topX - x0);
            }

            // A bottom end left of x 0 is replaced by where the line crosses x = 0, height * topX
            // / (topX - x0); y0 still holds the height when the formula runs.
            if (x0 < 0) {
                // 超出左边界，取斜线与左边界的交点
                y0 = ((0 - y0) * 0 - (x0 * 0 - y0 * topX)) / (topX - x0);
                x0 = 0;
            }
            Path path1 = new Path();
            // Each line starts at its top end, so the gesture moves downward along it as the
            // fraction rises.
            path1.moveTo(x1, y1);
            path1.lineTo(x0, y0);
            mDirectDrawLinePathList.add(path1);
        }
    }

    /**
     * Zig-zag covering the area in 20 bands: from the left it goes right, then back to the left
     * edge one band lower, so the gesture sweeps row by row.
     */
    protected void createDirectDrawPathTop2Bottom() {
        int sqrt = 20;
        mDrawDirectPath = new Path();
        mDrawDirectPath.moveTo(0, 0);
        float maxWidth = getDrawArea().width();
        float maxHeight = getDrawArea().height();
        // Band height is the area height over 20; a 400-pixel-high area gives 20-pixel bands.
        float heightSqrt = maxHeight / sqrt;
        for (int i = 0; i < sqrt; i++) {
            mDrawDirectPath.lineTo(maxWidth, i * heightSqrt);
            mDrawDirectPath.lineTo(0, (i + 1) * heightSqrt);
        }
    }

    /**
     * Does nothing here; it is called from init for the effects that show the finished image.
     */
    protected void createFinalBitmap() {
    }

    /**
     * Deletion is refused here; subclasses may allow it.
     */
    protected boolean isDeletable() {
        return false;
    }

    /**
     * Does nothing here; it is called from init for SVG and picture elements and for gradual
     * appear types.
     */
    protected void drawGraduallyInit() {
    }
}
