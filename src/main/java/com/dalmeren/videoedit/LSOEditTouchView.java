/*
 * Draws an editing frame over one LSOLayer and turns drags on it into moves, or into rotation plus
 * scaling when a drag starts on the corner handle. setLayer and updateTimeRange decide whether the
 * layer is active at the current composition time. Only while it is active does onDraw paint the
 * frame and onTouchEvent react. onDraw rebuilds rotateHandleRect on every frame, and the hit tests
 * read it, so no touch hits anything until the frame has been drawn once. ACTION_DOWN records the
 * start center, size and angle that each ACTION_MOVE measures against.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOPoint;
import com.lansosdk.box.LSORect;
import com.lansosdk.box.LSOSize;
import com.valnero.animation.utils.PointUtils;

public class LSOEditTouchView extends View {

    private LSOLayer       layer;
    private boolean        inTimeRange;
    private Paint          borderPaint;
    private RectF          rotateHandleRect;
    private RectF          scaleHandleRect;
    private Bitmap         rotateIcon;
    private float          downX;
    private float          downY;
    /**
     * Layer center at ACTION_DOWN. It is the pivot for rotation and scaling, and the base that
     * drag offsets are added to.
     */
    private LSOPoint       downCenter;
    private double         startAngle;
    /**
     * Base handle size for a 600-pixel-wide canvas. onDraw scales it by the canvas width, while
     * the hit tests add a fixed handleSize / 2 = 20 pixels of slack.
     */
    private int            handleSize = 40;

    /**
     * Size at ACTION_DOWN. Each move scales this by a fresh ratio, so scaling does not compound
     * across events.
     */
    private LSOSize startScaleSize;
    public  float   startRotation      = 0f;
    private boolean rotating           = false;
    private boolean scaling            = false;
    private boolean showGuideLines     = false;
    private Paint   guidePaint;

    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public LSOEditTouchView(Context context) {
        super(context);
        initPaints();
    }

    public LSOEditTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LSOEditTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#FD4274"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        guidePaint = new Paint();
        guidePaint.setColor(Color.parseColor("#FD4274"));
        guidePaint.setStrokeWidth(4);
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rorate_ico);
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_set_top);
    }

    /**
     * Turns the touch point by -angle (degrees converted to radians) around the layer center, so
     * it can be tested against the unrotated rectangle. Coordinates are truncated to int, and
     * points exactly on an edge count as outside. The method returns false until onDraw has set
     * rotateHandleRect.
     */
    private boolean isPointInLayer(float x, float y) {
        if (rotateHandleRect == null || layer == null) return false;
        float         angle  = layer.getRotation();
        LSOPoint      center = layer.getCenterPositionInView();
        android.graphics.Point tp = PointUtils.rotate(new android.graphics.Point((int) x, (int) y), new android.graphics.Point((int) center.x, (int) center.y), -angle * Math.PI / 180);
        LSORect       r      = layer.getCurrentRectInView();
        RectF         a      = new RectF(r.x, r.y, r.x + r.width, r.y + r.height);
        return tp.x < a.right && tp.x > a.left && tp.y < a.bottom && tp.y > a.top;
    }

    private boolean isOnRotateHandle(float x, float y) {
        if (rotateHandleRect == null) return false;
        if (layer == null) return false;
        float    angle  = layer.getRotation();
        LSOPoint center = layer.getCenterPositionInView();
        android.graphics.Point tp = PointUtils.rotate(new android.graphics.Point((int) x, (int) y), new android.graphics.Point((int) center.x, (int) center.y), -angle * Math.PI / 180);
        // Widens the drawn handle by 20 pixels on each side, so a 72-pixel handle gives a
        // 112-pixel square touch target.
        return tp.x < rotateHandleRect.right + handleSize / 2 && tp.x > rotateHandleRect.left - handleSize / 2 && tp.y < rotateHandleRect.bottom + handleSize / 2 && tp.y > rotateHandleRect.top - handleSize / 2;
    }

    private boolean isOnScaleHandle(float x, float y) {
        if (scaleHandleRect == null) return false;
        if (layer == null) return false;
        float    angle  = layer.getRotation();
        LSOPoint center = layer.getCenterPositionInView();
        android.graphics.Point tp = PointUtils.rotate(new android.graphics.Point((int) x, (int) y), new android.graphics.Point((int) center.x, (int) center.y), -angle * Math.PI / 180);
        return tp.x < scaleHandleRect.right + handleSize / 2 && tp.x > scaleHandleRect.left - handleSize / 2 && tp.y < scaleHandleRect.bottom + handleSize / 2 && tp.y > scaleHandleRect.top - handleSize / 2;
    }

    public void setLayer(LSOLayer layer, long positionInComp) {
        this.layer = layer;
        updateTimeRange(positionInComp);
        postInvalidate();
    }

    /**
     * 更新当前position是否在设置的layer的有效时间内.
     * 
     * @param position 当前时间(微秒).
     */
    public void updateTimeRange(long position) {
        if (layer == null) {
            inTimeRange = false;
            postInvalidate();
        } else {
            long start = layer.getStartTimeOfComp();
            long end   = start + layer.getDisplayDurationUs();
            // Both ends are inclusive: a start of 2,000,000 us with a duration of 3,000,000 us is
            // active from 2,000,000 through 5,000,000 us.
            inTimeRange = (position >= start && position <= end);
            postInvalidate();
        }
    }

    public LSOLayer getLayer() {
        return layer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null && inTimeRange) {
            canvas.setDrawFilter(mDrawFilter);
            canvas.save();
            LSORect r = layer.getCurrentRectInView();
            RectF   a = new RectF(r.x, r.y, r.x + r.width, r.y + r.height);
            // Rotating around the rectangle's center draws the border and handle in the layer's
            // own orientation. The restore below undoes this before the guide lines, which stay
            // axis-aligned.
            canvas.rotate(layer.getRotation(), a.centerX(), a.centerY());
            canvas.drawRect(a, borderPaint);

            //旋转图标.
            rotateHandleRect = new RectF(a.right - handleSize * canvas.getWidth() / 600f / 2, a.bottom - handleSize * canvas.getWidth() / 600f / 2, a.right + handleSize * canvas.getWidth() / 600f / 2, a.bottom + handleSize * canvas.getWidth() / 600f / 2);
            // The handle square set just above is centered on the bottom-right corner, with side
            // handleSize * canvasWidth / 600. On a 1080-pixel canvas that is 72 pixels, and the
            // icon is stretched to fill it.
            canvas.drawBitmap(rotateIcon, new Rect(0, 0, rotateIcon.getWidth(), rotateIcon.getHeight()), rotateHandleRect, null);
            canvas.restore();
            if (showGuideLines) {
                canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, guidePaint);
                canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), guidePaint);
            }
        } else {
            //没有图层或不在时间范围内, 不画边框.
            rotateHandleRect = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null || !inTimeRange) return super.onTouchEvent(event);
        int   action = event.getAction();
        float x      = event.getX();
        float y      = event.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            downCenter = layer.getCenterPositionInView();
            rotating = false;
            scaling = false;
            showGuideLines = false;
            startScaleSize = layer.getScaleSizeInView();
            // The handle tests run before the body test, so a touch on the handle, which overlaps
            // the corner, starts a rotation rather than a drag. Returning true claims the gesture.
            // A miss falls through to super.onTouchEvent, whose result decides whether later
            // events arrive.
            if (isOnRotateHandle(x, y)) {
                rotating = true;
                startRotation = layer.getRotation();
                startAngle = PointUtils.computeDegree(x, y, downCenter.x, downCenter.y);
                return true;
            } else if (isOnScaleHandle(x, y)) {
                scaling = true;
                return true;
            } else if (isPointInLayer(x, y)) {
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            showGuideLines = true;
            if (rotating) {
                double angle  = PointUtils.computeDegree(x, y, downCenter.x, downCenter.y);
                // The angle difference is converted from radians to degrees. % 360 keeps the sign,
                // so the result lies between -360 and 360.
                float  rotate = startRotation + (float) ((angle - startAngle) * 180 / Math.PI);
                rotate = rotate % 360;
                // Snaps to within 5 degrees of a right angle: 87 becomes 90, while 84 stays. Only
                // non-negative targets are checked, so a negative angle snaps only near 0.
                if (Math.abs(rotate) < 5) rotate = 0;
                else if (Math.abs(rotate - 90) < 5) rotate = 90;
                else if (Math.abs(rotate - 180) < 5) rotate = 180;
                else if (Math.abs(rotate - 270) < 5) rotate = 270;
                else if (Math.abs(rotate - 360) < 5) rotate = 360;
                layer.setRotation(rotate);
                // 按手指到中心的距离与按下时的比例缩放.
                double s = Math.sqrt((x - downCenter.x) * (x - downCenter.x) + (y - downCenter.y) * (y - downCenter.y)) / Math.sqrt((downX - downCenter.x) * (downX - downCenter.x) + (downY - downCenter.y) * (downY - downCenter.y));
                // If the finger was 100 pixels from the center at ACTION_DOWN and is 150 now, s =
                // 1.5, and a 200x100 start size becomes 300x150.
                layer.setScaleSizeInView((int) (startScaleSize.width * s), (int) (startScaleSize.height * s));
            } else {
                // Any non-rotating gesture moves the center by the finger's offset from
                // ACTION_DOWN. With the finger down at (100,100), the center at (300,300) and the
                // finger now at (130,90), the center moves to (330,290).
                float offsetX = x - downX;
                float offsetY = y - downY;
                layer.setCenterPositionInView(downCenter.x + offsetX, downCenter.y + offsetY);
            }
            postInvalidate();
            break;
        // Guide lines are only shown from the first MOVE until UP or CANCEL.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            rotating = false;
            showGuideLines = false;
            if (scaling) {
                scaling = false;
            }
            postInvalidate();
            break;
        }
        return super.onTouchEvent(event);
    }
}
