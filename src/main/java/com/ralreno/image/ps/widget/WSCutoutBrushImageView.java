/*
 * Shows an image that can be fitted, zoomed and dragged through imageMatrix, and lets the user
 * edit it with a brush, an eraser or a magic wand whose results come back as new bitmaps from the
 * OpenCV helpers. A URI is loaded by a worker task, onImageLoaded installs the bitmap, and the
 * first onLayout after that fits it to the view. Touches are routed by mode: brush and eraser
 * strokes are collected as a path in drawable pixels and applied on finger lift, and every result
 * passes through pushHistory, which keeps undo and redo stacks of whole bitmaps. onDraw layers a
 * background, the image, the live stroke with an optional outside shade, and a magnifier that
 * follows the finger. cutoutImage hands a composed bitmap to a second worker task whose result
 * reaches a listener.
 */
package com.ralreno.image.ps.widget;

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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.edujia.logutils.HPLogUtils;
import com.ralreno.image.ps.R;
import com.ralreno.image.ps.base.WSBaseImageView;
import com.ralreno.image.ps.gesture.WSGestureDetector;
import com.ralreno.image.ps.gesture.WSVersionedGestureDetector;
import com.ralreno.image.ps.tasks.WSBitmapCutoutWorkerTask;
import com.ralreno.image.ps.tasks.WSBitmapLoadingWorkerTask;
import com.ralreno.image.ps.utils.HPBitmapUtils;
import com.ralreno.image.ps.utils.HPCanvasUtils;
import com.ralreno.image.ps.utils.HPClipartBitmapUtils;
import com.ralreno.image.ps.utils.HPColorUtils;
import com.ralreno.image.ps.utils.HPCutoutUtils;
import com.ralreno.image.ps.utils.HPListUtils;
import com.ralreno.image.ps.utils.HPOpenCVUtils;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

/**
 * 带有画笔和抠图功能的 ImageView
 */
