/*
 * Draws a selection frame with three corner icons around the selected role unit and turns touch
 * gestures into edits of that unit. onDraw and onTouchEvent both scale by view width / 600, so the
 * icon rects saved by drawRect and the finger coordinates share one 600-unit space. ACTION_DOWN
 * decides what the finger hit: the rotate, delete or mirror icon, a unit body, or empty space.
 * ACTION_MOVE rotates, scales or moves the unit starting from a clone taken at down, and
 * ACTION_UP/CANCEL add a key frame and run any pending tap action. Results go to the
 * OperateListener given in setData, and touches are refused until setData supplies a drawer.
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

import com.valnero.animation.R;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;

import java.util.ArrayList;

@Keep
public class DongHuaRoleTouchView extends TouchView {

    public DongHuaRoleTouchView(Context context) {
        super(context);
    }

    public DongHuaRoleTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DongHuaRoleTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drag modes are set on ACTION_DOWN and read on ACTION_MOVE; every UP or CANCEL resets the
     * mode to none.
     */
    private int DRAG_POS_NONE = -1;
    private int DRAG_POS_BODY = 0;
    private int DRAG_POS_ROTATE = 1;
    private int DRAG_POS_DELETE = 2;
    private int DRAG_POS_CROP = 3;


    private Bitmap mDeleteIcon;
    private RectF mDeleteIconPos;

    private Bitmap mMirrorIcon;
    private RectF mMirrorIconPos;

    private Bitmap mRotateIcon;
    private RectF mRotateIconPos;

    /**
     * Side of each square corner icon in the 600-unit space. The hit tests widen the icon by half
     * this value on each side, so a 40-unit icon answers to an 80 by 80 square.
     */
    private int mIconSize = 40;

    /**
     * Current selection. Selecting a different unit only takes effect when the tap on it completes
     * on ACTION_UP.
     */
    private DrawUnit drawUnitTouched;
    /**
     * Clone of the selected unit taken at ACTION_DOWN. Each move event sets the area from this
     * down-time area plus the total finger change, rather than adding to the previous event's
     * result.
     */
    private DrawUnit drawUnitWhenDown;
    private float xWhenDown, yWhenDown;   //手指按下时的点
    private float degreeWhenDown;   //按下旋转图标时的角度
    private int lastDegreeMove;     //按下时，与中点连线的角度

    private int dragPos = DRAG_POS_NONE;

    protected DongHuaRoleDrawer mRoleDrawer;
    private OperateListener mOperateListener;

    /**
     * Tap action created on ACTION_DOWN and run on ACTION_UP. timeMs holds the creation time, and
     * ACTION_MOVE drops the action once more than 200 ms have passed since then.
     */
    public abstract class ActionOnUp {
        private long timeMs;

        //timeMs - 点击时间，超过这个时间就不执行ActionOnUp
        public ActionOnUp(long timeMs) {
            this.timeMs = timeMs;
        }

        public long getTimeMs() {
            return timeMs;
        }

        public abstract void action();
    }


    /**
     * At most one tap action is pending. It is cleared at every ACTION_DOWN and after every UP or
     * CANCEL.
     */
    private ActionOnUp mActionOnUp;

    /**
     * Drops the selection without calling setSelected(false) on the unit, then redraws.
     */
    @Override
    public void clearSelect() {
        drawUnitTouched = null;

        postInvalidate();
    }

    /**
     * Runs inside the canvas that onDraw has already scaled, and rotates it by the unit's angle
     * about its area center so the frame and icons turn with the unit. The icon rects saved here
     * are therefore in the unrotated frame, which is why the hit tests rotate the finger back
     * before comparing.
     */
    public void drawRect(Context context, Canvas canvas) {
        if (drawUnitTouched == null) {
            return;
        }

        RectF area = drawUnitTouched.getArea();
        if(area == null) {
            return;
        }

        canvas.save();
        canvas.rotate(drawUnitTouched.getRotateDegree(), area.centerX(), area.centerY());

        //画虚线框
        {
            RectF rectF = null;
            if (area != null) {
                float left = area.left, top = area.top;
                float right = area.right, bottom = area.bottom;

                rectF = new RectF();
                rectF.left = left;
                rectF.top = top;
                rectF.right = right;
                rectF.bottom = bottom;
            }

            // Pads the frame 20 units out on every side. For example, an area of 100,100–200,200
            // gives a frame of 80,80–220,220, and the icons are centered on its corners.
            if (rectF != null) {
                rectF.left = rectF.left - 20;
                rectF.top = rectF.top - 20;
                rectF.right = rectF.right + 20;
                rectF.bottom = rectF.bottom + 20;
            }

            if (rectF != null) {
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#FD4274"));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);

                paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
                canvas.drawRect(rectF, paint);


                //画出角上的图标
                if (mRotateIcon == null) {
                    // Each icon bitmap is decoded on the first draw that needs it and then reused
                    // on later draws.
                    mRotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rorate_ico);
                }
                //右下角，旋转
                mRotateIconPos = new RectF(rectF.right - mIconSize / 2, rectF.bottom - mIconSize / 2,
                        rectF.right + mIconSize / 2, rectF.bottom + mIconSize / 2);
                // The rotate icon sits on the bottom-right corner; corner 220,220 with size 40
                // gives 200,200–240,240. The source rect spans the whole bitmap, so the bitmap is
                // scaled into that square.
                canvas.drawBitmap(mRotateIcon, new Rect(0, 0, mRotateIcon.getWidth(), mRotateIcon.getHeight()), mRotateIconPos, null);

                //右上角，删除
                if (mDeleteIcon == null) {
                    mDeleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_delete_ico);
                }
                // The delete icon is centered on the frame's top-right corner.
                mDeleteIconPos = new RectF(rectF.right - mIconSize / 2, rectF.top - mIconSize / 2,
                        rectF.right + mIconSize / 2, rectF.top + mIconSize / 2);
                canvas.drawBitmap(mDeleteIcon, new Rect(0, 0, mDeleteIcon.getWidth(), mDeleteIcon.getHeight()), mDeleteIconPos, null);

                //左上角，翻转
                if (mMirrorIcon == null) {
                    mMirrorIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.make_pic_overturn_ico_nor);
                }
                // The mirror icon is centered on the frame's top-left corner.
                mMirrorIconPos = new RectF(rectF.left - mIconSize / 2, rectF.top - mIconSize / 2,
                        rectF.left + mIconSize / 2, rectF.top + mIconSize / 2);
                canvas.drawBitmap(mMirrorIcon, new Rect(0, 0, mMirrorIcon.getWidth(), mMirrorIcon.getHeight()), mMirrorIconPos, null);

            } else {
                mRotateIconPos = null;
                mDeleteIconPos = null;
                mMirrorIconPos = null;
            }
        }

        // Pairs with the save before the rotation, so the drawing that follows is not rotated.
        canvas.restore();
    }


    /**
     * Set on the canvas in onDraw to turn on anti-aliasing and bitmap filtering, which covers the
     * scaled icons.
     */
    DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mRoleDrawer == null) {
            return;
        }

        canvas.setDrawFilter(drawFilter);

        // Maps a 600-unit-wide logical space onto the view width; a 1080 px view gives a ratio of
        // 1.8. onTouchEvent divides by the same ratio, so the two 600 values must stay equal.
        float minSize = 600.0f;

        float ratioXY = canvas.getWidth() / minSize;
        canvas.save();
        canvas.scale(ratioXY, ratioXY);

        ArrayList<DongHuaRoleDrawUnit> drawUnits = mRoleDrawer.getDongHuaRoles();

        // The frame is drawn only while the selected unit is still in the drawer's role list and
        // is visible, not fixed and inside its time range.
        if (drawUnitTouched != null && drawUnits != null
                && drawUnits.indexOf(drawUnitTouched) >= 0) {
            if(drawUnitTouched.isDrawUnitCanTouchable()) {
                drawRect(getContext(), canvas);
            }
        }

        // Called before restore, so it draws in the same 600-unit scale.
        drawCloseLine(canvas);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked or before setData, the event is refused. Returning false on ACTION_DOWN
        // means Android sends no later events of that gesture here.
        if (isLocked()) {
            return false;
        }

        if (mRoleDrawer == null) {
            return false;
        }

        final int actionMasked = event.getAction();

        float x = event.getX(), y = event.getY();
        float minSize = 600.0f;
        // Converts view pixels to the 600-unit space used by drawRect. For example, width 1200 and
        // a touch at 300,400 give 150,200.
        float ratioXY = getWidth() / minSize;
        x = x / ratioXY;
        y = y / ratioXY;

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                xWhenDown = x;
                yWhenDown = y;
                mActionOnUp = null;

                // Icons are tested in the order rotate, delete, mirror, and only while a unit is
                // selected, because their rects come from the last drawRect of that unit.
                dragPos = DRAG_POS_NONE;
                //旋转、删除
                if (drawUnitTouched != null && isRotateIconTouched(x, y)) {
                    //按下的是旋转图标
                    dragPos = DRAG_POS_ROTATE;

                    // The clone keeps the down-time area because DrawUnit.setArea replaces its
                    // area array instead of writing into it.
                    drawUnitWhenDown = drawUnitTouched.clone();
                    RectF area = drawUnitTouched.getArea();
                    degreeWhenDown = drawUnitTouched.getRotateDegree();

                    // Angle of the finger around the area center at down, in whole degrees: the
                    // helper's radians times 180/π, truncated. Later moves rotate by the change
                    // from this angle.
                    lastDegreeMove = (int)(PointUtils.computeDegree(x, y, area.centerX(), area.centerY()) * 180 / Math.PI);
                    postInvalidate();
                    return true;
                } else if(drawUnitTouched != null && isDeleteIconTouched(x, y)) {
                    //按下的是删除图标
                    dragPos = DRAG_POS_DELETE;
                    // Deletion waits for ACTION_UP. The listener receives whatever drawUnitTouched
                    // holds when the action runs.
                    mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
                        @Override
                        public void action() {
                            mOperateListener.onDrawUnitDelete(DongHuaRoleTouchView.this, drawUnitTouched);
                        }
                    };
                    return true;
                } else if(drawUnitTouched != null && isMirrorIconTouched(x, y)) {
                    //按下的是翻转按钮
                    mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
                        // Toggles the unit's horizontal mirror flag on ACTION_UP. dragPos stays at
                        // none, so moves during this press edit nothing.
                        @Override
                        public void action() {
                            ((DongHuaRoleDrawUnit)drawUnitTouched).setMirrorX(!((DongHuaRoleDrawUnit)drawUnitTouched).isMirrorX());
                        }
                    };
                    return true;
                }

                // The previous selection is unmarked at finger-down unless the finger lands on it
                // again. A different unit's selection is applied only when the tap completes.
                DrawUnit unit_new = drawUnitTouched;
                //判断是否是选中了其他控件
                DrawUnit newDrawUnitTouched = getDrawUnitTouched(x, y);
                // Unmarks the old selection whenever the finger lands somewhere else, including on
                // empty space where newDrawUnitTouched is null.
                if (unit_new != null && unit_new != newDrawUnitTouched) {
                    unit_new.setSelected(false);
                }
                //判断是否移动了某个图片
                if (newDrawUnitTouched != null) {
                    // Tapping a different unit only queues its selection. The selection is
                    // applied, and onDrawUnitSelected sent, on ACTION_UP, unless a move event more
                    // than 200 ms after down has dropped it.
                    if (unit_new != newDrawUnitTouched) {
                        dragPos = DRAG_POS_NONE;
                        mActionOnUp = new ActionOnUp(System.currentTimeMillis()) {
                            @Override
                            public void action() {
                                drawUnitTouched = newDrawUnitTouched;
                                if (drawUnitTouched != null) {
                                    drawUnitTouched.setSelected(true);
                                }
                                postInvalidate();
                                mOperateListener.onDrawUnitSelected(DongHuaRoleTouchView.this, (DongHuaRoleDrawUnit)drawUnitTouched);
                            }
                        };
                    }
                    // A body drag starts only when the finger is on the unit that was already
                    // selected (unit_new). A unit must therefore be selected by one tap before a
                    // later press can drag it.
                    if(isDrawUnitTouched(unit_new, x, y)) {
                        //按下的是图片内部
                        drawUnitWhenDown = drawUnitTouched.clone();
                        dragPos = DRAG_POS_BODY;
                        postInvalidate();
                    }
                    // Returning true keeps the rest of this gesture coming to this view.
                    return true;
                } else {
                    // Empty space clears the selection at once, unlike a new unit, whose selection
                    // waits for ACTION_UP.
                    drawUnitTouched = null;
                    postInvalidate();
                }

                {
                    postInvalidate();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The 200 ms limit is checked only here, on move events.
                if(mActionOnUp != null && System.currentTimeMillis() - mActionOnUp.getTimeMs() > 200) {
                    //long time click,cancel action
                    mActionOnUp = null;
                }
                float xMoved = x - xWhenDown, yMoved = y - yWhenDown;  //手指移动的距离
                float degreeNew = 0;

                if(dragPos == DRAG_POS_ROTATE) {
                    //按下的是旋转按钮
                    RectF area = drawUnitTouched.getArea();
                    //当前旋转角度由去掉整周的角度得来，接近整90度时吸附
                    degreeNew = (int)(PointUtils.computeDegree(x, y, area.centerX(), area.centerY()) * 180 / Math.PI) - lastDegreeMove + degreeWhenDown;
                    // Snapping works on the absolute angle and then restores the sign. For -452:
                    // firstWeek is -1, weekCount is 1 and the remainder is 92, which is within
                    // dangwei 5 of 90, so the result is -(360+90) = -450. For -437 the remainder
                    // is 77, nothing snaps, and the value stays -437.
                    int firstWeek = degreeNew < 0 ? -1 : 1;
                    degreeNew = Math.abs(degreeNew);
                    int weekCount = (int) Math.floor(degreeNew / 360.f);

                    float dangwei = 5;
                    float degreeNew0 = degreeNew % 360;
                    if (Math.abs(degreeNew0) < dangwei) {
                        degreeNew = firstWeek * weekCount * 360;
                    } else if (Math.abs(degreeNew0 - 90) < dangwei) {
                        degreeNew = firstWeek * (weekCount * 360 + 90);
                    } else if (Math.abs(degreeNew0 - 180) < dangwei) {
                        degreeNew = firstWeek * (weekCount * 360 + 180);
                    } else if (Math.abs(degreeNew0 - 270) < dangwei) {
                        degreeNew = firstWeek * (weekCount * 360 + 270);
                    }else if (Math.abs(degreeNew0 - 360) < dangwei) {
                        degreeNew = firstWeek * (weekCount * 360 + 360);
                    } else {
                        degreeNew = firstWeek * (weekCount * 360 + degreeNew0);
                    }

                    // The rotation is stored before the area is rescaled below; both use the area
                    // read at the top of this branch.
                    drawUnitTouched.setRotateDegree(degreeNew);

                    //顺便缩放一下
                    //手指当前距离中心的距离
                    double dist_xy = Math.sqrt((x - area.centerX()) * (x - area.centerX()) + (y - area.centerY()) * (y - area.centerY()));
                    //按下时，距离中心点的距离
                    double dist_xy_down = Math.sqrt((xWhenDown - area.centerX()) * (xWhenDown - area.centerX()) + (yWhenDown - area.centerY()) * (yWhenDown - area.centerY()));

                    //面积基础按下时计算，然后缩放
                    RectF areaDown = drawUnitWhenDown.getArea();
                    // Scales the down-time area about its own center by the ratio of the finger's
                    // current distance to its down distance from the center. For example, 100 at
                    // down and 150 now turn an 80×60 area into 120×90 with the same center.
                    float innerLeft = areaDown.centerX() - (float) (areaDown.width() * (dist_xy / dist_xy_down) / 2);
                    float innerTop = areaDown.centerY() - (float) (areaDown.height() * (dist_xy / dist_xy_down) / 2);
                    float innerRight = areaDown.centerX() + (float) (areaDown.width() * (dist_xy / dist_xy_down) / 2);
                    float innerBottom = areaDown.centerY() + (float) (areaDown.height() * (dist_xy / dist_xy_down) / 2);

                    drawUnitTouched.setArea(new RectF(innerLeft, innerTop, innerRight, innerBottom));
                } else if(drawUnitTouched != null && dragPos == DRAG_POS_BODY) {
                    //移动一下
                    RectF area = drawUnitWhenDown.getArea();

                    //磁铁效果计算
                    float[] closePoint = computeOffsetWhenClose(area, xMoved, yMoved);

                    // The offset returned for the total finger movement is added to every edge of
                    // the down-time area, so the size is kept. For example, area 100,100–200,200
                    // with offset 30,-10 becomes 130,90–230,190.
                    float innerLeft = area.left;
                    float innerTop = area.top;
                    float innerRight = area.right;
                    float innerBottom = area.bottom;
                    innerLeft += closePoint[0];
                    innerTop += closePoint[1];
                    innerRight += closePoint[0];
                    innerBottom += closePoint[1];

                    drawUnitTouched.setArea(new RectF(innerLeft, innerTop, innerRight, innerBottom));
                }

                // The listener is called on every move event, including when nothing is selected
                // or no drag mode is set.
                mOperateListener.onDrawUnitPosChange(DongHuaRoleTouchView.this, drawUnitTouched);

                if (drawUnitTouched != null) {
                    drawUnitTouched.setMoving(true);
                }
                postInvalidate();

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A key frame is added only when the selected unit asks for one; the base DrawUnit
                // never does. -1 is passed as timeUs, and isMoving is cleared only in this branch.
                if (drawUnitTouched != null
                        && drawUnitTouched.isNeedAddKeyFrame()) {
                    drawUnitTouched.addKeyFrame(-1);
                    drawUnitTouched.setMoving(false);

                    mOperateListener.onAddKeyFrame(this, drawUnitTouched);
                }

                // The pending tap action runs only on ACTION_UP, not on ACTION_CANCEL.
                if (mActionOnUp != null) {
                    // CANCEL still discards the pending action.
                    if (actionMasked == MotionEvent.ACTION_UP) {
                        mActionOnUp.action();
                    }
                    mActionOnUp = null;
                }

                // Resets the drag mode and the closing line, so the next gesture starts clean.
                dragPos = DRAG_POS_NONE;
                clearClosingLine();
                postInvalidate();
                break;
            }
        }
        // Reached by moves, by UP/CANCEL, and by a down on empty space, which falls through to the
        // base class result.
        return super.onTouchEvent(event);
    }

    public void setData(DongHuaRoleDrawer data, OperateListener listener) {
        // Only a different drawer is taken: it replaces the listener and clears the selection.
        // Passing the same drawer keeps the earlier listener.
        if (data != mRoleDrawer) {
            mRoleDrawer = data;
            mOperateListener = listener;
            clearSelect();
        }
    }

    /**
     * Selects a unit from outside without calling setSelected or the listener.
     */
    public void setTouchedDrawUnit(DrawUnit unit) {
        drawUnitTouched = unit;
        postInvalidate();
    }

    /**
     * Undoes the unit's rotation by turning the finger point by -rotateDegree about the area
     * center. It then tests the point against the unrotated icon rect widened by mIconSize/2 on
     * each side. Point truncates the coordinates to int.
     */
    private boolean isRotateIconTouched(float x, float y) {
        if (mRotateIconPos == null) {
            return false;
        }

        //根据旋转控制角度，将手指坐标移动过来
        float rotateDegree = drawUnitTouched.getRotateDegree();
        RectF area = drawUnitTouched.getArea();
        if(area == null) {
            return false;
        }

        Point pointOld = new Point((int) x, (int) y);
        Point pointCenter = new Point((int) area.centerX(), (int) area.centerY());
        Point pointNew = PointUtils.rotate(pointOld, pointCenter, -Math.PI * rotateDegree / 180);

        if (pointNew.x < mRotateIconPos.right + mIconSize / 2 && pointNew.x > mRotateIconPos.left - mIconSize / 2
                && pointNew.y < mRotateIconPos.bottom + mIconSize / 2 && pointNew.y > mRotateIconPos.top - mIconSize / 2) {
            return true;
        }

        return false;
    }

    /**
     * Hit testing of units is left to the drawer.
     */
    private boolean isDrawUnitTouched(DrawUnit drawUnit, float x, float y) {
        return this.mRoleDrawer.isDrawUnitTouched(drawUnit, x, y);
    }

    /**
     * Same rotated, widened test as isRotateIconTouched, applied to the delete icon rect.
     */
    private boolean isDeleteIconTouched(float x, float y) {
        if (mDeleteIconPos == null) {
            return false;
        }

        //根据旋转控制角度，将手指坐标移动过来
        float rotateDegree = drawUnitTouched.getRotateDegree();
        RectF area = drawUnitTouched.getArea();
        if(area == null) {
            return false;
        }

        Point pointOld = new Point((int) x, (int) y);
        Point pointCenter = new Point((int) area.centerX(), (int) area.centerY());
        Point pointNew = PointUtils.rotate(pointOld, pointCenter, -Math.PI * rotateDegree / 180);

        if (pointNew.x < mDeleteIconPos.right + mIconSize / 2 && pointNew.x > mDeleteIconPos.left - mIconSize / 2
                && pointNew.y < mDeleteIconPos.bottom + mIconSize / 2 && pointNew.y > mDeleteIconPos.top - mIconSize / 2) {
            return true;
        }

        return false;
    }

    /**
     * Same rotated, widened test as isRotateIconTouched, applied to the mirror icon rect.
     */
    private boolean isMirrorIconTouched(float x, float y) {
        if (mMirrorIconPos == null) {
            return false;
        }

        //根据旋转控制角度，将手指坐标移动过来
        float rotateDegree = drawUnitTouched.getRotateDegree();
        RectF area = drawUnitTouched.getArea();
        if(area == null) {
            return false;
        }

        Point pointOld = new Point((int) x, (int) y);
        Point pointCenter = new Point((int) area.centerX(), (int) area.centerY());
        Point pointNew = PointUtils.rotate(pointOld, pointCenter, -Math.PI * rotateDegree / 180);

        if (pointNew.x < mMirrorIconPos.right + mIconSize / 2 && pointNew.x > mMirrorIconPos.left - mIconSize / 2
                && pointNew.y < mMirrorIconPos.bottom + mIconSize / 2 && pointNew.y > mMirrorIconPos.top - mIconSize / 2) {
            return true;
        }

        return false;
    }

    /**
     * Clears the selection only when the removed unit is the selected one; other removals need no
     * redraw here.
     */
    public void onDrawUnitRemoved(DrawUnit drawUnit) {
        if (drawUnit == null) {
            return;
        }

        if (drawUnit == drawUnitTouched) {
            drawUnitTouched = null;
            postInvalidate();
        }
    }

    /**
     * Protected so a subclass can change how a unit is picked at a point; the default asks the
     * drawer.
     */
    protected DrawUnit getDrawUnitTouched(float xTouched, float yTouched) {
        return mRoleDrawer.getDrawUnitTouched(xTouched, yTouched);
    }

    /**
     * All callbacks are made from onTouchEvent: delete and select on ACTION_UP, position on each
     * move, and key frame on UP/CANCEL.
     */
    public interface OperateListener {
        void onDrawUnitDelete(DongHuaRoleTouchView view, DrawUnit draw);
        void onDrawUnitPosChange(DongHuaRoleTouchView view, DrawUnit draw);
        void onDrawUnitSelected(DongHuaRoleTouchView view, DongHuaRoleDrawUnit draw);
        void onAddKeyFrame(DongHuaRoleTouchView view, DrawUnit draw);
    }
}
