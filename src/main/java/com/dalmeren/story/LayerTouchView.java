/*
 * Provides a touch overlay that edits one Layer's box, crop and rotation, and draws a dashed
 * selection frame with handles. All geometry lives in a logical space 600 units wide. That space
 * is scaled to the view width both when drawing and when reading touches, and the frame is drawn
 * rotated about the box centre by the stored rotation. onDraw records the handle rectangles in
 * that unrotated frame, and onTouchEvent un-rotates each touch before testing it against them, so
 * handles can be hit only after a selected draw. On DOWN a mode is chosen and positionInfo is
 * snapshotted into startInfo; each MOVE rebuilds positionInfo from that snapshot plus the total
 * drag and pushes it to the Layer through applyPositionToLayer; UP runs any deferred tap action.
 * bindLayer must supply the position info first, or every touch is ignored.
 */
package com.dalmeren.story;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.dalmeren.moments.LayerPositionInfo;
import com.lansosdk.box.Layer;
import com.valnero.animation.R;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.material.TouchView;

/**
 * Relies on TouchView for the lock check, the translate offset and the guide lines that are drawn
 * during a drag and cleared on UP.
 */
public class LayerTouchView extends TouchView {


    /**
     * Callbacks to the host, both fired from ACTION_UP: onSelectionChanged after a tap selects the
     * layer (always with true), and onEditFinished after a tap on the filter icon.
     */
    public interface OperateListener {
        void onSelectionChanged(LayerTouchView touchView, boolean selected);

        void onEditFinished(LayerPositionInfo positionInfo, Layer layer);
    }

    /**
     * These values serve as constants for touchMode, and one mode holds per gesture, chosen on
     * ACTION_DOWN. The modeCrop values move a single frame edge, modeMove pans the content inside
     * the crop, and modeTranslate moves the whole frame.
     */
    private int modeNone = -1;//无操作
    private int modeMove = 0;//移动
    private int modeRotate = 1;//旋转
    private int modeTranslate = 2;//平移
    private int modeCropLeft = 3;//裁剪
    private int modeCropTop = 4;//裁剪
    private int modeCropRight = 5;//裁剪
    private int modeCropBottom = 6;//裁剪
    private int modeFilterIcon = 7;//滤镜按钮

    /**
     * Reset to modeNone on every DOWN, so a drag that matched nothing changes nothing.
     */
    private int touchMode = modeNone;//编辑模式

    /**
     * Down position in the 600-unit logical space; every MOVE measures its drag from here, not
     * from the previous event.
     */
    private float downX, downY;//按下的坐标
    /**
     * Touch angle in degrees at DOWN on the rotate icon; each MOVE adds the change in angle to the
     * starting rotation.
     */
    private float startAngle;//开始按下时中心点与X-Y坐标夹角
    /**
     * Controls whether the frame and handles are drawn and whether the handle hit tests can
     * succeed.
     */
    private boolean selected = false;
    private LayerPositionInfo positionInfo;
    /**
     * Snapshot taken with clone() on each DOWN. MOVE reads the start rotation, crop and box from
     * it, so each result depends only on the total drag and does not compound across events.
     */
    private LayerPositionInfo startInfo;
    /**
     * Icon bitmaps are decoded on the first selected draw that needs them and reused on later
     * draws.
     */
    private Bitmap rotateIconBitmap;
    private Bitmap moveIconBitmap;
    private Bitmap leftRightIconBitmap;
    private Bitmap upDownIconBitmap;
    private Bitmap filterIconBitmap;
    /**
     * Icon rectangles in the unrotated 600-unit frame, rebuilt on every selected draw and read by
     * the hit tests; they stay null until the first such draw.
     */
    private RectF rotateIconArea;
    private RectF moveIconArea;
    private RectF leftHandleArea;
    private RectF topHandleArea;
    private RectF rightHandleArea;
    private RectF bottomHandleArea;
    private RectF filterIconArea;


    /**
     * Replaces the layer, its position info and the listener, then redraws; the selection state is
     * left as it is.
     */
    public void bindLayer(Layer layer, LayerPositionInfo info, OperateListener l) {
        this.layer = layer;
        this.positionInfo = info;
        this.listener = l;
        postInvalidate();
    }

    /**
     * Hides the frame from the next draw, and the handle hit tests fail until the layer is
     * selected again.
     */
    @Override
    public void clearSelect() {
        selected = false;
        postInvalidate();
    }


    /**
     * 抬起时执行的延时事件
     */
    public abstract class ActionOnUp {
        /**
         * Time of the DOWN that created the action; a MOVE event arriving more than 200 ms later
         * drops it.
         */
        private long startTime;

        public ActionOnUp(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Runs once on ACTION_UP, unless a late MOVE dropped it first.
         */
        public abstract void perform();
    }

