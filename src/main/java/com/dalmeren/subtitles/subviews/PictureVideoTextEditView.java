/*
 * Draws a list of animated items and lets the user select, drag, rotate, scale, edit and delete
 * the selected one by touch. onDraw paints every item, then a dashed box with three corner handles
 * around the active item, then any snap guides. drawControls stores the handle rectangles, and the
 * hit tests in onTouchEvent read them on the next touch. A gesture either grabs the rotate handle,
 * fires the edit or delete callback, or selects the topmost item under the finger and drags it.
 * The view writes no position, angle or scale into the items itself; it reports them through
 * OperateListener and redraws.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.content.res.Resources;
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

import androidx.annotation.Nullable;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.R;
import com.valnero.animation.textstyles.geci.SingleLineAnimationDrawable;
import com.valnero.animation.utils.PointUtils;

import java.util.ArrayList;

/**
 * 图片/视频/文字编辑框，类似于贴图编辑器的编辑功能
 * 可拖动，缩放，旋转，删除
 */
public class PictureVideoTextEditView extends View {

    /**
     * Receives every change the view computes, with indexes into items. onSelected also fires with
     * -1 when a touch lands on no item. The offset, degree and scale callbacks carry full values,
     * meaning the value at drag start plus the change so far, not deltas.
     */
    public interface OperateListener{
        // 被选中了
        void onSelected(int activeIndex);
        // 删除
        void onDelete(int index);
        // 编辑文字
        void onEditClicked(int index);
        // 位移改变了
        void onOffsetChanged(int index,float[] offsetXY);
        // 角度改变了
        void onDegreeChanged(int index,int degree);
        // 缩放改变了
        void onScaleChanged(int index,float scale);
    }
    private OperateListener operateListener;

    public void setOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Multiplied by 1000 in onDraw before it is passed to each item's draw call.
     */
    private long time;
    /**
     * Turns on anti-aliasing and bitmap filtering for the canvas in onDraw, so rotated boxes,
     * lines and scaled icons are smoothed.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    /**
     * Items in drawing order, so later entries paint over earlier ones. The touch search walks the
     * list backwards so that the topmost item under the finger wins.
     */
    private ArrayList<SingleLineAnimationDrawable> items;
    /**
     * Each icon is decoded on the first drawControls call that reaches its handle and is reused
     * after that. Each rectangle is where that icon was last drawn, in the active item's unrotated
     * frame, and is null when no handles are shown.
     */
    private Bitmap editIcon;
    private RectF editRect;
    private Bitmap rotateIcon;
    private RectF rotateRect;
    private Bitmap deleteIcon;
    private RectF deleteRect;
    /**
     * When true, touches are refused at ACTION_DOWN and the selection box is drawn without
     * handles.
     */
    private boolean locked = false;
    /**
     * Side in pixels of each drawn handle square. The hit tests pad it by another half on every
     * side, so the touch target is twice as wide.
     */
    private int handleSize=60;
    // 当前选中的项
    private int activeIndex = -1;
    // 被拖动起始坐标
    private float downX;
    private float downY;
    // 被拖动期间角度，缩放的增量基准
    private int startDegree;
    private float startScale;
    // 被拖动开始时的生效角度，生效角度
    private int baseDegree;
    private float baseScale;
    // 被拖动期间位移的增量基准
    private float[] offsetXY;
    // 被拖动开始时的生效位移
    private float[] baseOffsetXY;
    // 是否有在拖动中
    private boolean dragging;
    // 拖动旋转的过程中，起始角度
    private int startAngle;
    // 水平辅助线
    private boolean horizontalGuide=false;
    // 垂直辅助线
    private boolean verticalGuide=false;
    // 辅助线基点，也就是拖动期间中心点离屏幕中心点的偏移位移
    private int guideOffsetZ;
    private int guideOffsetY;

    public PictureVideoTextEditView(Context context) {
        super(context);
        init();
    }

    public PictureVideoTextEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PictureVideoTextEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts with an empty list and no selection; all three constructors call this.
     */
    private void init() {
        items = new ArrayList<>();
        activeIndex = -1;
    }
    // 水平参考线
    private void drawHorizontalGuide(Canvas canvas, int centerY) {
        // Builds a new Paint on each call and draws a 2-pixel line across the full canvas width at
        // centerY.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        canvas.drawLine(0,centerY,canvas.getWidth(),centerY,paint);
    }