public class WSCutoutBrushImageView
        extends WSBaseImageView {

    //手势识别类
    public WSGestureDetector gestureDetector;

    /**
     * Tiled background built once in fitImageToView; cutoutImage and setBackgroundImage compare
     * backgroundBitmap to it by reference to tell a custom background from the built-in one.
     */
    private Bitmap defaultBackground;
    /**
     * drawBackground draws backgroundBitmap only while this is IMAGE.
     */
    private BackgroundMode backgroundMode = BackgroundMode.IMAGE;

    /**
     * 背景模式：默认图片背景
     */
    public enum BackgroundMode {
        IMAGE, BLACK, WHITE
    }

    /**
     * 工作模式
     */
    public enum Mode {
        /**
         * onTouchEvent handles only BRUSH, ERASER and MAGIC; setMode enables gesture dragging only
         * for DRAG and reports entering or leaving HISTORY and BACKGROUND to the listener; the
         * other modes get no touch handling in this class.
         */
        AI_CUTOUT,
        DRAG, // 拖拽、缩放图片模式
        BRUSH, // 画笔涂抹模式
        ERASER, // 橡皮擦模式
        MAGIC, // 魔术棒模式
        HISTORY, // 历史记录模式
        BACKGROUND, // 设置背景模式
        CUTOUT,
        STROKE,
        NULL;
    }

    /**
     * System touch slop in pixels; a single-finger move must get at least this far from the down
     * point before it counts as drawing.
     */
    protected final float touchSlop;
    /**
     * downX/downY hold the view-space start of the current path and are compared with
     * touchX/touchY, the last view-space point added, to decide whether a stroke closes;
     * touchX/touchY also position the magnifier.
     */
    private float downX, downY, touchX, touchY;
    /**
     * Used only for the touch-slop test in handleBrushTouch.
     */
    private float touchDownX, touchDownY; // 本次手势按下点的坐标

    /**
     * Held weakly so the view does not keep finished tasks alive; a new load or cutout cancels the
     * task still referenced here.
     */
    private WeakReference<WSBitmapLoadingWorkerTask> loadingTask;
    private WeakReference<WSBitmapCutoutWorkerTask> cutoutTask;
    private WSCutoutBrushImageView.OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private WSCutoutBrushImageView.OnCutoutImageCompleteListener onCutoutImageCompleteListener;
    private OnBrushOperateListener brushOperateListener;

    /**
     * 重置触摸和路径状态
     */
    private void resetTouchState() {
        // Drops any in-progress stroke: the path is emptied and moved cleared, so the magnifier
        // and the shade stop drawing on the next frame.
        downX = 0;
        downY = 0;
        touchX = 0;
        touchY = 0;
        pathEmpty = true;
        moved = false;
        brushPath.reset();
    }

    /**
     * Current edited image; pushHistory, undo and redo replace it while the replaced one moves to
     * a history stack.
     */
    private Bitmap bitmap;
    private Bitmap backgroundBitmap;
    /**
     * False until the first onLayout that sees a bitmap fits it to the view; loadImageUri clears
     * it so the next load is fitted again.
     */
    private boolean initialized = false;
    /**
     * Set by setBackgroundImage; cutoutImage draws the background under the image only when this
     * is false.
     */
    private boolean backgroundVisible = true;
    private Uri imageUri;
    /**
     * Together with imageUri, decides whether resetImage may recycle the current bitmap.
     */
    private int sampleSize;
    /**
     * Degrees the image is turned by; fitImageToView rotates by it, and updateScale swaps width
     * and height for 90 and 270.
     */
    private int rotation;


    /**
     * Installs a freshly loaded bitmap unless it equals the one already shown; resetImage runs
     * first so the old image, touch state and history are discarded. onImageLoaded passes 0 as
     * sampleSize, so it is the stored uri that later lets resetImage recycle this bitmap.
     */
    private void applyLoadedBitmap(Bitmap bitmap, int sampleSize, Uri uri, int loadSampleSize, int rotation) {
        if (this.bitmap == null || !this.bitmap.equals(bitmap)) {
            clearAnimation();
            resetImage();

            this.bitmap = bitmap;
            this.imageUri = uri;
            this.sampleSize = sampleSize;
            this.rotation = rotation;
            setImageBitmap(this.bitmap);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * preMode keeps the mode before the last change so a caller can return to it through
     * getPreMode.
     */
    private Mode mode = Mode.NULL;
    private Mode preMode = Mode.NULL;

    /**
     * The two 230 by 230 magnifier boxes set in onLayout; activeRect always points at one of them
     * and switches side when the finger enters the one in use.
     */
    private Rect leftRect = new Rect();
    private Rect rightRect = new Rect();
    /**
     * True once a second pointer took part in the gesture; brush handling then ignores moves and
     * lift applies nothing.
     */
    private boolean multiTouch;
    private Rect activeRect = leftRect;

    /**
     * moved is true while a single-finger stroke has passed the touch slop and is cleared on lift;
     * pathEmpty says whether brushPath holds a stroke to draw.
     */
    private boolean moved;
    private boolean pathEmpty = true;
    /**
     * Zoom limits for onScale; updateScale overwrites both whenever the image is fitted.
     */
    public float maxScale = 6.0f;
    public float minScale = 1.0f;

    //方便缩放翻转直接获得图像边界，而不需重新算
    private final float[] imageCorners = new float[8]; //4个点
    /**
     * Maps drawable pixels to view pixels; brushPath is stored in drawable pixels and drawn
     * through this matrix.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Mirror flags applied as negative scales in fitImageToView; mapToImageCoords reads them to
     * mirror touch coordinates.
     */
    private boolean flipHorizontal;
    private boolean flipVertical;
    private boolean multiTouchEnabled;


    /**
     * Rebuilds imageMatrix from scratch: the drawable is centered in the view, turned by rotation
     * about its center, then scaled and optionally mirrored about that center. Only the width too
     * big fits the width, only the height too big fits the height, both too big or both too small
     * takes the smaller ratio, and when a side matches the view exactly the scale stays 1.
     * Example: a 2160 by 1000 image in a 1080 by 1920 view is only too wide, so scale is 1080 /
     * 2160 = 0.5.
     */
    private void fitImageToView() {
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            this.imageMatrix.reset();
            float viewWidth = this.getWidth();
            float viewHeight = this.getHeight();
            float drawableWidth = drawable.getIntrinsicWidth();
            float drawableHeight = drawable.getIntrinsicHeight();
            float scale;
            int widthCompare = drawableWidth > viewWidth ? 1 : (drawableWidth == viewWidth ? 0 : -1);
            int heightCompare = drawableHeight > viewHeight ? 1 : (drawableHeight == viewHeight ? 0 : -1);

            if (widthCompare > 0 && !(heightCompare >= 0)) {
                scale = 1.0F * viewWidth / drawableWidth;
            } else if (heightCompare > 0 && drawableWidth < viewWidth) {
                scale = 1.0F * viewHeight / drawableHeight;
            }  else if (widthCompare > 0 && heightCompare > 0
                    || drawableWidth < viewWidth && drawableHeight < viewHeight) {
                scale = Math.min(viewWidth * 1.0F / drawableWidth, viewHeight * 1.0F / drawableHeight);
            } else {
                scale = 1.0F;
            }

            this.imageMatrix.postTranslate(viewWidth / 2.0F - drawableWidth / 2.0F,
                    viewHeight / 2.0F - drawableHeight / 2.0F);
            // Corners are remapped after each step so the next pivot is the image's current
            // center.
            this.mapImageCorners();

            if (this.rotation > 0) {
                this.imageMatrix.postRotate((float) this.rotation,
                        HPClipartBitmapUtils.getCenterX(this.imageCorners),
                        HPClipartBitmapUtils.getCenterY(this.imageCorners));
                this.mapImageCorners();
            }

            float xScale = this.flipHorizontal ? -scale : scale;
            float yScale = this.flipVertical ? -scale : scale;
            this.imageMatrix.postScale(xScale, yScale, HPClipartBitmapUtils.getCenterX(this.imageCorners),
                    HPClipartBitmapUtils.getCenterY(this.imageCorners));
            setImageMatrix(this.imageMatrix);
            // Scale limits and brush stroke width both depend on the new matrix, so they are
            // refreshed after it is set.
            updateScale();
            updateBrushWidth();

            //设置背景图
            if (this.backgroundBitmap == null || this.backgroundBitmap.isRecycled()) {
                // The tile is sized to the fitted display rect and built only when no usable
                // background exists, so it keeps that first size; storing it in defaultBackground
                // as well gives the reference other methods compare against.
                Bitmap bgBitmap =
                        HPBitmapUtils.drawableToBitmap(this.getContext().getResources().getDrawable(R.drawable.bitmap_canvas_background));
                //创建平铺图片
                RectF displayRect = this.getDisplayRect();
                this.backgroundBitmap = defaultBackground = HPBitmapUtils
                        .createTiledBitmap((int) displayRect.width(),
                                (int) displayRect.height(), bgBitmap, Bitmap.Config.RGB_565);
            }
        }
    }


    /**
     * Result handler for the task started in setImageUriAsync. The reference is dropped first so a
     * later load does not try to cancel a finished task. On failure no bitmap is installed, but
     * the listener is still told, with the exception.
     */
    public void onImageLoaded(WSBitmapLoadingWorkerTask.Result result) {
        loadingTask = null;
        if (result.exception == null) {
            applyLoadedBitmap(result.bitmap, 0, result.uri, result.sampleSize, result.rotation);
        }
        updateBrushWidth();
        if (onSetImageUriCompleteListener != null) {
            onSetImageUriCompleteListener.onImageUriComplete(this, result.uri, result.exception);
        }
    }

    /**
     * history ui changed
     */
    private void notifyUndoState() {
        // Undo is offered when a pending stroke exists, since undo discards that first, or when
        // the undo stack holds a bitmap.
        if (brushOperateListener != null) {
            brushOperateListener.onUndoStateChanged(!brushPath.isEmpty() || !HPListUtils.isEmpty(undoStack));
        }
    }

    private void notifyRedoState() {
        if (brushOperateListener != null) {
            brushOperateListener.onRedoStateChanged(!HPListUtils.isEmpty(redoStack));
        }
    }

    /**
     * reset new image to bitmap
     */
    private void resetImage() {
        // Only a bitmap marked as loaded, by a stored uri or sample size, is recycled here. The
        // fields, touch state and history are cleared either way, and the listener is told undo
        // and redo are off.
        if (this.bitmap != null
                && (sampleSize > 0 || imageUri != null)) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
        sampleSize = 0;
        imageUri = null;
        rotation = 0;

        resetTouchState();
        setImageBitmap(null);
        clearHistory();
    }

    private void clearHistory() {
        redoStack.removeAllElements();
        undoStack.removeAllElements();
        notifyUndoState();
        notifyRedoState();
    }

    /**
     * Draws the background bitmap into displayRect, cropped from its top-left corner to the rect's
     * aspect ratio, then an optional border; dw holds the height and dh the width. Example: a 400
     * by 800 background into a 1000 by 500 rect takes the taller branch, giving bgHeight = 400 *
     * 500 / 1000 = 200, so the 400 by 200 source has the rect's 2:1 shape. The clamps keep the
     * crop within the bitmap.
     */
    private void drawBackground(Canvas canvas, RectF displayRect) {
        // Nothing is drawn while the paint is missing.
        if (null == backgroundPaint) {
            return;
        }

        canvas.save();
        if (displayRect == null) {
            displayRect = this.getDisplayRect();
        }

        if (this.backgroundMode == BackgroundMode.IMAGE
                && this.backgroundBitmap != null
                && !this.backgroundBitmap.isRecycled()) {

            int bgWidth = this.backgroundBitmap.getWidth();
            int bgHeight = this.backgroundBitmap.getHeight();
            float dw = displayRect.height();
            float dh = displayRect.width();

            if (bgWidth < bgHeight) {
                // 裁剪区域保持显示区域的宽高比
                bgHeight = (int) (bgWidth * dw / (dh * 1.0F));

                if (bgHeight > this.backgroundBitmap.getHeight()) { // max limit
                    bgHeight = this.backgroundBitmap.getHeight();
                }

            } else {
                // 裁剪区域保持显示区域的宽高比
                bgWidth = (int) (bgHeight * dh / (dw * 1.0F));
                if (bgWidth > this.backgroundBitmap.getWidth()) { // max limit
                    bgWidth = this.backgroundBitmap.getWidth();
                }
            }

            Rect src = new Rect(0, 0,
                    bgWidth, bgHeight);

            canvas.drawBitmap(this.backgroundBitmap,
                    src,
                    displayRect, backgroundPaint);
        }

        if (this.showBorder) {
            // The colour change stays on the shared paint after this call.
            this.backgroundPaint.setColor(HPColorUtils.parseColor("#75D907"));
            canvas.drawRect(displayRect, backgroundPaint);
        }

        canvas.restore();

    }

    /**
     * Draws the stroke in view space: brushPath and the three pathPoints (start, previous, latest)
     * are stored in drawable pixels and mapped through imageMatrix here, so the stroke follows
     * zoom and drag. overlay is false for the magnifier copy, so the shade is drawn only on the
     * full view.
     */
    private void drawBrushPath(Canvas canvas, boolean overlay) {
        if (pathEmpty) {
            return;
        }
        Path matrixPath = new Path(brushPath);
        matrixPath.transform(this.imageMatrix);
        PathMeasure pm = new PathMeasure(matrixPath, false);
        float[] points = new float[6];
        this.imageMatrix.mapPoints(points, pathPoints);

        /* 路径接近闭合时，遮罩路径外的区域 */
        if (mode == Mode.BRUSH
				&& overlay
				&& moved
				&& pm.getLength() > 400
				&& isWithinDistance(points[0], points[1], 200, points[4], points[5])) {
			// The shade needs a brush stroke still in progress, longer than 400 view pixels, whose
			// latest point is within 200 view pixels of its start. The copy is closed so the clip
			// is a filled region while the drawn stroke stays open.
			Path coverPath = new Path(matrixPath);
			coverPath.close();
			overlayPaint.setStrokeWidth(brushPaint.getStrokeWidth());
            // A separate layer keeps the clip and the translucent fill from reaching earlier
            // drawing; clipOutPath exists from API 28, and older versions get the outside area
            // through an XOR against the full clip.
            int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
					overlayPaint);
            canvas.save();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                canvas.clipOutPath(coverPath);
            }else {
                canvas.clipPath(coverPath, Region.Op.XOR);
            }

			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint);
			canvas.restore();
            canvas.restoreToCount(sc);
		}
        /* 画笔路径 */
        canvas.drawPath(matrixPath, brushPaint);

        // The start icon is centered on the first point whenever the stroke has length.
        if(mode==Mode.BRUSH) {
            if (pm.getLength() > 0) {
                Bitmap firstIcon = startIcon;
                canvas.drawBitmap(firstIcon, points[0] - firstIcon.getWidth() / 2.0F, points[1] - firstIcon.getHeight()
                        / 2.0F, iconPaint);
            }

            // The end icon appears only after lift, once moved has been cleared, and is turned to
            // the direction of the last segment.
            if (!this.moved && pm.getLength() > 0) {
                Bitmap endDrawIcon = endIcon;
                float xOffset = endDrawIcon.getWidth() / 2.0F;
                float yOffset = endDrawIcon.getHeight() / 2.0F;
                // Adding the same offsets to both points leaves the atan2 difference unchanged, so
                // the angle is that of the segment from the previous point to the latest. Example:
                // a segment going straight down gives 90 degrees and a rotation of 0.
                float angle1 = calculateAngle(points[2] + xOffset, points[3] + yOffset, points[4] + xOffset,
                        points[5] + yOffset);

                Matrix matrix = new Matrix();
                matrix.postRotate((angle1 - 90) % 360, xOffset, yOffset);
                matrix.postTranslate(points[4] - xOffset, points[5] - yOffset);
                canvas.drawBitmap(endDrawIcon, matrix, this.iconPaint);

            }
        }

    }


    private float getMatrixValue(Matrix matrix, int valueIndex) {
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Intrinsic drawable bounds mapped through imageMatrix, that is where the image sits in view
     * pixels; an all-zero rect when no drawable is set.
     */
    public RectF getDisplayRect() {
        Matrix v = this.imageMatrix;
        RectF r = new RectF();
        Drawable d = this.getDrawable();
        if (d != null) {
            r.set(0.0F, 0.0F, (float) d.getIntrinsicWidth(), (float) d.getIntrinsicHeight());
            v.mapRect(r);
        }

        return r;

    }

    /**
     * Uses the length of the matrix's first column, so rotation and mirroring do not change the
     * result. Example: scale 0.5 turned 90 degrees has MSCALE_X 0 and MSKEW_Y 0.5, giving 0.5.
     */
    public float getImageViewScale() {
        // scale taken from the matrix's scale and skew components
        return (float) Math.sqrt(
                (float) Math.pow(getMatrixValue(this.imageMatrix, Matrix.MSCALE_X), 2.0)
                + (float) Math.pow(getMatrixValue(this.imageMatrix, Matrix.MSKEW_Y), 2.0));
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * 获得上次画笔模式
     */
    public Mode getPreMode() {
        // HISTORY and BACKGROUND are reported as BRUSH; any other previous mode is returned as is.
        Mode aux = preMode;
        if (aux == Mode.BACKGROUND || aux == Mode.HISTORY) {
            aux = Mode.BRUSH;
        }
        return aux;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        postInvalidate();
    }

    /**
     * minScale fits the image's longer side to the matching view side, after swapping sides for 90
     * and 270 degree rotation, and maxScale allows five more. Example: a 2160 by 1000 image in a
     * 1080 wide view gives minScale 0.5 and maxScale 5.5. Needs a drawable.
     */
    private void updateScale() {
        float width = getDrawable().getIntrinsicWidth();
        float height = getDrawable().getIntrinsicHeight();
        //根据旋转度判断宽高
        if (rotation == 90 || rotation == 270) {
            width = getDrawable().getIntrinsicHeight();
            height = getDrawable().getIntrinsicWidth();
        }
        if (width >= height) {
            minScale = getWidth() * 1.0f / width;
        } else {
            minScale = getHeight() * 1.0f / height;
        }
        maxScale = minScale + 5.0f;
    }

    /**
     * A null uri does nothing. Any running load is cancelled and the current image and history
     * discarded before the new task starts, so the view stays empty until onImageLoaded.
     */
    public void setImageUriAsync(Uri uri) {
        if (uri != null) {
            WSBitmapLoadingWorkerTask oldTask = loadingTask != null ? loadingTask.get() : null;
            if (oldTask != null) {
                oldTask.cancel(true);
            }

            resetImage();
            loadingTask = new WeakReference<>(new WSBitmapLoadingWorkerTask(this, uri));
            loadingTask.get().execute();
        }
    }

    /**
     * Clearing initialized makes the next onLayout refit the new image.
     */
    public void loadImageUri(final Uri uri) {
        this.initialized = false;
        setImageUriAsync(uri);
    }

    /**
     * Direction of the vector from the first point to the second in degrees, between -180 and 180,
     * with y growing downward.
     */
    private float calculateAngle(float x1, float y1, float x2, float y2) {
        float diffY = y2 - y1;
        float diffX = x2 - x1;
        return (float) Math.toDegrees(Math.atan2(diffY, diffX));
    }

    /**
     * Fills imageCorners with the four drawable corners (top-left, top-right, bottom-right,
     * bottom-left) in view space; fitImageToView uses their center as its pivot.
     */
    private void mapImageCorners() {
        if (this.getDrawable() != null) {
            this.imageCorners[0] = 0.0F;
            this.imageCorners[1] = 0.0F;
            this.imageCorners[2] = (float) this.getDrawable().getIntrinsicWidth();
            this.imageCorners[3] = 0.0F;
            this.imageCorners[4] = (float) this.getDrawable().getIntrinsicWidth();
            this.imageCorners[5] = (float) this.getDrawable().getIntrinsicHeight();
            this.imageCorners[6] = 0.0F;
            this.imageCorners[7] = (float) this.getDrawable().getIntrinsicHeight();
            this.imageMatrix.mapPoints(this.imageCorners);
        }

    }

    /**
     * 将视图坐标换算为图片坐标
     */
    private PointF mapToImageCoords(float x, float y) {
        // Converts a view point to drawable pixels, the space brushPath and the OpenCV helpers
        // use. Up to a scale of 1 the image is assumed fitted and centered, and only the view and
        // bitmap sizes are used; above 1 the display rect supplies the position.
        RectF imgRect = this.getDisplayRect();
        float[] touch = new float[]{x, y, 1.0F, 1.0F};
        float ratio = 1.0F;
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        float bitmapWidth = (float) this.getDrawable().getIntrinsicWidth();
        float bitmapHeight = (float) this.getDrawable().getIntrinsicHeight();
        float[] matrixValues = new float[9];
        this.imageMatrix.getValues(matrixValues);
        float matrixScale = Math.abs(matrixValues[0]);
        // With rotation the first matrix entry shrinks, so the rotation-proof scale is used
        // instead.
        if (this.rotation > 0) {
            matrixScale = this.getImageViewScale();
        }

        // Swapping edges makes the rect's width or height negative, so the divisions in the zoomed
        // branch count from the opposite edge and mirror the result.
        if (flipVertical) {
            float temp = imgRect.bottom;
            imgRect.bottom = imgRect.top;
            imgRect.top = temp;
        }

        if (flipHorizontal) {
            float temp = imgRect.right;
            imgRect.right = imgRect.left;
            imgRect.left = temp;
        }

        // Example: view 1000 by 2000, bitmap 500 by 1500 gives ratioX 0.5 and ratioY 0.75. The
        // bitmap is taller than wide and, fitted to the height, 666.7 wide, less than 1000, so the
        // first branch runs; bh / ratioX = 3000 reaches 2000, so x 500 maps to (500 - 166.7) /
        // 666.7 * 500 = 250 and y 1000 to 750, the center. When that inner test fails the view
        // point is returned unchanged.
        if (matrixScale <= 1.0F) {
            float ratioX = bitmapWidth / width;
            float ratioY = bitmapHeight / height;
            int bitmapCompare = bitmapWidth > bitmapHeight ? 1 : (bitmapWidth == bitmapHeight ? 0 : -1);
            if (bitmapCompare < 0 && (!(bitmapWidth < bitmapHeight) || !(bitmapWidth / ratioY >= width))) {
                if (bitmapHeight / ratioX >= height) {
                    float scaledWidth = bitmapWidth / ratioY;
                    touch[1] = y / height * bitmapHeight;
                    touch[0] = (x - (width - scaledWidth) / 2.0F) / scaledWidth * bitmapWidth;
                    ratio = ratioY;
                }
            } else {
                float scaledHeight = bitmapHeight / ratioX;
                touch[0] = x / width * bitmapWidth;
                touch[1] = (y - (height - scaledHeight) / 2.0F) / scaledHeight * bitmapHeight;
                ratio = ratioX;
            }
        } else if (matrixScale > 1.0F) {
            // Each axis counts from the rect's edge when the image overflows the view on that
            // axis, or from a centered position when it is smaller.
            float rectWidth = imgRect.width();
            float rectHeight = imgRect.height();
            ratio = bitmapWidth / rectWidth;
            if (rectWidth >= width) {
                touch[0] = (x - imgRect.left) / rectWidth * bitmapWidth;
            } else {
                touch[0] = (x - (width - rectWidth) / 2.0F) / rectWidth * bitmapWidth;
            }

            if (rectHeight >= height) {
                touch[1] = (y - imgRect.top) / rectHeight * bitmapHeight;
            } else {
                touch[1] = (y - (height - rectHeight) / 2.0F) / rectHeight * bitmapHeight;
            }
        }

        touch[2] = ratio;
        touch[3] = matrixScale;
        return new PointF(touch[0], touch[1]);
    }

    /**
     * 触点落在放大框内时，放大框切换到另一侧
     */
    private void updateActiveRect() {
        // Runs on each added point, so the magnifier jumps to the opposite corner as soon as the
        // finger enters the box showing it; outside both boxes the side stays.
        if (touchX >= leftRect.left && touchX <= leftRect.right && touchY >= leftRect.top && touchY <= leftRect.bottom) {
            activeRect = rightRect;
        }

        if (touchX >= rightRect.left && touchX <= rightRect.right
                && touchY >= rightRect.top && touchY <= rightRect.bottom) {
            activeRect = leftRect;
        }
    }

    /**
     * Nothing happens without a live bitmap, and a pending cutout task is cancelled first. With a
     * custom background the view's drawing cache is the input, at view size and holding whatever
     * onDraw shows then; otherwise an image-sized bitmap is filled white, gets the background when
     * backgroundVisible is false, and has the image drawn on top at its own pixel size. The task
     * gets resultUri, PNG format, quality 100 and handle, and its result reaches onCutoutComplete.
     */
    public void cutoutImage(Uri resultUri, boolean handle) {
        if (bitmap == null || bitmap.isRecycled()) return;
        WSBitmapCutoutWorkerTask oldTask = cutoutTask != null ? cutoutTask.get() : null;
        if (oldTask != null) {
            oldTask.cancel(true);
        }

        Bitmap inputBitmap;
        if (backgroundBitmap != defaultBackground
                && backgroundBitmap != null) { // render the view together with its custom background
            buildDrawingCache();
            inputBitmap = getDrawingCache();

        } else { // draw the bitmap over a white background
            inputBitmap = HPCanvasUtils.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight());

            Canvas canvas = new Canvas(inputBitmap);
            canvas.drawColor(Color.WHITE); // fill with white bg
            if (!backgroundVisible && backgroundBitmap != null) {
                drawBackground(canvas,
                        new RectF(0, 0, inputBitmap.getWidth(), inputBitmap.getHeight()));
            }
            canvas.drawBitmap(bitmap,  0,  0, null);
        }

        cutoutTask = new WeakReference<>(new WSBitmapCutoutWorkerTask(this,
                inputBitmap, resultUri, Bitmap.CompressFormat.PNG, 100, handle));
        cutoutTask.get().execute();

    }

    // ------drawing part start-------------

    private boolean showBorder = false;
    /**
     * backgroundPaint also draws the border colour; overlayPaint is the translucent shade;
     * brushPaint's width is kept equal to brushWidth times the view scale.
     */
    private Paint backgroundPaint, borderPaint, brushPaint, overlayPaint;
    /**
     * True until a gesture places its first path point; handleBrushTouch uses it to choose between
     * starting or continuing a path and adding a line.
     */
    private boolean newPathPoint = true;
    /**
     * Three points in drawable pixels: [0,1] the path start, [2,3] the previous point and [4,5]
     * the latest; drawBrushPath maps them to place the icons.
     */
    private float[] pathPoints = new float[6]; // 3 points
    private Path brushPath = new Path();
    /**
     * Brush width in drawable pixels; the paint width is this times the current view scale, and
     * the OpenCV helpers get it unchanged.
     */
    private int brushWidth = 50; // pixel size
    /**
     * Passed unchanged to the OpenCV helpers with each applied stroke.
     */
    private int brushHardness = 100;
    /**
     * Marker bitmaps for the stroke start and, after lift, its end.
     */
    private Bitmap startIcon;
    private Bitmap endIcon;
    private Paint iconPaint;
    //是否显示画笔粗细提示圆圈
    private boolean showBrushWidthTip = false;


    public interface OnCutoutImageCompleteListener {
        void onCutoutImageComplete(WSCutoutBrushImageView view, WSCutoutBrushImageView.CutoutResult result);
    }

    public interface OnSetImageUriCompleteListener {
        void onImageUriComplete(WSCutoutBrushImageView view, Uri uri, Exception error);
    }

    /**
     * Whole-bitmap snapshots, newest last. pushHistory keeps undoStack at three entries by
     * dropping and recycling the second-oldest, so the very first image stays.
     */
    private Vector<Bitmap> undoStack = new Vector<Bitmap>();
    private Vector<Bitmap> redoStack = new Vector<Bitmap>();


    /**
     * Makes targetBitmap the current image and pushes the previous one for undo; a null or
     * recycled target changes nothing. Example: undo [A, B, C] and current D; B is recycled,
     * giving [A, C, D], and the target becomes current. Redo entries are cleared because a new
     * edit starts a new branch.
     */
    private void pushHistory(Bitmap targetBitmap) {

        if(targetBitmap == null || targetBitmap.isRecycled()) return ;

        if(HPListUtils.size(undoStack)>= 3){
            HPBitmapUtils.recycleBitmap(undoStack.remove(1)); //recycle one history
        }

        undoStack.add(bitmap); // queue in last

        notifyUndoState();

        if(!HPListUtils.isEmpty(redoStack)){
            redoStack.removeAllElements(); // clear
            notifyRedoState();
        }

        bitmap = targetBitmap;
        setImageBitmap(bitmap);

    }

    /**
     * Background goes first so transparent areas of the image show it, then the image, then the
     * stroke with its optional shade. While a stroke is being drawn, the magnifier repeats the
     * image and stroke inside activeRect, shifted so the finger's area sits at the box center,
     * then outlines the box. The width tip circle is drawn at the display rect's center with
     * brushWidth as radius in view pixels, not scaled by zoom.
     */
    @Override
    public void onDraw(Canvas canvas){

        // 绘制背景
        drawBackground(canvas, new RectF(0, 0, getWidth(), getHeight()));

        super.onDraw(canvas);

        drawBrushPath(canvas, true);

        // 放大框
        if (moved) {
            // save and restore keep the clip and shift from reaching the border and tip drawn
            // afterwards.
            canvas.save();
            canvas.clipRect(activeRect);
            canvas.translate(getCanvasTransX(), getCanvasTransY());
            super.onDraw(canvas);
            drawBrushPath(canvas, false);

            canvas.restore();

            canvas.drawRect(activeRect, borderPaint);
        }

        //绘制画笔宽度提示圆圈
        if (showBrushWidthTip) {
            RectF rect = getDisplayRect();
            canvas.drawCircle(rect.centerX(), rect.centerY(), brushWidth, HPCutoutUtils
                    .createFillPaint(HPColorUtils.parseColor("#AFFC3840"))
            );
        }

    }

    public interface OnBrushOperateListener {
        void onHistoryModeChanged(boolean isHistoryMode);

        void onBackgroundModeChanged(boolean isBackgroundMode);

        void onDrawingStateChanged(boolean isDrawing);

        void onUndoStateChanged(boolean canUndo);

        void onRedoStateChanged(boolean canRedo);
    }

    /**
     * Goes through pushHistory, so the current image becomes undoable and redo is cleared; a null
     * or recycled bitmap is ignored.
     */
    public void setBitmap(Bitmap bitmap) {

        pushHistory(bitmap);

    }

    public void setBrushHardness(int brushHardness) {
        this.brushHardness = brushHardness;
    }

    public int getBrushHardness() {
        return brushHardness;
    }

    public void setBrushOperateListener(OnBrushOperateListener brushOperateListener) {
        this.brushOperateListener = brushOperateListener;
    }

    public void setOnCutoutImageCompleteListener(OnCutoutImageCompleteListener listener) {
        this.onCutoutImageCompleteListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        this.onSetImageUriCompleteListener = listener;
    }

    /**
     * Only a real change does anything: preMode records the old mode, dragging is enabled just for
     * DRAG, the listener hears that HISTORY or BACKGROUND was left and then entered, and any
     * unfinished stroke is discarded.
     */
    public void setMode(Mode mode) {
        Mode previousMode = this.mode;
        if (previousMode != mode) {
            this.preMode = previousMode;
            this.mode = mode;
            if (gestureDetector != null) {
                gestureDetector.setDragEnabled(mode == Mode.DRAG);
            }
            if (brushOperateListener != null) {
                if (preMode == Mode.HISTORY) {
                    brushOperateListener.onHistoryModeChanged(false);
                } else if (preMode == Mode.BACKGROUND) {
                    brushOperateListener.onBackgroundModeChanged(false);
                }
                if (this.mode == Mode.HISTORY) {
                    brushOperateListener.onHistoryModeChanged(true);
                } else if (this.mode == Mode.BACKGROUND) {
                    brushOperateListener.onBackgroundModeChanged(true);
                }
            }
            resetTouchState();
            invalidate();
        }
    }

    /**
     * The detector is created once, on the first enable at API 11 or above; disabling only clears
     * the flag, and an existing detector keeps receiving events in onTouchEvent.
     */
    public void setMultiTouchEnabled(final boolean multiTouchEnabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && this.multiTouchEnabled != multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;

            if (multiTouchEnabled && gestureDetector == null) {
                gestureDetector = WSVersionedGestureDetector.newInstance(getContext(), new GestureDetectorListener());
            }
        }
    }

    /**
     * Carries the saved uri, any exception and the sample size from the cutout task to the
     * listener.
     */
    public static class CutoutResult{
        private final Uri uri;
        private final Exception exception;
        private final int sampleSize;

        public CutoutResult(Bitmap bitmap, Uri uri, Exception exception, int sampleSize) {
            this.uri = uri;
            this.exception = exception;
            this.sampleSize = sampleSize;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getException() {
            return exception;
        }

        public int getSampleSize() {
            return sampleSize;
        }

    }

    /**
     * Dropping the reference first means a later cutoutImage will not cancel a finished task.
     */
    public void onCutoutComplete(WSBitmapCutoutWorkerTask.Result result) {
        this.cutoutTask = null;
        if (this.onCutoutImageCompleteListener != null) {
            this.onCutoutImageCompleteListener.onCutoutImageComplete(this, new CutoutResult(result.bitmap,
                    result.uri, result.exception, result.sampleSize));
        }
    }

    /**
     * Each image change also redraws the overlays this view paints itself.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.postInvalidate();
    }

    /**
     * Inclusive test against the display rect in view pixels.
     */
    private boolean checkCoordsBorder(float coordX, float coordY) {
        RectF imgRect = this.getDisplayRect();
        return coordX >= imgRect.left && coordX <= imgRect.right && coordY >= imgRect.top
                && coordY <= imgRect.bottom;
    }


    public WSCutoutBrushImageView(Context context) {
        this(context, null);
    }

    public WSCutoutBrushImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * OpenCV is loaded from the app's own libraries when possible; otherwise an asynchronous
     * manager load is started and its result is only logged, so the view is built either way. The
     * paints, icon bitmaps and touch slop are set here, before any drawing or touch handling reads
     * them.
     */
    public WSCutoutBrushImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showBorder = false;

        //-------------- set up opencv
        if (!OpenCVLoader.initDebug()) {
            HPLogUtils.warn("OpenCV", "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.1.0", getContext(), new BaseLoaderCallback(getContext()) {
                @Override
                public void onManagerConnected(int status) {
                    switch(status) {
                        case LoaderCallbackInterface.SUCCESS: {
                            HPLogUtils.debug("成功加载");
                            break;
                        }
                        default: {
                            HPLogUtils.debug("加载失败");
                            break;
                        }
                    }
                }
            });
        } else {
            HPLogUtils.info("OpenCV", "OpenCV library found inside package. Using it!");
        }

        backgroundPaint = HPCutoutUtils.createFillPaint(Color.WHITE);
        // The shade is black at alpha 0x77, about 47 percent opacity.
        overlayPaint = HPCutoutUtils.createFillPaint(Color.argb(0x77, 0, 0, 0));

        // init border paint
        this.borderPaint = HPCutoutUtils.createStrokePaint(5f, Color.WHITE);
        // init brush paint
        this.brushPaint = HPCutoutUtils.createStrokePaint(brushWidth,
                HPColorUtils.parseColor("#AFFC3840"));

        // start and end icons of the brush path
        this.iconPaint = HPCutoutUtils.createFillPaint(Color.WHITE);
        startIcon = HPBitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.clipart_ic_draw_first));
        endIcon = HPBitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.clipart_ic_draw_end));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Horizontal shift that puts the touch point at the center of the active 230-pixel box (115 is
     * half its width, 123 the left box's center x at margin 8), clamped so no space beyond the
     * image shows. Example for the left box: touchX 500 well inside the image gives -(500 - 123) =
     * -377, moving x 500 to 123; near the image's left edge the shift becomes 8 - left, pinning
     * that edge to x 8.
     */
    private float getCanvasTransX() {
        RectF imgRect = getDisplayRect();
        if (activeRect == leftRect) {
            float transX = touchX + 115 > imgRect.right ? imgRect.right - 115 - 123 : touchX - 123;
            return -(touchX - 115 < imgRect.left ? imgRect.left + 115 - 123 : transX);
        }
        // For the right box the center is rightRect.left + 115; near either image edge the same
        // clamp pins that edge to the box's matching side.
        int left = rightRect.left;
        float transX = left + 115 - touchX;
        if (touchX + 115 > imgRect.right) {
            transX = left + 115 - ((int) imgRect.right - 115);
        }
        if (touchX - 115 < imgRect.left) {
            left += 115;
            transX = left - ((int) imgRect.left + 115);
        }
        return transX;
    }

    /**
     * Vertical counterpart; both boxes span y 8 to 238, so 123 is the center for either.
     */
    public float getCanvasTransY() {
        RectF imgRect = getDisplayRect();
        float transY = touchY + 115 > imgRect.bottom ? imgRect.bottom - 115 - 123 : touchY - 123;
        return -(touchY - 115 < imgRect.top ? imgRect.top + 115 - 123 : transY);
    }

    /**
     * The image is fitted here because fitImageToView reads the view's size; initialized makes
     * that happen once per loaded image. The boxes are rebuilt on every layout because the right
     * one depends on the current width.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (bitmap != null && !bitmap.isRecycled() && !initialized) {
            initialized = true;
            fitImageToView();
        }

        // 左上和右上的放大框区域
        this.leftRect.set(8, 8, 8 + 230, 238);
        this.rightRect.set(right - left - 8 - 230, 8, right - left - 8, 238);
    }

    /**
     * The gesture detector sees every event before mode handling, and every event is consumed.
     * Lift or cancel, in any mode, refreshes undo availability and reports drawing as finished;
     * brush handling reports the start on down.
     */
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
            default:
                break;
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            notifyUndoState();
            if (brushOperateListener != null) {
                brushOperateListener.onDrawingStateChanged(true);
            }
        }
        return true;
    }

    /**
     * The wand runs once, on lift or cancel, at the lift point in drawable pixels. A thrown
     * exception is swallowed, leaving the image and history as they were.
     */
    private void handleMagicTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            PointF bitmapCoords = mapToImageCoords(event.getX(), event.getY());
            try {
                Bitmap alteredBitmap = HPOpenCVUtils.magicWandSelect(bitmap, bitmapCoords.x, bitmapCoords.y);
                pushHistory(alteredBitmap);
            } catch (Exception e) {
            }
        }
        invalidate();
    }



    /**
     * The point is clamped into the display rect first, so a stroke dragged off the image runs
     * along its edge.
     */
    private void handleBrushTouch(MotionEvent event) {
        ViewParent parent = getParent();
        //只允许在图片范围内运动画笔
        RectF imgRect = getDisplayRect();
        float x = event.getX();
        float y = event.getY();
        x = x < imgRect.left ? imgRect.left : x > imgRect.right ? imgRect.right : x;
        y = y < imgRect.top ? imgRect.top : y > imgRect.bottom ? imgRect.bottom : y;
        switch (event.getActionMasked()) {
            // Down starts a gesture: pointer count, magnifier side and newPathPoint are reset, and
            // the parent is told not to take the following moves.
            case MotionEvent.ACTION_DOWN: {
                if (brushOperateListener != null) {
                    brushOperateListener.onDrawingStateChanged(false);
                }
                multiTouch = event.getPointerCount() > 1; // 触点总数超过 1
                activeRect = leftRect;
                newPathPoint = true; //startpoint
                touchDownX = x;
                touchDownY = y;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                if (checkCoordsBorder(x, y)) {
                    updateActiveRect();
                }
                break;
            }
            // Lift applies the stroke by mode; clearing moved afterwards hides the magnifier and
            // lets drawBrushPath show the end icon.
            case MotionEvent.ACTION_UP:
                if (mode == Mode.BRUSH) {
                    finishBrushStroke();
                } else if (mode == Mode.ERASER) {
                    applyEraser();
                }

                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:

                //限制一个点触屏
                if (!multiTouch) {
                    // A second pointer appearing mid-gesture stops all further drawing for this
                    // gesture.
                    multiTouch = event.getPointerCount() > 1;
                    if (!multiTouch) {
                        float dx = x
                                - touchDownX;
                        float dy = y
                                - touchDownY;

                        // Until the finger has travelled touchSlop from the down point, moves draw
                        // nothing, so taps leave no path.
                        if (!moved) { //限制触屏距离
                            moved = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                        }

                        if (moved) {
                            // First point of this gesture. If an unfinished path exists and its
                            // last point is within 100 view pixels, the gesture continues it with
                            // a curve through the midpoint; otherwise a new path starts here and
                            // downX/downY record its start for the closing test.
                            if (newPathPoint) {
                                if (!pathEmpty
                                        && isWithinDistance(touchX, touchY, 100, x, y)) {
                                    pathPoints[2] = pathPoints[4];
                                    pathPoints[3] = pathPoints[5];

                                    PointF midPoint = mapToImageCoords((touchX + x) / 2, (touchY + y) / 2);
                                    touchX = x;
                                    touchY = y;
                                    PointF touchPoint = mapToImageCoords(x, y);
                                    pathPoints[4] = touchPoint.x;
                                    pathPoints[5] = touchPoint.y;

                                    this.brushPath.quadTo(midPoint.x, midPoint.y, pathPoints[4], pathPoints[5]);
                                    newPathPoint = false;
                                } else {

                                pathEmpty = false;

                                downX = x;
                                downY = y;
                                PointF touchPoint = mapToImageCoords(x, y);
                                pathPoints[0] = touchPoint.x;
                                pathPoints[1] = touchPoint.y;
                                this.brushPath.reset();
                                //add first point into path
                                this.brushPath.moveTo(pathPoints[0], pathPoints[1]);
                                newPathPoint = false;
                                }

                            } else { // only use lineTo
                                // Later moves add straight segments; the previous latest point
                                // becomes pathPoints[2,3] so the end icon can be aimed.
                                pathPoints[2] = pathPoints[4];
                                pathPoints[3] = pathPoints[5];

                                touchX = x;
                                touchY = y;
                                PointF touchPoint = mapToImageCoords(x, y);
                                pathPoints[4] = touchPoint.x;
                                pathPoints[5] = touchPoint.y;

                                this.brushPath.lineTo(pathPoints[4], pathPoints[5]);

                                updateActiveRect();
                            }
                        }
                    }

                }

                break;

            // A second finger marks the gesture as multi-touch and stops drawing; the pending path
            // stays, but lift applies nothing.
            case MotionEvent.ACTION_POINTER_DOWN: { //非第一触屏点
                multiTouch = true;
                moved = false;
                break;
            }

        }

        invalidate();
    }





    /**
     * Strict Euclidean test: a point exactly distance away counts as outside.
     */
    private boolean isWithinDistance(float x, float y, float distance, float destinationX,
                                     float destinationY) {
        double pow = Math.sqrt(Math.pow(Math.abs(destinationY - y), 2) + Math.pow(Math.abs(destinationX - x), 2));
        return pow < distance;
    }

    /**
     * A stroke whose end is within 200 view pixels of its start is closed, cut out by the OpenCV
     * helper and passed through pushHistory, with a software layer set for the call and a hardware
     * layer after it. A closed path with zero width or height is kept as is. An end farther away
     * leaves the path open, so a later stroke starting within 100 pixels of its last point can
     * extend it.
     */
    private void finishBrushStroke() {

        if (!multiTouch && moved) {
            if (isWithinDistance(downX, downY, 200, touchX, touchY)) {
                // 终点接近起点时闭合路径并抠图
                brushPath.close();
                RectF bounds = new RectF();
                brushPath.computeBounds(bounds, true);
                if (bounds.width() > 0 && bounds.height() > 0) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    pushHistory(HPOpenCVUtils.clipBitmapByPath(bitmap, brushPath, brushWidth,
                            brushHardness));
                    setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    brushPath.reset();
                    pathEmpty = true;
                }
            } else if (newPathPoint) { //reset
                pathEmpty = true;
                brushPath.reset();
            }

        }

    }

    /**
     * The eraser applies on the lift of a single-finger stroke in ERASER mode, and clears the
     * path afterwards.
     */
    private void applyEraser() {

        // No closing is needed: the open stroke is passed to the OpenCV helper with the brush
        // width and hardness, and the path is discarded afterwards even when a multi-touch gesture
        // applied nothing.
        if (!multiTouch && moved) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            pushHistory(HPOpenCVUtils.cutoutByPath(bitmap, brushPath, brushWidth, brushHardness));
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        pathEmpty = true;
        brushPath.reset();

    }


    /**
     * A pending stroke is undone first, without touching bitmaps; only an empty path lets undo
     * restore the newest snapshot, moving the current image to the redo stack. Nothing is recycled
     * here, so a bitmap can move back and forth between the stacks.
     */
    public void undo() {

        if (!brushPath.isEmpty()) {
            brushPath.reset(); //reset
        } else if (!HPListUtils.isEmpty(undoStack)) { // stack
            redoStack.add(bitmap); //add to redo stack
            bitmap = undoStack.lastElement(); // set to last undo img bitmap
            undoStack.remove(HPListUtils.size(undoStack)-1);
            setImageBitmap(bitmap);
        }

        postInvalidate();

        notifyUndoState();
        notifyRedoState();

    }

    /**
     * Counterpart of undo: the newest redo snapshot becomes current and the current image is
     * pushed for undo; a pending stroke is left in place.
     */
    public void redo() {

        if (!HPListUtils.isEmpty(redoStack)) {
            undoStack.add(bitmap); //add to undo stack
            bitmap = redoStack.lastElement(); // set to last redo img bitmap
            redoStack.remove(HPListUtils.size(redoStack)-1);
            setImageBitmap(bitmap);
        }

        postInvalidate();
        notifyUndoState();
        notifyRedoState();
    }



    /**
     * Example: width 50 at view scale 0.5 gives a 25-pixel stroke on screen. A change also turns
     * the width tip on, and it stays on until setShowBrushWidthTip(false).
     */
    public void setBrushWidth(int width) {

        if (this.brushWidth != width) {
            this.brushWidth = width;
            showBrushWidthTip = true;

            updateBrushWidth();
            postInvalidate();
        }
    }

    public int getBrushWidth() {
        return brushWidth;
    }

    /**
     * isVisible true restores the built-in tiled background and ignores the argument; false
     * installs the given bitmap, and when that differs from defaultBackground cutoutImage renders
     * the view with it.
     */
    public void setBackgroundImage(Bitmap backgroundBitmap, boolean isVisible) {
        this.backgroundVisible = isVisible;
        if (isVisible) {
            this.backgroundBitmap = defaultBackground;
        } else {
            this.backgroundBitmap = backgroundBitmap;
        }
        this.postInvalidate();

    }


    /**
     * 约束图片位置：大于视图时不留空白，小于视图时居中
     */
    public void constrainImageBounds() {
        // An image at least as wide as the view is shifted so no gap shows at the left or right,
        // and a narrower one is centered. Example: view width 1000 and rect 0 to 600 gives transX
        // = 500 - 600 + 300 = 200, moving it to 200 to 800. The same applies vertically. Only
        // imageMatrix changes here; callers pass it to the view.
        float transX = 0;
        float transY = 0;
        RectF displayRect = this.getDisplayRect();
        int width = this.getWidth();
        int height = this.getHeight();
        if (displayRect.width() >= width) {
            transX = displayRect.left > 0 ? -displayRect.left : 0;
            if (displayRect.right < width) {
                transX = width - displayRect.right;
            }
        }

        if (displayRect.height() >= height) {
            transY = displayRect.top > 0 ? -displayRect.top : 0;
            if (displayRect.bottom < height) {
                transY = height - displayRect.bottom;
            }
        }

        if (displayRect.width() < width) {
            transX = width / 2 - displayRect.right + displayRect.width() / 2;
        }

        if (displayRect.height() < height) {
            transY = height / 2 - displayRect.bottom + displayRect.height() / 2;
        }

        this.imageMatrix.postTranslate(transX, transY);
    }

    /**
     * Kept in step with zoom so the on-screen stroke covers the same drawable pixels the OpenCV
     * helpers will use.
     */
    public void updateBrushWidth() {

        float radius = getImageViewScale();
        if (null == this.brushPaint) {
            return;
        }

        this.brushPaint.setStrokeWidth(radius * brushWidth);

    }

    public void setShowBrushWidthTip(final boolean showBrushWidthTip) {
        if (this.showBrushWidthTip != showBrushWidthTip) {
            this.showBrushWidthTip = showBrushWidthTip;
            postInvalidate();
        }
    }

    /**
     * 手势监听器
     */
    private class GestureDetectorListener implements WSGestureDetector.OnGestureListener {

        /**
         * Pinch zoom clamped to minScale and maxScale: a step that would cross a limit is
         * shortened to land on it. Example: zoom 5.4, maxScale 5.5 and factor 1.1 would give 5.94,
         * so the factor becomes 5.5 / 5.4, about 1.0185. The image is then re-bounded and the
         * brush width follows the new scale.
         */
        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            if (WSCutoutBrushImageView.this.imageMatrix == null) {
                return;
            }

            float zoom = getImageViewScale();

            //限制缩放范围 minScale ~ maxScale
            if (zoom >= maxScale && scaleFactor >= 1) {
                return;
            }

            if (zoom <= minScale && scaleFactor <= 1) {
                return;
            }

            if (zoom * scaleFactor < minScale) {
                scaleFactor = minScale / zoom;
            }

            if (zoom * scaleFactor > maxScale) {
                scaleFactor = maxScale / zoom;
            }

            WSCutoutBrushImageView.this.imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);

            constrainImageBounds();
            WSCutoutBrushImageView.this.setImageMatrix(imageMatrix);
            updateBrushWidth();
        }

        /**
         * Moves the image by the finger delta while the detector reports dragging; unlike zoom, no
         * bounds are applied afterwards.
         */
        @Override
        public void onDrag(float dx, float dy) {
            if(gestureDetector.isDragging()) {
                WSCutoutBrushImageView.this.imageMatrix.postTranslate(dx, dy);
                WSCutoutBrushImageView.this.setImageMatrix(imageMatrix);
            }
        }
    }

}
