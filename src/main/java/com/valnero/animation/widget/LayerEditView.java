/*
 * Draws a list of LayerInfo layers and lets the user select, drag and resize them by touch,
 * reporting edits to a ChangeListener. Layer rectangles are kept in a reference space 600 units
 * wide. scaleRect converts them to view pixels by getWidth()/600 for drawing and hit tests, and
 * revertScaleRect converts edited rectangles back before they are stored. onDraw paints each layer
 * and, for a selected one, a dashed frame whose corner icon rectangles are cached in fields that
 * the next ACTION_DOWN hit-tests, so touch handling depends on the last drawn frame. A gesture
 * runs DOWN (pick an icon or layer and snapshot its area), then MOVE (drag with center snapping,
 * or scale), then UP/CANCEL (fix the selection and notify).
 */
package com.valnero.animation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnero.animation.R;
import com.valnero.animation.data.LayerInfo;

import java.util.ArrayList;

public class LayerEditView extends View {
    /**
     * Icon codes are negative so they never clash with list indices or with -1, which mActiveIndex
     * uses for "nothing hit".
     */
    public static final int DELETE_ICON_INDEX = -3;
    public static final int ROTATE_ICON_INDEX = -2;

    private ArrayList<LayerInfo> mLayerInfoList = new ArrayList<>();
    private ChangeListener mListener;

    /**
     * What the current gesture acts on: a layer index (0 or more), -1 for nothing, or
     * ROTATE_ICON_INDEX / DELETE_ICON_INDEX.
     */
    private int mActiveIndex = -1;

    /**
     * Index of the layer already selected when the gesture began, or -1; compared with the hit
     * index to decide whether to deselect it.
     */
    private int mOldActiveChildIndex = -1;

    /**
     * Touch-down point in view pixels; each MOVE measures its offset from here rather than from
     * the previous event.
     */
    private float mDownX;

    private float mDownY;

    private LayerInfo mSelectedLayerInfo;
    /**
     * Copy of the selected layer's draw area at touch-down, in reference units; every MOVE derives
     * the new area from this snapshot.
     */
    private RectF mSelectedRangeWhenDown;
    /**
     * Side length in view pixels of each corner icon's square, which is centred on a frame corner
     * and used both to draw and to hit-test it.
     */
    private int mIconSize = 60;

    /**
     * Decoded lazily in drawRect on first use and reused afterwards.
     */
    private Bitmap mScaleIcon;

    private Bitmap mDeleteIcon;

    /**
     * Icon squares in view pixels, set when a selected frame is drawn and cleared at the start of
     * each onDraw; null makes the matching hit test fail.
     */
    private RectF mRotateIconPos;
    private RectF mDeleteIconPos;

    /**
     * Set while a drag snaps to the view center; onDraw then paints the matching guide line.
     * Cleared on DOWN, UP and CANCEL.
     */
    private boolean mDrawHorizontalCenterLine;
    private boolean mDrawVerticalCenterLine;

    public LayerEditView(Context context) {
        super(context);
        init();
    }