    // 垂直参考线
    private void drawVerticalGuide(Canvas canvas, int centerX) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        canvas.drawLine(centerX,0,centerX,canvas.getHeight(),paint);
    }

    // 绘制控制点
    private void drawControls(Context context, Canvas canvas, AnimationDrawable item) {
        // Without a config or a destination rectangle the handle rectangles are cleared, so every
        // handle hit test returns false until a later draw sets them again.
        AnimationDrawConfig drawConfig = item.getDrawConfig();
        if (null == drawConfig) {
            editRect = null;
            rotateRect = null;
            deleteRect = null;
            return;
        }
        RectF rect = drawConfig.getDestRect();
        if (null == rect) {
            editRect = null;
            rotateRect = null;
            deleteRect = null;
            return;
        }

        // The box sits 20 pixels outside the item's destination rectangle on each side. Because it
        // grows evenly, its center equals the item center that the hit tests rotate around.
        RectF newRect = new RectF();
        newRect.left = rect.left - 20;
        newRect.top = rect.top - 20;
        newRect.right = rect.right + 20;
        newRect.bottom = rect.bottom + 20;
        Resources resources = context.getResources();
        if(editIcon==null) editIcon = BitmapFactory.decodeResource(resources, R.drawable.sticker_edit_ico);
        if(rotateIcon==null) rotateIcon = BitmapFactory.decodeResource(resources, R.drawable.sticker_rorate_ico);
        if(deleteIcon==null) deleteIcon = BitmapFactory.decodeResource(resources,R.drawable.pic_delete_ico);

        // Rotating around the box center draws the box and handles at the item's angle, while
        // their rectangles stay in unrotated coordinates. Every path out after this point must
        // call restore.
        canvas.save();
        canvas.rotate(drawConfig.getDegree(), newRect.centerX(), newRect.centerY());

        // 绘制框
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        canvas.drawRect(newRect,paint);

        // A locked item still gets the dashed box, but its handle rectangles are nulled so no
        // handle can be hit.
        if(locked){
            editRect = null;
            deleteRect =null;
            rotateRect = null;
            canvas.restore();
            return;
        }
        // Edit handle, centered on the top-left corner; with handleSize 60 it spans 30 pixels
        // either side of that corner.
        editRect = new RectF(newRect.left - handleSize / 2, newRect.top - handleSize / 2,
                newRect.left + handleSize/ 2, newRect.top + handleSize / 2);
        canvas.drawBitmap(editIcon,new Rect(0,0,editIcon.getWidth(),editIcon.getHeight()),editRect,null);

        // Rotate handle, on the bottom-right corner.
        rotateRect = new RectF(newRect.right - handleSize/ 2, newRect.bottom - handleSize/ 2,
                newRect.right + handleSize/ 2, newRect.bottom + handleSize / 2);
        canvas.drawBitmap(rotateIcon,new Rect(0,0,rotateIcon.getWidth(),rotateIcon.getHeight()),rotateRect,null);

        // Delete handle, on the top-right corner.
        deleteRect = new RectF(newRect.right - handleSize/ 2, newRect.top - handleSize/ 2,
                newRect.right + handleSize/ 2, newRect.top + handleSize/ 2);
        canvas.drawBitmap(deleteIcon,new Rect(0,0,deleteIcon.getWidth(),deleteIcon.getHeight()),deleteRect,null);
        canvas.restore();
    }

    // 判断是否点在了删除按钮上
    public boolean hitDelete(AnimationDrawable stickerItem,MotionEvent event) {
        // Depends on drawControls having stored deleteRect for the active item. The touch point
        // and the item center go to PointUtils.rotate with the negated angle in radians, so the
        // touch is compared in the frame the handle was placed in before the canvas rotation. The
        // point must then fall inside deleteRect grown by handleSize/2 on each side: a rect from
        // 170 to 230 accepts x from 140 to 260, both ends excluded.
        if(deleteRect==null) return false;
        if (null == stickerItem.getDrawConfig()) {
            return false;
        }
        AnimationDrawConfig drawConfig = stickerItem.getDrawConfig();
        if (null == drawConfig) {
            return false;
        }
        RectF rect = drawConfig.getDestRect();
        if(rect==null) return false;
        double angle = drawConfig.getDegree() * Math.PI / 180;

        Point newPoint = PointUtils.rotate(new Point((int) event.getX(),(int) event.getY()),new Point((int)rect.centerX(),(int)rect.centerY()),-angle);
        int x = newPoint.x;
        int y = newPoint.y;

        if (x < deleteRect.right + handleSize / 2 && x > deleteRect.left - handleSize / 2) {
            if (y < deleteRect.bottom + handleSize / 2) {
                return y > deleteRect.top - handleSize / 2;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    // 判断是否点在了编辑按钮上
    public boolean hitEdit(AnimationDrawable stickerItem,MotionEvent event) {

        // Same test as hitDelete, against editRect: the touch, mapped back by the item's angle,
        // must lie inside editRect padded by handleSize/2.
        if(editRect==null) return false;
        if (null == stickerItem.getDrawConfig()) {
            return false;
        }
        AnimationDrawConfig drawConfig = stickerItem.getDrawConfig();
        if (null == drawConfig) {
            return false;
        }

        RectF rect = drawConfig.getDestRect();
        if(rect==null) return false;
        double angle = drawConfig.getDegree() * Math.PI / 180;

        Point newPoint = PointUtils.rotate(new Point((int) event.getX(),(int) event.getY()),new Point((int)rect.centerX(),(int)rect.centerY()),-angle);
        int x = newPoint.x;
        int y = newPoint.y;

        if (x < editRect.right + handleSize / 2 && x > editRect.left - handleSize / 2) {
            if (y < editRect.bottom + handleSize / 2) {
                return y > editRect.top - handleSize / 2;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 判断有没有点在某个内部
    public boolean hitItem(AnimationDrawable item,MotionEvent event) {
        // Unlike the handle tests, this needs no stored rectangle and adds no padding. The
        // unrotated touch must lie strictly inside the item's destination rectangle, so neither
        // the 20-pixel margin of the dashed box nor a point exactly on an edge selects the item.
        if (null == item.getDrawConfig()) {
            return false;
        }
        AnimationDrawConfig drawConfig = item.getDrawConfig();
        if (null == drawConfig) {
            return false;
        }
        RectF rect = drawConfig.getDestRect();
        if(rect==null) return false;
        double angle = drawConfig.getDegree() * Math.PI / 180;

        Point newPoint = PointUtils.rotate(new Point((int) event.getX(),(int) event.getY()),new Point((int)rect.centerX(),(int)rect.centerY()),-angle);
        int x = newPoint.x;
        int y = newPoint.y;

        if (x < rect.right && x > rect.left) {
            if (y < rect.bottom) {
                return y > rect.top;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 判断有没有点在了某个旋转icon上
    public boolean hitRotate(AnimationDrawable stickerItem,MotionEvent event) {
        // Same test as hitDelete, against rotateRect.
        if(rotateRect==null) return false;
        if (null == stickerItem.getDrawConfig()) {
            return false;
        }
        AnimationDrawConfig drawConfig = stickerItem.getDrawConfig();
        if (null == drawConfig) {
            return false;
        }

        RectF rect = drawConfig.getDestRect();
        if(rect==null) return false;
        double angle = drawConfig.getDegree() * Math.PI / 180;

        Point newPoint = PointUtils.rotate(new Point((int) event.getX(),(int) event.getY()),new Point((int)rect.centerX(),(int)rect.centerY()),-angle);
        int x = newPoint.x;
        int y = newPoint.y;

        if (x < rotateRect.right + handleSize / 2 && x > rotateRect.left - handleSize / 2) {
            if (y < rotateRect.bottom + handleSize / 2) {
                return y > rotateRect.top - handleSize / 2;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Paints the items in list order with the active item's controls over them, then any guides.
     * The controls pass also refreshes the handle rectangles that the next touch is tested
     * against.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        AnimationDrawable activeItem = null;
        // 绘制所有项，并找出选中的那一项
        for(int i=0;i<items.size();i++){
            SingleLineAnimationDrawable item =items.get(i);
            long ms = time * 1000L;
            item.draw(canvas,ms);
            if(i==activeIndex){
                activeItem = item;
            }
        }
        // The controls are drawn after every item, so the box and handles are never covered by
        // another item.
        if(activeItem!=null){
            // 绘制选中的
            drawControls(getContext(),canvas,activeItem);
        }
        // Guides are drawn last, over items and controls.
        if(horizontalGuide){
            // 绘制水平线，屏幕垂直中点正负偏移
            drawHorizontalGuide(canvas,canvas.getHeight()/2+guideOffsetY);
        }
        if(verticalGuide){
            // 绘制垂直线,屏幕中点正负偏移
            drawVerticalGuide(canvas,canvas.getWidth()/2+guideOffsetZ);
        }
    }

    /**
     * The path for each gesture is chosen at ACTION_DOWN. Branches that do not return early end in
     * super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A locked view declines the gesture at its first event, so no later events of
                // that gesture arrive.
                if(locked) return false;
                downX = event.getX();
                downY = event.getY();
                // dragging picks the ACTION_MOVE branch: false moves the item, true rotates and
                // scales it. It is reset only here, so it stays set after a rotate gesture ends.
                dragging = false;
                // Handles of the current selection are tested before any item, rotate first, so a
                // handle wins even when it overlaps another item.
                if(activeIndex>=0){
                    // 检测有没有点到控制点
                    AnimationDrawable activeItem =items.get(activeIndex);
                    if(hitRotate(activeItem,event)){
                        RectF rect = items.get(activeIndex).getDrawConfig().getDestRect();
                        // Records the finger's angle around the item center in degrees, plus the
                        // item's base and current degree and scale. ACTION_MOVE measures every
                        // change against these.
                        double angle = PointUtils.computeDegree(event.getX(),event.getY(),rect.centerX(),rect.centerY());
                        startAngle = (int) (180.0f*angle/Math.PI);
                        baseDegree = items.get(activeIndex).getDrawConfig().getBaseDegree();
                        baseScale = items.get(activeIndex).getDrawConfig().getBaseScale();
                        startDegree = ( activeItem.getDrawConfig().getDegree());
                        startScale = items.get(activeIndex).getDrawConfig().getScale();
                        // Returning true claims the gesture so that ACTION_MOVE events arrive.
                        dragging = true;
                        return true;
                    }else if(hitEdit(activeItem,event)){
                        if(operateListener!=null){
                            operateListener.onEditClicked(activeIndex);
                        }
                        // Edit and delete only notify the listener and return false. The rest of
                        // the gesture is then not delivered, and the selection stays as it was.
                        return false;
                    }else if(hitDelete(activeItem,event)){
                        if(operateListener!=null){
                            operateListener.onDelete(activeIndex);
                        }
                        return false;
                    }
                }
                // 检测有没有点到每一个子Item
                activeIndex =-1;
                for(int i=items.size()-1;i>=0;i--){
                    SingleLineAnimationDrawable item = items.get(i);
                    if(hitItem(item,event)){
                        activeIndex =i;
                        break;
                    }
                }
                if(operateListener!=null) operateListener.onSelected(activeIndex);
                invalidate();
                if(activeIndex >=0){
                    // 记录起点
                    SingleLineAnimationDrawable item = items.get(activeIndex);
                    // Reads the item's offsetXY and baseOffsetXY at gesture start; ACTION_MOVE
                    // adds the finger delta to them.
                    baseOffsetXY = item.getDrawConfig().getBaseOffsetXY();
                    offsetXY = item.getDrawConfig().getOffsetXY();
                    // Returning true claims the drag. With no hit, the event falls through to
                    // super.onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Snap guides are cleared when the gesture ends or is cancelled.
                horizontalGuide =false;
                verticalGuide =false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                horizontalGuide =false;
                verticalGuide =false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(!dragging&&activeIndex>=0){
                    // 拖动整体位移，靠近中点时吸附到中点
                    float ratio = getWidth() * 1.0f/ 600;
                    float offsetX = (event.getX() - downX) / ratio;
                    float offsetY =  (event.getY() -downY) / ratio;
                    // Snaps when the start offset plus the drag lies within 20/ratio units of
                    // zero, which is 20 screen pixels at any width. The drag is then set to cancel
                    // the start offset, and the vertical guide is drawn through the view center.
                    // The y axis below works the same way with the horizontal guide.
                    if(Math.abs(offsetXY[0]+offsetX)<20/ratio){
                        offsetX = 0-offsetXY[0];
                        verticalGuide = true;
                        guideOffsetZ =0;
                    }else{
                        verticalGuide =false;
                    }
                    if(Math.abs(offsetXY[1]+offsetY)<20/ratio){
                        offsetY = 0-offsetXY[1];
                        horizontalGuide =true;
                        guideOffsetY = 0;
                    }else{
                        horizontalGuide =false;
                    }
                    // Reports the base offset plus the drag, snapped or not; the item moves only
                    // once the listener applies it.
                    if(operateListener!=null) operateListener.onOffsetChanged(activeIndex,new float[]{offsetX + baseOffsetXY[0],offsetY+baseOffsetXY[1]});
                    invalidate();
                }else if(activeIndex >=0){
                    // 拖动旋转
                    RectF rect = items.get(activeIndex).getDrawConfig().getDestRect();
                    double angle = PointUtils.computeDegree(event.getX(),event.getY(),rect.centerX(),rect.centerY());
                    //拖动中当前角度
                    int curAngle = (int) (180.0f*angle/Math.PI);

                    // The target angle is the finger's turn since ACTION_DOWN added to the item's
                    // degree at that time, folded once into -180..180. Starting at 170 with the
                    // finger turning from 10 to 30 gives 190, which becomes -170.
                    int offsetAngle = curAngle-startAngle;
                    offsetAngle += startDegree;

                    if(offsetAngle <-180){
                        offsetAngle +=360;
                    }else if(offsetAngle >180) {
                        offsetAngle -=360;
                    }

                    // Within 5 degrees of 0, 90, 180, -90 or -180 the angle snaps to that exact
                    // value. Level angles show the horizontal guide and upright ones the vertical
                    // guide, so 87 becomes 90 with the vertical guide.
                    if(Math.abs(offsetAngle) <5) {
                        offsetAngle =0;
                        horizontalGuide =true;
                        verticalGuide =false;
                    }else if(Math.abs(offsetAngle -90)<5){
                        offsetAngle =90;
                        horizontalGuide =false;
                        verticalGuide =true;
                    }else if(Math.abs(offsetAngle -180)<5){
                        offsetAngle =180;
                        horizontalGuide =true;
                        verticalGuide =false;
                    }else if(Math.abs(offsetAngle +90)<5){
                        offsetAngle =-90;
                        horizontalGuide =false;
                        verticalGuide =true;
                    }else if(Math.abs(offsetAngle +180)<5){
                        offsetAngle =-180;
                        horizontalGuide =true;
                        verticalGuide =false;
                    }else{
                        horizontalGuide =false;
                        verticalGuide =false;
                    }
                    // While rotating, the guides pass through the item center instead of the view
                    // center.
                    guideOffsetZ = (int) rect.centerX() - getWidth() / 2;
                    guideOffsetY = (int) rect.centerY() -getHeight()/2;
                    // 拖动缩放
                    double curDis = Math.sqrt((event.getX() - rect.centerX()) * (event.getX() - rect.centerX())
                            + (event.getY() - rect.centerY()) * (event.getY() - rect.centerY()));
                    double downLen = Math.sqrt((downX - rect.centerX()) * (downX - rect.centerX())
                            + (downY - rect.centerY()) * (downY - rect.centerY()));
                    // Scale follows the finger's distance from the item center compared with that
                    // distance at ACTION_DOWN, floored at 0.2. With start scale 1, down 100 pixels
                    // away and now 150 away, the scale is 1.5.
                    double scale = startScale * curDis / downLen;
                    if(scale<0.2f) scale =0.2f;
                    // Both values are sent as the base value plus the change since ACTION_DOWN.
                    // baseDegree 30, startDegree 10 and a snapped 90 report 110; base scale 1.2,
                    // start 1 and scale 1.5 report 1.7.
                    if(operateListener!=null){
                        operateListener.onDegreeChanged(activeIndex,baseDegree +offsetAngle -startDegree);
                        operateListener.onScaleChanged(activeIndex,(float) (scale-startScale+baseScale));
                    }
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns -1 when nothing is selected.
     */
    public int getActiveItemIndex(){
        return activeIndex;
    }

    /**
     * Requires a selection: activeIndex must be a valid index into items.
     */
    public AnimationDrawConfig getActiveItemCurrentPos(){
        return items.get(activeIndex).getDrawConfig();
    }

}
