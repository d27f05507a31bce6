/*
 * Draws caption animations and lets the user select, move, rotate, scale, resize, edit and delete
 * them by touch. onDraw draws every title style and then every body style, either at the current
 * time or statically. It also draws a dashed frame with handle icons around any style in edit
 * state, and drawRect records where those icons landed. onTouchEvent maps touches into a logical
 * space 600 units wide and hit-tests against those recorded icon positions. A drag changes the
 * selected style and reports each change to the edit listener. The style lists, current time and
 * listener all come in through the setters.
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
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.R;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.captions.lineRoll.MultiLineHandWriteCaptionStyle;
import com.valnero.animation.captions.lineRoll.MultiLineRollCaptionStyle;
import com.valnero.animation.textstyles.TextAnimationRotateStyle;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle;
import com.valnero.animation.textstyles.horizontal.TextAnimationHorizontalStyle;
import com.valnero.animation.utils.PointUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawView extends View {
    /** 按时间绘制动画帧 */
    public static final int MODE_ANIMATE = 0;
    /** 绘制静态画面 */
    public static final int MODE_STATIC = 1;

    /**
     * 绘制模式：MODE_ANIMATE 或 MODE_STATIC
     */
    private int mode = MODE_ANIMATE;
    /**
     * Body caption styles, kept as passed to setStyle. They are drawn after the titles, so they
     * appear on top, and their changes are reported to the listener with their full line id list.
     */
    private ArrayList<CaptionStyle> mStyles;
    /**
     * Title caption styles from setTitleStyle. They are drawn first and tested first on touch
     * down, so where a title and a body style overlap, the title wins the hit test.
     */
    private ArrayList<CaptionStyle> mTitleStyles;
    /**
     * Current time from setCurrentUs. In animate mode it is passed to each drawable, and an edit
     * or delete tap divides it by 1000 to look up the line shown at that moment.
     */
    private long tUs;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view. Its only use is the two 500 ms timers that clear the tap flags.
     */
    private Handler mHandler = new Handler();
    /**
     * Set when a touch down hits the edit or delete icon, and cleared 500 ms later or on lift. The
     * action runs only if the flag is still set at ACTION_UP, so a press longer than 500 ms does
     * nothing.
     */
    private boolean mIsPrepareClickEditIcon = false;
    private boolean mIsPrepareClickDeleteIcon = false;
    /**
     * Icon bitmaps are decoded on first use in drawRect and then reused for the life of the view.
     */
    private Bitmap mEditIcon;
    /**
     * Icon rectangles are in logical, unrotated coordinates and belong to whichever style drawRect
     * framed last. A null rectangle means the icon is not shown, and its hit test then returns
     * false.
     */
    private RectF mEditIconPos;
    private Bitmap mRotateIcon;
    private RectF mRotateIconPos;
    private Bitmap mDeleteIcon;
    private RectF mDeleteIconPos;

    /**
     * Top and bottom resize handles. drawRect places them only for the multi-line roll and
     * hand-write styles and sets them to null for every other framed style.
     */
    private RectF mTopExtendIconPos;
    private RectF mBottomExtendIconPos;
    private Bitmap mUpDownIcon;

    /**
     * Touch-down point in logical units, that is, view pixels divided by width/600. Every move is
     * measured from this point, not from the previous move event.
     */
    private float mDownX;
    private float mDownY;

    // 拖拽效果
    private int DRAG_POS_NONE = -1;
    /**
     * Handle grabbed by the current gesture: set on ACTION_DOWN and read by each ACTION_MOVE. The
     * NONE value of -1 means nothing was hit, and ACTION_DOWN then returns false.
     */
    private int DRAG_POS_TITLE = 0;

    private int DRAG_POS_TITLE_EDIT = 1;
    private int DRAG_POS_TITLE_DELETE = 2;
    private int DRAG_POS_TITLE_ROTATE = 3;
    private int DRAG_POS_TOP_EXTEND = 4;
    private int DRAG_POS_BOTTOM_EXTEND = 5;

    /**
     * Reset to DRAG_POS_NONE at the start of each touch down, and left as it is on lift.
     */
    private int dragPos = DRAG_POS_NONE;


    /**
     * The selected style, whose frame and icons are shown. Every icon hit test rejects any other
     * style, so only the selected style's handles respond.
     */
    private IEditMode mTouchedEditMode;

    /**
     * Style offsets captured at touch down. A drag sets each offset to the captured value plus the
     * total move since the touch went down.
     */
    private float mOffsetX;
    private float mOffsetY;
    /**
     * Pointer angle around the draw-area centre at touch down, in whole degrees. A rotation adds
     * the change from this angle to degreeWhenDown.
     */
    private int lastDegreeMove;
    private int degreeWhenDown;
    /**
     * Captured at touch down, so resizing and scaling are computed from the start of the gesture
     * instead of adding up per-move changes.
     */
    private float multiLineShowHeightWhenDown;
    private float mScaleDown;

    /**
     * Receives edit, delete, selection, offset, scale, rotate and move notifications from the
     * touch handling.
     */
    private DrawPadViewPlayer.EditListener mEditListener;
    /**
     * Told to pause when a touch down lands inside a style's body, which is how a move drag
     * starts.
     */
    private CallBack mCallBack;
    /**
     * Guide-line flags and positions, in logical units. Snapping during a drag or rotation sets
     * them, and every touch down and lift clears them.
     */
    private boolean mDrawHorizontalCenterLine = false;
    private boolean mDrawVerticalCenterLine = false;
    private int mCenterLinePosX;
    private int mCenterLinePosY;
    /**
     * Clears no paint flags and sets anti-aliasing and bitmap filtering for everything drawn on
     * the canvas it is installed on.
     */
    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Icon edge in logical units. Icons are centred on corners or edge midpoints of the frame, and
     * the hit tests widen each icon by half this size on every side.
     */
    private int mIconSize = 40;

    /**
     * Lets the owner pause playback when the user starts dragging a caption body.
     */
    public interface CallBack {
        void pause();
    }



    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws across the full logical width of 600 at posY. It expects the canvas to be already
     * scaled by width/600, as onDraw does.
     */
    private void drawHorizontalCenterLine(Canvas canvas, int posY) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        float realWidth = 600;
        canvas.drawLine(0, posY, realWidth, posY, paint);
    }

    private void drawVerticalCenterLine(Canvas canvas, int posX) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        float realWidth = 600;
        // Converts the canvas height into logical units. For a 1080 × 1920 canvas this is 1920 ×
        // 600 / 1080 ≈ 1066.7, so the line spans the whole scaled height.
        float realHeight = canvas.getHeight() * realWidth / canvas.getWidth();
        canvas.drawLine(posX, 0, posX, realHeight, paint);
    }

    /**
     * Sends an edit request for the tapped style and does nothing when no listener is set. A title
     * is identified by its first line id with the flag true; a body style by the line shown at the
     * current time, with the flag false.
     */
    private void editCaption(IEditMode editMode) {
        if (mEditListener == null) return;

        if (!editMode.isTitle()) {
            // The loop only confirms that the style is in mStyles, by identity. A style that is
            // not in the list sends nothing.
            for (Iterator<CaptionStyle> iterator = mStyles.iterator(); iterator.hasNext(); ) {
                CaptionStyle captionStyle = iterator.next();
                if (captionStyle == editMode) {
                    String lineId = captionStyle.getLineIdByTms(tUs / 1000);
                    // No line shows at the current time when the id is empty, and then the tap
                    // sends nothing.
                    if (!TextUtils.isEmpty(lineId)) {
                        mEditListener.edit(lineId, false);
                    }
                    break;
                }
            }
        } else {
            mEditListener.edit(((CaptionStyle) editMode).getFirstLineId(), true);
        }
    }

    /**
     * Same lookup as editCaption, but it sends a delete request. A body style is resolved to the
     * line visible at tUs/1000, and a title to its first line id.
     */
    private void deleteCaption(IEditMode editMode) {
        if (mEditListener == null) return;

        if (!editMode.isTitle()) {
            for (Iterator<CaptionStyle> iterator = mStyles.iterator(); iterator.hasNext(); ) {
                CaptionStyle captionStyle = iterator.next();
                if (captionStyle == editMode) {
                    String lineId = captionStyle.getLineIdByTms(tUs / 1000);
                    if (!TextUtils.isEmpty(lineId)) {
                        mEditListener.delete(lineId, false);
                    }
                    break;
                }
            }
        } else {
            mEditListener.delete(((CaptionStyle) editMode).getFirstLineId(), true);
        }
    }


    /**
     * Draws the dashed selection frame and its handle icons on a canvas that onDraw has already
     * scaled and rotated. It stores each icon's rectangle, so the touch hit tests can later
     * compare un-rotated touch points against these positions.
     */
    public void drawRect(Context context, Canvas canvas, IEditMode style) {
        final RectF drawArea = style.getDrawArea();
        if (drawArea == null) {
            return;
        }
        RectF shadowArea = null;
        if (drawArea != null) {
            // The frame is a copy of the draw area, so widening it does not change the style's own
            // rectangle.
            shadowArea = new RectF();
            shadowArea.left = drawArea.left;
            shadowArea.top = drawArea.top;
            shadowArea.right = drawArea.right;
            shadowArea.bottom = drawArea.bottom;
        }
        if (shadowArea != null) {
            // Widens the frame by 20 units on the left and right and leaves its height unchanged.
            // For example, a draw area from 100 to 300 gives a frame from 80 to 320.
            int horizontalPadding = 20;
            int verticalPadding = 0;
            shadowArea.left -= horizontalPadding;
            shadowArea.top -= verticalPadding;
            shadowArea.right += horizontalPadding;
            shadowArea.bottom += verticalPadding;
        }
        if (shadowArea != null) {
            Paint paint;
            paint = new Paint();
            paint.setColor(Color.parseColor("#FD4274"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
            canvas.drawRect(shadowArea, paint);

            // Text animation styles get only the dashed frame. Clearing every icon position makes
            // all icon hit tests fail for them, while the body can still be dragged.
            if (style instanceof TextAnimationVerticalStyle
                    || style instanceof TextAnimationHorizontalStyle
                    || style instanceof TextAnimationRotateStyle) {
                mEditIconPos = null;
                mRotateIconPos = null;
                mDeleteIconPos = null;
                mTopExtendIconPos = null;
                mBottomExtendIconPos = null;
                return;
            }

            if (mEditIcon == null) {
                mEditIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_edit_ico);
            }

            if (mRotateIcon == null) {
                mRotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rorate_ico);
            }

            // The delete bitmap is decoded only for a deletable style; the later placement test
            // uses the same condition.
            if (style.isDeletable()) {
                if (mDeleteIcon == null) {
                    mDeleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_delete_ico);
                }
            }

            // Each icon is a square of mIconSize centred on a frame point: edit at top-left,
            // rotate at bottom-right and delete at top-right. For example, a frame left of 80 and
            // top of 50 puts the edit icon at 60..100 by 30..70.
            mEditIconPos = new RectF(shadowArea.left - mIconSize / 2,
                    shadowArea.top - mIconSize / 2,
                    shadowArea.left + mIconSize / 2,
                    shadowArea.top + mIconSize / 2);
            canvas.drawBitmap(mEditIcon,
                    new Rect(0, 0,
                            mEditIcon.getWidth(), mEditIcon.getHeight()),
                    mEditIconPos, null);

            mRotateIconPos = new RectF(shadowArea.right - mIconSize / 2,
                    shadowArea.bottom - mIconSize / 2,
                    shadowArea.right + mIconSize / 2,
                    shadowArea.bottom + mIconSize / 2);
            canvas.drawBitmap(mRotateIcon, new Rect(0, 0,
                    mRotateIcon.getWidth(), mRotateIcon.getHeight()), mRotateIconPos, null);

            if (style.isDeletable()) {
                mDeleteIconPos = new RectF(shadowArea.right - mIconSize / 2,
                        shadowArea.top - mIconSize / 2,
                        shadowArea.right + mIconSize / 2,
                        shadowArea.top + mIconSize / 2);
                canvas.drawBitmap(mDeleteIcon,
                        new Rect(0, 0, mDeleteIcon.getWidth(), mDeleteIcon.getHeight()),
                        mDeleteIconPos, null);
            } else {
                mDeleteIconPos = null;
            }

            // Only the multi-line styles get resize handles, centred on the top and bottom edges
            // of the frame. Every other style has them set to null, so a stale handle from a
            // previous style cannot be hit.
            if (style instanceof MultiLineRollCaptionStyle
                    || style instanceof MultiLineHandWriteCaptionStyle) {
                if (mUpDownIcon == null) {
                    mUpDownIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.arrow_up_down_circle_fill);
                }
                mTopExtendIconPos = new RectF(shadowArea.centerX() - mIconSize / 2,
                        shadowArea.top - mIconSize / 2,
                        shadowArea.centerX() + mIconSize / 2,
                        shadowArea.top + mIconSize / 2);
                canvas.drawBitmap(mUpDownIcon,
                        new Rect(0, 0, mUpDownIcon.getWidth(), mUpDownIcon.getHeight()),
                        mTopExtendIconPos, null);

                mBottomExtendIconPos = new RectF(shadowArea.centerX() - mIconSize / 2,
                        shadowArea.bottom - mIconSize / 2,
                        shadowArea.centerX() + mIconSize / 2,
                        shadowArea.bottom + mIconSize / 2);
                canvas.drawBitmap(mUpDownIcon,
                        new Rect(0, 0, mUpDownIcon.getWidth(), mUpDownIcon.getHeight()),
                        mBottomExtendIconPos, null);
            } else {
                mTopExtendIconPos = null;
                mBottomExtendIconPos = null;
            }
        } else {
            mEditIconPos = null;
            mRotateIconPos = null;
            mDeleteIconPos = null;
            mTopExtendIconPos = null;
            mBottomExtendIconPos = null;
        }


    }


    /**
     * Every icon hit test follows the same steps. It returns false if the icon is not placed, the
     * style is not the selected one, or there is no draw area. Otherwise it rotates the touch back
     * by the style's angle, with degrees converted to radians, around the draw-area centre, and
     * checks it against the icon grown by half an icon on each side.
     */
    public boolean isBottomExtendIconTouched(IEditMode touchedStyle, float x, float y) {
        if (mBottomExtendIconPos == null)
            return false;

        if (mTouchedEditMode != touchedStyle)
            return false;

        if (touchedStyle == null)
            return false;
        final int rotate = touchedStyle.getRotateDegree();
        final RectF drawArea = touchedStyle.getDrawArea();
        if (drawArea == null) {
            return false;
        }
        Point centerPoint = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point p = new Point((int) x, (int) y);
        p = PointUtils.rotate(p, centerPoint, -(rotate * Math.PI / 180));
        // The comparisons are strict, and the hit box is twice the icon size. For example, an icon
        // spanning 60..100 accepts un-rotated x values from 41 up to 119.
        if (p.x < (mBottomExtendIconPos.right + mIconSize / 2)
                && p.x > (mBottomExtendIconPos.left - mIconSize / 2)) {
            if (p.y < (mBottomExtendIconPos.bottom + mIconSize / 2)
                    && p.y > (mBottomExtendIconPos.top - mIconSize / 2)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDeleteIconTouched(IEditMode touchedStyle, float x, float y) {
        if (mDeleteIconPos == null)
            return false;

        if (mTouchedEditMode != touchedStyle)
            return false;

        if (touchedStyle == null)
            return false;
        // Besides the shared checks, a style that is not deletable is never hit, even if a delete
        // rectangle remains from an earlier frame.
        if (touchedStyle.isDeletable() == false)
            return false;
        final int rotate = touchedStyle.getRotateDegree();
        final RectF drawArea = touchedStyle.getDrawArea();
        if (drawArea == null) {
            return false;
        }
        Point centerPoint = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point p = new Point((int) x, (int) y);
        p = PointUtils.rotate(p, centerPoint, -(rotate * Math.PI / 180));
        if (p.x < (mDeleteIconPos.right + mIconSize / 2)
                && p.x > (mDeleteIconPos.left - mIconSize / 2)) {
            if (p.y < (mDeleteIconPos.bottom + mIconSize / 2)
                    && p.y > (mDeleteIconPos.top - mIconSize / 2)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEditIconTouched(IEditMode touchedStyle, float x, float y) {
        if (mEditIconPos == null)
            return false;

        if (mTouchedEditMode != touchedStyle)
            return false;

        if (touchedStyle == null)
            return false;
        final int rotate = touchedStyle.getRotateDegree();
        final RectF drawArea = touchedStyle.getDrawArea();
        if (drawArea == null) {
            return false;
        }
        Point centerPoint = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point p = new Point((int) x, (int) y);
        p = PointUtils.rotate(p, centerPoint, -(rotate * Math.PI / 180));
        if (p.x < (mEditIconPos.right + mIconSize / 2)
                && p.x > (mEditIconPos.left - mIconSize / 2)) {
            if (p.y < (mEditIconPos.bottom + mIconSize / 2)
                    && p.y > (mEditIconPos.top - mIconSize / 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断触摸点（按组件旋转角度反向旋转后）是否落在组件的绘制区域内
     */
    public boolean isEnterEditMode(IEditMode touchedStyle, float x, float y) {
        // Unlike the icon tests, this one does not require the style to be selected, and it uses
        // the draw area without the 20-unit frame padding or any extra margin. Points exactly on
        // the edge miss.
        if (touchedStyle.getDrawArea() == null) {
            return false;
        }
        final int rotate = touchedStyle.getRotateDegree();
        final RectF drawArea = touchedStyle.getDrawArea();
        if (drawArea == null) {
            return false;
        }
        Point centerPoint = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point p = new Point((int) x, (int) y);
        p = PointUtils.rotate(p, centerPoint, -(rotate * Math.PI / 180));
        if (p.x < (drawArea.right)
                && p.x > (drawArea.left)) {
            if (p.y < (drawArea.bottom)
                    && p.y > (drawArea.top)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRotateIconTouched(IEditMode touchedStyle, float x, float y) {
        if (mRotateIconPos == null) {
            return false;
        }

        if (mTouchedEditMode != touchedStyle)
            return false;

        if (touchedStyle == null)
            return false;
        final int rotate = touchedStyle.getRotateDegree();
        final RectF drawArea = touchedStyle.getDrawArea();
        if (drawArea == null) {
            return false;
        }
        Point centerPoint = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point p = new Point((int) x, (int) y);
        p = PointUtils.rotate(p, centerPoint, -(rotate * Math.PI / 180));
        if (p.x < (mRotateIconPos.right + mIconSize / 2)
                && p.x > (mRotateIconPos.left - mIconSize / 2)) {
            if (p.y < (mRotateIconPos.bottom + mIconSize / 2)
                    && p.y > (mRotateIconPos.top - mIconSize / 2)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTopExtendIconTouched(IEditMode touchedStyle, float x, float y) {
        if (mTopExtendIconPos == null)
            return false;

        if (mTouchedEditMode != touchedStyle)
            return false;

        if (touchedStyle == null)
            return false;
        final int rotate = touchedStyle.getRotateDegree();
        final RectF drawArea = touchedStyle.getDrawArea();
        if (drawArea == null) {
            return false;
        }
        Point centerPoint = new Point((int) drawArea.centerX(), (int) drawArea.centerY());
        Point p = new Point((int) x, (int) y);
        p = PointUtils.rotate(p, centerPoint, -(rotate * Math.PI / 180));
        if (p.x < (mTopExtendIconPos.right + mIconSize / 2)
                && p.x > (mTopExtendIconPos.left - mIconSize / 2)) {
            if (p.y < (mTopExtendIconPos.bottom + mIconSize / 2)
                    && p.y > (mTopExtendIconPos.top - mIconSize / 2)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The guide lines are drawn in logical units on a temporarily scaled canvas. Each drawable
     * then draws itself on the unscaled canvas, and the frame for an edited style is drawn in
     * logical units, rotated by the drawable's own angle.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        // Scale from logical to view pixels. A 1080-pixel-wide view gives 1.8, so the logical
        // point 300 lands at pixel 540.
        float ratio = getWidth() / 600f;
        canvas.save();
        canvas.scale(ratio, ratio);
        if (mDrawHorizontalCenterLine) {
            drawHorizontalCenterLine(canvas, mCenterLinePosY);
        }
        if (mDrawVerticalCenterLine) {
            drawVerticalCenterLine(canvas, mCenterLinePosX);
        }
        canvas.restore();

        if (mTitleStyles != null) {
            for (CaptionStyle style : mTitleStyles) {
                // Null drawables are skipped. The frame is drawn once for each drawable that has a
                // destination rectangle, each time rotated by that drawable's degree.
                for (AnimationDrawable animationDrawable : style.getAllDrawables()) {
                    if (animationDrawable != null) {
                        if (mode == MODE_ANIMATE) {
                            animationDrawable.draw(canvas, tUs);
                        } else {
                            animationDrawable.staticDraw(canvas);
                        }
                        // save and restore undo the scale and rotation, so the next drawable
                        // starts from the unscaled canvas.
                        canvas.save();
                        canvas.scale(ratio, ratio);
                        AnimationDrawConfig drawConfig = animationDrawable.getDrawConfig();
                        if (drawConfig != null && drawConfig.getDestRect() != null) {
                            RectF destRect = drawConfig.getDestRect();
                            canvas.rotate(drawConfig.getDegree(), destRect.centerX(), destRect.centerY());
                            if (style.isEdit()) {
                                drawRect(getContext(), canvas, style);
                            }
                        }
                        canvas.restore();
                    }
                }
            }
        }
        // Body styles are drawn after the titles, so they paint over them, using the same
        // per-drawable frame steps.
        if (mStyles != null && !mStyles.isEmpty()) {
            for (CaptionStyle style : mStyles) {
                for (AnimationDrawable animationDrawable : style.getAllDrawables()) {
                    if (animationDrawable != null) {
                        if (mode == MODE_ANIMATE) {
                            animationDrawable.draw(canvas, tUs);
                        } else {
                            animationDrawable.staticDraw(canvas);
                        }
                        canvas.save();
                        canvas.scale(ratio, ratio);
                        AnimationDrawConfig drawConfig = animationDrawable.getDrawConfig();
                        if (drawConfig != null && drawConfig.getDestRect() != null) {
                            RectF destRect = drawConfig.getDestRect();
                            canvas.rotate(drawConfig.getDegree(), destRect.centerX(), destRect.centerY());
                            if (style.isEdit()) {
                                drawRect(getContext(), canvas, style);
                            }
                        }
                        canvas.restore();
                    }
                }

            }
        }

    }

    /**
     * Works in logical coordinates. A down picks the style and handle, moves change that style,
     * and a lift fires a pending edit or delete. Every drag change is pushed to the style,
     * re-initialised and reported to the listener.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        // View pixels are divided by width/600. On a 1080-pixel view, a touch at x = 540 becomes
        // 300.
        float ratio = getWidth() / 600f;
        final float realX = x / ratio;
        final float realY = y / ratio;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDrawVerticalCenterLine = false;
                mDrawHorizontalCenterLine = false;
                mDownX = realX;
                mDownY = realY;
                dragPos = DRAG_POS_NONE;

                // Titles are added before body styles, so the search tests titles first. Each down
                // also marks the style as title or not and as deletable, which the hit tests and
                // callbacks read.
                List<IEditMode> touchedStyleList = new ArrayList<IEditMode>();
                if (mTitleStyles != null) {
                    for (CaptionStyle captionStyle : mTitleStyles) {
                        captionStyle.setIsTitle(true);
                        captionStyle.setDeletable(true);
                        touchedStyleList.add(captionStyle);
                    }
                }
                if (mStyles != null && !mStyles.isEmpty()) {
                    for (CaptionStyle captionStyle : mStyles) {
                        captionStyle.setIsTitle(false);
                        captionStyle.setDeletable(true);
                        touchedStyleList.add(captionStyle);
                    }

                }

                IEditMode touchedStyle = null;
                // For each style, the handles are tried in the order edit, rotate, top extend,
                // bottom extend, delete, then body. The first hit ends the whole search, so an
                // icon that overlaps the body takes priority.
                for (Iterator<IEditMode> iterator = touchedStyleList.iterator();
                     iterator.hasNext(); ) {
                    IEditMode editMode = iterator.next();
                    if (editMode == null)
                        continue;
                    if (isEditIconTouched(editMode, realX, realY)) {
                        touchedStyle = editMode;
                        mIsPrepareClickEditIcon = true;
                        // Opens a 500 ms window. If the finger lifts after the runnable clears the
                        // flag, the tap does nothing.
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mIsPrepareClickEditIcon = false;
                            }
                        }, 500);
                        dragPos = DRAG_POS_TITLE_EDIT;
                        break;
                    }

                    if (isRotateIconTouched(editMode, realX, realY)) {
                        touchedStyle = editMode;
                        RectF drawArea = editMode.getDrawArea();
                        // Without a draw area, the search stops with dragPos still NONE, so the
                        // selection below is cleared.
                        if (drawArea == null) {
                            break;
                        }
                        // The pointer angle is converted to whole degrees. The style's degree and
                        // scale at touch down anchor the rotate-and-scale drag.
                        lastDegreeMove = (int) (PointUtils.computeDegree(realX, realY,
                                drawArea.centerX(), drawArea.centerY()) * 180 / (Math.PI));
                        degreeWhenDown = editMode.getRotateDegree();
                        mScaleDown = editMode.getScale();
                        dragPos = DRAG_POS_TITLE_ROTATE;
                        break;
                    }

                    if (isTopExtendIconTouched(editMode, realX, realY)) {
                        touchedStyle = editMode;
                        dragPos = DRAG_POS_TOP_EXTEND;
                        multiLineShowHeightWhenDown = editMode.getMultiLineShowHeight();
                        break;
                    }

                    if (isBottomExtendIconTouched(editMode, realX, realY)) {
                        touchedStyle = editMode;
                        dragPos = DRAG_POS_BOTTOM_EXTEND;
                        multiLineShowHeightWhenDown = editMode.getMultiLineShowHeight();
                        break;
                    }
                    if (isDeleteIconTouched(editMode, realX, realY)) {
                        touchedStyle = editMode;
                        mIsPrepareClickDeleteIcon = true;
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mIsPrepareClickDeleteIcon = false;
                            }
                        }, 500);
                        dragPos = DRAG_POS_TITLE_DELETE;
                        break;
                    }
                    if (isEnterEditMode(editMode, realX, realY)) {
                        touchedStyle = editMode;
                        mOffsetX = editMode.getOffsetX();
                        mOffsetY = editMode.getOffsetY();
                        dragPos = DRAG_POS_TITLE;
                        break;
                    }

                }

                // Only a body hit pauses playback. Icon hits leave it running.
                if (dragPos == DRAG_POS_TITLE) {
                    if (mCallBack != null) {
                        mCallBack.pause();
                    }
                }

                // On any hit, the previous selection is dropped if it differs, the touched style
                // becomes selected, and the listener is told of each change. A down that hits
                // nothing clears the selection.
                if (dragPos == DRAG_POS_TITLE || dragPos == DRAG_POS_TITLE_EDIT
                        || dragPos == DRAG_POS_TITLE_DELETE || dragPos == DRAG_POS_TITLE_ROTATE
                        || dragPos == DRAG_POS_TOP_EXTEND
                        || dragPos == DRAG_POS_BOTTOM_EXTEND) {
                    if (mTouchedEditMode != null && mTouchedEditMode != touchedStyle) {
                        mTouchedEditMode.setEdit(false);
                        mEditListener.onLineInfoSelectChange();
                    }
                    mTouchedEditMode = touchedStyle;
                    if (mTouchedEditMode != null) {
                        mTouchedEditMode.setEdit(true);
                        mEditListener.onLineInfoSelectChange();
                    }
                } else {
                    if (mTouchedEditMode != null) {
                        mTouchedEditMode.setEdit(false);
                        mTouchedEditMode = null;
                        mEditListener.onLineInfoSelectChange();
                    }
                }

                invalidate();
                // Returning false for a down that hits nothing means this view gets no MOVE or UP
                // events for that gesture.
                return dragPos > -1;
            }
            case MotionEvent.ACTION_MOVE: {
                // Total movement since the down, in logical units. Each move applies it to the
                // values captured at down, not to the previous move.
                float moveX = realX - mDownX;
                float moveY = realY - mDownY;
                if (dragPos == DRAG_POS_TITLE) {
                    int newOffsetY = 0;
                    // Casting to int drops the fraction, so offsets move in whole logical units.
                    int newOffsetX = (int) (mOffsetX + moveX);

                    // The draw area is read before the new offsets are applied. The vertical guide
                    // shows when its centre is within 10 units of the logical middle, 300.
                    if (mTouchedEditMode.getDrawArea() != null
                            && Math.abs(mTouchedEditMode.getDrawArea().centerX() - 600 / 2) < 10) {
                        mDrawVerticalCenterLine = true;
                    } else {
                        mDrawVerticalCenterLine = false;
                    }
                    newOffsetY = (int) (mOffsetY + moveY);

                    if (mTouchedEditMode.getDrawArea() != null
                            && Math.abs(mTouchedEditMode.getDrawArea().centerY() - 600 * getHeight() / getWidth() / 2) < 10) {
                        mDrawHorizontalCenterLine = true;
                    } else {
                        mDrawHorizontalCenterLine = false;
                    }

                    mCenterLinePosX = 600 / 2;
                    mCenterLinePosY = 600 * getHeight() / getWidth() / 2;

                    mTouchedEditMode.setOffsetX(newOffsetX);
                    mTouchedEditMode.setOffsetY(newOffsetY);
                    // init runs after both offsets are set, so the style rebuilds from the new
                    // position before it is reported and redrawn.
                    mTouchedEditMode.init();

                    // Titles report by their first line id; body styles report the same offsets
                    // for every line in their list.
                    if (mTouchedEditMode.isTitle()) {
                        mEditListener.onTitleOffsetXChange(((CaptionStyle) mTouchedEditMode).getFirstLineId(), newOffsetX);
                        mEditListener.onTitleOffsetYChange(((CaptionStyle) mTouchedEditMode).getFirstLineId(), newOffsetY);
                    } else {
                        ArrayList<String> lineIdList = ((CaptionStyle) mTouchedEditMode).getLineIdList();
                        mEditListener.onOffsetXChange(lineIdList, newOffsetX);
                        mEditListener.onOffsetYChange(lineIdList, newOffsetY);
                    }
                } else if (dragPos == DRAG_POS_TOP_EXTEND) {
                    // New height is the height at down minus twice moveY divided by the style's
                    // scale, with a floor of 60. For example, 200 at scale 1, dragged up 30 (moveY
                    // = -30), gives 260.
                    float showHeight = mTouchedEditMode.getScale();
                    float tempHeight = multiLineShowHeightWhenDown - moveY * 2 / showHeight;
                    if (tempHeight < 60) {
                        tempHeight = 60;
                    }
                    mTouchedEditMode.setMultiLineShowHeight(tempHeight);
                } else if (dragPos == DRAG_POS_BOTTOM_EXTEND) {
                    float showHeight = mTouchedEditMode.getScale();
                    // Dragging down grows the height. For example, 200 at scale 2 with moveY = 20
                    // gives 220. A result below 60 is clamped to 60.
                    float tempHeight = multiLineShowHeightWhenDown + moveY * 2 / showHeight;
                    if (tempHeight < 60) {
                        tempHeight = 60;
                    }
                    mTouchedEditMode.setMultiLineShowHeight(tempHeight);
                } else if (dragPos == DRAG_POS_TITLE_ROTATE) {
                    final RectF drawArea = mTouchedEditMode.getDrawArea();
                    if (drawArea == null) {
                        // Without a draw area, the move returns here, before any change or
                        // invalidate.
                        return super.onTouchEvent(event);
                    }
                    int currentDegreeMove = (int) (PointUtils.computeDegree(realX, realY,
                            drawArea.centerX(), drawArea.centerY()) * 180 / (Math.PI));
                    // Adds the change in pointer angle to the degree at down. For example, 30 +
                    // (68 - 10) = 88.
                    int moveDegress = currentDegreeMove - lastDegreeMove;
                    int newDegree = degreeWhenDown + moveDegress;
                    // One wrap only brings values into 0..360, and 360 itself is kept. For
                    // example, -20 becomes 340 and 380 becomes 20.
                    if (newDegree < 0) {
                        newDegree += 360;
                    } else if (newDegree > 360) {
                        newDegree -= 360;
                    }
                    // Within 5 degrees of a right angle, the degree snaps to it and a guide
                    // through the draw-area centre is shown. 0, 180 and 360 show the horizontal
                    // guide; 90 and 270 show the vertical one. For example, 88 snaps to 90.
                    int diff = 5;
                    if (Math.abs(newDegree - 0) < diff) {
                        newDegree = 0;
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                    } else if (Math.abs(newDegree - 90) < diff) {
                        newDegree = 90;
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = true;
                    } else if (Math.abs(newDegree - 180) < diff) {
                        newDegree = 180;
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                    } else if (Math.abs(newDegree - 270) < diff) {
                        newDegree = 270;
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = true;
                    } else if (Math.abs(newDegree - 360) < diff) {
                        newDegree = 360;
                        mDrawHorizontalCenterLine = true;
                        mDrawVerticalCenterLine = false;
                    } else {
                        mDrawHorizontalCenterLine = false;
                        mDrawVerticalCenterLine = false;
                    }

                    mCenterLinePosX = (int) drawArea.centerX();
                    mCenterLinePosY = (int) drawArea.centerY();

                    mTouchedEditMode.setRotateDegree(newDegree);
                    // Scale grows with distance from the centre, relative to the touch-down
                    // distance. For example, 100 at down, 150 now and a scale of 1.2 at down give
                    // 1.8. The minimum is 0.1.
                    double dragDistance = Math.sqrt((realX - drawArea.centerX()) * (realX - drawArea.centerX())
                            + (realY - drawArea.centerY()) * (realY - drawArea.centerY()));
                    double touchDistance = Math.sqrt((mDownX - drawArea.centerX()) * (mDownX - drawArea.centerX())
                            + (mDownY - drawArea.centerY()) * (mDownY - drawArea.centerY()));
                    double newScale = dragDistance * mScaleDown / touchDistance;
                    if (newScale < 0.1f) {
                        newScale = 0.1f;
                    }
                    mTouchedEditMode.setScale((float) newScale);
                    mTouchedEditMode.init();
                    // Scale is reported before rotation: titles by first line id, body styles by
                    // their full line list.
                    if (mTouchedEditMode.isTitle()) {
                        mEditListener.onTitleScaleChange(((CaptionStyle) mTouchedEditMode).getFirstLineId(), (float) newScale);
                        mEditListener.onTitleRotateChange(((CaptionStyle) mTouchedEditMode).getFirstLineId(), newDegree);
                    } else {
                        ArrayList<String> lineIdList = ((CaptionStyle) mTouchedEditMode).getLineIdList();
                        mEditListener.onScaleChange(lineIdList, (float) newScale);
                        mEditListener.onRotateChange(lineIdList, newDegree);
                    }
                }
                // Each move redraws, including moves where no handle was grabbed.
                invalidate();
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDrawVerticalCenterLine = false;
                mDrawHorizontalCenterLine = false;
                // The edit and delete actions fire on lift only while their 500 ms flag is still
                // set. UP and CANCEL share this path, but a cancel only clears the flags.
                if (mIsPrepareClickEditIcon) {
                    mIsPrepareClickEditIcon = false;
                    if (action == MotionEvent.ACTION_UP) {
                        editCaption(mTouchedEditMode);
                    }
                }
                if (mIsPrepareClickDeleteIcon) {
                    mIsPrepareClickDeleteIcon = false;
                    if (mTouchedEditMode != null && action == MotionEvent.ACTION_UP) {
                        deleteCaption(mTouchedEditMode);

                        invalidate();
                    }
                }

                // On lift or cancel, onMove is sent only for a selected body style. A selected
                // title is not reported here.
                if (mEditListener != null) {
                    if (mStyles != null && !mStyles.isEmpty()) {
                        for (CaptionStyle style : mStyles) {
                            if (mTouchedEditMode == style) {
                                mEditListener.onMove(style);
                                break;
                            }
                        }
                    }
                }
            }
            break;
        }
        // MOVE, UP and CANCEL also pass the event to View's default handling.
        return super.onTouchEvent(event);
    }

    public void setCallback(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Only stores the time. The caller must request a redraw for a new frame to appear.
     */
    public void setCurrentUs(long tUs) {
        this.tUs = tUs;
    }

    public void setEditListener(DrawPadViewPlayer.EditListener editListener) {
        this.mEditListener = editListener;
    }

    /**
     * 切换绘制模式（MODE_ANIMATE 或 MODE_STATIC）并重绘
     */
    public void setMode(int mode) {
        // postInvalidate lets this be called from a thread other than the UI thread.
        this.mode = mode;
        postInvalidate();
    }

    /**
     * Stores the list as given. Neither setter redraws, and the next touch down updates each
     * style's title and deletable flags.
     */
    public void setStyle(ArrayList<CaptionStyle> styles) {
        this.mStyles = styles;
    }

    public void setTitleStyle(ArrayList<CaptionStyle> titleStyle) {
        this.mTitleStyles = titleStyle;
    }


}
