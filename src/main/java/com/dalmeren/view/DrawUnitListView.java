/*
 * Draws a horizontal timeline of DrawUnit blocks and lets the user select a block, drag its start
 * or end handle, and tap a settings button. Time maps to pixels at one pixel per 10 units of begin
 * time and duration. The canvas is shifted right by half the screen width, so every hit test
 * subtracts the same half width from view-local touch coordinates. onDraw rebuilds the per-id
 * rectangles and the handle and button rectangles that handleTouch later hit-tests, so touches
 * rely on a draw after setDrawUnits. Drags rewrite the selected unit's times in place and report
 * them through the listener.
 */
package com.dalmeren.view;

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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawUnitListView extends View {


    /**
     * Callback for timeline edits. onTimeChanged fires on each move event of a handle drag, with
     * the unit already updated. onUnitClick fires when the settings button is tapped, with the
     * unit that was selected at touch-down.
     */
    public interface DrawUnitTimeChangeListener{

        void onTimeChanged(DrawUnit unit);
        void onUnitClick(DrawUnit unit);
    }


    /**
     * The caller's list is kept as is, and handle drags change the selected unit's begin time and
     * duration in place. Limits during a drag come from the entries just before and after the
     * selected one in this list.
     */
    private ArrayList<DrawUnit> drawUnits ;

    /**
     * Block rectangles by unit id, in shifted canvas coordinates. onDraw fills this map and
     * setDrawUnits clears it, so findUnitIdAt only sees units drawn since the last set.
     */
    private HashMap<String,RectF> unitRects = new HashMap<String,RectF>();
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private Paint bgPaint;
    private Paint borderPaint;
    private Paint selectionPaint; // 选中边框画笔
    private String selectedId;    // 选中的id
    
    private Bitmap leftIcon;
    private Bitmap rightIcon;
    
    
    /**
     * Hit areas of the selected block's two handles and of its settings button. They are
     * recomputed on each draw and set to null when nothing is selected or shown, so touches never
     * match a stale position.
     */
    private RectF leftHandleRect = null;
    private RectF rightHandleRect = null;
    private RectF settingRect = null;   // 设置动画区域

    private DrawUnitTimeChangeListener timeChangeListener;
    private boolean showAnimButton = true;
    
    private Paint labelPaint; // 类型标签画笔
    
    /**
     * Turns on anti-aliasing and bitmap filtering for all drawing on the canvas, including bitmaps
     * drawn with a null paint.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int dragMode = -1; // 拖动模式 0 开头  1结尾  -1 什么也没有

    /**
     * Shifted x of the touch-down on a handle; drag deltas are measured from it.
     */
    private float dragStartX;

    /**
     * Copy of the selected unit taken at touch-down. Drag math always starts from this copy rather
     * than the live unit, so each move event sets absolute values and deltas never add up across
     * events.
     */
    private DrawUnit dragUnitBackup;

    private Bitmap inKeyFrameBitmap;
    private Bitmap outKeyFrameBitmap;

    /**
     * Total timeline length in the same scale as keyframe times. Dividing it by 1000 gives the
     * scale of begin time and duration, which the right-handle limit uses.
     */
    private long duration;


    public DrawUnitListView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Returns the id whose block contains the point, edges included, or null. The loop follows
     * HashMap order, so on an edge shared by two adjacent blocks either id may be returned.
     */
    private String findUnitIdAt(float x, float y) {
        // 转换为 View 的本地坐标（考虑偏移）
        x = x - ScreenUtils.getScreenWidth(getContext())/2;
        for (Map.Entry<String, RectF> entry: unitRects.entrySet()) {
            String id = entry.getKey();
            RectF rect = unitRects.get(id);
            if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                return id;
            }

        }
        return null;
    }

    /**
     * Text size and fontMetrics are set once here, and onDraw uses these metrics for the baseline
     * of both block text and type labels. The two handle icons are decoded once per view.
     */
    private void initPaints() {
        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = textPaint.getFontMetricsInt();
        
        // 初始化矩形画笔
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#999999"));
        bgPaint.setStyle(Paint.Style.FILL);
        
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#FD4274"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        
        // 选中边框画笔
        selectionPaint = new Paint();
        selectionPaint.setColor(Color.parseColor("#FD4274"));
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(8);
        
        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#000000"));
        labelPaint.setTextSize(30);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        leftIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_left_ico);
        rightIcon = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.choose_right_ico);

    }

    /**
     * Bounds are strict, so a touch exactly on the handle edge does not count. The result is false
     * whenever no block is selected, because onDraw then leaves the rectangle null.
     */
    private boolean isInLeftHandle(float x, float y){
        // 转换为 View 的本地坐标（考虑偏移）
        x = x - ScreenUtils.getScreenWidth(getContext())/2;
        if(leftHandleRect != null){
            float left = leftHandleRect.left;
            float r = leftHandleRect.right;
            float top = leftHandleRect.top;
            float bottom = leftHandleRect.bottom;
            if(x > left && x < r){
                if(y > top && y < bottom){
                   return true;
                }
            }
        }
        return false;
    }


    /**
     * Linear search by id. Returns -1 for an empty id, for a null or empty list, and for an id
     * that is not in the list.
     */
    private int getSelectedDrawUnitIndex(){
        if(TextUtils.isEmpty(selectedId)){
            return  -1 ;
        }
        if(drawUnits == null || drawUnits.isEmpty()){
            return -1;
        }
        for(int i = 0 ; i< drawUnits.size() ; i++){
            DrawUnit unit = drawUnits.get(i);
            if(TextUtils.equals(selectedId,unit.getId())){
                return i ;
            }
        }

        return -1 ;
    }

    /**
     * Same test as isInLeftHandle, against the right handle.
     */
    private boolean isInRightHandle(float x, float y){
        // 转换为 View 的本地坐标（考虑偏移）
        x = x - ScreenUtils.getScreenWidth(getContext())/2;
        if(rightHandleRect != null){
            float left = rightHandleRect.left;
            float r = rightHandleRect.right;
            float top = rightHandleRect.top;
            float bottom = rightHandleRect.bottom;
            if(x > left && x < r){
                if(y > top && y < bottom){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Can only be true while the settings button is shown, since onDraw nulls settingRect
     * otherwise.
     */
    private boolean isInSettingButton(float x, float y){
        // 转换为 View 的本地坐标（考虑偏移）
        x = x - ScreenUtils.getScreenWidth(getContext())/2;
        if(settingRect != null){
            float left  = settingRect.left;
            float r = settingRect.right;
            float top = settingRect.top;
            float bottom = settingRect.bottom;
            if(x >  left && x < r){
                if(y > top && y < bottom){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pixel position for a time in the ×1000 scale, at 10000 of those per pixel. A begin time of
     * 2000 becomes 2000000 in onDraw and lands at 200 px.
     */
    private int durationToPx(long lastTime){
        return (int) (lastTime/  10000);
    }

    /**
     * Inverse of durationToPx. handleTouch divides the result by 1000, so one pixel of drag equals
     * 10 units of begin time or duration.
     */
    private long pxToDuration(int px){
      return px * 10000 ;
    }

    /**
     * True when a view-local point falls on either handle of the selected block.
     */
    public boolean isInHandle(float x, float y){
        return isInLeftHandle(x,y) || isInRightHandle(x, y);
    }

    /**
     * Null when nothing is selected or the selected id is not in the list. The index < 0 check
     * runs first, so a null list is never dereferenced.
     */
    public DrawUnit getSelectedDrawUnit(){
        int index = getSelectedDrawUnitIndex();
        if(index < 0 || index >= drawUnits.size()){
            return null;
        }
        return drawUnits.get(index);
    }

    /**
     * Deferred tap action. It is created at touch-down and run at touch-up, and a move event more
     * than 300 ms after startTime drops it.
     */
    public abstract  class ActionWhenUp{

        private long startTime;
        public ActionWhenUp(long startTime){
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        abstract  void onActionUp();

    }


    private ActionWhenUp actionWhenUp ;

    /**
     * Without units it returns false, so the event is not consumed; otherwise every event is
     * consumed. Raw screen positions minus the view's screen location give view-local coordinates.
     */
    public boolean handleTouch(MotionEvent event) {
        // 处理触摸事件

        if(drawUnits == null || drawUnits.isEmpty()){
            return false;
        }
        int action = event.getAction() ;
        int[] location = new int[2];
        getLocationOnScreen(location);
        final float touchX =  event.getRawX() - location[0];
        final float touchY = event.getRawY() - location[1];
        switch (action){
            case MotionEvent.ACTION_DOWN:{
                // Each gesture starts with no drag mode and no pending tap.
                dragMode = -1 ;
                actionWhenUp = null;
                DrawUnit selected  =  getSelectedDrawUnit();
                if(selected != null){
                    dragUnitBackup = selected.clone();
                }else{
                    dragUnitBackup = null;
                }
                // Handles are tested before the settings button and the blocks, so where they
                // overlap, a drag wins.
                if(isInLeftHandle(touchX, touchY)){
                    dragMode = 0;
                    dragStartX = touchX ;
                }else if(isInRightHandle(touchX, touchY)){
                    dragMode = 1;
                    dragStartX = touchX;
                }else if(isInSettingButton(touchX, touchY)){
                   // A tap on the settings button reports the unit selected at touch-down, but
                   // only once the finger lifts.
                   actionWhenUp = new ActionWhenUp(System.currentTimeMillis()) {

                       @Override
                       void onActionUp() {
                           if(timeChangeListener != null){
                               timeChangeListener.onUnitClick(selected);
                           }
                       }
                   };
                }else{
                    // Any other tap changes the selection at touch-up to the block under the
                    // touch-down point. A tap on empty space sets selectedId to null and clears
                    // the selection.
                    actionWhenUp = new ActionWhenUp(System.currentTimeMillis()) {



                        @Override
                        public void onActionUp() {
                            selectedId = findUnitIdAt(touchX, touchY);
                            postInvalidate();
                        }
                    };

                }
                postInvalidate();
                break;
            }
            // Runs the pending tap if the move checks kept it. A gesture that started on a handle
            // has no pending tap.
            case MotionEvent.ACTION_UP:{
                if(actionWhenUp != null){
                    actionWhenUp.onActionUp();
                    actionWhenUp = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // The first move event later than 300 ms after touch-down cancels a pending tap. A
                // press with no move events still counts as a tap, however long it lasts.
                if(actionWhenUp != null && (System.currentTimeMillis() > actionWhenUp.getStartTime() + 300 )){
                    actionWhenUp = null;
                }
                // Neighbours are null at the ends of the list. With nothing selected, index -1
                // yields entry 0 as nextUnit, but selected is then null, so it goes unused.
                DrawUnit selected  =  getSelectedDrawUnit();
                int index = getSelectedDrawUnitIndex() ;
                int lastIndex =  index - 1 ;
                int nextIndex = index + 1 ;
                DrawUnit lastUnit = null;
                DrawUnit nextUnit = null;
                if(lastIndex >= 0 && lastIndex < drawUnits.size()){
                    lastUnit = drawUnits.get(lastIndex);
                }
                if(nextIndex < drawUnits.size() && nextIndex >= 0){
                    nextUnit = drawUnits.get(nextIndex);
                }
                if(selected != null){
                    // Drag distance converted to time, at 10 units per pixel: a drag of +45 px
                    // gives timeDelta 450.
                    long timeDelta = pxToDuration((int) (touchX - dragStartX)) / 1000l;
                    // Left handle: moves the start and keeps the end fixed. The start is clamped
                    // between the previous unit's end (or 0) and this unit's original end. The 100
                    // minimum duration is applied last and overrides both. Example: begin 1000,
                    // duration 500, previous end 800. A drag of -30 px gives -300, clamped to
                    // -200, so begin becomes 800 and duration 700. A drag of +45 px gives 450,
                    // which leaves duration 50; that is below 100, so the delta becomes 400,
                    // giving begin 1400 and duration 100.
                    if(dragMode == 0){
                        long lastLimit = 0 ;
                        long nextLimit = dragUnitBackup.getBeginTime() + dragUnitBackup.getDuration();
                        if(lastUnit != null){
                            lastLimit = lastUnit.getBeginTime() + lastUnit.getDuration();
                        }
                        if((dragUnitBackup.getBeginTime()  + timeDelta) < lastLimit){
                            timeDelta = lastLimit - dragUnitBackup.getBeginTime();
                        }

                        if((dragUnitBackup.getBeginTime()  + timeDelta) > nextLimit){
                            timeDelta = nextLimit - dragUnitBackup.getBeginTime();
                        }
                        if(dragUnitBackup.getDuration()  - timeDelta < 100){
                            timeDelta = dragUnitBackup.getDuration() - 100l;
                        }

                        selected.setBeginTime(dragUnitBackup.getBeginTime()  + timeDelta);
                        selected.setDuration(dragUnitBackup.getDuration()  - timeDelta);
                        if(timeChangeListener != null){
                            timeChangeListener.onTimeChanged(selected);
                        }
                    }else if(dragMode == 1){
                        long nextLimit = duration / 1000l - dragUnitBackup.getBeginTime();
                        if(nextUnit != null){
                            nextLimit = nextUnit.getBeginTime() - dragUnitBackup.getBeginTime();
                        }
                        if(dragUnitBackup.getDuration()  + timeDelta < 100){
                            timeDelta = 100l- dragUnitBackup.getDuration();
                        }
                        if(dragUnitBackup.getDuration()  + timeDelta > nextLimit){
                            timeDelta = nextLimit-  dragUnitBackup.getDuration();
                        }
                        selected.setDuration(dragUnitBackup.getDuration()  + timeDelta);
                        if(timeChangeListener != null){
                            timeChangeListener.onTimeChanged(selected);
                        }
                    }
                }

                // Redraws on every move, even when no drag is active.
                postInvalidate();
                break;
            }
        }
        return  true;
    }

    /**
     * With exactly one unit, selectID is ignored and that unit is always selected. Clearing
     * unitRects drops the old hit areas until the next draw fills them again.
     */
    public void setDrawUnits(ArrayList<DrawUnit> drawUnits, String selectID, boolean showAnimButton){
        this.drawUnits = drawUnits;
        unitRects.clear();
        if(drawUnits != null && drawUnits.size() == 1){
            selectedId = drawUnits.get(0).getId();
        }else{
            selectedId = selectID;
        }
        this.showAnimButton = showAnimButton;
        postInvalidate();
    }

    /**
     * Same as setDrawUnits, then replaces the listener; passing null stops the callbacks.
     */
    public void setDrawUnitsWithListener(ArrayList<DrawUnit> drawUnits, String selectID, boolean showAnimButton, DrawUnitTimeChangeListener listener){
       setDrawUnits(drawUnits,selectID, showAnimButton);
       this.timeChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(drawUnits == null || drawUnits.isEmpty()){
            return;
        }
        canvas.setDrawFilter(drawFilter);
        int p = ScreenUtils.getScreenWidth(getContext());
        canvas.save();
        canvas.translate(p/2, 0);
        // 计算垂直居中位置
        int baseline = canvas.getHeight() / 2 - (fontMetrics.bottom + fontMetrics.top) / 2;
        DrawUnit selected = null ;
        for(int i = 0; i < drawUnits.size(); i++){
            canvas.save();
            DrawUnit unit =  drawUnits.get(i);
            if(!TextUtils.isEmpty(selectedId)  &&
                    TextUtils.equals(unit.getId(),selectedId)){
                selected = unit;
            }
            // Begin and end are multiplied by 1000 before durationToPx. A unit with begin 2000 and
            // duration 500 spans 200 to 250 px.
            long beginMs =  unit.getBeginTime() *1000;
            long endMs = 1000 * (unit.getBeginTime() + unit.getDuration());
            int bePx = durationToPx(beginMs);
            int enPx = durationToPx(endMs);
            RectF rect = new RectF(bePx,0, enPx, canvas.getHeight());
            // Labels are right-aligned to end 60 px left of the block. They are drawn before the
            // clip, so they can sit outside it. A unit that matches none of these types gets no
            // label.
            if(unit.isBg()){
                canvas.drawText("背景", rect.left - 60, baseline, labelPaint);
            }else if(unit instanceof ImgDrawUnit){
                canvas.drawText("素材", rect.left - 60, baseline, labelPaint);
            }else if(unit instanceof BaseShape){
                canvas.drawText("形状", rect.left - 60, baseline, labelPaint);
            }else if(unit instanceof MaterialTextLineInfo){
                canvas.drawText("文本", rect.left -60, baseline, labelPaint);
            }

            String id = unit.getId();
            unitRects.put(id, rect);
            // 绘制矩形背景
            canvas.drawRoundRect(rect, 10f, 10f, bgPaint);

            RectF padingtext = new RectF(rect.left + 5, rect.top,rect.right - 5,rect.bottom);
            // 裁剪内容区域，防止文字溢出
            canvas.clipRect(padingtext);

            if(unit instanceof MaterialTextLineInfo){
                canvas.drawText(((MaterialTextLineInfo)(unit)).getLineInfo().getStr(),
                        rect.left + 10, baseline, textPaint);
            }else if(unit instanceof ImgDrawUnit){
                ImgDrawUnit drawUnit = (ImgDrawUnit) unit ;
                // Thumbnail scaled to 80% of the view height with its aspect ratio kept, and
                // centred vertically; at height 100 it is 80 tall from y 10. Only the clip stops a
                // wide image at the block edge.
                Bitmap b = drawUnit.getBitmap(getContext(),0,60,60);
                float height = canvas.getHeight() * 0.8f;
                float w = b.getWidth() * height / b.getHeight();
                float start  = canvas.getHeight() /2 - height / 2;
                RectF imgRect =  new RectF(rect.left + 10, start, rect.left + 10 + w, start + height);
                canvas.drawBitmap(b,
                        new Rect(0, 0,b.getWidth(),b.getHeight() ),
                        imgRect, null);
            }else if(unit instanceof BaseShape){
                // Shapes are drawn in a 600-unit square space. Scaling by height/600 maps 600 to
                // the view height, and the half scale about (300, 300) shrinks the space around
                // its centre. A shape filling the space therefore covers from a quarter to three
                // quarters of the height, both vertically and from startX.
                canvas.save();
                final float startX = rect.left + 5 ;
                canvas.translate(startX, 0);
                float cheight = canvas.getHeight();
                float factor = (cheight/ 600f);
                canvas.scale(factor, factor);
                canvas.scale(0.5f, 0.5f,300f,300f);
                ((BaseShape)unit).singleDraw(canvas);
                canvas.restore();
            }
            // Undoes this unit's clip before the next unit is drawn.
            canvas.restore();
        }
        // The handle and button rectangles are set only when the selected id has a drawn block;
        // otherwise all three are nulled so touches cannot hit them.
        if(!TextUtils.isEmpty(selectedId)){
            RectF rect = unitRects.get(selectedId);
            if(rect != null){
                Rect left = new Rect(0,0,leftIcon.getWidth(),leftIcon.getHeight());
                // Handle width is twice the icon's width scaled to the view height: an icon 20 by
                // 40 at height 100 gives 100 px. The right handle reuses this width and starts at
                // the block's right edge.
                float width = leftIcon.getWidth() * 2 ;
                float leftWidth = (width * canvas.getHeight() / leftIcon.getHeight()) ;
                leftHandleRect = new RectF(rect.left - leftWidth, 0, rect.left,canvas.getHeight());
                canvas.drawBitmap(leftIcon, left, leftHandleRect, null);

                Rect right = new Rect(0,0,rightIcon.getWidth(),rightIcon.getHeight());
                rightHandleRect = new RectF(rect.right , 0, rect.right + leftWidth,canvas.getHeight());
                canvas.drawBitmap(rightIcon, right,rightHandleRect, null);
                // 绘制选中边框（在内容之后绘制）
                RectF selectionRect = new RectF(rect.left, 4, rect.right,
                        canvas.getHeight() - 4);
                canvas.drawRect(selectionRect, selectionPaint);

                // 绘制设置按钮
                if(showAnimButton && (selected  instanceof ImgDrawUnit)){
                    float height = rect.height()/2;
                    float setWith = height/2;
                    settingRect = new RectF(rect.right - 10 - 120,rect.centerY() - setWith,
                            rect.right - 10, rect.centerY() + setWith);
                    if(settingRect.left < rect.left){
                        settingRect = new RectF(leftHandleRect.left - 10 - 120,rect.centerY() - setWith,
                                leftHandleRect.left - 10, rect.centerY() + setWith);
                    }
                    Paint settingPaint = new Paint();
                    settingPaint.setColor(Color.parseColor("#FF8913"));
                    settingPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(settingRect, settingPaint);

                    Paint sp = new Paint();
                    sp.setTextAlign(Paint.Align.CENTER);
                    sp.setColor(Color.parseColor("#FFFFFF"));
                    sp.setTextSize(25);
                    Paint.FontMetricsInt fm = sp.getFontMetricsInt();
                    float setx = settingRect.centerX();
                    float sety = settingRect.centerY() - (fm.bottom + fm.top)/2;
                    //裁剪文字区域
                    canvas.save();
                    canvas.clipRect(settingRect);
                    canvas.drawText("设置动画", setx, sety, sp);
                    canvas.restore();
                }else{
                    settingRect = null;
                }
                //绘制关键帧
                canvas.save();
                canvas.clipRect(rect);
                if(selected != null) {
                    if (inKeyFrameBitmap == null) {
                        inKeyFrameBitmap = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.icon_in_key_frame);
                    }
                    if (outKeyFrameBitmap == null) {
                        outKeyFrameBitmap = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.icon_out_key_frame);
                    }

                    HashMap<Long, Boolean> hashMap = selected.getKeyFramesTime();
                    if (hashMap != null && hashMap.size() > 0) {
                        for (Map.Entry<Long, Boolean> entry : hashMap.entrySet()) {
                            Long time = entry.getKey();
                            Boolean isIn = entry.getValue();
                            int timePx = durationToPx(time);
                            Bitmap b;
                            if (isIn) {
                                b = inKeyFrameBitmap;
                            } else {
                                b = outKeyFrameBitmap;
                            }

                            // Same 80%-of-height sizing as the image thumbnails.
                            float height = canvas.getHeight() * 0.8f;
                            float w = b.getWidth() * height / b.getHeight();
                            float startY = canvas.getHeight() / 2 - height / 2;

                            RectF imgRect = new RectF(timePx - w/2f, startY, timePx - w/2f + w, startY + height);
                            canvas.drawBitmap(b,
                                    new Rect(0, 0, b.getWidth(), b.getHeight()),
                                    imgRect, null);
                        }
                    }
                }

                canvas.restore();
            }else {
                leftHandleRect = null;
                rightHandleRect = null;
                settingRect = null;
            }
        }else{
            leftHandleRect = null;
            rightHandleRect = null;
            settingRect = null;
        }
        canvas.restore();


    }


    /**
     * Every constructor runs initPaints, so the paints and icons exist before the first draw.
     */
    public DrawUnitListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DrawUnitListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * Makes the view one screen width wider than the timeline, so both the start and the end of
     * the timeline can be scrolled to the screen centre. Layout params must already be set.
     * Example: a 1080 px screen and duration 3000000 give 1080 + 300 = 1380 px.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        int p = ScreenUtils.getScreenWidth(getContext());
        int width = p + durationToPx(this.duration);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }

}
