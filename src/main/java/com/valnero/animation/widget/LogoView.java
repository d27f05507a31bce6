/*
 * Draws a list of overlay items (a timer, logos, progress bars and at most one indicator) on top
 * of a view, and lets the user select, move, rotate and scale, edit or delete them by touch. All
 * items live in mEditInfos and are drawn in list order by onDraw at the time set through
 * setTimeUs; drawForCompose draws the same items onto another canvas, scaled by the width ratio.
 * The selected item's dashed frame and its three handle icons are placed by drawRect during
 * onDraw, and the touch hit tests read those stored rectangles, so a handle can only be hit after
 * at least one draw with that item selected. The snap-guide flags and offsets are written by
 * onTouchEvent and read by onDraw.
 */
package com.valnero.animation.widget;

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
import android.view.View;

import com.valnero.animation.R;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.IndicatorInfo;
import com.valnero.animation.data.LogoInfo;
import com.valnero.animation.data.TimeInfo;
import com.valnero.animation.data.progress.ProgressBarInfo;
import com.valnero.animation.utils.PointUtils;

import java.util.ArrayList;

/**
 * Touch state runs in this order: ACTION_DOWN chooses mActiveIndex and dragPos, ACTION_MOVE
 * applies a drag or a rotate and scale to that item, and ACTION_UP or ACTION_CANCEL hides the
 * guide lines.
 */
public class LogoView extends View {
    /**
     * Drawn in list order, so later entries paint over earlier ones; callers of getEditInfos get
     * this same list instance.
     */
    private ArrayList<EditInfo> mEditInfos = new ArrayList<>();
    private long mTimeUs;
    private long mTotalUs;
    private float mDownX;
    private float mDownY;
    /**
     * Left and top of the selected item when the finger went down; ACTION_MOVE adds the total
     * finger travel since the down point to these, rather than a per-event step.
     */
    private float mOffsetX;
    private float mOffsetY;
    private DrawPadViewPlayer.EditListener mEditListener;
    /**
     * Side length in view pixels of each handle icon; with 60, every handle is a 60 by 60 square
     * centred on a corner of the padded frame.
     */
    private int mIconSize = 60;
    private boolean mShowTimer = false;
    private TimeInfo mTimeInfo;

