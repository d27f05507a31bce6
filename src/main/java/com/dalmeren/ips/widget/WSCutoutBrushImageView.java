/*
 * Lets the user cut parts out of a bitmap, shown in an image view whose transform is the shared
 * imageMatrix. A loading worker task fills the view with an image, and onLayout fits that image
 * into the view once. onTouchEvent sends each event to the gesture detector, then to
 * handleBrushTouch or handleMagicTouch depending on mode. Strokes are stored in bitmap pixels
 * through mapToBitmapPoint and drawn back through imageMatrix in onDraw. Each OpenCV result goes
 * through applyBitmap, which feeds the undo and redo stacks and the listener callbacks.
 * startCutout combines the image with its background and passes it to a cutout worker task, whose
 * result comes back through onCutoutTaskResult.
 */
package com.dalmeren.ips.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.dalmeren.ips.base.WSBaseImageView;
import com.dalmeren.ips.gesture.WSGestureDetector;
import com.dalmeren.ips.gesture.WSVersionedGestureDetector;
import com.dalmeren.ips.tasks.WSBitmapCutoutWorkerTask;
import com.dalmeren.ips.tasks.WSBitmapLoadingWorkerTask;
import com.dalmeren.ips.utils.HPBitmapUtils;
import com.dalmeren.ips.utils.HPCanvasUtils;
import com.dalmeren.ips.utils.HPClipartBitmapUtils;
import com.dalmeren.ips.utils.HPColorUtils;
import com.dalmeren.ips.utils.HPCutoutUtils;
import com.dalmeren.ips.utils.HPListUtils;
import com.dalmeren.ips.utils.HPLogUtils;
import com.dalmeren.ips.utils.HPOpenCVUtils;
import com.dalmeren.ui.R;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;

/**
 * All state is read and written from view callbacks and public setters. The two worker tasks are
 * held only through weak references, so a replaced or finished task can be cancelled without this
 * view keeping it alive.
 */
public class WSCutoutBrushImageView extends WSBaseImageView {

    /**
     * 抠图模式
     */
    public enum Mode {
        AI_CUTOUT,
        DRAG,
        BRUSH,
        ERASER,
        MAGIC,
        HISTORY,
        BACKGROUND,
        CUTOUT,
        STROKE,
        NULL
    }

    /**
     * drawBackground paints backgroundBitmap only when this is IMAGE.
     */
    public enum BackgroundMode {
        IMAGE,
        BLACK,
        WHITE
    }

    private WSCutoutBrushImageView.Mode mode = WSCutoutBrushImageView.Mode.NULL;
    /**
     * Holds the mode that was active before the last real change in setMode. getPreMode reports
     * BRUSH in place of HISTORY or BACKGROUND.
     */
    private WSCutoutBrushImageView.Mode preMode = mode;
    private WSCutoutBrushImageView.BackgroundMode backgroundMode = WSCutoutBrushImageView.BackgroundMode.IMAGE;

    //是否多点
    private boolean multiTouch;
    /**
     * Gates the creation of the gesture detector in setMultiTouchEnabled.
     */
    private boolean multiTouchEnabled;
    /**
     * Two 230-pixel magnifier boxes in the top corners, placed in onLayout. activeRect names the
     * one drawn while a stroke is moving, and updateActiveRect swaps it whenever the finger enters
     * it.
     */
    private Rect leftRect = new Rect(), rightRect = new Rect();
    private Rect activeRect = leftRect;
    //是否要清空路径
    private boolean pathReset = true;
    /**
     * Stays null until setMultiTouchEnabled(true). While it exists it sees every touch event,
     * whatever the mode.
     */
    public WSGestureDetector gestureDetector;
    /**
     * updateScale overwrites both limits with the fit scale and the fit scale plus 5.
     */
    public float maxScale = 6f;
    public float minScale = 1.0f;

    /**
     * Makes onLayout run initImageMatrix only once per image. loadImageUri clears it so the next
     * layout fits the new image again.
     */
    private boolean matrixInitialized = false;