    /**
     * Set on DOWN for a filter tap or for a tap that selects the layer; cleared at every DOWN and
     * after it runs on UP.
     */
    private ActionOnUp pendingAction;//延时执行的事情

    private OperateListener listener;


    private Layer layer;
    /**
     * Turns on anti-aliasing and bitmap filtering for the canvas used in onDraw.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public LayerTouchView(Context context) {
        super(context);
    }

    public LayerTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LayerTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!selected) {//未被选中时不绘制操作框
            return;
        }
        if (layer != null && positionInfo != null) {
            canvas.setDrawFilter(drawFilter);
            // Maps the 600-unit logical space to pixels: a 1080-pixel-wide view gives scale 1.8,
            // so a box from 100 to 300 is drawn from 180 to 540.
            float scale = canvas.getWidth() / 600.0F;
            canvas.save();
            canvas.scale(scale, scale);
            RectF rectf = getLayerArea();
            // Rotating the canvas about the box centre lets drawSelection work in unrotated
            // coordinates. This is why the stored handle rectangles are unrotated and the hit
            // tests un-rotate touches instead.
            canvas.rotate(getLayerRotation(), rectf.centerX(), rectf.centerY());
            drawSelection(canvas, rectf);//绘制蚂蚁线
            // The guide lines are drawn on the same scaled and rotated canvas; restore undoes both
            // transforms.
            drawCloseLine(canvas);
            canvas.restore();
        }
    }

    /**
     * Side of each edge and corner icon in logical units. It also sets the hit padding (handleSize
     * / 2 = 20 by integer division), the 80-unit minimum box side under rotate-scaling, and the
     * 40-unit minimum crop span.
     */
    private int handleSize = 40;

    /**
     * Draws a dashed frame with 8-unit dashes and 8-unit gaps at stroke 2. It then places the
     * icons and stores each icon's rectangle for hit testing: rotate on the bottom-right corner,
     * crop arrows on each edge midpoint, and move and filter near the top-right.
     */
    private void drawSelection(Canvas canvas, RectF rectf) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        RectF temp = new RectF(rectf.left, rectf.top, rectf.right, rectf.bottom);
        canvas.drawRect(temp, paint);

        if (rotateIconBitmap == null) {
            rotateIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sticker_rorate_ico);
        }
        // Each corner or edge icon is a handleSize square centred on its anchor, so half of it
        // lies outside the frame; a frame whose right and bottom are 300 and 200 gives a rotate
        // square spanning 280..320 by 180..220.
        rotateIconArea = new RectF(rectf.right - handleSize / 2, rectf.bottom - handleSize / 2, rectf.right + handleSize / 2, rectf.bottom + handleSize / 2);
        canvas.drawBitmap(rotateIconBitmap, new Rect(0, 0, rotateIconBitmap.getWidth(), rotateIconBitmap.getHeight()), rotateIconArea, null);

