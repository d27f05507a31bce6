/*
 * An editing surface that draws a list of KeyFrameBitmapDrawable items, a dashed frame with edit,
 * rotate and delete handles around the active item, and snap guide lines. It turns touches into
 * selecting, dragging, rotating and scaling. onDraw makes every item rebuild its draw config and
 * stores the handle rectangles, and the next ACTION_DOWN hit-tests against both, so touches depend
 * on an earlier draw. Changes are applied to the drawable and reported through OperateListener
 * with the item's list index. Gesture state (start angle, start scale, down point, offsets) is
 * captured on ACTION_DOWN and read on every ACTION_MOVE.
 */
package com.dalmeren.subtitles.subviews;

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

import androidx.annotation.Nullable;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.R;
import com.valnero.animation.utils.PointUtils;

import java.util.ArrayList;

public class PictureVideoBitmapEditView extends View {

    private OperateListener operateListener;

    private Bitmap rotateIcon;

    private Bitmap deleteIcon;

    private Bitmap editIcon;

    /**
     * Handle hit boxes, kept in unrotated frame coordinates. Each is null whenever no frame is
     * drawn or the handles are hidden, which makes the matching isOn*Handle check return false.
     */
    private RectF rotateHandleRect;

    private RectF deleteHandleRect;

    private RectF editHandleRect;

    /**
     * When true, handles are neither drawn nor hit-tested, and ACTION_DOWN is declined so no
     * gesture starts.
     */
    private boolean handlesHidden=false;

    /**
     * Side of each handle icon in pixels. Hit tests add handleSize/2 on every side, so 60 gives
     * each handle a 120-px square target.
     */
    private int handleSize=60;

    /**
     * Applied to the canvas in onDraw so every item, frame and icon is drawn with anti-aliasing
     * and bitmap filtering.
     */
    private DrawFilter drawFilter=new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    //旋转操作   focused item start rotating when ACTION_DOWN triggered
    private boolean rotating;

    //编辑中的item
    private int activeIndex = -1;

    /**
     * 图片列表
     */
    private ArrayList<KeyFrameBitmapDrawable> drawables;

    /**
     * Angle in degrees of the touch-down point around the item center. ACTION_MOVE subtracts it,
     * so rotation follows the finger relative to where it started rather than jumping to an
     * absolute angle.
     */
    private int touchAngleOffset;

    /**
     * Base rotation and scale read from the config at touch-down. Reported values are current
     * minus start plus base.
     */
    private int baseDegree;

    private float baseScale;

    //起始旋转角度
    private int startDegree;

    //起始的缩放
    private float startScale;

    /**
     * The down point is both the origin of drag deltas and the reference distance for scaling with
     * the rotate handle.
     */
    private float downX;

    private float downY;

    //偏移
    private float[] offsetXY;

    //基准偏移
    private float[] baseOffsetXY;

    private boolean showHorizontalGuide=false;

    private boolean showVerticalGuide=false;

    /**
     * Guide positions are stored relative to the view center. onDraw adds half the canvas size, so
     * a value of 0 draws the line through the middle.
     */
    private int horizontalGuideY;

    private int verticalGuideX;

    /**
     * Called by every constructor, leaving an empty list and no active item.
     */
    private void initState() {
        drawables = new ArrayList<>();
        activeIndex = -1;
    }

    public PictureVideoBitmapEditView(Context context) {
        super(context);
        initState();
    }

    //绘制水平辅助线
    private void drawHorizontalGuide(Canvas mCanvas,int y) {
        Paint paint=new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        mCanvas.drawLine(0,y,mCanvas.getWidth(),y,paint);
    }