    public LayerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LayerEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Forwards pass to every layer in the given list, which need not be the list this view
     * displays.
     */
    public void compose(ArrayList<LayerInfo> layers, int pass) {
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).compose(pass);
        }
    }

    private void drawHorizontalCenterLine(Canvas canvas, int centerY) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        // 画水平分割线
        canvas.drawLine(0, centerY, canvas.getWidth(), centerY, paint);
    }

    private void drawVerticalCenterLine(Canvas canvas, int centerX) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        // 画竖直分割线
        canvas.drawLine(centerX, 0, centerX, canvas.getHeight(), paint);
    }

    /**
     * Does nothing unless the layer is selected. The frame is the layer's area in view pixels
     * grown by 20 pixels on every side; the scale icon is centred on its bottom-right corner and
     * the delete icon on its top-right corner, and both squares are stored for the touch hit
     * tests. If several layers are selected, the last one drawn owns the icon positions.
     */
    public void drawRect(Context context, Canvas canvas, LayerInfo layerInfo) {
        if (layerInfo == null) {
            return;
        }
        if (!layerInfo.isSelected()) {
            return;
        }
        RectF originArea = layerInfo.getDrawArea();
        RectF area = null;
        if (originArea != null) {
            area = scaleRect(originArea);
        }
        if (area != null) {
            area.left -= 20;
            area.top -= 20;
            area.right += 20;
            area.bottom += 20;
        }
        canvas.save();
        if (area != null) {
            if (mScaleIcon == null) {
                mScaleIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.make_pic_fangda_ico_nor);
            }
            if (mDeleteIcon == null) {
                mDeleteIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.pic_delete_ico);
            }
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FD4274"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            PathEffect effect = new DashPathEffect(new float[]{8, 8}, 0);
            paint.setPathEffect(effect);
            canvas.drawRect(area, paint);
            // 绘制旋转按钮
            mRotateIconPos = new RectF(area.right - mIconSize / 2, area.bottom
                    - mIconSize / 2,
                    area.right + mIconSize / 2, area.bottom + mIconSize / 2);
            // The whole bitmap is stretched into the mIconSize square whatever its own size.
            canvas.drawBitmap(mScaleIcon,
                    new Rect(0, 0, mScaleIcon.getWidth(), mScaleIcon.getHeight()),
                    mRotateIconPos, null);
            mDeleteIconPos = new RectF(area.right - mIconSize / 2,
                    area.top - mIconSize / 2, area.right + mIconSize / 2,
                    area.top + mIconSize / 2);
            canvas.drawBitmap(mDeleteIcon,
                    new Rect(0, 0, mDeleteIcon.getWidth(), mDeleteIcon.getHeight()),
                    mDeleteIconPos,
                    null);
        } else {
            // A selected layer without a draw area leaves no icons to hit.
            mRotateIconPos = null;
            mDeleteIconPos = null;
        }
        canvas.restore();
    }

    /**
     * Tests the layer's unexpanded area in view pixels with strict comparisons, so points on its
     * border or in the 20-pixel frame margin do not count. A layer with no draw area is never hit.
     */
    public boolean isChildTouched(LayerInfo layerInfo, MotionEvent ev) {
        if (layerInfo.getDrawArea() == null) {
            return false;
        }
        RectF area = scaleRect(layerInfo.getDrawArea());
        if (area == null) {
            return false;
        }
        return ev.getX() < area.right && ev.getX() > area.left &&
                ev.getY() < area.bottom && ev.getY() > area.top;
    }

    /**
     * Strict bounds check against the delete icon square from the last drawn frame.
     */
    public boolean isDeleteIconTouched(MotionEvent ev) {
        if (mDeleteIconPos == null) {
            return false;
        }
        return ev.getX() < mDeleteIconPos.right && ev.getX() > mDeleteIconPos.left &&
                ev.getY() < mDeleteIconPos.bottom && ev.getY() > mDeleteIconPos.top;
    }

    public boolean isRotateIconTouched(MotionEvent ev) {
        if (mRotateIconPos == null) {
            return false;
        }
        return ev.getX() < mRotateIconPos.right && ev.getX() > mRotateIconPos.left &&
                ev.getY() < mRotateIconPos.bottom && ev.getY() > mRotateIconPos.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawHorizontalCenterLine) {
            drawHorizontalCenterLine(canvas, canvas.getHeight() / 2);
        }
        if (mDrawVerticalCenterLine) {
            drawVerticalCenterLine(canvas, canvas.getWidth() / 2);
        }
        // Cleared before drawing so icons of a layer deselected since the last frame cannot be
        // hit.
        mRotateIconPos = null;
        mDeleteIconPos = null;
        // List order is paint order: later layers are drawn over earlier ones, which is why DOWN
        // searches the list from the end.
        for (int i = 0; i < mLayerInfoList.size(); i++) {
            mLayerInfoList.get(i).draw(canvas);
            if (mLayerInfoList.get(i).isSelected()) {
                drawRect(getContext(), canvas, mLayerInfoList.get(i));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so pointer-down and pointer-up events from a second finger
        // match none of the cases below.
        int action = ev.getAction();
        float curX = ev.getX();
        float curY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDrawVerticalCenterLine = false;
                mDrawHorizontalCenterLine = false;
                mDownX = curX;
                mDownY = curY;
                mSelectedLayerInfo = null;
                mSelectedRangeWhenDown = null;
                mActiveIndex = -1;
                mOldActiveChildIndex = -1;
                boolean childTouched = false;
                // Finds the first layer already selected; it stays the target if an icon is hit.
                for (int i = 0; i < mLayerInfoList.size(); i++) {
                    if (mLayerInfoList.get(i).isSelected()) {
                        mOldActiveChildIndex = i;
                        mSelectedLayerInfo = mLayerInfoList.get(i);
                        break;
                    }
                }
                // Icons are checked before layers, so a press on an icon wins even where it
                // overlaps another layer.
                if (isRotateIconTouched(ev)) {
                    childTouched = true;
                    mActiveIndex = ROTATE_ICON_INDEX;
                } else if (isDeleteIconTouched(ev)) {
                    mActiveIndex = DELETE_ICON_INDEX;
                    childTouched = true;
                } else {
                    // The last layer in list order that contains the point wins, which is the
                    // topmost drawn.
                    for (int i = mLayerInfoList.size() - 1; i >= 0; i--) {
                        if (isChildTouched(mLayerInfoList.get(i), ev)) {
                            childTouched = true;
                            mActiveIndex = i;
                            // Deselects the previous layer only when a different one was hit;
                            // touching the same layer again keeps it selected.
                            if (i != mOldActiveChildIndex && mSelectedLayerInfo != null) {
                                mSelectedLayerInfo.setSelected(false);
                            }
                            mSelectedLayerInfo = mLayerInfoList.get(i);
                            mSelectedLayerInfo.setSelected(true);
                            break;
                        }
                    }
                }
                if (mSelectedLayerInfo != null) {
                    RectF curRect = mSelectedLayerInfo.getDrawArea();
                    // A copy, so changes made to the layer's current rectangle object cannot alter
                    // the snapshot.
                    mSelectedRangeWhenDown = new RectF(curRect.left, curRect.top, curRect.right,
                            curRect.bottom);
                }
                // A touch on empty space clears every selection and redraws so the frame
                // disappears.
                if (!childTouched) {
                    // 点到了非贴纸区域
                    for (int i = 0; i < mLayerInfoList.size(); i++) {
                        mLayerInfoList.get(i).setSelected(false);
                    }
                    invalidate();
                }
                // Only keep receiving the gesture when something was hit
                return childTouched;
            case MotionEvent.ACTION_MOVE:
                if (mSelectedLayerInfo == null) {
                    break;
                }
                // Because offsets run from the touch-down point, each MOVE places the layer
                // relative to where the gesture began, not where the last event left it.
                float xOff = (curX - mDownX);
                float yOff = (curY - mDownY);

                // The snapshot in view pixels; the geometry below stays in view pixels until
                // revertScaleRect.
                RectF selectedRect = scaleRect(mSelectedRangeWhenDown);
                if (mActiveIndex >= 0) {
                    // drag
                    int xMaxRange = 20;
                    // If the moved center would land within 20 pixels of the view center, the
                    // offset is replaced so it lands exactly on it. Example with width 1080:
                    // center 500 and xOff 30 give 530, which is 10 from 540, so xOff becomes 40
                    // and the vertical guide line shows.
                    if (Math.abs(selectedRect.centerX() + xOff - getWidth() / 2) < xMaxRange) {
                        // 贴纸中心点和画布中心点左右距离小于某个距离
                        xOff = (int) (getWidth() / 2 - selectedRect.centerX());
                        mDrawVerticalCenterLine = true;
                    } else {
                        mDrawVerticalCenterLine = false;
                    }
                    int yMaxRange = 20;
                    // Same rule on the vertical axis, which shows the horizontal guide line.
                    if (Math.abs(selectedRect.centerY() + yOff - getHeight() / 2)
                            < yMaxRange) {
                        // 贴纸中心点和画布中心点上下距离小于某个距离
                        yOff = (int) (getHeight() / 2 - selectedRect.centerY());
                        mDrawHorizontalCenterLine = true;
                    } else {
                        mDrawHorizontalCenterLine = false;
                    }

                    float newLeft = selectedRect.left + xOff;
                    float newTop = selectedRect.top + yOff;
                    float newRight = selectedRect.right + xOff;
                    float newBottom = selectedRect.bottom + yOff;
                    RectF newRect = new RectF(newLeft, newTop, newRight, newBottom);
                    // Stored back in reference units.
                    mSelectedLayerInfo.setDrawArea(revertScaleRect(newRect));
                } else if (mActiveIndex == ROTATE_ICON_INDEX) {
                    //调整大小
                    double newTanPerOldTan = Math.sqrt((curX - selectedRect.centerX()) *
                            (curX - selectedRect.centerX())
                            + (curY - selectedRect.centerY()) * (curY - selectedRect.centerY())) *
                            1.0 / Math.sqrt((mDownX - selectedRect.centerX()) * (mDownX -
                            selectedRect.centerX())
                            + (mDownY - selectedRect.centerY()) * (mDownY -
                            selectedRect.centerY()));
                    float newWidth = (float) (selectedRect.width() * newTanPerOldTan);
                    float newHeight = (float) (selectedRect.height() * newTanPerOldTan);
                    // Neither side may fall below 50 pixels; the other side is raised in
                    // proportion. Example: 40 × 80 becomes 50 × 100.
                    if (newWidth < 50) {
                        newHeight = (newHeight * 50) / newWidth;
                        newWidth = 50;
                    }
                    if (newHeight < 50) {
                        newWidth = (newWidth * 50) / newHeight;
                        newHeight = 50;
                    }
                    // The resized rectangle stays centred on the snapshot's center.
                    float newLeft1 = selectedRect.centerX() - newWidth / 2;
                    float newTop1 = selectedRect.centerY() - newHeight / 2;
                    float newRight1 = selectedRect.centerX() + newWidth / 2;
                    float newBottom1 = selectedRect.centerY() + newHeight / 2;
                    RectF newRect = new RectF(newLeft1, newTop1, newRight1, newBottom1);
                    mSelectedLayerInfo.setDrawArea(revertScaleRect(newRect));
                }
                // Also reached during a delete-icon gesture, which changes nothing but still
                // redraws.
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // For -1 or a layer index, only the touched layer (or none) stays selected; icon
                // gestures (-2, -3) leave the selection as it is.
                if (mActiveIndex >= -1) {
                    for (int i = 0; i < mLayerInfoList.size(); i++) {
                        mLayerInfoList.get(i).setSelected(i == mActiveIndex);
                    }
                }
                if (mSelectedLayerInfo != null && mListener != null) {
                    // Deletion needs a DOWN on the delete icon and a real ACTION_UP rather than
                    // CANCEL; where the finger lifts is not checked. delete() is further
                    // rate-limited, and onChange runs after it either way.
                    if (mActiveIndex == DELETE_ICON_INDEX && action == MotionEvent.ACTION_UP) {
                        mListener.delete(mSelectedLayerInfo);
                    }
                    mListener.onChange(mSelectedLayerInfo);
                }
                mDrawHorizontalCenterLine = false;
                mDrawVerticalCenterLine = false;
                this.invalidate();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void init() {
        mLayerInfoList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show on the next draw; nothing
     * is redrawn here.
     */
    public void previewLayers(
            ArrayList<LayerInfo> layers, ChangeListener listener) {
        mLayerInfoList = layers;
        mListener = listener;
    }

    /**
     * View pixels back to reference units. Example with width 1200: factor 0.5, so 200..400
     * becomes 100..200.
     */
    private RectF revertScaleRect(RectF rectF) {
        return scaleRect(rectF, 600.0f / getWidth());
    }

    /**
     * Both axes use the width ratio, so vertical units share the horizontal scale. Example with
     * width 1200: factor 2, so 100..200 becomes 200..400.
     */
    private RectF scaleRect(RectF rectF) {
        return scaleRect(rectF, getWidth() * 1.0f / 600);
    }

    /**
     * Returns a new rectangle, or null for null input, leaving the argument unchanged.
     */
    private RectF scaleRect(RectF rectF, float scale) {
        if (rectF == null) {
            return null;
        }
        return new RectF(rectF.left * scale, rectF.top * scale,
                rectF.right * scale, rectF.bottom * scale);
    }

    /**
     * Edit callbacks; the view deletes through delete(), which drops repeated requests.
     */
    public abstract static class ChangeListener {
        /**
         * Time in milliseconds of the last accepted delete; it starts at 0, so the first call
         * passes.
         */
        private long operateTime;

        public abstract void onChange(LayerInfo layer);

        public abstract void onDelete(LayerInfo layer);

        /**
         * Accepts a call only if at least 500 ms have passed since the last accepted one, and
         * records the time when it does.
         */
        private boolean check() {
            if (System.currentTimeMillis() < operateTime + 500) {
                return false;
            }
            operateTime = System.currentTimeMillis();
            return true;
        }

        public void delete(LayerInfo layer) {
            if (!check()) {
                return;
            }
            onDelete(layer);
        }
    }
}