    public LogoView(Context context) {
        super(context);
        init();
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The timer is added first, so it sits at index 0 and is drawn under every item added later;
     * it starts hidden because mShowTimer is false at this point.
     */
    private void init() {
        mEditInfos = new ArrayList<>();
        mTimeInfo = new TimeInfo("00:00", 50);
        mTimeInfo.setRemoved(mShowTimer ? false : true);
        mEditInfos.add(mTimeInfo);
    }

    /**
     * Hides or shows the timer through its removed flag only, so it keeps its place in the list
     * and list indices do not shift.
     */
    public void showTimer(boolean showTimer) {
        if (mTimeInfo != null) {
            mTimeInfo.setRemoved(showTimer ? false : true);
        }
        mShowTimer = showTimer;
    }

    /**
     * Only stores the times and passes the total to each progress bar; nothing is redrawn here, so
     * the new time shows on the next onDraw.
     */
    public void setTimeUs(long timeUs, long totalTimeUs) {
        mTimeUs = timeUs;
        mTotalUs = totalTimeUs;
        for (EditInfo editInfo : mEditInfos) {
            if (editInfo instanceof ProgressBarInfo) {
                ((ProgressBarInfo) editInfo).setTotalTimeUs(mTotalUs);
            }
        }
    }

    /**
     * Appends to the existing items instead of replacing them, so calling this twice with the same
     * list adds each logo twice; a null list still triggers a redraw.
     */
    public void setLogoInfos(ArrayList<LogoInfo> logoInfos) {
        if (logoInfos != null) {
            mEditInfos.addAll(logoInfos);
        }
        invalidate();
    }

    /**
     * The new bar is appended without a redraw; if create returns null nothing is added.
     */
    public void addProgressBar(Context context, int type) {
        ProgressBarInfo eye = ProgressBarInfo.create(context, type);
        if (eye != null) {
            mEditInfos.add(eye);
        }
    }

    /**
     * Allows a single indicator: returns false without changes if any IndicatorInfo is already in
     * the list, including one whose removed flag is set.
     */
    public boolean addIndicator(Bitmap bitmap, int indicatorCount, int indicatorType, long startTime, long endTime) {
        for (int i = 0; i < mEditInfos.size(); i++) {
            if (mEditInfos.get(i) instanceof IndicatorInfo) {
                return false;
            }
        }
        IndicatorInfo indicatorInfo = new IndicatorInfo(getContext(), bitmap);
        indicatorInfo.setIndicatorCount(indicatorCount);
        indicatorInfo.setShapeType(indicatorType);
        indicatorInfo.setBeginAndEndTimeUs(startTime, endTime);
        mEditInfos.add(indicatorInfo);
        postInvalidate();
        return true;
    }

    /**
     * Returns the first indicator in list order, or null when there is none.
     */
    public IndicatorInfo getIndicatorInfo() {
        for (int i = 0; i < mEditInfos.size(); i++) {
            if (mEditInfos.get(i) instanceof IndicatorInfo) {
                return (IndicatorInfo) mEditInfos.get(i);
            }
        }
        return null;
    }

    /**
     * Scales the drawing from view pixels to the target canvas; for example a 1920-pixel-wide
     * canvas over a 960-pixel-wide view gives a ratio of 2.0, which each item receives with the
     * time.
     */
    public void drawForCompose(Canvas canvas, long timeUs) {
        ArrayList<EditInfo> editInfos = getEditInfos();
        float ratio = canvas.getWidth() * 1.0f / getWidth();
        for (int i = 0; i < editInfos.size(); i++) {
            EditInfo editInfo = editInfos.get(i);
            if (!editInfo.isRemoved()) {
                editInfo.drawForCompose(canvas, timeUs, ratio);
            }
        }
    }
    /**
     * Finger angle around the item centre at the down event, in whole degrees.
     */
    private int lastDegreeMove;
    /**
     * Item rotation at the down event; a rotate gesture adds the change in finger angle to this
     * value.
     */
    private int degreeWhenDown;
    private Bitmap mEditIcon;
    private Bitmap mRotateIcon;
    private Bitmap mDeleteIcon;

    /**
     * Handle rectangles in the unrotated frame of the selected item; null means that handle cannot
     * be hit.
     */
    private RectF mEditIconPos;
    private RectF mRotateIconPos;
    private RectF mDeleteIconPos;

    /**
     * Builds the padded frame and handles for one item. The caller rotates the canvas about the
     * item centre first, so the frame turns with the item on screen, but the rectangles stored
     * here stay unrotated.
     */
    public void drawRect(Context context, Canvas canvas, EditInfo activeEditInfo) {
        RectF drawRect = activeEditInfo.getDrawArea();
        RectF drawRectEdit = null;
        if (drawRect != null) {
            drawRectEdit = new RectF();
            drawRectEdit.left = drawRect.left;
            drawRectEdit.top = drawRect.top;
            drawRectEdit.right = drawRect.right;
            drawRectEdit.bottom = drawRect.bottom;
        }

        // Pads the frame by 20 pixels on each side; an area of (100,100,300,200) becomes
        // (80,80,320,220).
        if (drawRectEdit != null) {
            drawRectEdit.left -= 20.0f;
            drawRectEdit.top -= 20.0f;
            drawRectEdit.right += 20.0f;
            drawRectEdit.bottom += 20.0f;
        }

        // Icons are decoded only once and then reused on later draws.
        if (drawRectEdit != null) {
            if (mEditIcon == null) {
                mEditIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_edit_ico);
            }
            if (mRotateIcon == null) {
                mRotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rorate_ico);
            }
            if (mDeleteIcon == null) {
                mDeleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_delete_ico);
            }

            Paint mRectPaint = new Paint();
            mRectPaint.setColor(Color.parseColor("#FD4274"));
            mRectPaint.setStyle(Paint.Style.STROKE);
            mRectPaint.setStrokeWidth(2);
            mRectPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
            canvas.drawRect(drawRectEdit, mRectPaint);