    //绘制选择边框
    private void drawSelectionFrame(Context context, Canvas activeCanvas,
                                    AnimationDrawable activeDrawable) {
        AnimationDrawConfig activeItemConfig = activeDrawable.getDrawConfig();
        // Without a config or dest rect, all three handle rects are cleared so no handle from an
        // earlier frame can still be hit.
        if (activeItemConfig==null) {
            editHandleRect=null;
            rotateHandleRect = null;
            deleteHandleRect=null;
            return;
        }
        RectF activeItemDestRect = activeItemConfig.getDestRect();
        if (activeItemDestRect == null) {
            editHandleRect=null;
            rotateHandleRect = null;
            deleteHandleRect=null;
            return;
        }

        // 活动边框和动画边框之间的PADDING
        int framePadding = 20;
        // The frame sits 20 px outside the item's dest rect on every side. Because the padding is
        // symmetric, the frame center equals the item center, which the handle hit tests rely on.
        RectF dstRect = new RectF();
        dstRect.left = activeItemDestRect.left - framePadding;
        dstRect.top = activeItemDestRect.top - framePadding;
        dstRect.right = activeItemDestRect.right + framePadding;
        dstRect.bottom = activeItemDestRect.bottom + framePadding;

        // Icons are decoded on first use and reused for later frames.
        if (editIcon == null) {
            editIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.sticker_edit_ico);
        }

