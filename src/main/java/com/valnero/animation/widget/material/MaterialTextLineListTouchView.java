/*
 * Shows a dashed, rotated selection frame around one text line and turns touches on it into edits.
 * The line's content and hit-testing come from a LineInfoListDrawer set through setData, and edits
 * are reported to an OperateListener. Drawing and touch handling share one coordinate space:
 * onDraw scales the canvas by width/600, and onTouchEvent divides touch coordinates by the same
 * ratio. drawRect stores the four icon rectangles in that space, and the next touch tests against
 * them. ACTION_DOWN picks a mode (rotate, delete, modify, word edit, body drag or select on tap),
 * ACTION_MOVE applies it, and ACTION_UP runs any deferred tap action.
 */
package com.valnero.animation.widget.material;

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

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.valnero.animation.LineInfoListDrawer;
import com.valnero.animation.R;
import com.valnero.animation.utils.PointUtils;

@Keep
public class MaterialTextLineListTouchView extends TouchView {

    /**
     * The selected line, which can be shown without its frame; drawEditRect decides whether the
     * frame and icons are drawn.
     */
    private MaterialTextLineInfo drawUnitTouched;

    private boolean drawEditRect = false;

    /**
     * Icon hit rectangles in the unrotated, 600-wide space, written by drawRect. They are null
     * whenever the frame is not shown, so every icon hit test then returns false.
     */
    private RectF mRotateIconPos;
    private RectF mDeleteIconPos;
    private RectF mModifyIconPos;
    private RectF mWordEditIconPos;

    /**
     * Decoded once on first draw and then reused by every later frame.
     */
    private Bitmap mRotateIcon;
    private Bitmap mModifyIcon;
    private Bitmap mDeleteIcon;

    /**
     * Drag modes chosen on ACTION_DOWN and read on ACTION_MOVE. Only ROTATE and BODY change the
     * line while moving; the other modes act through mActionOnUp.
     */
    private int DRAG_POS_NONE = -1;
    private int DRAG_POS_BODY = 0;
    private int DRAG_POS_ROTATE = 1;
    private int DRAG_POS_DELETE = 2;
    private int DRAG_POS_MODIFY = 3;
    private int DRAG_POS_WORD_EDIT = 4;

    private int dragPos = DRAG_POS_NONE;

    /**
     * Touch position at ACTION_DOWN, already divided by the width ratio, so move deltas are in the
     * same units as the line offsets.
     */
    private float xWhenDown;
    private float yWhenDown;

    /**
     * Offsets at ACTION_DOWN. During a body drag the new offset is always this value plus the
     * total delta since down, not an accumulated step, so rounding does not drift.
     */
    private float lineOffsetXWhenDown;
    private float lineOffsetYWhenDown;

    /**
     * Scale at ACTION_DOWN. A rotate drag multiplies it by the ratio of the current to the initial
     * finger distance from the line centre.
     */
    private float lineScaleWhenDown;
    /**
     * Clone of the selection taken at body-drag start; its area stays fixed while the live line
     * moves.
     */
    private MaterialTextLineInfo drawUnitWhenDown;
    private float degreeWhenDown; //按下时选中文字的旋转角度
    /**
     * Kept as whole degrees, so rotation deltas move in 1-degree steps.
     */
    private int lastDegreeMove; //按下时手指与中心点连线的角度

    /**
     * Tap action deferred until ACTION_UP; it is dropped by ACTION_CANCEL or by a late move.
     */
    private ActionOnUp mActionOnUp;

    private OperateListener mOperateListener;

    // 自定义drawer
    protected LineInfoListDrawer mMaterialDrawer;

