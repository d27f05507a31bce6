package com.valnero.animation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnero.animation.R;
import com.valnero.animation.data.ApngObject;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class ApngView extends View {
    /**
     * Values for mActiveIndex when the gesture started on a corner icon instead of a layer; kept
     * negative so they never clash with list indices.
     */
    public static final int ROTATE_ICON_INDEX = -2;
    public static final int DELETE_ICON_INDEX=-3;
    private long mTimeUs;
    private ArrayList<ApngObject> mApnObjectList = new ArrayList<>();

    //缩放旋转icon
    private Bitmap mScaleIcon;
    //删除按钮
    private Bitmap mDeleteIcon;
    //旋转icon区域坐标
    private RectF mRotateIconPos;
    //删除按钮区域坐标
    private RectF mDeleteIconPos;
    /**
     * Side of the square icon hit area in design units, centred on a frame corner.
     */
    private int mIconSize = 50;

    private float mDownX, mDownY;
    private RectF mSelectedRangeWhenDown;
    /**
     * -1 means nothing hit, 0 or more is the touched layer's list index, otherwise one of the icon
     * constants.
     */
    private int mActiveIndex = -1;
    /**
     * Index of the layer that was selected before the current ACTION_DOWN, or -1.
     */
    private int mOldActiveChildIndex=-1;
    private boolean mDrawVerticalCenterLine;
    private boolean mDrawHorizontalCenterLine;

    private ChangeListener mListener;
    private ApngObject mSelectedLayerInfo;

    public interface BeforeRenderFrameListener {
        void onBeforeRenderFrame(ApngObject layerInfo, long timeUs);
    }

    /**
     * Base class for receiving layer edits; delete goes through a 500 ms throttle before onDelete
     * runs.
     */
    public static abstract class ChangeListener {
        /**
         * 内部防止频繁删除
         */
        private long operateTime;
        /**
         * Lets a call through only if at least 500 ms passed since the last accepted one;
         * operateTime starts at 0, so the first call always passes.
         */
        private boolean check(){
            if(System.currentTimeMillis() >= operateTime+500){
                operateTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }

        public void delete(ApngObject layerInfo) {
            if (check()) {
                onDelete(layerInfo);
            }
        }

        public abstract void onDelete(ApngObject layerInfo);


        public abstract void onChange(ApngObject layerInfo);

        public abstract void onActiveChange(ApngObject layerInfo);
    }


    public ApngView(Context context) {
        super(context);
        init();
    }


    public ApngView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ApngView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void drawHorizontalCenterLine(Canvas tempCanvas, float ch) {
        Paint paintxx = new Paint();
        paintxx.setColor(Color.parseColor("#FD4274"));
        paintxx.setStyle(Paint.Style.FILL);
        paintxx.setStrokeWidth(2);
        // Spans the full 600-unit design width at design-space height ch.
        tempCanvas.drawLine(0, ch, 600F, ch, paintxx);
    }

    private void drawVerticalCenterLine(Canvas tempCanvas, float cw) {
        Paint paintxx = new Paint();
        paintxx.setColor(Color.parseColor("#FD4274"));
        paintxx.setStyle(Paint.Style.FILL);
        paintxx.setStrokeWidth(2);

        // The end y is the view height converted into design units, so the line reaches the bottom
        // of the scaled canvas.
        tempCanvas.drawLine(cw, 0, cw, tempCanvas.getHeight() * 600F / tempCanvas.getWidth(), paintxx);
    }

    private void init() {

        mApnObjectList = new ArrayList<>();

    }

    /**
     * Selects exactly the given layer by reference and deselects every other one; passing null or
     * an unlisted object deselects all.
     */
    public void activeApng(ApngObject layerInfo){
        for(ApngObject obj: mApnObjectList){
            obj.setSelected(obj==layerInfo);
        }
        invalidate();
    }
    /**
     * Draws every layer at timeUs in list order, so later layers appear on top; the listener gets
     * each layer just before it is drawn.
     */
    public void compose(Canvas tempCanvas, long timeUs,BeforeRenderFrameListener beforeRenderFrameListener) {
        // Returning before save keeps save and restore balanced on a zero-sized canvas.
        if(tempCanvas.getWidth()==0||tempCanvas.getHeight()==0)return;
        tempCanvas.save();
        float scale = tempCanvas.getWidth() * 1f / 600;
        tempCanvas.scale(scale,scale);
        for (int i = 0; i < mApnObjectList.size(); i++) {
            ApngObject layerInfo = mApnObjectList.get(i);
            if (beforeRenderFrameListener != null) {
                beforeRenderFrameListener.onBeforeRenderFrame(layerInfo, timeUs);
            }
            layerInfo.draw(tempCanvas,timeUs);
        }
        tempCanvas.restore();
    }

    /**
     * Draws a dashed frame around a selected layer with the scale icon at the bottom-right corner
     * and the delete icon at the top-right, and records both icon rectangles for the touch hit
     * tests.
     */
    public void drawRect(Context context, Canvas tempCanvas, ApngObject layerInfo) {
        if (layerInfo == null) {
            return;
        }
        if (!layerInfo.isSelected()) {
            return;
        }

        RectF sourceRect = layerInfo.getDrawArea();
        if (sourceRect != null) {
            // Pads the frame 20 design units outside the layer's area on each side, so the icons
            // sit just beyond the picture.
            sourceRect.left -= 20;
            sourceRect.top -= 20;
            sourceRect.right += 20;
            sourceRect.bottom += 20;
        }

        tempCanvas.save();


        if (sourceRect != null) {
            // Icons are decoded lazily on first use and then reused for all later frames.
            if (mScaleIcon == null) {
                mScaleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.make_pic_fangda_ico_nor);
            }
            if (mDeleteIcon == null) {
                mDeleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_delete_ico);
            }

            //draw rect
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FD4274"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
            tempCanvas.drawRect(sourceRect, paint);

            // Square icon area of mIconSize centred on the padded bottom-right corner, e.g. corner
            // (300,200) gives 275..325 by 175..225.
            mRotateIconPos = new RectF(sourceRect.right - mIconSize / 2, sourceRect.bottom - mIconSize / 2, sourceRect.right + mIconSize / 2, sourceRect.bottom + mIconSize / 2);
            tempCanvas.drawBitmap(mScaleIcon, new Rect(0, 0, mScaleIcon.getWidth(), mScaleIcon.getHeight()), mRotateIconPos, null);

            mDeleteIconPos = new RectF(
                    sourceRect.right - mIconSize / 2,
                    sourceRect.top - mIconSize / 2,
                    sourceRect.right + mIconSize / 2,
                    sourceRect.top + mIconSize / 2);
            tempCanvas.drawBitmap(mDeleteIcon, new Rect(0, 0, mDeleteIcon.getWidth(), mDeleteIcon.getHeight()), mDeleteIconPos, null);
        } else {
            mRotateIconPos = null;
            mDeleteIconPos = null;
        }

        tempCanvas.restore();
    }

    /**
     * 判断该图层是否被点击
     */
    public boolean isChildTouched(ApngObject tempApngObject, float x, float y) {

        RectF sourceRect = tempApngObject.getDrawArea();

        if (sourceRect == null)
            return false;

        // Edges are exclusive, so a point exactly on the border does not count as a hit.
        if (x < sourceRect.right && x > sourceRect.left
                && y < sourceRect.bottom && y > sourceRect.top) {
            return true;
        }
        return false;
    }


    /**
     * 判断删除按钮是否被触摸
     */
    public boolean isDeleteIconTouched(float x, float y) {
        if (mDeleteIconPos == null) {
            return false;
        }
        if (x < mDeleteIconPos.right && x > mDeleteIconPos.left
                && y < mDeleteIconPos.bottom && y > mDeleteIconPos.top) {
            return true;
        }
        return false;
    }


    /**
     * 判断旋转icon是否被触摸
     */
    public boolean isRotateIconTouched(float x, float y) {
        if (mRotateIconPos == null) {
            return false;
        }
        if (x < mRotateIconPos.right && x > mRotateIconPos.left
                && y < mRotateIconPos.bottom && y > mRotateIconPos.top) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(canvas.getWidth()==0||canvas.getHeight()==0)return;
        float scale = getWidth() * 1f / 600;

        canvas.save();
        canvas.scale(scale,scale);

        // View height expressed in design units, used to place the horizontal guide at the
        // vertical centre.
        float scaleHeight = getHeight() * 600F / getWidth();
        if (mDrawHorizontalCenterLine) {
            drawHorizontalCenterLine(canvas, scaleHeight / 2);
        }
        if (mDrawVerticalCenterLine) {
            drawVerticalCenterLine(canvas, 600F / 2);
        }

        // Cleared each frame so icons from a layer that is no longer selected cannot be hit.
        mRotateIconPos = null;
        mDeleteIconPos = null;
        try {
            for (ApngObject layerInfo : mApnObjectList) {
                layerInfo.draw(canvas,mTimeUs);
                if (layerInfo.isSelected()) {
                    // The frame is drawn only while the layer is visible at the current time.
                    if (layerInfo.getDrawProgress(mTimeUs) > 0) {
                        drawRect(getContext(), canvas, layerInfo);
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            // list changed while drawing; skip this frame
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        float downX = event.getX();
        float downY = event.getY();
        // Touch coordinates are divided by the same scale as drawing, e.g. x 600 px on a 1200 px
        // wide view becomes 300.
        float scale = getWidth() * 1f / 600;
        downX /=scale;
        downY /=scale;

        // view height in the 600-wide compose coordinate space
        float realHeight = getHeight() * 600F / getWidth();

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Applies to no-hit and layer hits but skips the icon cases, so an icon tap keeps
                // the current selection.
                if (mActiveIndex >= -1) {
                    for (int i = 0; i < mApnObjectList.size(); i++) {
                        mApnObjectList.get(i).setSelected(i == mActiveIndex);
                    }
                }

                if (mSelectedLayerInfo != null) {

                    if (mListener != null) {
                        // Delete fires only on a real lift, not on cancel, and is throttled by the
                        // listener; onChange is reported even when nothing moved.
                        if(mActiveIndex == DELETE_ICON_INDEX && action == MotionEvent.ACTION_UP){
                            mListener.delete(mSelectedLayerInfo);
                        }
                        mListener.onChange(mSelectedLayerInfo);
                    }
                }
                mDrawHorizontalCenterLine = false;
                mDrawVerticalCenterLine = false;
                invalidate();
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_DOWN:

                mDrawVerticalCenterLine = false;
                mDrawHorizontalCenterLine = false;

                mDownX = downX;
                mDownY = downY;

                mSelectedLayerInfo = null;
                mSelectedRangeWhenDown = null;
                mActiveIndex = -1;
                mOldActiveChildIndex = -1;
                // Remembers the previously selected layer, which the icon branches act on since
                // icons belong to that layer.
                for (int i = 0; i < mApnObjectList.size(); i++) {
                    if (mApnObjectList.get(i).isSelected()) {
                        mOldActiveChildIndex = i;
                        mSelectedLayerInfo = mApnObjectList.get(i);
                        break;
                    }
                }

                // Icons are checked before layers so they win even where they overlap a picture.
                if (isRotateIconTouched(downX, downY)) {
                    mActiveIndex = ROTATE_ICON_INDEX;
                } else if (isDeleteIconTouched(downX, downY)) {
                    mActiveIndex = DELETE_ICON_INDEX;
                } else {
                    // Scans from the end of the list because later layers are drawn on top and
                    // should take the touch first.
                    for (int i = mApnObjectList.size() - 1; i >= 0; i--) {
                        ApngObject tempApngObject = mApnObjectList.get(i);
                        if (isChildTouched(tempApngObject, downX, downY)) {
                            mActiveIndex = i;
                            if (mActiveIndex != mOldActiveChildIndex) {
                                if (mSelectedLayerInfo != null) {
                                    mSelectedLayerInfo.setSelected(false);
                                }
                            }
                            mSelectedLayerInfo = mApnObjectList.get(i);
                            mSelectedLayerInfo.setSelected(true);
                            break;
                        }
                    }

                    // Reports a selection change, passing null when the touch hit nothing.
                    if (mOldActiveChildIndex != mActiveIndex) {
                        if (mListener != null) {
                            if ((mOldActiveChildIndex >= 0) && (mOldActiveChildIndex < mApnObjectList.size())) {
                                mApnObjectList.get(mOldActiveChildIndex).setSelected(false);
                            }
                            ApngObject selectObj=null;
                            if(mActiveIndex!=-1){
                                selectObj = mSelectedLayerInfo;
                            }
                            mListener.onActiveChange(selectObj);
                        }
                    }
                }
                if (mSelectedLayerInfo != null) {
                    RectF sourceRect = mSelectedLayerInfo.getDrawArea();
                    // Snapshot of the area at touch-down; moves and resizes are computed from it,
                    // so offsets never accumulate across ACTION_MOVE events.
                    mSelectedRangeWhenDown = new RectF(sourceRect.left, sourceRect.top, sourceRect.right, sourceRect.bottom);
                }

                if(mActiveIndex==-1){
                    for (int i = 0; i < mApnObjectList.size(); i++) {
                        mApnObjectList.get(i).setSelected(false);
                    }
                    invalidate();
                }
                // Returning false when nothing was hit means the view gets no further events for
                // this gesture.
                return mActiveIndex != -1;


            case MotionEvent.ACTION_MOVE:


                if (mSelectedLayerInfo == null) {
                    return super.onTouchEvent(event);
                }

                float offsetX = downX - mDownX;
                float offsetY = downY - mDownY;
                if (mActiveIndex >= 0) {
                    // Snaps the centre to the vertical middle within 20 units, e.g. start centre x
                    // 290 moved by 5 gives 295, which is within 20 of 300, so the offset becomes
                    // 10 and the centre lands on 300.
                    if (Math.abs(offsetX + mSelectedRangeWhenDown.centerX() - 600F / 2) < 20) {
                        offsetX = (int) (600F / 2 - mSelectedRangeWhenDown.centerX());
                        mDrawVerticalCenterLine = true;
                    } else {
                        mDrawVerticalCenterLine = false;
                    }
                    if (Math.abs(offsetY + mSelectedRangeWhenDown.centerY() - realHeight / 2) < 20) {
                        offsetY = (int) (realHeight / 2 - mSelectedRangeWhenDown.centerY());
                        mDrawHorizontalCenterLine = true;
                    } else {
                        mDrawHorizontalCenterLine = false;
                    }

                    float left = mSelectedRangeWhenDown.left + offsetX;
                    float top = mSelectedRangeWhenDown.top + offsetY;
                    float right = mSelectedRangeWhenDown.right + offsetX;
                    float bottom = mSelectedRangeWhenDown.bottom + offsetY;

                    mSelectedLayerInfo.setDrawArea(new RectF(left, top, right, bottom));
                } else if (mActiveIndex == ROTATE_ICON_INDEX) {

                    // Resize factor is the ratio of the current to the initial distance from the
                    // layer centre; moving from 100 to 150 units away gives 1.5, turning 200x100
                    // into 300x150 around the same centre.
                    double scalex = (Math.sqrt(
                            (downX - mSelectedRangeWhenDown.centerX()) * (downX - mSelectedRangeWhenDown.centerX())
                                    + (downY - mSelectedRangeWhenDown.centerY()) * (downY - mSelectedRangeWhenDown.centerY())) * 1F / Math.sqrt(
                            (mDownX - mSelectedRangeWhenDown.centerX()) * (mDownX - mSelectedRangeWhenDown.centerX())
                                    + (mDownY - mSelectedRangeWhenDown.centerY()) * (mDownY - mSelectedRangeWhenDown.centerY())
                    ));

                    float width = (float) (mSelectedRangeWhenDown.width() * scalex);
                    float height = (float) (mSelectedRangeWhenDown.height() * scalex);

                    float centerX = mSelectedRangeWhenDown.centerX();
                    float centerY = mSelectedRangeWhenDown.centerY();


                    // Enforces a 50-unit minimum while keeping the ratio, e.g. 40x20 becomes
                    // 50x25, then 100x50 after the height check.
                    if (width < 50) {
                        height = 50 * height / width;
                        width = 50;
                    }
                    if (height < 50) {
                        width = 50 * width / height;
                        height = 50;
                    }
                    float left = centerX - width / 2;
                    float top = centerY - height / 2;
                    float right = centerX + width / 2;
                    float bottom = centerY + height / 2;

                    mSelectedLayerInfo.setDrawArea(new RectF(left, top, right, bottom));

                }
                invalidate();
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Sets the list first, then the listener that touch handling reports to.
     */
    public void setInfo(ArrayList<ApngObject> apnObjectList, ChangeListener listener) {
        setInfo(apnObjectList);
        this.mListener = listener;
    }

    /**
     * Only stores the time; the caller must invalidate for onDraw to show it.
     */
    public void setTimeUs(long timeUs) {
        this.mTimeUs = timeUs;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up on the next
     * draw without another call.
     */
    public void setInfo(ArrayList<ApngObject> apnObjectList) {
        mApnObjectList = apnObjectList;
    }
}