        if (rotateIcon == null) {
            rotateIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.sticker_rorate_ico);
        }

        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.pic_delete_ico);
        }

        // The canvas is turned by the item's degree around the frame center, so the frame and
        // handles rotate with the item while the stored handle rects keep unrotated coordinates.
        activeCanvas.save();
        //picture rotate degree control line rotate
        activeCanvas.rotate(activeItemConfig.getDegree(),
                dstRect.centerX(), dstRect.centerY());

        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FD4274"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setPathEffect(new DashPathEffect(new float[]{8.0f, 8.0f}, 0));

        activeCanvas.drawRect(dstRect, mPaint);

        if (handlesHidden) {
            editHandleRect=null;
            deleteHandleRect=null;
            rotateHandleRect = null;
        } else {
            // Each handle is centered on a frame corner: edit top-left, rotate bottom-right,
            // delete top-right. With frame (268,196,848,596) and handleSize 60, the edit handle
            // spans (238,166,298,226).
            editHandleRect=new RectF(dstRect.left-handleSize/2,dstRect.top-handleSize/2,dstRect.left+handleSize/2,dstRect.top+handleSize/2);
            activeCanvas.drawBitmap(editIcon,new Rect(0,0,editIcon.getWidth(),editIcon.getHeight()),editHandleRect,null);

            // draw rotate icon at right-bottom corner
            rotateHandleRect = new RectF(dstRect.right-handleSize/2,dstRect.bottom-handleSize/2,dstRect.right+handleSize/2,dstRect.bottom+handleSize/2);
            activeCanvas.drawBitmap(rotateIcon,new Rect(0,0,rotateIcon.getWidth(),rotateIcon.getHeight()),rotateHandleRect,null);

            deleteHandleRect=new RectF(dstRect.right-handleSize/2,dstRect.top-handleSize/2,dstRect.right+handleSize/2,dstRect.top+handleSize/2);
            activeCanvas.drawBitmap(deleteIcon,new Rect(0,0,deleteIcon.getWidth(),deleteIcon.getHeight()),deleteHandleRect,null);
        }
        // Undoing the rotation here keeps the guide lines drawn afterwards upright.
        activeCanvas.restore();
    }

    //绘制垂直辅助线
    private void drawVerticalGuide(Canvas mCanvas,int x) {
        Paint paint=new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        mCanvas.drawLine(x,0,x,mCanvas.getHeight(),paint);
    }


    /**
     *  draw all items, the selection frame of the active item and the guide lines
     * @param canvas
     *          all drawables drawn on it
     */


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawables == null)
            return;

        // draw item in drawable
        AnimationDrawable activeDrawable = null;
        canvas.setDrawFilter(drawFilter);
        // Items are drawn in list order, so later ones cover earlier ones, and each draw also
        // refreshes that item's config. currentTime is multiplied by 1000 to give the render time.
        for (int i = 0; i < drawables.size(); i++) {
            AnimationDrawable item = drawables.get(i);
            item.draw(canvas, currentTime*1000);

            if (i == activeIndex) {
                activeDrawable = item;
            }
        }

        // 在顶层绘制当前活动drawable的选择边框
        if (activeDrawable != null) {
            // The frame is drawn after every item so a later item never covers it.
            drawSelectionFrame(getContext(), canvas, activeDrawable);
        }

        // Guides come last, converted from center-relative values to canvas coordinates.
        if(showHorizontalGuide){
            drawHorizontalGuide(canvas,horizontalGuideY+canvas.getHeight()/2);
        }
        if(showVerticalGuide){
            drawVerticalGuide(canvas,verticalGuideX+canvas.getWidth()/2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // Declining the down event keeps the rest of this gesture from reaching this view.
            if(handlesHidden){
                return false;
            }
            downX=x;
            downY=y;
            // rotating is cleared on every down. Only a hit on the rotate handle sets it again,
            // and that handle is tested before edit and delete, so it wins where their hit boxes
            // overlap.
            rotating = false;
            // if this is in rotate icon, start rotating
            if (activeIndex >= 0) {
                // whether it is in rotate or delete, we must first check if cursor is in it
                if (isOnRotateHandle(drawables.get(activeIndex), event)) {
                    // The item's current center is the pivot for both the angle and the distance
                    // used in later moves.
                    RectF destRect = drawables.get(activeIndex).getDrawConfig().getDestRect();
                    //touch to rect angle offset
                    double radian = PointUtils.computeDegree(x, y, destRect.centerX(), destRect.centerY());
                    // The computeDegree result is treated as radians and converted to whole
                    // degrees, truncating toward zero.
                    touchAngleOffset =(int)(radian*180/Math.PI);
                    baseDegree = drawables.get(activeIndex).getDrawConfig().getBaseDegree();
                    baseScale = drawables.get(activeIndex).getDrawConfig().getBaseScale();
                    //起始旋转角度
                    startDegree = drawables.get(activeIndex).getDrawConfig().getDegree();
                    //起始的缩放
                    startScale = drawables.get(activeIndex).getDrawConfig().getScale();
                    // Returning true claims the gesture so the ACTION_MOVE events that follow are
                    // delivered here.
                    rotating = true;
                    return true;
                }
                // Edit and delete fire their callback once and return false, so no moves from this
                // gesture arrive and the selection is left unchanged.
                if(isOnEditHandle(drawables.get(activeIndex), event)){
                    if(operateListener!=null){
                        operateListener.onEditClick(activeIndex);
                    }
                    return false;
                }
                if(isOnDeleteHandle(drawables.get(activeIndex), event)){
                    if(operateListener !=null){
                        operateListener.onDelete(activeIndex);
                    }
                    return false;
                }
            }
            // The last hit in list order wins, which is the topmost of any overlapping items.
            activeIndex = -1;
            for (int i = drawables.size() - 1; i >= 0; i--) {
                AnimationDrawable item = drawables.get(i);
                if (isInsideDrawable(item, event)) {
                    activeIndex = i;
                    break;
                }
            }
            // A miss leaves activeIndex at -1. That is still reported through onItemSelected, and
            // the redraw then drops the frame.
            if (operateListener != null) {
                operateListener.onItemSelected(activeIndex);
            }
            invalidate();
            // The hit item's offsets are captured as the drag origin. If nothing was hit, the down
            // falls through to super.onTouchEvent, whose result decides whether moves follow.
            if(activeIndex>=0) {
                KeyFrameBitmapDrawable drawable = drawables.get(activeIndex);
                baseOffsetXY=drawable.getDrawConfig().getBaseOffsetXY();
                offsetXY=drawable.getDrawConfig().getOffsetXY();
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (rotating) {
                // The pivot stays fixed during the gesture, because the drawable scales and
                // rotates around its center and rebuilds its rect around that same point.
                RectF destRect = drawables.get(activeIndex).getDrawConfig().getDestRect();
                // 旋转角度
                int degree = (int)(PointUtils.computeDegree(x,y, destRect.centerX(), destRect.centerY())*180.0/Math.PI);
                // For example, the finger starts at 30°, moves to 50°, and startDegree is 170. 170
                // + 20 = 190, which the wrap below turns into -170.
                int deltaDegree = degree - touchAngleOffset;
                degree = startDegree+deltaDegree;

                // normalize degree to [-180,180]之间
                if (degree < -180) {
                    degree += 360;
                } else if (degree > 180) {
                    degree -= 360;
                }
                //辅助线
                if(Math.abs(degree)<5){
                    // Within 5° of 0, ±90 or ±180 the angle snaps to that value. For example, 87
                    // becomes 90 and shows the vertical guide, while 0 and ±180 show the
                    // horizontal guide.
                    degree=0;
                    showHorizontalGuide=true;
                    showVerticalGuide=false;
                }else if(Math.abs(degree-90)<5){
                    degree=90;
                    showHorizontalGuide=false;
                    showVerticalGuide=true;
                }else if(Math.abs(degree-180)<5){
                    degree=180;
                    showHorizontalGuide=true;
                    showVerticalGuide=false;
                }else if(Math.abs(degree+90)<5){
                    degree=-90;
                    showHorizontalGuide=false;
                    showVerticalGuide=true;
                }else if(Math.abs(degree+180)<5){
                    degree=-180;
                    showHorizontalGuide=true;
                    showVerticalGuide=false;
                }else{
                    showHorizontalGuide=false;
                    showVerticalGuide=false;
                }
                // During rotation the guides pass through the item center, stored relative to the
                // view center.
                verticalGuideX=(int)destRect.centerX()-getWidth()/2;
                horizontalGuideY=(int)destRect.centerY()-getHeight()/2;
                // 距离中心点距离
                double scale=Math.sqrt((x-destRect.centerX())*(x-destRect.centerX())+(y-destRect.centerY())*(y-destRect.centerY()))*startScale/Math.sqrt((downX-destRect.centerX())*(downX-destRect.centerX())+(downY-destRect.centerY())*(downY-destRect.centerY()));
                // Scale is startScale times the current distance from the center divided by the
                // distance at touch-down. Starting 100 px away at scale 1 and moving to 150 px
                // gives 1.5. Anything below 0.2 is held at 0.2.
                if(scale<0.2f){
                    scale=0.2f;
                }
                // Values are applied as current minus start plus base. When start and base match,
                // as KeyFrameBitmapDrawable.draw writes them, this is just the snapped degree and
                // the clamped scale.
                drawables.get(activeIndex).setRotateDegree(degree-startDegree+baseDegree);
                drawables.get(activeIndex).setScale((float) (scale-startScale+baseScale));
                if (operateListener != null) {
                    operateListener.onRotateChanged(activeIndex, degree-startDegree+baseDegree);
                    operateListener.onScaleChanged(activeIndex, (float) (scale-startScale+baseScale));
                }
                invalidate();
            } else {
                if (activeIndex >= 0) {
                    // The same width/600 factor the drawable uses turns screen pixels into its
                    // 600-unit offset space. On a 1080-px-wide view, 18 px of finger travel is 10
                    // units.
                    float scale=getWidth()/ 600.0F;
                    float dx=(x-downX)/scale;
                    float dy=(y-downY)/scale;
                    //辅助线显示
                    if(Math.abs(offsetXY[0]+dx)<(20f/scale)){
                        // Within 20 screen pixels (20/scale units) of 0, the X offset snaps: dx
                        // becomes -offsetXY[0] and a vertical guide is drawn through the view
                        // center. Y below works the same way.
                        showVerticalGuide=true;
                        verticalGuideX=0;
                        dx=-offsetXY[0];
                    }else{
                        showVerticalGuide=false;
                    }
                    if(Math.abs(offsetXY[1]+dy)<(20f/scale)){
                        showHorizontalGuide=true;
                        horizontalGuideY=0;
                        dy=-offsetXY[1];
                    }else{
                        showHorizontalGuide=false;
                    }
                    // Offsets are set absolutely, as base plus total movement since touch-down, so
                    // successive moves do not compound.
                    drawables.get(activeIndex).setOffsetX(baseOffsetXY[0] +dx);
                    drawables.get(activeIndex).setOffsetY(baseOffsetXY[1] +dy);
                    if (operateListener != null) {
                        operateListener.onOffsetChanged(activeIndex, new float[]{baseOffsetXY[0] +dx,baseOffsetXY[1] +dy});
                    }
                    invalidate();
                }
            }
        }else if(action== MotionEvent.ACTION_CANCEL){
            // Guides show only during a gesture; cancelling or lifting the finger hides them.
            showHorizontalGuide=false;
            showVerticalGuide=false;
            invalidate();
        }else if (action== MotionEvent.ACTION_UP){
            showHorizontalGuide=false;
            showVerticalGuide=false;
            invalidate();
        }
        // Every path that did not return early ends with the default View handling, whose result
        // is returned.
        return super.onTouchEvent(event);
    }

    /**
     * check if (x, y) is inside specified drawable
     */
    public boolean isInsideDrawable(AnimationDrawable drawable, MotionEvent event) {
        if(drawable.getDrawConfig()==null ){
            return false;
        }
        // 求得旋转后的矩形 ,并反向旋转（我在屏幕上看到的图像是旋转 getDegree 后的结果）
        AnimationDrawConfig drawConfig = drawable.getDrawConfig();
        if (drawConfig==null ) {
            return false;
        }

        RectF destRect = drawConfig.getDestRect();
        if (destRect == null) {
            return false;
        }

        // 获得手指点击处经反向投影后获得的点，判断其是否落在矩形区域内
        double radian = - Math.PI * drawConfig.getDegree() / 180;
        // The touch point is turned by -degree around the item center, undoing the item's rotation
        // so it can be tested against the unrotated dest rect. Coordinates are truncated to ints
        // and points on an edge count as outside.
        Point originPos= PointUtils.rotate(new Point((int)event.getX(), (int)event.getY()),new Point((int)destRect.centerX(), (int)destRect.centerY()), radian);
        int x = originPos.x;
        int y = originPos.y;

        if(x<destRect.right && x>destRect.left && y<destRect.bottom && y>destRect.top){
            return true;
        }
        return false;
    }

    /**
     * check if (x, y) is on rotate icon of specified drawable
     */
    public boolean isOnRotateHandle(AnimationDrawable drawable, MotionEvent event) {
        // Hidden or never-drawn handles cannot be hit.
        if (rotateHandleRect == null)
            return false;

        if(drawable.getDrawConfig()==null ){
            return false;
        }
        // 求得旋转后的矩形 ,并反向旋转（我在屏幕上看到的图像是旋转 getDegree 后的结果）
        AnimationDrawConfig drawConfig = drawable.getDrawConfig();
        if (drawConfig==null ) {
            return false;
        }

        RectF destRect = drawConfig.getDestRect();
        if (destRect == null) {
            return false;
        }

        // 获得手指点击处经反向投影后获得的点，判断其是否落在矩形区域内
        double radian = - Math.PI * drawConfig.getDegree() / 180;
        // Un-rotating around the dest rect center matches the drawing, because the frame was
        // rotated around its own center, which is the same point.
        Point originPos= PointUtils.rotate(new Point((int)event.getX(), (int)event.getY()),new Point((int)destRect.centerX(), (int)destRect.centerY()), radian);
        int x = originPos.x;
        int y = originPos.y;

        // The hit area is the handle rect grown by handleSize/2 on each side, so a 60-px handle
        // accepts a 120-px square.
        if(x<rotateHandleRect.right+handleSize/2 && x>rotateHandleRect.left-handleSize/2 && y<rotateHandleRect.bottom+handleSize/2 && y>rotateHandleRect.top-handleSize/2){
            return true;
        }
        return false;
    }

    /**
     * Uses the same un-rotated test as isOnRotateHandle, against the edit handle at the frame's
     * top-left corner.
     */
    public boolean isOnEditHandle(AnimationDrawable drawable, MotionEvent event){
        if (editHandleRect == null)
            return false;

        if(drawable.getDrawConfig()==null ){
            return false;
        }
        // 求得旋转后的矩形 ,并反向旋转（我在屏幕上看到的图像是旋转 getDegree 后的结果）
        AnimationDrawConfig drawConfig = drawable.getDrawConfig();
        if (drawConfig==null ) {
            return false;
        }

        RectF destRect = drawConfig.getDestRect();
        if (destRect == null) {
            return false;
        }

        // 获得手指点击处经反向投影后获得的点，判断其是否落在矩形区域内
        double radian = - Math.PI * drawConfig.getDegree() / 180;
        Point originPos= PointUtils.rotate(new Point((int)event.getX(), (int)event.getY()),new Point((int)destRect.centerX(), (int)destRect.centerY()), radian);
        int x = originPos.x;
        int y = originPos.y;

        if(x<editHandleRect.right+handleSize/2 && x>editHandleRect.left-handleSize/2 && y<editHandleRect.bottom+handleSize/2 && y>editHandleRect.top-handleSize/2){
            return true;
        }
        return false;
    }

    /**
     * Uses the same un-rotated test, against the delete handle at the frame's top-right corner.
     */
    public boolean isOnDeleteHandle(AnimationDrawable drawable, MotionEvent event){
        if (deleteHandleRect == null)
            return false;

        if(drawable.getDrawConfig()==null ){
            return false;
        }
        // 求得旋转后的矩形 ,并反向旋转（我在屏幕上看到的图像是旋转 getDegree 后的结果）
        AnimationDrawConfig drawConfig = drawable.getDrawConfig();
        if (drawConfig==null ) {
            return false;
        }

        RectF destRect = drawConfig.getDestRect();
        if (destRect == null) {
            return false;
        }

        // 获得手指点击处经反向投影后获得的点，判断其是否落在矩形区域内
        double radian = - Math.PI * drawConfig.getDegree() / 180;
        Point originPos= PointUtils.rotate(new Point((int)event.getX(), (int)event.getY()),new Point((int)destRect.centerX(), (int)destRect.centerY()), radian);
        int x = originPos.x;
        int y = originPos.y;

        if(x<deleteHandleRect.right+handleSize/2 && x>deleteHandleRect.left-handleSize/2 && y<deleteHandleRect.bottom+handleSize/2 && y>deleteHandleRect.top-handleSize/2){
            return true;
        }
        return false;
    }

    private long currentTime;

    public void setOperateListener(OperateListener listener) {
        operateListener = listener;
    }

    /**
     * Converts seconds to milliseconds (2.5 s becomes 2500) and applies it to the first drawable
     * only. The list must hold at least one item or get(0) throws.
     */
    public void setDurationS(float duration) {
        drawables.get(0).setStartTime(0);
        drawables.get(0).setDuration((long)(duration*1000));
    }

    /**
     * get current position related info of the active item
     *
     */
    public AnimationDrawConfig getActiveItemCurrentPos() {
        // Valid only while an item is active; with activeIndex at -1 the list lookup throws.
        return drawables.get(activeIndex).getDrawConfig();
    }

    /**
     * get index of focused item
     */
    public int getActiveItemIndex() {
        return activeIndex;
    }

    /**
     * callback for operation triggered by user
     *
     */
    public interface OperateListener {

        /**
         * index is the item's position in the drawables list; -1 means the tap hit no item.
         */
        void onItemSelected(int index);

        /**
         * Scale and rotation are reported together on each rotate-handle move, with the same
         * values just set on the drawable.
         */
        void onScaleChanged(int index, float scale);

        /**
         * Receives a new array on each call, holding the base offset plus the drag so far.
         */
        void onOffsetChanged(int index, float[] offset);

        void onRotateChanged(int index, int degree);

        //编辑
        void onEditClick(int index);

        //删除
        void onDelete(int index);
    }

    public PictureVideoBitmapEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public PictureVideoBitmapEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }
}