    // 抗锯齿
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
            Paint.FILTER_BITMAP_FLAG);

    public MaterialTextLineListTouchView(Context context) {
        super(context);
    }

    public MaterialTextLineListTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTextLineListTouchView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Side length of each corner icon. Half of it, 20, is also added around each icon rectangle to
     * form its touch area.
     */
    private int mIconSize = 40;

    /**
     * Undoes the line's rotation by turning the touch point by minus its degree around the area
     * centre, so it can be compared with the unrotated rectangle that drawRect stored. With delete
     * at left 280, right 320, top 80, bottom 120, the point hits if x lies in (260,340) and y in
     * (60,140).
     */
    private boolean isDeleteIconTouched(float x, float y) {
        if (mDeleteIconPos == null) {
            return false;
        }
        float degree = drawUnitTouched.getRotateDegree();
        RectF rect = drawUnitTouched.getArea();
        if (rect == null) {
            return false;
        }
        Point pnew = PointUtils.rotate(new Point((int) x, (int) y),
                new Point((int) rect.centerX(), (int) rect.centerY()), -(degree * Math.PI / 180));

        if (pnew.x < mDeleteIconPos.right + mIconSize / 2 &&
                pnew.x > mDeleteIconPos.left - mIconSize / 2 &&
                pnew.y < mDeleteIconPos.bottom + mIconSize / 2 &&
                pnew.y > mDeleteIconPos.top - mIconSize / 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rotated test as the delete icon, against the top-left modify rectangle.
     */
    private boolean isModifyIconTouched(float x, float y) {
        if (mModifyIconPos == null) {
            return false;
        }
        float degree = drawUnitTouched.getRotateDegree();
        RectF rect = drawUnitTouched.getArea();
        if (rect == null) {
            return false;
        }
        Point pnew = PointUtils.rotate(new Point((int) x, (int) y),
                new Point((int) rect.centerX(), (int) rect.centerY()), -(degree * Math.PI / 180));

        if (pnew.x < mModifyIconPos.right + mIconSize / 2 &&
                pnew.x > mModifyIconPos.left - mIconSize / 2 &&
                pnew.y < mModifyIconPos.bottom + mIconSize / 2 &&
                pnew.y > mModifyIconPos.top - mIconSize / 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rotated test, against the bottom-right rotate rectangle.
     */
    private boolean isRotateIconTouched(float x, float y) {
        if (mRotateIconPos == null) {
            return false;
        }
        float degree = drawUnitTouched.getRotateDegree();
        RectF rect = drawUnitTouched.getArea();
        if (rect == null) {
            return false;
        }
        Point pnew = PointUtils.rotate(new Point((int) x, (int) y),
                new Point((int) rect.centerX(), (int) rect.centerY()), -(degree * Math.PI / 180));

        if (pnew.x < mRotateIconPos.right + mIconSize / 2 &&
                pnew.x > mRotateIconPos.left - mIconSize / 2 &&
                pnew.y < mRotateIconPos.bottom + mIconSize / 2 &&
                pnew.y > mRotateIconPos.top - mIconSize / 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rotated test against the label box above the frame. That box is 90 by 35, so its touch
     * area is 130 by 75.
     */
    private boolean isWordEditIconTouched(float x, float y) {
        if (mWordEditIconPos == null) {
            return false;
        }
        float degree = drawUnitTouched.getRotateDegree();
        RectF rect = drawUnitTouched.getArea();
        if (rect == null) {
            return false;
        }
        Point pnew = PointUtils.rotate(new Point((int) x, (int) y),
                new Point((int) rect.centerX(), (int) rect.centerY()), -(degree * Math.PI / 180));

        if (pnew.x < mWordEditIconPos.right + mIconSize / 2 &&
                pnew.x > mWordEditIconPos.left - mIconSize / 2 &&
                pnew.y < mWordEditIconPos.bottom + mIconSize / 2 &&
                pnew.y > mWordEditIconPos.top - mIconSize / 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops both the selection and the frame. The repaint then nulls the icon rectangles, so icon
     * taps stop matching.
     */
    @Override
    public void clearSelect() {
        drawUnitTouched = null;
        drawEditRect = false;
        postInvalidate();
    }

    /**
     * Draws the frame, icons and label in the scaled canvas given by onDraw, then records where
     * each icon landed. Those rectangles are kept in unrotated coordinates, because the hit tests
     * undo the rotation instead.
     */
    public void drawRect(Context context, Canvas canvas) {
        if (drawUnitTouched == null) {
            mRotateIconPos = null;
            mDeleteIconPos = null;
            mModifyIconPos = null;
            mWordEditIconPos = null;
            return;
        }

        RectF rect = drawUnitTouched.getArea();

        if (rect == null) {
            mRotateIconPos = null;
            mDeleteIconPos = null;
            mModifyIconPos = null;
            mWordEditIconPos = null;
            return;
        }

        // Rotating about the area centre is what the hit tests reverse; both must use the same
        // centre and degree.
        canvas.save();
        canvas.rotate(drawUnitTouched.getRotateDegree(), rect.centerX(), rect.centerY());

        RectF editRect = null;

        if (rect != null) {
            editRect = new RectF();
            editRect.left = rect.left;
            editRect.top = rect.top;
            editRect.right = rect.right;
            editRect.bottom = rect.bottom;
        }

        // The frame sits 20 units outside the line area on every side, so an area of 100..300 by
        // 100..150 gives a frame of 80..320 by 80..170.
        if (editRect != null){
            editRect.left -= 20;
            editRect.top -= 20;
            editRect.right += 20;
            editRect.bottom += 20;
        }

        if (editRect != null) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FD4274"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setPathEffect(new DashPathEffect(new float[] { 8, 8 }, 0));
            canvas.drawRect(editRect, paint);

            // draw rotate icon
            if (mRotateIcon == null) {
                mRotateIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.sticker_rorate_ico);
            }

            // Each icon is centred on a frame corner: rotate at bottom-right, delete at top-right,
            // modify at top-left.
            mRotateIconPos = new RectF(editRect.right - mIconSize / 2,
                    editRect.bottom - mIconSize / 2,
                    editRect.right + mIconSize / 2,
                    editRect.bottom + mIconSize / 2);

            canvas.drawBitmap(mRotateIcon,
                    new Rect(0, 0, mRotateIcon.getWidth(), mRotateIcon.getHeight()), mRotateIconPos,
                    null);

            // draw delete icon
            if (mDeleteIcon == null) {
                mDeleteIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.pic_delete_ico);
            }

            mDeleteIconPos = new RectF(editRect.right - mIconSize / 2,
                    editRect.top - mIconSize / 2, editRect.right + mIconSize / 2,
                    editRect.top + mIconSize / 2);
            canvas.drawBitmap(mDeleteIcon,
                    new Rect(0, 0, mDeleteIcon.getWidth(), mDeleteIcon.getHeight()), mDeleteIconPos,
                    null);

            // draw modify icon
            if (mModifyIcon == null) {
                mModifyIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.sticker_edit_ico);
            }
            mModifyIconPos = new RectF(editRect.left - mIconSize / 2,
                    editRect.top - mIconSize / 2, editRect.left + mIconSize / 2,
                    editRect.top + mIconSize / 2);
            canvas.drawBitmap(mModifyIcon,
                    new Rect(0, 0, mModifyIcon.getWidth(), mModifyIcon.getHeight()), mModifyIconPos,
                    null);

            // draw mWordEditIconPos
            Paint paintRect = new Paint();
            paintRect.setColor(Color.parseColor("#FD4274"));
            paintRect.setStyle(Paint.Style.FILL);
            // The filled label box is 90 wide and 35 tall, centred over the frame and resting on
            // its top edge; it overlaps the frame by 2 units.
            canvas.drawRect(new RectF(editRect.centerX() - 45, editRect.top - 35,
                    editRect.centerX() + 45, editRect.top + 2), paintRect);

            Paint paint1 = new Paint();
            paint1.setTextAlign(Paint.Align.CENTER);
            paint1.setColor(Color.parseColor("#FFFFFF"));
            paint1.setTextSize(20);
            // The baseline is the box centre (top minus 17.5) minus half of the font's top+bottom,
            // which centres the label text vertically.
            Paint.FontMetricsInt fontMetrics = paint1.getFontMetricsInt();
            float frameCenterX = editRect.centerX();
            canvas.drawText("单字编辑", frameCenterX,
                    editRect.top - 17.5f - (fontMetrics.bottom + fontMetrics.top) / 2,
                    paint1);
            // The word-edit touch rectangle stops at the frame top, so it leaves out the 2-unit
            // overlap drawn above.
            mWordEditIconPos = new RectF(frameCenterX - 45,
                    editRect.top - 35, frameCenterX + 45,
                    editRect.top);

        } else {
            mRotateIconPos = null;
            mDeleteIconPos = null;
            mModifyIconPos = null;
            mWordEditIconPos = null;
        }
        canvas.restore();
    }

    /**
     * Asks the drawer which line lies under a point, in the scaled space; it does not change the
     * current selection.
     */
    protected MaterialTextLineInfo getDrawUnitTouched(float x, float y) {
        return mMaterialDrawer.getDrawUnitTouched(x, y);
    }

    // 重载onDraw，绘制选中框
    @Override
    protected void onDraw(Canvas canvas) {
        // Does nothing beyond the base drawing until setData has supplied a drawer.
        super.onDraw(canvas);

        if(mMaterialDrawer==null){
            return;
        }

        canvas.setDrawFilter(drawFilter);

        // Everything after this is laid out in a space 600 units wide; onTouchEvent divides by the
        // same ratio so touches match.
        float widthRatioVideoSurface = canvas.getWidth()/600.0f;

        canvas.save();
        canvas.scale(widthRatioVideoSurface, widthRatioVideoSurface);
        // The frame needs both a selection and drawEditRect; otherwise the icon rectangles are
        // cleared so stale positions can't be hit.
        if (drawUnitTouched != null && drawEditRect) {
            drawRect(getContext(), canvas);
        } else {
            mRotateIconPos = null;
            mDeleteIconPos = null;
            mModifyIconPos = null;
            mWordEditIconPos = null;
        }

        // Drawn inside the scaled canvas, so it shares the frame's coordinate space.
        drawCloseLine(canvas);
        canvas.restore();
    }

    /**
     * Compares by identity, so only the exact selected object clears the selection.
     */
    public void onDrawUnitRemoved(DrawUnit drawUnit) {
        if (drawUnit == null) {
            return;
        }

        if (drawUnit == drawUnitTouched) {
            clearSelect();
        }
    }

    /**
     * Replaces the selection without touching drawEditRect, so the frame's visibility stays as it
     * was.
     */
    public void refresh(MaterialTextLineInfo materialTextLineInfo) {
        drawUnitTouched = materialTextLineInfo;
        postInvalidate();
    }

    /**
     * A locked view, or one with no drawer yet, ignores touches and returns false. Handlers use
     * mOperateListener directly, so setData must also provide a listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLocked()) {
            return false;
        }

        if(mMaterialDrawer==null){
            return false;
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float widthRatioVideoSurface = getWidth() / 600.0f;
        x /= widthRatioVideoSurface;
        y /= widthRatioVideoSurface;

        switch (action) {
            // Icons are checked before the body and in a fixed order: rotate, delete, modify, word
            // edit. Where two touch areas overlap, the first one in that order wins. Returning
            // true on these paths keeps the rest of the gesture coming to this view.
            case MotionEvent.ACTION_DOWN: {
                xWhenDown = x;
                yWhenDown = y;
                mActionOnUp = null;
                dragPos = DRAG_POS_NONE;

                if (drawUnitTouched != null && isRotateIconTouched(x, y)) {
                    dragPos = DRAG_POS_ROTATE;
                    RectF rect = drawUnitTouched.getArea();
                    // Angle of the finger around the area centre, turned to degrees. Later moves
                    // are measured against it.
                    double degree = PointUtils.computeDegree(x, y, rect.centerX(), rect.centerY());
                    lastDegreeMove = (int) (degree * 180 / Math.PI);
                    degreeWhenDown = drawUnitTouched.getRotateDegree();
                    if (drawUnitTouched instanceof MaterialTextLineInfo) {
                        lineScaleWhenDown = drawUnitTouched.getLineInfo().getScale();
                    }
                    mOperateListener.onBeginOperateDrawUnit(this, drawUnitTouched);
                    postInvalidate();
                    return true;
                }

                if (drawUnitTouched != null && isDeleteIconTouched(x, y)) {
                    dragPos = DRAG_POS_DELETE;
                    // Delete, modify and word edit act only on ACTION_UP, so a press that turns
                    // into a drag cancels them.
                    mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
                        @Override
                        public void action() {
                            mOperateListener.onDrawUnitDelete(
                                    MaterialTextLineListTouchView.this, drawUnitTouched);
                        }
                    };
                    mOperateListener.onBeginOperateDrawUnit(this, drawUnitTouched);
                    return true;
                }

                if (drawUnitTouched != null && isModifyIconTouched(x, y)) {
                    dragPos = DRAG_POS_MODIFY;
                    mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
                        @Override
                        public void action() {
                            mOperateListener.onDrawUnitModify(
                                    MaterialTextLineListTouchView.this, drawUnitTouched);
                        }
                    };
                    mOperateListener.onBeginOperateDrawUnit(this, drawUnitTouched);
                    return true;
                }

                if (drawUnitTouched != null && isWordEditIconTouched(x, y)) {
                    dragPos = DRAG_POS_WORD_EDIT;
                    mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
                        @Override
                        public void action() {
                            mOperateListener.onTextWordEdit(
                                    MaterialTextLineListTouchView.this, drawUnitTouched);
                        }
                    };
                    mOperateListener.onBeginOperateDrawUnit(this, drawUnitTouched);
                    return true;
                }

                // 触摸到文字的body位置
                boolean selectedBefore = drawEditRect;
                // The hit test only gates this branch. A body drag still moves the current
                // selection, not whatever line the drawer found.
                if (getDrawUnitTouched(x, y) != null) {
                    // The first tap on a line only selects it; a drag moves it only once its frame
                    // is already showing.
                    if (selectedBefore) {
                        drawEditRect = true;
                        lineOffsetXWhenDown = drawUnitTouched.getLineInfo().getOffsetX();
                        lineOffsetYWhenDown = drawUnitTouched.getLineInfo().getOffsetY();
                        drawUnitWhenDown = drawUnitTouched.clone();
                        dragPos = DRAG_POS_BODY;
                        postInvalidate();
                        return true;
                    } else {
                        dragPos = DRAG_POS_NONE;
                        // Selection is deferred to ACTION_UP. The listener gets drawUnitTouched as
                        // it stands then, after the frame is turned on.
                        mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
                            @Override
                            public void action() {
                                drawEditRect = true;
                                postInvalidate();
                                mOperateListener.onDrawUnitSelected(
                                        MaterialTextLineListTouchView.this, drawUnitTouched);
                            }
                        };
                        return true;
                    }
                } else {
                    // A touch on empty space hides the frame but keeps drawUnitTouched, and falls
                    // through to the base handler's return value.
                    dragPos = DRAG_POS_NONE;
                    drawEditRect = false;
                    postInvalidate();
                }

                postInvalidate();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Without a selection, moves change nothing and nothing is reported.
                if (drawUnitTouched == null) {
                    break;
                }

                // A move more than 200 ms after the press discards the tap action, so a long press
                // that moves runs no delete, modify or select. A press held still is not affected,
                // because only a move event checks the time.
                if (mActionOnUp != null &&
                        System.currentTimeMillis() - mActionOnUp.getTimeMs() > 200) {
                    mActionOnUp = null;
                }

                float fDeltaX = x - xWhenDown;
                float fDeltaY = y - yWhenDown;

                // Rotation uses the live area centre. The body drag below uses the area from the
                // snapshot taken at down.
                if (dragPos == DRAG_POS_ROTATE) {
                    RectF rect = drawUnitTouched.getArea();
                    double degree = PointUtils.computeDegree(x, y, rect.centerX(), rect.centerY());

                    double rotateDegree = degree * 180 / Math.PI;
                    int deltaRotateDegree = (int) rotateDegree - lastDegreeMove;
                    // The new angle is the down angle plus the finger's turn, wrapped once into
                    // 0..360. For example, 10 plus -30 gives -20, which becomes 340.
                    float newRotateDegree = degreeWhenDown + deltaRotateDegree;
                    if (newRotateDegree < 0) newRotateDegree += 360;
                    else if (newRotateDegree > 360) newRotateDegree -= 360;

                    // Angles within 5 degrees of a multiple of 90 snap to it. For example, 30 plus
                    // a 55-degree turn gives 85, which snaps to 90.
                    if (Math.abs(newRotateDegree) < 5) {
                        newRotateDegree = 0;
                    } else if (Math.abs(newRotateDegree - 90) < 5) {
                        newRotateDegree = 90;
                    } else if (Math.abs(newRotateDegree - 180) < 5) {
                        newRotateDegree = 180;
                    } else if (Math.abs(newRotateDegree - 270) < 5) {
                        newRotateDegree = 270;
                    } else if (Math.abs(newRotateDegree - 360) < 5) {
                        newRotateDegree = 360;
                    }

                    mMaterialDrawer.onRotateChange((int) newRotateDegree);

                    // The ratio of the current to the down distance from the centre sets the
                    // scale. At 150 against 100 with a down scale of 1.2, the result is 1.8.
                    double dd = Math.sqrt((x - rect.centerX()) * (x - rect.centerX()) +
                            (y - rect.centerY()) * (y - rect.centerY()));
                    double dddd = Math.sqrt((xWhenDown - rect.centerX()) * (xWhenDown - rect.centerX()) +
                            (yWhenDown - rect.centerY()) * (yWhenDown - rect.centerY()));
                    // The scale never drops below 0.1, however close the finger gets to the
                    // centre.
                    float ff = (float) (lineScaleWhenDown * dd / dddd);
                    if (ff < 0.1) ff = 0.1f;
                    mMaterialDrawer.onScaleChange(ff);
                    mMaterialDrawer.initText(getContext());
                } else if (dragPos == DRAG_POS_BODY) {
                    // computeOffsetWhenClose receives the fixed area and the total delta; element
                    // 0 of its result is the x delta and element 1 the y delta.
                    RectF rect1 = drawUnitWhenDown.getArea();
                    float[] newXYDeltaWhenClose = computeOffsetWhenClose(rect1, fDeltaX, fDeltaY);
                    float xDelta = newXYDeltaWhenClose[0];
                    float yDelta = newXYDeltaWhenClose[1];
                    // initText follows each change so the drawer rebuilds the line at its new
                    // offset, rotation or scale.
                    mMaterialDrawer.onOffsetChange(lineOffsetXWhenDown + xDelta, lineOffsetYWhenDown + yDelta);
                    mMaterialDrawer.initText(getContext());
                }
                // Sent on every move while a line is selected, even when the drag mode changes
                // nothing.
                mOperateListener.onDrawUnitPosChange(this, drawUnitTouched);
                postInvalidate();

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // ACTION_CANCEL drops the pending tap action; only ACTION_UP runs it.
                if (mActionOnUp != null) {
                    if (action == MotionEvent.ACTION_UP) {
                        mActionOnUp.action();
                    }
                    mActionOnUp = null;
                }
                // Runs on both UP and CANCEL, so the line drawn in onDraw by drawCloseLine does
                // not outlive the gesture.
                clearClosingLine();
                postInvalidate();
                break;
            }
        }
        // Paths that handled the touch themselves return true earlier; every other case defers to
        // the base class.
        return super.onTouchEvent(event);
    }

    /**
     * A deferred action stamped with its press time, which ACTION_MOVE compares against its 200 ms
     * limit.
     */
    public abstract class ActionOnUp {
        private long timeMs;

        public ActionOnUp(long timeMs) {
            this.timeMs = timeMs;
        }

        public abstract void action();

        public long getTimeMs() {
            return timeMs;
        }
    }

    /**
     * Must be called before the view draws or takes touches; until then both bail out early.
     */
    public void setData(LineInfoListDrawer drawer, OperateListener operateListener) {
        mMaterialDrawer = drawer;
        mOperateListener = operateListener;
    }

    /**
     * Shows the frame and icons for the current selection without changing which line is selected.
     */
    public void setSelected(){
        drawEditRect = true;
        postInvalidate();
    }

    /**
     * onBeginOperateDrawUnit fires on ACTION_DOWN on any icon. The other callbacks fire on
     * ACTION_UP, except onDrawUnitPosChange, which fires on every move.
     */
    public interface OperateListener {
        void onDrawUnitSelected(
                MaterialTextLineListTouchView touchView, MaterialTextLineInfo mMaterialTextLineInfo);

        void onDrawUnitDelete(
                MaterialTextLineListTouchView touchView, MaterialTextLineInfo mMaterialTextLineInfo);

        void onTextWordEdit(
                MaterialTextLineListTouchView touchView, MaterialTextLineInfo mMaterialTextLineInfo);

        void onDrawUnitModify(
                MaterialTextLineListTouchView touchView, MaterialTextLineInfo mMaterialTextLineInfo);

        void onDrawUnitPosChange(
                MaterialTextLineListTouchView touchView, MaterialTextLineInfo mMaterialTextLineInfo);

        void onBeginOperateDrawUnit(
                MaterialTextLineListTouchView touchView, MaterialTextLineInfo mMaterialTextLineInfo);
    }
}