            // The edit handle goes on the top-left corner only for editable items; with the frame
            // above and a size of 60 it spans (50,50,110,110). Clearing it otherwise keeps the
            // edit hit test from firing.
            if (activeEditInfo.isEditEnable()) {
                mEditIconPos = new RectF(drawRectEdit.left - mIconSize / 2, drawRectEdit.top - mIconSize / 2, drawRectEdit.left + mIconSize / 2, drawRectEdit.top + mIconSize / 2);
                canvas.drawBitmap(mEditIcon, new Rect(0, 0, mEditIcon.getWidth(), mEditIcon.getHeight()), mEditIconPos, null);
            } else {
                mEditIconPos = null;
            }
            // Rotate-and-scale handle on the bottom-right corner, (290,190,350,250) for the
            // example frame.
            mRotateIconPos = new RectF(drawRectEdit.right - mIconSize / 2, drawRectEdit.bottom - mIconSize / 2, drawRectEdit.right + mIconSize / 2, drawRectEdit.bottom + mIconSize / 2);
            canvas.drawBitmap(mRotateIcon, new Rect(0, 0, mRotateIcon.getWidth(), mRotateIcon.getHeight()), mRotateIconPos, null);

            // Delete handle on the top-right corner, (290,50,350,110) for the example frame.
            mDeleteIconPos = new RectF(drawRectEdit.right - mIconSize / 2, drawRectEdit.top - mIconSize / 2, drawRectEdit.right + mIconSize / 2, drawRectEdit.top + mIconSize / 2);
            canvas.drawBitmap(mDeleteIcon, new Rect(0, 0, mDeleteIcon.getWidth(), mDeleteIcon.getHeight()), mDeleteIconPos, null);
        } else {
            mEditIconPos = null;
            mRotateIconPos = null;
            mDeleteIconPos = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(mDrawFilter);
        // The stored guide positions are offsets from the view centre, so half the canvas size is
        // added back; an item centred at y 600 in a view 1000 high stores 100 and the line is
        // drawn at 100 + 500 = 600.
        if (mDrawHorizontalCenterLine) {
            drawHorizontalCenterLine(canvas, mCenterLinePosY + canvas.getHeight() / 2);
        }
        if (mDrawVerticalCenterLine) {
            drawVerticalCenterLine(canvas, mCenterLinePosX + canvas.getWidth() / 2);
        }
        // With nothing selected, stale handle rectangles are cleared so a later touch cannot hit
        // handles that are no longer drawn.
        if (mActiveIndex == -1) {
            mEditIconPos = null;
            mRotateIconPos = null;
            mDeleteIconPos = null;
        }
        for (int i = 0; i < mEditInfos.size(); i++) {
            EditInfo editInfo = mEditInfos.get(i);
            if (!editInfo.isRemoved()) {
                editInfo.draw(canvas, mTimeUs);
                // Only the selected item gets a frame, drawn inside save and restore so the
                // rotation does not leak into items drawn after it.
                if (i == mActiveIndex) {
                    canvas.save();
                    canvas.rotate(editInfo.getRotateDegree(), editInfo.getDrawArea().centerX(), editInfo.getDrawArea().centerY());
                    drawRect(getContext(), canvas, editInfo);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Shared by every onDraw call and never replaced.
     */
    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    /**
     * The drag states are ordered so that any value above DRAG_POS_NONE means the down event hit
     * something.
     */
    private int DRAG_POS_NONE = -1;
    private int DRAG_POS_TITLE = 0;
    private int DRAG_POS_TITLE_EDIT = 1;
    private int DRAG_POS_TITLE_DELETE = 2;
    private int DRAG_POS_TITLE_ROTATE = 3;

    /**
     * Draw area at the start of a rotate gesture; scaling is always computed from this rectangle,
     * not from the size left by the previous move event.
     */
    private RectF mDrawRectDown;

    private int dragPos = DRAG_POS_NONE;

    private boolean mDrawHorizontalCenterLine = false;
    private boolean mDrawVerticalCenterLine = false;

    /**
     * Index into mEditInfos of the selected item, or -1 when none is selected.
     */
    private int mActiveIndex = -1;

    /**
     * Guide line positions as offsets of the item centre from the view centre, written on move and
     * read in onDraw.
     */
    private int mCenterLinePosX;
    private int mCenterLinePosY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        float deltaX;
        float deltaY;
        switch (action) {
            // Returning true here makes the view receive the rest of the gesture; the later cases
            // return false, which does not stop that stream once the down event was taken.
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < mEditInfos.size(); i++) {
                    mEditInfos.get(i).setInited(true);
                }
                // Guides from an earlier gesture are hidden until a new snap happens.
                mDrawHorizontalCenterLine = false;
                mDrawVerticalCenterLine = false;
                mDownX = x;
                mDownY = y;
                dragPos = DRAG_POS_NONE;
                boolean hadChoose = false;
                // Items are tested in list order, and for each item the edit, rotate and delete
                // handles are checked before its body. A handle only acts when that item is
                // already selected; when a handle area is hit for another item, its body test is
                // skipped and the loop moves on to the next item.
                for (int i = 0; i < mEditInfos.size(); i++) {
                    EditInfo editInfo = mEditInfos.get(i);
                    if (editInfo.isRemoved()) {
                        continue;
                    }
                    // A hit on the edit handle hands the item to the listener and keeps the
                    // selection.
                    if (isEditIconTouched(event, editInfo)) {
                        if (mActiveIndex == i) {
                            if (mEditListener != null) {
                                mEditListener.edit(editInfo);
                            }
                            dragPos = DRAG_POS_TITLE_EDIT;
                            hadChoose = true;
                            break;
                        }
                    } else if (isRotateIconTouched(event, editInfo)) {
                        if (mActiveIndex == i) {
                            RectF drawRect = editInfo.getDrawArea();
                            if (drawRect != null) {
                                // Stores the finger angle around the item centre, converted from
                                // radians to degrees by 180/PI, together with the current rotation
                                // and area, as the base for ACTION_MOVE.
                                lastDegreeMove = (int) (PointUtils.computeDegree(x, y, drawRect.centerX(), drawRect.centerY()) * 180 / Math.PI);
                                degreeWhenDown = (editInfo.getRotateDegree());
                                mDrawRectDown = new RectF(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom);
                                dragPos = DRAG_POS_TITLE_ROTATE;
                                hadChoose = true;
                                break;
                            }
                        }
                    } else if (isDeleteIconTouched(event, editInfo)) {
                        // Delete asks the listener to remove the item; the view clears its own
                        // selection but does not change the list here.
                        if (mActiveIndex == i) {
                            if (mEditListener != null) {
                                mEditListener.deleteEditInfo(editInfo);
                            }
                            mActiveIndex = -1;
                            dragPos = DRAG_POS_TITLE_DELETE;
                            hadChoose = true;
                            break;
                        }
                    } else if (isEnterEditMode(event, editInfo)) {
                        mActiveIndex = i;
                        mOffsetX = editInfo.getDrawArea().left;
                        mOffsetY = editInfo.getDrawArea().top;
                        dragPos = DRAG_POS_TITLE;
                        hadChoose = true;
                        break;
                    }
                }
                // A touch on empty space, or on a handle of an item that is not selected, clears
                // the selection.
                if (!hadChoose) {
                    mActiveIndex = -1;
                }
                postInvalidate();
                return dragPos > DRAG_POS_NONE;
            case MotionEvent.ACTION_MOVE:
                // Without a selection the move is ignored.
                if (mActiveIndex == -1) return false;
                deltaX = x - mDownX;
                deltaY = y - mDownY;
                EditInfo editInfo = mEditInfos.get(mActiveIndex);
                if (dragPos == DRAG_POS_TITLE) {
                    float newLeft = mOffsetX + deltaX;
                    float newTop = mOffsetY + deltaY;
                    // Items allowed outside the view are only snapped to the centre: a 200-wide
                    // item in a 1080-wide view dragged to left 445 has its centre at 545, 5 pixels
                    // from 540, so it snaps to left 440 and the vertical guide shows.
                    if (editInfo.isOutSideEnable()) {
                        //水印支持拖拽到屏幕外
                        if (Math.abs(newLeft + editInfo.getDrawArea().width() / 2 - getWidth() / 2) < 20.0f) {
                            newLeft = (int) (getWidth() / 2 - editInfo.getDrawArea().width() / 2);
                            mDrawVerticalCenterLine = true;
                        } else {
                            mDrawVerticalCenterLine = false;
                        }
                        if (Math.abs(newTop + editInfo.getDrawArea().height() / 2 - getHeight() / 2) < 20.0f) {
                            newTop = (int) (getHeight() / 2 - editInfo.getDrawArea().height() / 2);
                            mDrawHorizontalCenterLine = true;
                        } else {
                            mDrawHorizontalCenterLine = false;
                        }
                    } else {
                        // Other items are held inside the view first, and the centre snap only
                        // applies when neither edge was reached; in those edge branches the guide
                        // flag keeps its earlier value.
                        if (newLeft <= 0) {
                            newLeft = 0;
                        } else if (newLeft + editInfo.getDrawArea().width() >= getWidth()) {
                            newLeft = getWidth() - editInfo.getDrawArea().width();
                        } else if (Math.abs(newLeft + editInfo.getDrawArea().width() / 2 - getWidth() / 2) < 20.0f) {
                            newLeft = (int) (getWidth() / 2 - editInfo.getDrawArea().width() / 2);
                            mDrawVerticalCenterLine = true;
                        } else {
                            mDrawVerticalCenterLine = false;
                        }

                        if (newTop <= 0) {
                            newTop = 0;
                        } else if (newTop + editInfo.getDrawArea().height() >= getHeight()) {
                            newTop = getHeight() - editInfo.getDrawArea().height();
                        } else if (Math.abs(newTop + editInfo.getDrawArea().height() / 2 - getHeight() / 2) < 20.0f) {
                            newTop = (int) (getHeight() / 2 - editInfo.getDrawArea().height() / 2);
                            mDrawHorizontalCenterLine = true;
                        } else {
                            mDrawHorizontalCenterLine = false;
                        }
                    }
                    // Width and height are kept and only the position moves, and the guide offsets
                    // then follow the item's new centre.
                    editInfo.setDrawArea(new RectF(newLeft, newTop, newLeft + editInfo.getDrawArea().width(), newTop + editInfo.getDrawArea().height()));
                    mCenterLinePosX = (int) editInfo.getDrawArea().centerX() - getWidth() / 2;
                    mCenterLinePosY = (int) editInfo.getDrawArea().centerY() - getHeight() / 2;
                } else if (dragPos == DRAG_POS_TITLE_ROTATE) {
                    RectF drawRect = editInfo.getDrawArea();
                    if (drawRect == null) {
                        return false;
                    }
                    // The new angle is the item's rotation at down plus the change in finger
                    // angle; with a down rotation of 350, a finger angle at down of 30 and 50 now,
                    // 350 + 20 = 370 wraps to 10.
                    double degreeMove = PointUtils.computeDegree(x, y, drawRect.centerX(), drawRect.centerY());
                    int currentDegree = (int) (degreeMove * 180 / Math.PI);
                    int delta = currentDegree - lastDegreeMove;
                    int degree = degreeWhenDown + delta;
                    if (degree < 0) {
                        degree += 360;
                    } else if (degree > 360) {
                        degree -= 360;
                    }
                    //吸附0,90,180,270,360
                    int rotateDegree;
                    // Within 5 degrees of a right angle the rotation snaps to it, for example 93
                    // becomes 90. The guide matching the item's new axis is shown: horizontal at
                    // 0, 180 and 360, vertical at 90 and 270.
                    if (Math.abs(degree) < 5) {
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                        rotateDegree = 0;
                    } else if (Math.abs(degree - 90) < 5) {
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = true;
                        rotateDegree = 90;
                    } else if (Math.abs(degree - 180) < 5) {
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                        rotateDegree = 180;
                    } else if (Math.abs(degree - 270) < 5) {
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = true;
                        rotateDegree = 270;
                    } else if (Math.abs(degree - 360) < 5) {
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                        rotateDegree = 360;
                    } else {
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = false;
                        rotateDegree = degree;
                    }
                    // The guides are placed to pass through the item centre.
                    mCenterLinePosX = (int) drawRect.centerX() - getWidth() / 2;
                    mCenterLinePosY = (int) drawRect.centerY() - getHeight() / 2;

                    editInfo.setRotateDegree(rotateDegree);

                    // Scale factor is the finger's current distance from the item centre divided
                    // by its distance at the down event; 150 against 100 gives 1.5, turning a 200
                    // by 100 area into 300 by 150.
                    double ratio = Math.sqrt((x - drawRect.centerX()) * (x - drawRect.centerX()) + (y - drawRect.centerY()) * (y - drawRect.centerY())) * 1.0f
                            / Math.sqrt((mDownX - drawRect.centerX()) * (mDownX - drawRect.centerX()) + (mDownY - drawRect.centerY()) * (mDownY - drawRect.centerY()));

                    // Scaling keeps the centre of the area at the down event, so the item grows or
                    // shrinks in place.
                    float newCenterX = mDrawRectDown.centerX();
                    float newCenterY = mDrawRectDown.centerY();
                    float newWidth = (float) (mDrawRectDown.width() * ratio);
                    float newHeight = (float) (mDrawRectDown.height() * ratio);
                    // When sizes are limited, the smaller side is raised to mMinIconSize or the
                    // larger side is lowered to mMaxIconSize, keeping the aspect ratio. With a
                    // minimum of 80, scaling 200 by 100 by 0.5 gives a 50 high result, so the
                    // factor becomes 80 / 100 = 0.8 and the area becomes 160 by 80.
                    if (editInfo.isLimitSize()) {
                        if (newWidth <= newHeight && newWidth < editInfo.mMinIconSize) {
                            ratio = editInfo.mMinIconSize / mDrawRectDown.width();
                            newWidth = (float) (mDrawRectDown.width() * ratio);
                            newHeight = (float) (mDrawRectDown.height() * ratio);
                        } else if (newHeight <= newWidth && newHeight < editInfo.mMinIconSize) {
                            ratio = editInfo.mMinIconSize / mDrawRectDown.height();
                            newWidth = (float) (mDrawRectDown.width() * ratio);
                            newHeight = (float) (mDrawRectDown.height() * ratio);
                        } else if (newWidth >= newHeight && newWidth > editInfo.mMaxIconSize) {
                            ratio = editInfo.mMaxIconSize / mDrawRectDown.width();
                            newWidth = (float) (mDrawRectDown.width() * ratio);
                            newHeight = (float) (mDrawRectDown.height() * ratio);
                        } else if (newHeight >= newWidth && newHeight > editInfo.mMaxIconSize) {
                            ratio = editInfo.mMaxIconSize / mDrawRectDown.height();
                            newWidth = (float) (mDrawRectDown.width() * ratio);
                            newHeight = (float) (mDrawRectDown.height() * ratio);
                        }
                    }
                    editInfo.setDrawArea(new RectF(newCenterX - newWidth / 2, newCenterY - newHeight / 2, newCenterX + newWidth / 2, newCenterY + newHeight / 2));
                }
                postInvalidate();
                break;
            // The guides hide when the finger lifts, but the selection stays, so the frame and
            // handles remain drawn.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrawHorizontalCenterLine = false;
                mDrawVerticalCenterLine = false;
                break;
        }

        return false;
    }

    public void setEditListener(DrawPadViewPlayer.EditListener listener) {
        mEditListener = listener;
    }

    public DrawPadViewPlayer.EditListener getEditListener() {
        return mEditListener;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show on the next draw.
     */
    public ArrayList<EditInfo> getEditInfos() {
        return mEditInfos;
    }

    /**
     * Draws a 2-pixel line across the full canvas width at y.
     */
    private void drawHorizontalCenterLine(Canvas canvas, int y) {
        Paint mDrugLinePaint = new Paint();
        mDrugLinePaint.setColor(Color.parseColor("#FD4274"));
        mDrugLinePaint.setStyle(Paint.Style.FILL);
        mDrugLinePaint.setStrokeWidth(2);
        canvas.drawLine(0, y, canvas.getWidth(), y, mDrugLinePaint);
    }

    /**
     * Draws a 2-pixel line down the full canvas height at x.
     */
    private void drawVerticalCenterLine(Canvas canvas, int x) {
        Paint mDrugLinePaint = new Paint();
        mDrugLinePaint.setColor(Color.parseColor("#FD4274"));
        mDrugLinePaint.setStyle(Paint.Style.FILL);
        mDrugLinePaint.setStrokeWidth(2);
        canvas.drawLine(x, 0, x, canvas.getHeight(), mDrugLinePaint);
    }

    /**
     * 是否进入编辑模式
     */
    public boolean isEnterEditMode(MotionEvent e, EditInfo editInfo) {
        // The touch point is rotated about the item centre by the negated item angle, in radians,
        // so it can be compared with the unrotated area; at 0 degrees the point stays unchanged.
        // The comparisons are strict, so a point exactly on the border counts as outside.
        if (editInfo.getDrawArea() == null) return false;
        Point point = new Point((int) e.getX(), (int) e.getY());
        final double alpha = editInfo.getRotateDegree() * Math.PI / 180;
        point = PointUtils.rotate(point, new Point((int) editInfo.getDrawArea().centerX(), (int) editInfo.getDrawArea().centerY()), -alpha);
        boolean enterEdit = false;
        if (point.x < editInfo.getDrawArea().right
                && point.x > editInfo.getDrawArea().left
                && point.y < editInfo.getDrawArea().bottom
                && point.y > editInfo.getDrawArea().top) {
            enterEdit = true;
        }
        return enterEdit;
    }

    /**
     * Uses the same point rotation as the body test, against the stored edit handle rectangle;
     * false whenever that rectangle is null, such as for items that cannot be edited.
     */
    public boolean isEditIconTouched(MotionEvent e, EditInfo editInfo) {
        if (mEditIconPos == null) return false;
        if (editInfo.getDrawArea() == null) return false;
        final double alpha = editInfo.getRotateDegree() * Math.PI / 180;
        Point point = PointUtils.rotate(new Point((int) e.getX(), (int) e.getY()), new Point((int) editInfo.getDrawArea().centerX(), (int) editInfo.getDrawArea().centerY()), -alpha);
        boolean hitTest = false;
        if (point.x < mEditIconPos.right
                && point.x > mEditIconPos.left
                && point.y < mEditIconPos.bottom
                && point.y > mEditIconPos.top) {
            hitTest = true;
        }
        return hitTest;
    }

    /**
     * Same test against the rotate handle rectangle, which is set only while an item is selected
     * and drawn.
     */
    public boolean isRotateIconTouched(MotionEvent e, EditInfo editInfo) {
        if (mRotateIconPos == null) return false;
        if (editInfo.getDrawArea() == null) return false;
        final double alpha = editInfo.getRotateDegree() * Math.PI / 180;
        Point point = PointUtils.rotate(new Point((int) e.getX(), (int) e.getY()), new Point((int) editInfo.getDrawArea().centerX(), (int) editInfo.getDrawArea().centerY()), -alpha);
        boolean hitTest = false;
        if (point.x < mRotateIconPos.right
                && point.x > mRotateIconPos.left
                && point.y < mRotateIconPos.bottom
                && point.y > mRotateIconPos.top) {
            hitTest = true;
        }
        return hitTest;
    }

    /**
     * Same test against the delete handle rectangle.
     */
    public boolean isDeleteIconTouched(MotionEvent e, EditInfo editInfo) {
        if (mDeleteIconPos == null) return false;
        if (editInfo.getDrawArea() == null) return false;
        final double alpha = editInfo.getRotateDegree() * Math.PI / 180;
        Point point = PointUtils.rotate(new Point((int) e.getX(), (int) e.getY()), new Point((int) editInfo.getDrawArea().centerX(), (int) editInfo.getDrawArea().centerY()), -alpha);
        boolean hitTest = false;
        if (point.x < mDeleteIconPos.right
                && point.x > mDeleteIconPos.left
                && point.y < mDeleteIconPos.bottom
                && point.y > mDeleteIconPos.top) {
            hitTest = true;
        }
        return hitTest;
    }

    /**
     * Removes the first entry equal to info; no redraw is requested and the selection index is
     * left as it is.
     */
    public void remove(EditInfo info) {
        if (info != null) {
            mEditInfos.remove(info);
        }
    }
}