        if (moveIconBitmap == null) {
            moveIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.dalmeren.ui.R.drawable.move);
        }
        // The move icon is normally an 80-unit square placed 20 units inside the top-right corner.
        // A frame narrower or shorter than 100 units cannot hold it, so it becomes a centred
        // square as wide as the frame's shorter side; an 80×150 frame gives an 80×80 square around
        // the centre.
        if (rectf.right - 20 - (handleSize * 2) < rectf.left || rectf.top + (handleSize * 2) + 20 > rectf.bottom) {
            float minSize = rectf.width() < rectf.height() ? rectf.width() : rectf.height();
            minSize = minSize / 2;
            moveIconArea = new RectF(rectf.centerX() - minSize, rectf.centerY() - minSize, rectf.centerX() + minSize, rectf.centerY() + minSize);
        } else {
            moveIconArea = new RectF(rectf.right - 20 - (handleSize * 2), rectf.top + 20, rectf.right - 20, rectf.top + (handleSize * 2) + 20);
        }
        canvas.drawBitmap(moveIconBitmap, new Rect(0, 0, moveIconBitmap.getWidth(), moveIconBitmap.getHeight()), moveIconArea, null);

        if (leftRightIconBitmap == null) {
            leftRightIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.dalmeren.ui.R.drawable.arrow_left_right_circle_fill);
        }
        leftHandleArea = new RectF(rectf.left - handleSize / 2, rectf.centerY() - handleSize / 2, rectf.left + handleSize / 2, rectf.centerY() + handleSize / 2);
        canvas.drawBitmap(leftRightIconBitmap, new Rect(0, 0, leftRightIconBitmap.getWidth(), leftRightIconBitmap.getHeight()), leftHandleArea, null);

        rightHandleArea = new RectF(rectf.right - handleSize / 2, rectf.centerY() - handleSize / 2, rectf.right + handleSize / 2, rectf.centerY() + handleSize / 2);
        canvas.drawBitmap(leftRightIconBitmap, new Rect(0, 0, leftRightIconBitmap.getWidth(), leftRightIconBitmap.getHeight()), rightHandleArea, null);

        if (upDownIconBitmap == null) {
            upDownIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.dalmeren.ui.R.drawable.arrow_up_down_circle_fill);
        }
        topHandleArea = new RectF(rectf.centerX() - handleSize / 2, rectf.top - handleSize / 2, rectf.centerX() + handleSize / 2, rectf.top + handleSize / 2);
        canvas.drawBitmap(upDownIconBitmap, new Rect(0, 0, upDownIconBitmap.getWidth(), upDownIconBitmap.getHeight()), topHandleArea, null);

        bottomHandleArea = new RectF(rectf.centerX() - handleSize / 2, rectf.bottom - handleSize / 2, rectf.centerX() + handleSize / 2, rectf.bottom + handleSize / 2);
        canvas.drawBitmap(upDownIconBitmap, new Rect(0, 0, upDownIconBitmap.getWidth(), upDownIconBitmap.getHeight()), bottomHandleArea, null);

        if (filterIconBitmap == null) {
            filterIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.dalmeren.ui.R.drawable.icon_filter);
        }
        // The filter icon is another 80-unit square, 5 units left of the move icon. If it would
        // cross the frame's left or bottom edge, it falls back to the same centred square a small
        // move icon uses; a 150-wide frame triggers this, since the icon's left would be at right
        // minus 185.
        filterIconArea = new RectF(moveIconArea.left - 5 - (handleSize * 2), moveIconArea.top, moveIconArea.left - 5, moveIconArea.top + (handleSize * 2));
        if (filterIconArea.left < rectf.left || filterIconArea.bottom > rectf.bottom) {
            float minSize = rectf.width() < rectf.height() ? rectf.width() : rectf.height();
            minSize = minSize / 2;
            filterIconArea = new RectF(rectf.centerX() - minSize, rectf.centerY() - minSize, rectf.centerX() + minSize, rectf.centerY() + minSize);
        }
        canvas.drawBitmap(filterIconBitmap, new Rect(0, 0, filterIconBitmap.getWidth(), filterIconBitmap.getHeight()), filterIconArea, null);

    }

    /**
     * Returns false when locked or unbound, so the gesture is not consumed. Touch coordinates are
     * divided by the same width/600 scale as onDraw, so they match the stored rectangles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLocked()) {//如果锁定则不处理
            return false;
        }
        if (positionInfo == null) {
            return false;
        }
        int action = event.getAction();
        float px = event.getX();
        float py = event.getY();
        // Dividing by scale turns pixels into logical units: on a 1200-pixel-wide view, a touch at
        // x = 600 becomes 300.
        float scale = getWidth() / 600.0F;
        px = px / scale;
        py = py / scale;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = modeNone;
                pendingAction = null;
                downX = px;
                downY = py;
                startInfo = positionInfo.clone();
                // The order of these checks sets priority where zones overlap: edge handles, then
                // rotate, move, filter, and finally the layer body. Edge and rotate zones are
                // padded by 20 units on each side, so on a frame about 40 units tall the right
                // handle's zone covers the rotate icon. Where the move and filter squares overlap,
                // move wins.
                if (isLeftHandleTouched(px, py)) {
                    touchMode = modeCropLeft;
                    return true;
                } else if (isTopHandleTouched(px, py)) {
                    touchMode = modeCropTop;
                    return true;
                } else if (isRightHandleTouched(px, py)) {
                    touchMode = modeCropRight;
                    return true;
                } else if (isBottomHandleTouched(px, py)) {
                    touchMode = modeCropBottom;
                    return true;
                } else if (isRotateIconTouched(px, py)) {//判断是否点旋转按钮
                    touchMode = modeRotate;
                    RectF rectf = getLayerArea();
                    // Angle of the touch around the box centre; the result of computeDegree is
                    // multiplied by 180/π to get degrees.
                    startAngle = (float) (PointUtils.computeDegree(px, py, rectf.centerX(), rectf.centerY())
                            * 180f / Math.PI);
                    return true;
                } else if (isMoveIconTouched(px, py)) {
                    touchMode = modeTranslate;
                    return true;
                } else if (isFilterIconTouched(px, py)) {
                    touchMode = modeFilterIcon;
                    // The filter action waits for UP, so a tap reports onEditFinished with the
                    // current positionInfo and layer; a MOVE arriving more than 200 ms after DOWN
                    // drops it.
                    pendingAction = new ActionOnUp(System.currentTimeMillis()) {
                        @Override
                        public void perform() {
                            if (listener != null) {
                                listener.onEditFinished(positionInfo, layer);
                            }
                        }
                    };
                    return true;
                }

                // On an unselected layer, selection waits until UP, and touchMode stays modeNone,
                // so the drag moves nothing. A touch on an already selected layer starts a content
                // drag at once.
                boolean lastSelected = selected;
                //判断层是否被选中
                boolean layerTouched = isLayerTouched(px, py);
                if (layerTouched) {//点中Layer
                    if (layerTouched != lastSelected) {
                        //选中状态变化时才重绘
                        pendingAction = new ActionOnUp(System.currentTimeMillis()) {
                            @Override
                            public void perform() {
                                selected = true;
                                postInvalidate();
                                if (listener != null)
                                    listener.onSelectionChanged(LayerTouchView.this, selected);
                            }
                        };
                    }
                    if (lastSelected) {
                        //如果之前是选中状态，则直接进入拖动模式
                        selected = true;
                        touchMode = modeMove;
                    }
                    postInvalidate();
                    return true;
                } else {
                    // A touch outside the frame clears the selection, and control falls through to
                    // the superclass result, which on DOWN decides whether this view receives the
                    // rest of the gesture.
                    touchMode = modeNone;
                    //清空选中内容
                    selected = false;
                    postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only MOVE events cancel the action; if no MOVE arrives, UP performs it however
                // long the press lasted.
                if (pendingAction != null) {//如果有延时事件，判断是否需要取消
                    if (System.currentTimeMillis() - pendingAction.getStartTime() > 200L) {//超过200毫秒
                        pendingAction = null;
                    }
                }
                // Total drag since DOWN in logical units, along the unrotated screen axes.
                float pdx = px - downX;
                float pdy = py - downY;

                if (touchMode == modeRotate) {
                    RectF rectF = getLayerArea();
                    //计算当前操作点夹角
                    float degree = (float) (PointUtils.computeDegree(px, py, rectF.centerX(), rectF.centerY())
                            * 180f / Math.PI);
                    // The new rotation is the start rotation plus the swept angle, wrapped once
                    // into 0..360; a start of 350 swept by +20 gives 370, stored as 10.
                    float ro = degree - startAngle + startInfo.getRotation();
                    if (ro < 0) {
                        ro += 360;
                    } else if (ro > 360) {
                        ro -= 360;
                    }
                    // Angles within 5 degrees of a right angle snap to it: 87 becomes 90, and 358
                    // becomes 360 rather than 0.
                    if (Math.abs(ro) < 5) {//如果旋转角度接近0度，则直接置为0
                        ro = 0;
                    } else if (Math.abs(ro - 90) < 5) {
                        ro = 90;
                    } else if (Math.abs(ro - 180) < 5) {
                        ro = 180;
                    } else if (Math.abs(ro - 270) < 5) {
                        ro = 270;
                    } else if (Math.abs(ro - 360) < 5) {
                        ro = 360;
                    }
                    positionInfo.setRotation(ro);
                    RectF containerArea = startInfo.getContainerArea();
                    // The same drag also scales the box about its centre by the ratio of the
                    // touch's current distance from the centre to its distance at DOWN; moving
                    // from 100 to 150 units away gives a factor of 1.5.
                    double factor = Math.sqrt((px - rectF.centerX()) * (px - rectF.centerX()) + (py - rectF.centerY()) * (py - rectF.centerY()))
                            / Math.sqrt((downX - rectF.centerX()) * (downX - rectF.centerX()) + (downY - rectF.centerY()) * (downY - rectF.centerY()));
                    // Keeps each side at least 80 units (2 × handleSize). A 200×100 box with
                    // factor 0.5 would become 100×50, so the factor is raised to 80/100 = 0.8,
                    // giving 160×80; the height check can only raise the factor.
                    if (containerArea.width() * factor < handleSize * 2) {
                        factor = handleSize * 2 / containerArea.width();
                    }
                    if (containerArea.height() * factor < handleSize * 2) {
                        factor = handleSize * 2 / containerArea.height();
                    }
                    // Rebuilds the box around the unchanged start centre.
                    float left = containerArea.centerX() - (float) (containerArea.width() * factor / 2);
                    float top = containerArea.centerY() - (float) (containerArea.height() * factor / 2);
                    float right = containerArea.centerX() + (float) (containerArea.width() * factor / 2);
                    float bottom = containerArea.centerY() + (float) (containerArea.height() * factor / 2);
                    RectF newRect = new RectF(left, top, right, bottom);
                    positionInfo.setContainerArea(newRect);
                    applyPositionToLayer(positionInfo, layer);
                } else if (touchMode == modeCropLeft) {
                    // Turns the drag into the box's own axes by rotating it back by the start
                    // rotation; the int Point drops fractions of a unit.
                    double rad = startInfo.getRotation() * Math.PI / 180;
                    Point point = PointUtils.rotate(new Point((int) pdx, (int) pdy), new Point(0, 0), -rad);
                    RectF cropPercent = startInfo.getCropPercent();
                    RectF containerArea = startInfo.getContainerArea();
                    // One logical unit across the box equals cropWidth/boxWidth of the content, so
                    // the local drag becomes a change in the left crop fraction.
                    float left = cropPercent.left + 1 * cropPercent.width() * point.x / containerArea.width();
                    if (left < 0.0f) {
                        left = 0.0f;
                    }
                    // Here edge is handleSize expressed as a crop fraction, which keeps the box at
                    // least 40 units wide; left is also clamped to at least 0.
                    float edge = handleSize * cropPercent.width() / containerArea.width();
                    if (left > cropPercent.right - edge) {
                        left = cropPercent.right - edge;
                    }
                    // Converts the clamped crop change back into logical units, so the box edge
                    // moves exactly as far as the crop did. With crop 0..1 on a 300-unit box, a
                    // local drag of 30 gives left 0.1 and an offset of 30, leaving the box 270
                    // wide.
                    float offset = containerArea.width() * (left - cropPercent.left) / cropPercent.width();
                    RectF newRect = new RectF(left, cropPercent.top, cropPercent.right, cropPercent.bottom);
                    positionInfo.setCropPercent(newRect);
                    // Only the left edge moves: moveCropEdge shifts the centre along the rotated x
                    // axis, so the right edge stays put on screen.
                    RectF containerAreaNew = moveCropEdge(containerArea, offset, 0, 0, 0, rad);
                    positionInfo.setContainerArea(containerAreaNew);
                    applyPositionToLayer(positionInfo, layer);
                } else if (touchMode == modeCropTop) {
                    double rad = startInfo.getRotation() * Math.PI / 180;
                    Point point = PointUtils.rotate(new Point((int) pdx, (int) pdy), new Point(0, 0), -rad);
                    RectF cropPercent = startInfo.getCropPercent();
                    RectF containerArea = startInfo.getContainerArea();
                    // Same as the left crop, but along the box's local y axis using heights; top
                    // is clamped to 0 and kept 40 units above the bottom.
                    float top = cropPercent.top + 1 * cropPercent.height() * point.y / containerArea.height();
                    if (top < 0.0f) {
                        top = 0.0f;
                    }
                    float edge = handleSize * cropPercent.height() / containerArea.height();
                    if (top > cropPercent.bottom - edge) {
                        top = cropPercent.bottom - edge;
                    }
                    float offset = containerArea.height() * (top - cropPercent.top) / cropPercent.height();
                    RectF newRect = new RectF(cropPercent.left, top, cropPercent.right, cropPercent.bottom);
                    positionInfo.setCropPercent(newRect);
                    RectF containerAreaNew = moveCropEdge(containerArea, 0, offset, 0, 0, rad);
                    positionInfo.setContainerArea(containerAreaNew);
                    applyPositionToLayer(positionInfo, layer);
                } else if (touchMode == modeCropRight) {
                    double rad = startInfo.getRotation() * Math.PI / 180;
                    Point point = PointUtils.rotate(new Point((int) pdx, (int) pdy), new Point(0, 0), -rad);
                    RectF cropPercent = startInfo.getCropPercent();
                    RectF containerArea = startInfo.getContainerArea();
                    // Mirror of the left crop: right grows with a positive local drag, is capped
                    // at 1, and is kept 40 units right of the left edge.
                    float right = cropPercent.right + 1 * cropPercent.width() * point.x / containerArea.width();
                    if (right > 1.0f) {
                        right = 1.0f;
                    }
                    float edge = handleSize * cropPercent.width() / containerArea.width();
                    if (right < cropPercent.left + edge) {
                        right = cropPercent.left + edge;
                    }
                    float offset = containerArea.width() * (right - cropPercent.right) / cropPercent.width();
                    RectF newRect = new RectF(cropPercent.left, cropPercent.top, right, cropPercent.bottom);
                    positionInfo.setCropPercent(newRect);
                    RectF containerAreaNew = moveCropEdge(containerArea, 0, 0, offset, 0, rad);
                    positionInfo.setContainerArea(containerAreaNew);
                    applyPositionToLayer(positionInfo, layer);
                } else if (touchMode == modeCropBottom) {
                    double rad = startInfo.getRotation() * Math.PI / 180;
                    Point point = PointUtils.rotate(new Point((int) pdx, (int) pdy), new Point(0, 0), -rad);
                    RectF cropPercent = startInfo.getCropPercent();
                    RectF containerArea = startInfo.getContainerArea();
                    // Mirror of the top crop on the bottom edge, capped at 1.
                    float bottom = cropPercent.bottom + 1 * cropPercent.height() * point.y / containerArea.height();
                    if (bottom > 1.0f) {
                        bottom = 1.0f;
                    }
                    float edge = handleSize * cropPercent.height() / containerArea.height();
                    if (bottom < cropPercent.top + edge) {
                        bottom = cropPercent.top + edge;
                    }
                    float offset = containerArea.height() * (bottom - cropPercent.bottom) / cropPercent.height();
                    RectF newRect = new RectF(cropPercent.left, cropPercent.top, cropPercent.right, bottom);
                    positionInfo.setCropPercent(newRect);
                    RectF containerAreaNew = moveCropEdge(containerArea, 0, 0, 0, offset, rad);
                    positionInfo.setContainerArea(containerAreaNew);
                    applyPositionToLayer(positionInfo, layer);
                } else if (touchMode == modeMove) {//拖动内部
                    // Pans the content inside a fixed box. The crop window moves against the drag
                    // so the content follows the finger, while the box and rotation stay
                    // unchanged.
                    double rad = startInfo.getRotation() * Math.PI / 180;
                    Point point = PointUtils.rotate(new Point((int) pdx, (int) pdy), new Point(0, 0), -rad);
                    RectF cropPercent = startInfo.getCropPercent();
                    RectF containerArea = startInfo.getContainerArea();
                    float ox = -1 * cropPercent.width() * point.x / containerArea.width();
                    float oy = -1 * cropPercent.height() * point.y / containerArea.height();
                    float newLeft = cropPercent.left + ox;
                    float newTop = cropPercent.top + oy;
                    float newRight = cropPercent.right + ox;
                    float newBottom = cropPercent.bottom + oy;

                    // A window pushed past 0 or 1 is slid back to that boundary at its original
                    // size; crop 0.1..0.6 dragged to -0.05..0.45 becomes 0..0.5.
                    if (newLeft < 0.0f) {
                        newRight = cropPercent.right + (0.0f - cropPercent.left);
                        newLeft = 0.0f;
                    }
                    if (newTop < 0.0f) {
                        newBottom = cropPercent.bottom + (0.0f - cropPercent.top);
                        newTop = 0.0f;
                    }
                    if (newRight > 1.0f) {
                        newLeft = cropPercent.left + (1.0f - cropPercent.right);
                        newRight = 1.0f;
                    }
                    if (newBottom > 1.0f) {
                        newTop = cropPercent.top + (1.0f - cropPercent.bottom);
                        newBottom = 1.0f;
                    }
                    RectF newRect = new RectF(newLeft, newTop, newRight, newBottom);
                    positionInfo.setCropPercent(newRect);
                    applyPositionToLayer(positionInfo, layer);
                } else if (touchMode == modeTranslate) {
                    // Moves the whole box by the drag after TouchView's computeOffsetWhenClose
                    // adjusts it; crop and rotation stay as they were.
                    RectF containAreaOld = startInfo.getContainerArea();
                    float[] offset = computeOffsetWhenClose(containAreaOld, pdx, pdy);

                    RectF containerAreaNew = new RectF(containAreaOld.left + offset[0], containAreaOld.top + offset[1], containAreaOld.right + offset[0], containAreaOld.bottom + offset[1]);
                    positionInfo.setContainerArea(containerAreaNew);
                    applyPositionToLayer(positionInfo, layer);
                }

                postInvalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Runs the tap action and clears it, so it fires at most once per gesture.
                if (pendingAction != null) {
                    pendingAction.perform();//执行延时动作
                    pendingAction = null;
                }
                clearClosingLine();//清空吸咐线
                postInvalidate();
                break;
            }
        }
        // DOWN on a handle or on the layer body has already returned true; every other path
        // returns the superclass result.
        return super.onTouchEvent(event);
    }

    //将位置信息应用到Layer：缩放、位置、可见区域与旋转
    private void applyPositionToLayer(LayerPositionInfo info, Layer layer) {
        // Pushes positionInfo into the Layer in pixels. The layer is sized to the full uncropped
        // content, shown only through the crop fractions, and rotated.
        RectF containerArea = info.getContainerArea();
        RectF cropPercent = info.getCropPercent();
        RectF visibleRect = computeVisibleRect(cropPercent, containerArea);
        layer.setScaledValue(visibleRect.width(), visibleRect.height());
        // Box centre converted from logical units to pixels.
        float px = containerArea.centerX() * getWidth() / 600.0F;
        float py = containerArea.centerY() * getWidth() / 600.0F;
        double angle = info.getRotation() * Math.PI / 180;
        // When the crop is off-centre, the full content's centre differs from the box centre.
        // Rotating it about the box centre by the layer angle gives the position that keeps the
        // visible part inside the rotated box; the int Points truncate to whole pixels.
        Point point = PointUtils.rotate(new Point((int) visibleRect.centerX(), (int) visibleRect.centerY()), new Point((int) px, (int) py), angle);
        layer.setPosition(point.x, point.y);
        // setVisibleRect takes its arguments in left, right, top, bottom order.
        layer.setVisibleRect(cropPercent.left, cropPercent.right, cropPercent.top, cropPercent.bottom);
        layer.setRotation(info.getRotation());
    }

    //根据裁剪百分比，由容器框反推未裁剪时的完整区域
    private RectF computeVisibleRect(RectF cropPercent, RectF containerArea) {
        float left = cropPercent.left;
        float right = cropPercent.right;
        float top = cropPercent.top;
        float bottom = cropPercent.bottom;

        // Box edges converted to pixels with the same width/600 scale.
        float l = containerArea.left * getWidth() / 600.0F;
        float t = containerArea.top * getWidth() / 600.0F;
        float r = containerArea.right * getWidth() / 600.0F;
        float b = containerArea.bottom * getWidth() / 600.0F;
        float visibleWidth = r - l;
        float visibleHeight = b - t;
        // The box shows content fractions left..right, so the full width is boxWidth/(right −
        // left) and the full left is l − left × fullWidth. With crop 0.25..0.75 on a box from 100
        // to 300 pixels, the full width is 400, spanning 0..400; top and bottom follow the same
        // formula.
        RectF visibleRect = new RectF(l + left / (left - right) * visibleWidth,
                t + top / (top - bottom) * visibleHeight,
                l + ((left - 1) / (left - right)) * visibleWidth,
                t + ((top - 1) / (top - bottom)) * visibleHeight);
        return visibleRect;
    }


    /**
     * The edge-handle tests share one pattern: they require a selected frame and a stored area,
     * un-rotate the touch about the box centre, and then test an area widened by 20 units on each
     * side, making an 80-unit square zone.
     */
    private boolean isLeftHandleTouched(float px, float py) {
        if (!selected)
            return false;
        if (leftHandleArea == null && positionInfo != null) {
            return false;
        }
        float rotation = getLayerRotation();
        RectF rect = getLayerArea();
        if (rect == null) {
            return false;
        }
        // The int Points truncate the touch and the centre to whole logical units before rotating.
        Point point = new Point((int) px, (int) py);
        double rad = -rotation * Math.PI / 180;
        Point center = new Point((int) rect.centerX(), (int) rect.centerY());
        point = PointUtils.rotate(point, center, rad);
        if (point.x < leftHandleArea.right + handleSize / 2 && point.x > leftHandleArea.left - handleSize / 2) {
            if (point.y < leftHandleArea.bottom + handleSize / 2 && point.y > leftHandleArea.top - handleSize / 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same padded test as the left handle, against the top handle area.
     */
    private boolean isTopHandleTouched(float px, float py) {
        if (!selected)
            return false;
        if (topHandleArea == null && positionInfo != null) {
            return false;
        }
        float rotation = getLayerRotation();
        RectF rect = getLayerArea();
        if (rect == null) {
            return false;
        }
        Point point = new Point((int) px, (int) py);
        double rad = -rotation * Math.PI / 180;
        Point center = new Point((int) rect.centerX(), (int) rect.centerY());
        point = PointUtils.rotate(point, center, rad);
        if (point.x < topHandleArea.right + handleSize / 2 && point.x > topHandleArea.left - handleSize / 2) {
            if (point.y < topHandleArea.bottom + handleSize / 2 && point.y > topHandleArea.top - handleSize / 2) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same padded test, against the right handle area.
     */
    private boolean isRightHandleTouched(float px, float py) {
        if (!selected)
            return false;
        if (rightHandleArea == null && positionInfo != null) {
            return false;
        }
        float rotation = getLayerRotation();
        RectF rect = getLayerArea();
        if (rect == null) {
            return false;
        }
        Point point = new Point((int) px, (int) py);
        double rad = -rotation * Math.PI / 180;
        Point center = new Point((int) rect.centerX(), (int) rect.centerY());
        point = PointUtils.rotate(point, center, rad);
        if (point.x < rightHandleArea.right + handleSize / 2 && point.x > rightHandleArea.left - handleSize / 2) {
            if (point.y < rightHandleArea.bottom + handleSize / 2 && point.y > rightHandleArea.top - handleSize / 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same padded test, against the bottom handle area.
     */
    private boolean isBottomHandleTouched(float px, float py) {
        if (!selected)
            return false;
        if (bottomHandleArea == null && positionInfo != null) {
            return false;
        }
        float rotation = getLayerRotation();
        RectF rect = getLayerArea();
        if (rect == null) {
            return false;
        }
        Point point = new Point((int) px, (int) py);
        double rad = -rotation * Math.PI / 180;
        Point center = new Point((int) rect.centerX(), (int) rect.centerY());
        point = PointUtils.rotate(point, center, rad);
        if (point.x < bottomHandleArea.right + handleSize / 2 && point.x > bottomHandleArea.left - handleSize / 2) {
            if (point.y < bottomHandleArea.bottom + handleSize / 2 && point.y > bottomHandleArea.top - handleSize / 2) {
                return true;
            }
        }
        return false;
    }


    //判断是否点击了旋转按钮
    private boolean isRotateIconTouched(float px, float py) {
        // Same padded test, around the rotate icon on the bottom-right corner.
        if (!selected)
            return false;
        if (rotateIconArea == null && positionInfo != null) {
            return false;
        }
        float rotation = getLayerRotation();
        RectF rect = getLayerArea();
        if (rect == null) {
            return false;
        }
        Point point = new Point((int) px, (int) py);
        double rad = -rotation * Math.PI / 180;
        Point center = new Point((int) rect.centerX(), (int) rect.centerY());
        point = PointUtils.rotate(point, center, rad);
        if (point.x < rotateIconArea.right + handleSize / 2 && point.x > rotateIconArea.left - handleSize / 2) {
            if (point.y < rotateIconArea.bottom + handleSize / 2 && point.y > rotateIconArea.top - handleSize / 2) {
                return true;
            }
        }
        return false;
    }


    //判断是否点击了滤镜按钮
    private boolean isFilterIconTouched(float px, float py) {
        // The filter and move icons are tested without padding, against their exact drawn squares.
        if (!selected)
            return false;
        if (filterIconArea == null && positionInfo != null) {
            return false;
        }
        float rotation = getLayerRotation();
        RectF rect = getLayerArea();
        if (rect == null) {
            return false;
        }
        Point point = new Point((int) px, (int) py);
        double rad = -rotation * Math.PI / 180;
        Point center = new Point((int) rect.centerX(), (int) rect.centerY());
        point = PointUtils.rotate(point, center, rad);
        if (point.x < filterIconArea.right && point.x > filterIconArea.left) {
            if (point.y < filterIconArea.bottom && point.y > filterIconArea.top) {
                return true;
            }
        }
        return false;
    }

    //判断是否点击了移动按钮
    private boolean isMoveIconTouched(float px, float py) {

        // Returns false until a selected draw has stored the icon areas.
        if (!selected)
            return false;
        if (rotateIconArea == null && positionInfo != null) {
            return false;
        }
        float rotation = getLayerRotation();
        RectF rect = getLayerArea();
        if (rect == null) {
            return false;
        }
        Point point = new Point((int) px, (int) py);
        double rad = -rotation * Math.PI / 180;
        Point center = new Point((int) rect.centerX(), (int) rect.centerY());
        point = PointUtils.rotate(point, center, rad);
        if (point.x < moveIconArea.right && point.x > moveIconArea.left) {
            if (point.y < moveIconArea.bottom && point.y > moveIconArea.top) {
                return true;
            }
        }
        return false;
    }


    //判断图层是否被触摸到
    private boolean isLayerTouched(float px, float py) {
        // Unlike the icon tests, this ignores selection; it tests the un-rotated touch strictly
        // inside the box, so a touch exactly on an edge does not count.
        RectF rect = getLayerArea();
        if (rect == null) {
            return false;
        }
        double rad = getLayerRotation() * Math.PI / 180;
        Point point = new Point((int) px, (int) py);
        Point center = new Point((int) rect.centerX(), (int) rect.centerY());
        Point rotatedPoint = PointUtils.rotate(point, center, -rad);
        if (rotatedPoint.x < rect.right && rotatedPoint.x > rect.left) {
            if (rotatedPoint.y < rect.bottom && rotatedPoint.y > rect.top) {
                return true;
            }
        }
        return false;
    }


    //获取容器框
    private RectF getLayerArea() {
        // Null when unbound; the box is kept in 600-unit logical coordinates.
        if (positionInfo == null) {
            return null;
        }
        return positionInfo.getContainerArea();
    }


    //获取容器框旋转角度
    private float getLayerRotation() {
        // Rotation in degrees; 0 when unbound.
        if (positionInfo == null) {
            return 0.0f;
        }
        return positionInfo.getRotation();
    }

    // Moves box edges by local-axis amounts and shifts the centre along the rotated axes.
    private RectF moveCropEdge(RectF area, float dl, float dt, float dr, float db, double rad) {
        // A 300×100 box with dl = 30 becomes 270 wide and its centre moves 15 units: along x at
        // rad 0, and along y at π/2.
        float w = area.width() - dl + dr;
        float h = area.height() - dt + db;
        // Moving one edge by d moves the centre by d/2 along local axes; summing the edge amounts
        // covers any combination of edges.
        float sx = (dl + dr) / 2;
        float sy = (dt + db) / 2;
        // The local centre shift, rotated by rad into screen axes.
        float cx = area.centerX() + (float) (sx * Math.cos(rad) - sy * Math.sin(rad));
        float cy = area.centerY() + (float) (sx * Math.sin(rad) + sy * Math.cos(rad));
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

}