    /**
     * Image corners in order top-left, top-right, bottom-right, bottom-left, as x,y pairs already
     * mapped into view coordinates. They supply the centre for rotation and scaling.
     */
    private final float[] imageCorners = new float[8];
    public final Matrix imageMatrix = new Matrix();
    public boolean showOriginal = true;
    private boolean isMoving;
    private boolean firstMove = true;
    //最多6个点 x0,y0,x1,y1,x2,y2
    private float[] touchPoints = new float[6];            //第0个点，为down事件对应的点，依次类推，第2个点，为当前事件对应的点
    /**
     * downX and lastX are view coordinates. At release, the stroke closes only when these two are
     * within 200 view pixels of each other.
     */
    private float downX, downY;                            //线条起点
    private float lastX, lastY;                            //最近一次触摸点的坐标
    /**
     * Used only for the touch-slop test that decides when a drag becomes a stroke.
     */
    private float touchDownX, touchDownY;                  //本次手势按下点的坐标
    /**
     * Kept in bitmap coordinates so it stays correct after zoom or pan. drawBrushPath maps a copy
     * through imageMatrix.
     */
    private Path brushPath = new Path();                    //线条
    /**
     * Measured in bitmap pixels. updateBrushStrokeWidth multiplies it by the view scale to get the
     * on-screen stroke width.
     */
    private int brushWidth = 50;
    private int brushHardness = 100;
    private boolean showBrushWidthTip = false;

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(WSCutoutBrushImageView cutoutImageView, Uri uri, Exception error);
    }

    public interface OnCutoutImageCompleteListener {
        void onCutoutComplete(WSCutoutBrushImageView cutoutImageView, CutoutResult result);
    }

    private OnSetImageUriCompleteListener setImageUriListener;
    /**
     * initImageMatrix replaces it with defaultBackground when it is null or recycled.
     * setBackgroundBitmap swaps it at runtime.
     */
    public Bitmap backgroundBitmap;
    private Bitmap defaultBackground;
    private Bitmap bitmap;
    private Uri imageUri;
    /**
     * resetImage recycles the current bitmap only when this is positive or imageUri is set.
     */
    private int sampleSize;
    /**
     * Degrees. A positive value rotates the image in initImageMatrix, and 90 or 270 swaps width
     * and height in updateScale.
     */
    private int rotation;

    private boolean flipHorizontal;
    private boolean flipVertical;
    /**
     * Holds earlier bitmaps with the newest last. applyBitmap caps it at 3 entries. undo and redo
     * move bitmaps between the two stacks.
     */
    private Vector<Bitmap> undoStack = new Vector<>();
    private Vector<Bitmap> redoStack = new Vector<>();

    //是否显示外框
    private boolean showBorder = false;
    private OnCutoutImageCompleteListener cutoutListener;
    /**
     * Kept so that setImageUriAsync can cancel a load still running before it starts another.
     */
    private WeakReference<WSBitmapLoadingWorkerTask> loadingTask;
    private WeakReference<WSBitmapCutoutWorkerTask> cutoutTask;
    private Paint bitmapPaint; // Painting Bitmap (drawing bitmap)
    private Paint overlayPaint;
    private Paint cursorPaint;
    private Paint brushPaint;
    private Paint iconPaint;
    private Bitmap brushStartIcon;
    private Bitmap brushEndIcon;
    private OnBrushOperateListener brushListener;
    /**
     * A stroke only starts once the finger has moved at least this far from the down point.
     */
    protected final float touchSlop;


    public interface OnBrushOperateListener {
        /**
         * 历史操作数据是否改变
         *
         * @param isEnable truae 可操作, false不可操作
         */
        void onHistoryChanged(boolean isEnable);

        /**
         * 背景操作数据是否改变
         *
         * @param isEnable ture 可操作, false不可操作
         */
        void onBackgroundChanged(boolean isEnable);

        /**
         * 是否可以直接点击保存
         */
        void onTouchStateChanged(boolean isEnabled);

        /**
         * 撤销按钮是否可点击
         */
        void onUndoChanged(boolean isEnable);

        /**
         * 前进按钮是否可点击
         */
        void onRedoChanged(boolean isEnable);
    }

    public WSCutoutBrushImageView(Context context) {
        this(context, null);
    }

    public WSCutoutBrushImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Uses OpenCV bundled in the package when initDebug succeeds. Otherwise it asks the OpenCV
     * Manager to load it asynchronously, and the outcome is only logged. The paints and the start
     * and end icons are created here once and reused by every draw.
     */
    public WSCutoutBrushImageView(Context context, @Nullable AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        if (!OpenCVLoader.initDebug()) {
            HPLogUtils.warn("OpenCV",
                    "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.1.0", getContext(),
                    new BaseLoaderCallback(getContext()) {
                        @Override
                        public void onManagerConnected(int status) {
                            switch (status) {
                                case SUCCESS:
                                    HPLogUtils.log("成功加载");
                                    break;
                                default:
                                    HPLogUtils.log("加载失败");
                                    break;
                            }
                        }
                    });
        } else {
            HPLogUtils.debug("OpenCV", "OpenCV library found inside package. Using it!");
        }
        bitmapPaint = HPCutoutUtils.createPaint(Color.WHITE);
        overlayPaint = HPCutoutUtils.createPaint(Color.argb(0x77, 0, 0, 0));
        cursorPaint = HPCutoutUtils.createStrokePaint(5, Color.WHITE);
        // This width is provisional. updateBrushStrokeWidth replaces it with brushWidth times the
        // view scale once an image is laid out.
        brushPaint = HPCutoutUtils.createStrokePaint(brushWidth, HPColorUtils.parseColor("#AFFC3840"));
        iconPaint = HPCutoutUtils.createPaint(Color.WHITE);
        brushStartIcon = HPBitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ips_clipart_ic_draw_first));
        brushEndIcon = HPBitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ips_clipart_ic_draw_end));
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Drops the stroke in progress. firstMove and multiTouch are left alone because ACTION_DOWN
     * sets them again at the start of each gesture.
     */
    private void resetTouchState() {
        downX = 0;
        downY = 0;
        lastX = 0;
        lastY = 0;
        pathReset = true;
        isMoving = false;
        brushPath.reset();
    }

    /**
     * Does nothing when the same bitmap object is passed again. Otherwise resetImage recycles and
     * clears the old state before the new bitmap is stored and shown.
     */
    private void setImageState(Bitmap bitmap, int sampleSize, Uri imageUri, int logicalSampleSize, int rotation) {

        if (this.bitmap == null || !this.bitmap.equals(bitmap)) {
            clearAnimation();
            resetImage();
            this.bitmap = bitmap;
            this.imageUri = imageUri;
            this.sampleSize = sampleSize;
            this.rotation = rotation;
            setImageBitmap(this.bitmap);
        }
    }


    /**
     * set the matrix image
     */
    private void initImageMatrix() {
        if (getDrawable() == null) {
            return;
        }
        imageMatrix.reset();

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float intrinsicWidth = getDrawable().getIntrinsicWidth();
        float intrinsicHeight = getDrawable().getIntrinsicHeight();

        float scale = 1.0f;
        //宽超出视图，高未超出
        if (intrinsicWidth > viewWidth && intrinsicHeight < viewHeight) {
            scale = viewWidth * 1.0f / intrinsicWidth;
        }
        //高超出视图，宽未超出
        else if (intrinsicHeight > viewHeight && intrinsicWidth < viewWidth) {
            scale = viewHeight * 1.0f / intrinsicHeight;
        }
        //宽高都超过视图
        else if (intrinsicWidth > viewWidth && intrinsicHeight > viewHeight) {
            scale = Math.min(viewWidth * 1.0f / intrinsicWidth, viewHeight * 1.0f / intrinsicHeight);
        }
        //宽高都小于视图
        else if (intrinsicWidth < viewWidth && intrinsicHeight < viewHeight) {
            scale = Math.min(viewWidth * 1.0f / intrinsicWidth, viewHeight * 1.0f / intrinsicHeight);
        }

        //将操作图片移动到中心位置
        float dx = viewWidth / 2 - intrinsicWidth / 2;
        float dy = viewHeight / 2 - intrinsicHeight / 2;
        imageMatrix.postTranslate(dx, dy);

        //将图片水平垂直移动到中心后在进行缩放
        updateImageCorners();
        //设置旋转角度
        if (rotation > 0) {
            imageMatrix.postRotate(rotation,
                    HPClipartBitmapUtils.getCenterX(imageCorners),//旋转中心X
                    HPClipartBitmapUtils.getCenterY(imageCorners));//旋转中心Y
            updateImageCorners();
        }
        // A negative scale factor around the centre mirrors the image in place for a flip.
        float scaleX = flipHorizontal ? -scale : scale;
        float scaleY = flipVertical ? -scale : scale;
        imageMatrix.postScale(scaleX, scaleY,
                HPClipartBitmapUtils.getCenterX(imageCorners),//缩放中心X
                HPClipartBitmapUtils.getCenterY(imageCorners));//缩放中心Y

        setImageMatrix(imageMatrix);
        updateScale();
        // The default background is built from a drawable at the size of the displayed image, and
        // only while there is no usable background.
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
            Bitmap canvasBackground = HPBitmapUtils.drawableToBitmap(getContext().getResources().getDrawable(R.drawable.bitmap_canvas_background));
            RectF rectF = getDisplayRect();
            defaultBackground = HPBitmapUtils.createBitmap((int) rectF.width(), (int) rectF.height(), canvasBackground, Bitmap.Config.RGB_565);
            backgroundBitmap = defaultBackground;
        }
    }

    private void notifyRedoChanged() {
        if (brushListener != null) {
            brushListener.onRedoChanged(!HPListUtils.isEmpty(redoStack));
        }
    }

    /**
     * Sets minScale to the scale at which the longer side of the image, after rotation, fills the
     * view in that direction. Example: a 2000x1000 image in a 1000-wide view gives minScale 0.5
     * and maxScale 5.5. A 90-degree rotation swaps the sides before this test.
     */
    private void updateScale() {
        int bitmapWidth = getDrawable().getIntrinsicWidth();
        int bitmapHeight = getDrawable().getIntrinsicHeight();
        if (rotation == 90 || rotation == 270) {
            bitmapWidth = getDrawable().getIntrinsicHeight();
            bitmapHeight = getDrawable().getIntrinsicWidth();
        }
        //横图或方图
        if (bitmapWidth >= bitmapHeight) {
            minScale = getWidth() * 1.0f / bitmapWidth;
        } else {
            minScale = getHeight() * 1.0f / bitmapHeight;
        }
        maxScale = minScale + 5;
    }

    /**
     * Undo counts as available when a path is in progress or the stack has entries. This matches
     * undo, which discards a pending path first.
     */
    private void notifyUndoChanged() {
        if (brushListener != null) {
            brushListener.onUndoChanged(!brushPath.isEmpty() || !HPListUtils.isEmpty(undoStack));
        }
    }

    /**
     * Ignores null and recycled input. Otherwise the current bitmap goes onto the undo stack, the
     * redo history is dropped, and the new bitmap is shown.
     */
    private void applyBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Index 0 is always kept and the second-oldest entry is dropped and recycled. Example: [A,
        // B, C] with D shown, applying E gives [A, C, D] and recycles B.
        if (HPListUtils.size(undoStack) >= 3) {
            Bitmap b = undoStack.remove(1);
            HPBitmapUtils.recycleBitmap(b);
        }
        undoStack.add(this.bitmap);
        notifyUndoChanged();

        if (!HPListUtils.isEmpty(redoStack)) {
            redoStack.removeAllElements();
            notifyRedoChanged();
        }
        this.bitmap = bitmap;
        setImageBitmap(this.bitmap);
    }

    /**
     * 旋转角度获取
     */
    private float angleBetween(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    /**
     * 根据绘制线条的点的位置进行框选范围
     */
    private float getCanvasTransX() {
        RectF rectF = getDisplayRect();
        if (activeRect == leftRect) {
            float transX = lastX + 115 > rectF.right ? rectF.right - 115 - 123 : lastX - 123;
            return -(lastX - 115 < rectF.left ? rectF.left + 115 - 123 : transX);
        }
        // The right box centre is rightRect.left + 115, so the translation moves lastX, clamped to
        // at least 115 from either image edge, onto that centre.
        float transX = rightRect.left + 115 - lastX;
        if (lastX + 115 > rectF.right) {
            transX = rightRect.left + 115 - ((int) rectF.right - 115);
        }
        if (lastX - 115 < rectF.left) {
            transX = rightRect.left + 115 - ((int) rectF.left + 115);
        }
        return transX;
    }

    /**
     * The stacks are emptied without recycling the bitmaps they hold. The listener then hears that
     * both undo and redo are unavailable.
     */
    private void clearStacks() {
        redoStack.removeAllElements();
        undoStack.removeAllElements();
        notifyUndoChanged();
        notifyRedoChanged();
    }

    /**
     * Recycles only a bitmap this view loaded itself, as shown by a sample size or a URI. After
     * that, all image, touch and history state is cleared.
     */
    private void resetImage() {
        if (bitmap != null && (sampleSize > 0 || imageUri != null)) {
            bitmap.recycle();
        }
        bitmap = null;
        sampleSize = 0;
        imageUri = null;
        rotation = 0;
        resetTouchState();

        setImageBitmap(null);
        clearStacks();
    }

    /**
     * Takes a region from the top-left of the background with the same aspect as rectF and
     * stretches it over rectF. Example: a 1000x2000 background on a 500x500 rect uses height
     * 500*1000/500 = 1000, so the 1000x1000 source is drawn. The height is capped at the bitmap's
     * own height.
     */
    private void drawBackground(Canvas canvas, RectF rectF) {
        if (bitmapPaint == null) {
            return;
        }
        canvas.save();
        if (rectF == null) {
            rectF = getDisplayRect();
        }
        if (backgroundMode == BackgroundMode.IMAGE) {
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                int bitmapWidth = backgroundBitmap.getWidth();
                int bitmapHeight = backgroundBitmap.getHeight();
                float viewHeight = rectF.height();
                float viewWidth = rectF.width();
                if (bitmapWidth < bitmapHeight) {
                    bitmapHeight = (int) (viewHeight * bitmapWidth / (viewWidth * 1.0f));
                    if (bitmapHeight > backgroundBitmap.getHeight()) {
                        bitmapHeight = backgroundBitmap.getHeight();
                    }
                } else {
                    bitmapWidth = (int) (viewWidth * bitmapHeight / (viewHeight * 1.0f));
                    if (bitmapWidth > backgroundBitmap.getWidth()) {
                        bitmapWidth = backgroundBitmap.getWidth();
                    }
                }
                Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                canvas.drawBitmap(backgroundBitmap, rect, rectF, bitmapPaint);
            }
        }
        // This changes bitmapPaint's colour, and the change stays on the paint for later draws.
        if (showBorder) {
            bitmapPaint.setColor(HPColorUtils.parseColor("#75D907"));
            canvas.drawRect(rectF, bitmapPaint);
        }
        canvas.restore();
    }

    /**
     * 绘制钢笔路径
     */
    private void drawBrushPath(Canvas canvas, boolean clip) {
        if (!pathReset) {
            //将钢笔路径转换 画幅的路径转换为视图中的路径 画布
            Path brushPath = new Path(this.brushPath);
            brushPath.transform(imageMatrix);
            PathMeasure pathMeasure = new PathMeasure(brushPath, false);
            //0.,1 start focus point
            float[] touchPoints = new float[6];
            //bit change to image
            imageMatrix.mapPoints(touchPoints, this.touchPoints);

            //截取正在绘制的线条，不需要绘制事件点
            if (clip) {
                // While a brush stroke longer than 400 screen pixels has its current end within
                // 200 pixels of its start, everything outside the nearly closed loop is darkened.
                // This previews what the release will keep.
                if (mode == Mode.BRUSH && clip && isMoving && pathMeasure.getLength() > 400 && isWithinDistance(touchPoints[0], touchPoints[1], 200, touchPoints[4], touchPoints[5])) {
                    Path clipPath = new Path(brushPath);
                    clipPath.close();
                    overlayPaint.setStrokeWidth(brushPaint.getStrokeWidth());
                    // The dim layer is drawn in its own save layer and clipped to everything
                    // outside the loop, so the loop's inside stays undimmed.
                    int show = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint);
                    canvas.save();
                    // From API 28, clipPath with Region.Op values other than INTERSECT and
                    // DIFFERENCE is rejected for apps targeting that level, so clipOutPath is
                    // used there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        canvas.clipOutPath(clipPath);
                    else
                        canvas.clipPath(clipPath, Region.Op.XOR);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint);
                    canvas.restore();
                    canvas.restoreToCount(show);
                }

            }
            canvas.drawPath(brushPath, brushPaint);
            if (mode == Mode.BRUSH) {
                if (pathMeasure.getLength() > 0) {
                    // The start icon is centred on the first path point whenever the path has any
                    // length.
                    canvas.drawBitmap(brushStartIcon, touchPoints[0] - brushStartIcon.getWidth() / 2f
                            , touchPoints[1] - brushStartIcon.getHeight() / 2f, iconPaint);
                }
                // The end icon appears only after release. It is rotated to follow the direction
                // from the previous point to the last point, offset by 90 degrees, and then
                // centred on the last point.
                if (!isMoving && pathMeasure.getLength() > 0) {
                    float size = brushEndIcon.getWidth() / 2f;
                    float height = brushEndIcon.getHeight() / 2f;
                    float angle = angleBetween(touchPoints[2] + size, touchPoints[3] + height, touchPoints[4] + size, touchPoints[5] + height);
                    Matrix matrix = new Matrix();
                    matrix.postRotate((angle - 90) % 360, size, height);
                    matrix.postTranslate(touchPoints[4] - size, touchPoints[5] - height);
                    canvas.drawBitmap(brushEndIcon, matrix, iconPaint);
                }
            }
        }
    }

    /**
     * 读取矩阵中的值
     *
     * @param index 0 为 MSCALE_X, 3 为 MSKEW_Y
     */
    private float getMatrixValue(Matrix matrix, int index) {
        float[] points = new float[9];
        matrix.getValues(points);
        return points[index];
    }

    /**
     * Inclusive on every edge, measured against the image's current on-screen rectangle.
     */
    private boolean isInDisplayRect(float x, float y) {
        RectF displayRect = getDisplayRect();
        return x >= displayRect.left && x <= displayRect.right &&
                y >= displayRect.top && y <= displayRect.bottom;
    }

    /**
     * 在距离点的距离内
     */
    private boolean isWithinDistance(float lastX, float lastY, float distance, float
            currentX, float currentY) {
        return Math.sqrt(Math.pow(Math.abs(currentY - lastY), 2) +
                Math.pow(Math.abs(currentX - lastX), 2)) < distance;
    }

    /**
     * If the last point lies inside one box, the other box becomes active, so the magnifier never
     * sits under the finger. A point in neither box keeps the current choice.
     */
    private void updateActiveRect() {
        if (this.lastX >= leftRect.left && this.lastX <= leftRect.right && this.lastY >= leftRect.top && this.lastY <= leftRect.bottom) {
            activeRect = rightRect;
        }
        if (this.lastX >= rightRect.left && this.lastX <= rightRect.right && this.lastY >= rightRect.top && this.lastY <= rightRect.bottom) {
            activeRect = leftRect;
        }
    }

    /**
     * 图片缩放坐标更新
     */
    private void updateImageCorners() {
        if (getDrawable() == null) return;
        //左上角(0,0)
        imageCorners[0] = 0;
        imageCorners[1] = 0;
        //右上角(intrinsicWidth,0)
        imageCorners[2] = getDrawable().getIntrinsicWidth();
        imageCorners[3] = 0;
        //右下角(intrinsicWidth,intrinsicHeight)
        imageCorners[4] = getDrawable().getIntrinsicWidth();
        imageCorners[5] = getDrawable().getIntrinsicHeight();
        //左下角(0, intrinsicHeight)
        imageCorners[6] = 0;
        imageCorners[7] = getDrawable().getIntrinsicHeight();
        imageMatrix.mapPoints(imageCorners);
    }

    /**
     * Turns a view point into bitmap pixel coordinates. The method used depends on whether the
     * image is shown at or below its native size (scale <= 1) or enlarged. When rotated, the scale
     * comes from getImageViewScale, because matrix entry 0 alone then mixes in the rotation.
     */
    private PointF mapToBitmapPoint(float x, float y) {
        RectF displayRect = getDisplayRect();
        //x, y, 换算比例, 当前缩放
        float[] dst = new float[]{x, y, 1, 1};
        float ratio = 1;

        float vWidth = getWidth();
        float vHeight = getHeight();
        float bWidth = getDrawable().getIntrinsicWidth();
        float bHeight = getDrawable().getIntrinsicHeight();

        float[] cord = new float[9];
        imageMatrix.getValues(cord);
        float scale = Math.abs(cord[0]);
        if (rotation > 0) {
            scale = getImageViewScale();
        }

        //flip矩阵处理
        if (flipVertical) {
            float b = displayRect.bottom;
            displayRect.bottom = displayRect.top;
            displayRect.top = b;
        }

        if (flipHorizontal) {
            float r = displayRect.right;
            displayRect.right = displayRect.left;
            displayRect.left = r;
        }

        //屏幕比例处理
        //缩小
        if (scale <= 1) {
            float scaleX2 = bWidth / vWidth;
            float scaleY2 = bHeight / vHeight;

            //横图、方图，或宽足够的竖图
            if (bWidth >= bHeight || bWidth / scaleY2 >= vWidth) {
                float scaleX3 = bHeight / scaleX2;
                dst[0] = (x / vWidth) * bWidth;
                dst[1] = ((y - (vHeight - scaleX3) / 2) / scaleX3) * bHeight;
                ratio = scaleX2;
            } else {
                float scaleY3 = bWidth / scaleY2;
                dst[1] = (y / vHeight) * bHeight;
                dst[0] = ((x - (vWidth - scaleY3) / 2) / scaleY3) * bWidth;
                ratio = scaleY2;
            }
        }

        //放大模式
        else if (scale > 1) {
            float width = displayRect.width();
            float height = displayRect.height();

            ratio = bWidth / width;

            if (width >= vWidth) {
                dst[0] = ((x - displayRect.left) / width) * bWidth;
            } else {
                dst[0] = ((x - ((vWidth - width) / 2)) / width) * bWidth;
            }
            if (height >= vHeight) {
                dst[1] = ((y - displayRect.top) / height) * bHeight;
            } else {
                dst[1] = ((y - ((vHeight - height) / 2)) / height) * bHeight;
            }
        }
        dst[2] = ratio;
        dst[3] = scale;
        return new PointF(dst[0], dst[1]);
    }


    /**
     * Clamps the touch to the displayed image so every stored point falls inside the bitmap, then
     * updates the stroke for the event type and redraws.
     */
    private void handleBrushTouch(MotionEvent ev) {
        ViewParent parent = getParent();
        RectF displayRect = getDisplayRect();
        //超出上下左右的视图边界，取拖拽边界的坐标
        float x = ev.getX();
        if (x < displayRect.left) {
            x = displayRect.left;
        } else if (x > displayRect.right) {
            x = displayRect.right;
        }

        float y = ev.getY();
        if (y < displayRect.top) {
            y = displayRect.top;
        } else if (y > displayRect.bottom) {
            y = displayRect.bottom;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Once a second finger has been seen, the rest of the gesture is ignored for
                // drawing until the next ACTION_DOWN.
                if (!multiTouch) {
                    multiTouch = ev.getPointerCount() > 1;
                    if (!multiTouch) {
                        float dx = x - touchDownX;
                        float dy = y - touchDownY;
                        if (!isMoving) {
                            isMoving = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                        }
                        if (isMoving) {
                            //第一次Move
                            if (firstMove) {
                                //不清理路径且可以将原点与事件点连接起来
                                if (!pathReset && isWithinDistance(lastX, lastY, 100, x, y)) {
                                    touchPoints[2] = touchPoints[4];
                                    touchPoints[3] = touchPoints[5];
                                    PointF midPoint = mapToBitmapPoint((lastX + x) / 2, (lastY + y) / 2);
                                    lastX = x;
                                    lastY = y;
                                    PointF point = mapToBitmapPoint(x, y);
                                    touchPoints[4] = point.x;
                                    touchPoints[5] = point.y;
                                    brushPath.quadTo(midPoint.x, midPoint.y, touchPoints[4], touchPoints[5]);
                                    firstMove = false;
                                } else {
                                // A new path starts at the point where the touch slop was passed,
                                // not at the down point.
                                pathReset = false;
                                downX = x;
                                downY = y;
                                PointF downPoint = mapToBitmapPoint(x, y);
                                touchPoints[0] = downPoint.x;
                                touchPoints[1] = downPoint.y;
                                brushPath.reset();
                                brushPath.moveTo(touchPoints[0], touchPoints[1]);
                                firstMove = false;
                                }
                            } else {
                                // Later moves shift the last point into the previous slot and
                                // append a straight segment in bitmap coordinates.
                                touchPoints[2] = touchPoints[4];
                                touchPoints[3] = touchPoints[5];
                                lastX = x;
                                lastY = y;
                                //转换为图片中的坐标
                                PointF movePoint = mapToBitmapPoint(x, y);
                                touchPoints[4] = movePoint.x;
                                touchPoints[5] = movePoint.y;
                                brushPath.lineTo(touchPoints[4], touchPoints[5]);
                                updateActiveRect();
                            }
                        }
                    }
                }

                break;
            // Tells the listener that saving is unavailable during the gesture, and stops parent
            // views from taking over the touch stream.
            case MotionEvent.ACTION_DOWN:
                if (brushListener != null) {
                    brushListener.onTouchStateChanged(false);
                }

                multiTouch = ev.getPointerCount() > 1;

                activeRect = leftRect;
                firstMove = true;
                touchDownX = x;
                touchDownY = y;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (isInDisplayRect(x, y)) {
                    updateActiveRect();
                }

                break;
            case MotionEvent.ACTION_UP:
                // A brush stroke that ends within 200 view pixels of its start is closed, handed
                // to OpenCV's clipBitmap and pushed through applyBitmap. An open stroke stays
                // pending so the next stroke can extend it.
                if (mode == Mode.BRUSH) {
                    if (!multiTouch && isMoving) {
                        if (isWithinDistance(downX, downY, 200, lastX, lastY)) {
                            brushPath.close();
                            final RectF rectF = new RectF();
                            brushPath.computeBounds(rectF, true);
                            if (rectF.width() > 0 && rectF.height() > 0) {
                                // The view uses a software layer for the duration of the OpenCV
                                // call and is set back to a hardware layer afterwards.
                                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                Bitmap bitmap = HPOpenCVUtils.clipBitmap(this.bitmap, brushPath, brushWidth, brushHardness);
                                applyBitmap(bitmap);
                                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                brushPath.reset();
                                pathReset = true;
                            }

                        } else if (firstMove) {
                            pathReset = true;
                            brushPath.reset();
                        }
                    }
                } else if (mode == Mode.ERASER) {
                    // The eraser applies its path on the release of a single-finger stroke,
                    // whether or not the stroke forms a loop.
                    if (!multiTouch && isMoving) {
                        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        Bitmap bitmap = HPOpenCVUtils.cutBitmap(this.bitmap, brushPath, brushWidth, brushHardness);
                        applyBitmap(bitmap);
                        setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                    pathReset = true;
                    brushPath.reset();
                }
                // Clearing isMoving hides the magnifier and lets the end icon draw.
                isMoving = false;
                break;
            // A second finger stops the current stroke from extending. The path itself is kept.
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                isMoving = false;
                break;
        }
        invalidate();
    }

    /**
     * On release or cancel, flood-fills from the lifted point, mapped to bitmap pixels, and
     * applies the result. Any exception leaves the bitmap unchanged.
     */
    private void handleMagicTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            PointF downPoint = mapToBitmapPoint(ev.getX(), ev.getY());
            try {
                Bitmap magicBitmap = HPOpenCVUtils.floodFill(bitmap, downPoint.x, downPoint.y);
                applyBitmap(magicBitmap);
            } catch (Exception e) {
            }
        }
        invalidate();
    }

    /**
     * Installs the loaded bitmap only on success and passes 0 as the sample size. The listener
     * hears about every result, including failures, with the exception attached.
     */
    public void onLoadTaskResult(WSBitmapLoadingWorkerTask.Result result) {
        loadingTask = null;

        if (result.exception == null) {
            int orientation = result.rotation;
            setImageState(result.bitmap, 0, result.uri, result.sampleSize, orientation);
        }
        updateBrushStrokeWidth();
        if (setImageUriListener != null) {
            setImageUriListener.onSetImageUriComplete(this, result.uri, result.exception);
        }
    }

    /**
     * Clearing the flag makes the next onLayout fit the new image.
     */
    public void loadImageUri(Uri uri) {
        matrixInitialized = false;
        setImageUriAsync(uri);
    }

    /**
     * The first undo after drawing only discards the pending path. Later undos move the shown
     * bitmap onto the redo stack and show the newest undo entry.
     */
    public void undo() {
        if (!brushPath.isEmpty()) {
            brushPath.reset();
        } else if (!HPListUtils.isEmpty(undoStack)) {
            redoStack.add(bitmap);
            bitmap = undoStack.lastElement();
            undoStack.remove(HPListUtils.size(undoStack) - 1);
            setImageBitmap(bitmap);
        }
        postInvalidate();
        notifyUndoChanged();
        notifyRedoChanged();
    }

    /**
     * Converts the width in bitmap pixels to screen pixels. Example: width 50 at scale 0.5 draws a
     * 25-pixel stroke. It must run after every zoom and every width change.
     */
    public void updateBrushStrokeWidth() {
        float scale = getImageViewScale();
        if (brushPaint != null) {
            brushPaint.setStrokeWidth(scale * brushWidth);
        }
    }

    /**
     * With isOriginal, the background falls back to the default built in initImageMatrix. That
     * default stays null until the matrix has been set up.
     */
    public void setBackgroundBitmap(Bitmap bitmap, boolean isOriginal) {
        this.showOriginal = isOriginal;
        if (isOriginal)
            this.backgroundBitmap = defaultBackground;
        else
            this.backgroundBitmap = bitmap;
        postInvalidate();
    }


    //视图居中
    public void centerImage() {
        float width = 0;
        float height = 0;
        RectF rectF = getDisplayRect();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        //图像达到边界
        if (rectF.width() >= viewWidth) {
            if (rectF.left > 0)
                width = -rectF.left;
            if (rectF.right < viewWidth)
                width = viewWidth - rectF.right;
        }
        //图像达到边界
        if (rectF.height() >= viewHeight) {
            if (rectF.top > 0)
                height = -rectF.top;
            if (rectF.bottom < viewHeight)
                height = viewHeight - rectF.bottom;
        }
        //image surface smaller than the view surface or outside boundary
        //将图像水平和垂直居中
        if (rectF.width() < viewWidth) {
            width = viewWidth / 2 - rectF.right + rectF.width() / 2;
        }
        if (rectF.height() < viewHeight) {
            height = viewHeight / 2 - rectF.bottom + rectF.height() / 2;
        }
        imageMatrix.postTranslate(width, height);
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBrushHardness() {
        return brushHardness;
    }

    public int getBrushWidth() {
        return brushWidth;
    }

    /**
     * The vertical counterpart of getCanvasTransX. Both boxes share the same vertical centre at
     * 123, so the focus is clamped to at least 115 pixels inside the image's top and bottom.
     */
    public float getCanvasTransY() {
        RectF rectF = getDisplayRect();
        float transY = lastY + 115 > rectF.bottom ? rectF.bottom - 115 - 123 : lastY - 123;
        return -(lastY - 115 < rectF.top ? rectF.top + 115 - 123 : transY);
    }

    /**
     * 获取当前图片展示矩形
     */
    public RectF getDisplayRect() {
        Matrix imageMatrix = this.imageMatrix;
        final RectF rect = new RectF();
        if (getDrawable() != null) {
            rect.set(0, 0, getDrawable().getIntrinsicWidth(),
                    getDrawable().getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 获取正在裁剪图片的放大倍数 1 : x
     */
    public float getImageViewScale() {
        return (float) Math.sqrt(
                (float) Math.pow(getMatrixValue(imageMatrix, 0), 2)
                        + (float) Math.pow(getMatrixValue(imageMatrix, 3),
                        2));
    }

    public Mode getMode() {
        return mode;
    }

    public Mode getPreMode() {
        return (preMode != Mode.BACKGROUND && preMode != Mode.HISTORY) ? preMode : WSCutoutBrushImageView.Mode.BRUSH;
    }

    public void setShowBorder(boolean mode) {
        showBorder = mode;
        postInvalidate();
    }


    /**
     * Does nothing without a live bitmap. With a custom background, what the view currently shows
     * is captured from its drawing cache. Otherwise a bitmap-sized canvas is filled, white for
     * alpha-only output, given the background unless showOriginal is set, and the bitmap is drawn
     * at its native size. The result goes to a new cutout task along with PNG and 100, after any
     * earlier task is cancelled.
     */
    public void startCutout(Uri imageUri, boolean recycleOriImage, boolean onlyAlphaCutout) {
        if (bitmap != null && !bitmap.isRecycled()) {
            WSBitmapCutoutWorkerTask oldTask = null;
            if (cutoutTask != null)
                oldTask = cutoutTask.get();
            if (oldTask != null)
                oldTask.cancel(true);
            Bitmap bitmap = null;
            if (backgroundBitmap != defaultBackground && backgroundBitmap != null) {
                this.buildDrawingCache();
                bitmap = this.getDrawingCache();
            } else {
                bitmap = HPCanvasUtils.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight());
                Canvas canvas = new Canvas(bitmap);
                if (onlyAlphaCutout)
                    canvas.drawColor(Color.WHITE);
                if (!showOriginal && this.backgroundBitmap != null) {
                    drawBackground(canvas, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
                }
                canvas.drawBitmap(this.bitmap, 0, 0, null);
            }

            WSBitmapCutoutWorkerTask task = new WSBitmapCutoutWorkerTask(this, bitmap, imageUri, Bitmap.CompressFormat.PNG, 100, recycleOriImage);
            cutoutTask = new WeakReference<>(task);
            task.execute();
        }
    }

    /**
     * 前进
     */
    public void redo() {
        if (!HPListUtils.isEmpty(redoStack)) {
            undoStack.add(bitmap);
            bitmap = redoStack.lastElement();
            redoStack.remove(HPListUtils.size(redoStack) - 1);
            setImageBitmap(bitmap);
        }
        postInvalidate();
        notifyUndoChanged();
        notifyRedoChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas, new RectF(0, 0, getWidth(), getHeight()));
        super.onDraw(canvas);
        drawBrushPath(canvas, true);
        //松手 移除箭头和框选范围
        if (isMoving) {
            canvas.save();
            canvas.clipRect(activeRect);
            canvas.translate(getCanvasTransX(), getCanvasTransY());
            super.onDraw(canvas);
            drawBrushPath(canvas, false);
            canvas.restore();
            canvas.drawRect(activeRect, cursorPaint);
        }
        // The width preview circle uses brushWidth as its radius in screen pixels, without the
        // zoom scaling the stroke paint gets.
        if (showBrushWidthTip) {
            RectF rec = getDisplayRect();
            canvas.drawCircle(rec.centerX(), rec.centerY(), brushWidth,
                    HPCutoutUtils.createPaint(HPColorUtils.parseColor("#AFFC3840")));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmap != null && !bitmap.isRecycled() && !matrixInitialized) {
            matrixInitialized = true;
            initImageMatrix();
            updateBrushStrokeWidth();
        }
        leftRect.set(8, 8, 8 + 230, 238);
        rightRect.set(right - left - 8 - 230, 8, right - left - 8, 238);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (mode) {
            case BRUSH:
            case ERASER:
                handleBrushTouch(event);
                break;
            case MAGIC:
                handleMagicTouch(event);
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            notifyUndoChanged();
            if (brushListener != null) {
                brushListener.onTouchStateChanged(true);
            }
        }
        return true;
    }

    /**
     * Translates and scales imageMatrix directly. Drag moves apply only while the detector reports
     * a drag in progress.
     */
    private class GestureDetectorListener implements WSGestureDetector.OnGestureListener {
        @Override
        public void onDrag(float dx, float dy) {
            if (gestureDetector.isDragging()) {
                imageMatrix.postTranslate(dx, dy);
                setImageMatrix(imageMatrix);
            }

        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            if (imageMatrix == null) {
                return;
            }

            // The factor is clamped so the zoom lands exactly on a limit. Example: at scale 5.8
            // with maxScale 6, a factor of 1.1 becomes 6 / 5.8, about 1.034.
            float scale = getImageViewScale();
            //在最大值时不再放大，在最小值时不再缩小
            if ((scale >= maxScale && scaleFactor >= 1.0f) || (scale <= minScale && scaleFactor <= 1.0f)) {
                return;
            }

            if (scale * scaleFactor < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scale * scaleFactor > maxScale) {
                scaleFactor = maxScale / scale;
            }

            imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            // Re-fits the edges after scaling around the focus point, then applies the matrix and
            // rescales the brush to the new zoom.
            centerImage();
            setImageMatrix(imageMatrix);
            updateBrushStrokeWidth();

        }
    }

    public boolean getShowBorder() {
        return showBorder;
    }

    /**
     * Goes through applyBitmap, so an externally set bitmap can be undone.
     */
    public void setBitmap(Bitmap bitmap) {
        applyBitmap(bitmap);
    }

    public void setBrushHardness(int brushHardness) {
        this.brushHardness = brushHardness;
    }

    public void setBrushOperateListener(OnBrushOperateListener brushListener) {
        this.brushListener = brushListener;
    }

    /**
     * Turns on the width preview circle, which stays visible until setShowBrushWidthTip(false) is
     * called.
     */
    public void setBrushWidth(int brushWidth) {
        if (this.brushWidth != brushWidth) {
            this.brushWidth = brushWidth;
            showBrushWidthTip = true;
            updateBrushStrokeWidth();
            postInvalidate();
        }
    }


    /**
     * Every bitmap change, including undo and redo, schedules a redraw.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        postInvalidate();
    }

    /**
     * A null uri is ignored. Any earlier load is cancelled and the current image and history are
     * cleared before the new task, which is given this view, starts.
     */
    public void setImageUriAsync(Uri uri) {
        if (uri != null) {
            WSBitmapLoadingWorkerTask oldTask = null;
            if (loadingTask != null) {
                oldTask = loadingTask.get();
            }
            if (oldTask != null) {
                oldTask.cancel(true);
            }
            resetImage();

            WSBitmapLoadingWorkerTask task = new WSBitmapLoadingWorkerTask(this, uri);
            loadingTask = new WeakReference<>(task);
            task.execute();
        }
    }

    /**
     * Setting the current mode again does nothing. Otherwise the listener hears the old HISTORY or
     * BACKGROUND panel turn off and the new one turn on, and any stroke in progress is dropped.
     */
    public void setMode(WSCutoutBrushImageView.Mode mode) {
        if (this.mode != mode) {
            this.preMode = this.mode;
            this.mode = mode;
            if (gestureDetector != null) {
                gestureDetector.setAlwaysMove(mode == WSCutoutBrushImageView.Mode.DRAG);
            }
            if (brushListener != null) {
                if (preMode == Mode.HISTORY) {
                    brushListener.onHistoryChanged(false);
                } else if (preMode == Mode.BACKGROUND) {
                    brushListener.onBackgroundChanged(false);
                }
                if (this.mode == Mode.HISTORY) {
                    brushListener.onHistoryChanged(true);
                } else if (this.mode == Mode.BACKGROUND) {
                    brushListener.onBackgroundChanged(true);
                }
            }
            resetTouchState();
            invalidate();
        }
    }

    /**
     * Only creates the detector. Turning the flag off later does not remove an existing detector.
     */
    public void setMultiTouchEnabled(boolean multi) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (multiTouchEnabled != multi) {
                multiTouchEnabled = multi;
                if (multi) {
                    if (gestureDetector == null) {
                        gestureDetector = WSVersionedGestureDetector.create(getContext(), new GestureDetectorListener());
                    }
                }
            }
        }
    }

    public void setOnCutoutImageCompleteListener(OnCutoutImageCompleteListener listener) {
        this.cutoutListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageUriListener = listener;
    }

    public void setShowBrushWidthTip(boolean show) {
        if (this.showBrushWidthTip != show) {
            this.showBrushWidthTip = show;
            postInvalidate();
        }
    }

    /**
     * Clears the task reference before wrapping the worker's fields for the listener.
     */
    public void onCutoutTaskResult(WSBitmapCutoutWorkerTask.Result result) {
        cutoutTask = null;
        if (cutoutListener != null) {
            cutoutListener.onCutoutComplete(this, new CutoutResult(result.bitmap, result.uri, result.exception, result.status));
        }
    }

    /**
     * Carries the uri, the exception and an int taken from the worker result. The bitmap argument
     * is not stored.
     */
    public static class CutoutResult {
        private final Uri uri;
        private final Exception exception;
        private final int rotation;

        public CutoutResult(Bitmap bitmap, Uri uri, Exception error, int rotation) {
            this.uri = uri;
            this.exception = error;
            this.rotation = rotation;
        }

        public Exception getException() {
            return exception;
        }

        public int getRotation() {
            return rotation;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
