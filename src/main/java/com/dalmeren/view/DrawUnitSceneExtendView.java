/*
 * Draws a horizontal editing timeline for one scene and lets the user select and retime its units
 * by touch. Each row is one background-template unit, one role, or a single dubbing row, and bars
 * sit at 10 ms per pixel, shifted right by half the screen width. onDraw rebuilds unitRects (id to
 * bar rectangle), actionRoleMap and the handle rectangles, and handleTouch reads all three, so hit
 * testing and dragging only work after at least one draw of the current scene. A tap selects
 * whatever id lies under the finger when it lifts, while dragging a handle rewrites the selected
 * unit's begin time or duration from a clone taken on ACTION_DOWN. Each change is reported through
 * DrawUnitTimeChangeListener.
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

import com.dalmeren.material.DrawUnitScene;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.PeiYinDrawUnit;
import com.valnero.animation.widget.material.PeiYinListDrawUnit;
import com.valnero.animation.widget.material.img.DongHuaRoleAction;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 场景素材，目前有背景、人物、配音
 */
public class DrawUnitSceneExtendView extends View {


    /**
     * Label icon for background, image, shape and text rows, decoded lazily the first time onDraw
     * needs it.
     */
    private Bitmap materialIconBitmap; //用于标注的素材的icon

    /**
     * Label icon for role rows, decoded lazily in onDraw.
     */
    private Bitmap roleIconBitmap;

    /**
     * Label icon for the dubbing row, decoded lazily in onDraw.
     */
    private Bitmap musicIconBitmap;

    /**
     * Hit areas keyed by unit id, in the drawing coordinates after the half-screen shift. Cleared
     * and refilled on every onDraw, and cleared by setScene, so an id only has a rectangle if it
     * was drawn in the last pass.
     */
    private HashMap<String, RectF> unitRects = new HashMap<>();

    /**
     * Source of every unit shown. It stays null until setScene, and while it is null no rows are
     * drawn and touches are not consumed.
     */
    private DrawUnitScene scene;
    
    /**
     * All six paints are created once in initPaints; text and label paints share size 30, so the
     * single fontMetrics below fits both.
     */
    private Paint textPaint, barPaint, voicePaint, borderPaint, selectionPaint,labelPaint;
    /**
     * Metrics of textPaint, used to turn a row's vertical centre into a text baseline.
     */
    private Paint.FontMetricsInt fontMetrics;
    
    /**
     * Applied to the canvas in onDraw so scaled bitmaps and shapes are drawn smoothed and
     * anti-aliased.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    
    
    /**
     * Icon for each dubbing segment, decoded on first use inside the dubbing loop.
     */
    private Bitmap voiceIconBitmap;
    /**
     * Decoded eagerly in initPaints because the selection drawing uses their sizes without a null
     * check.
     */
    private Bitmap leftHandleBitmap, rightHandleBitmap; // 左右拖把图片
    /**
     * Decoded lazily when a selected unit's key frames are drawn.
     */
    private Bitmap inKeyFrameBitmap, outKeyFrameBitmap; // 进出帧图片

    /**
     * Set by onDraw around the selected bar and reset to null when nothing selected was drawn; hit
     * tests treat null as no handle.
     */
    private RectF leftHandleRect, rightHandleRect; // 拖把区域
    
    
    // 用于记录拖动状态和起始值
    private ActionWhenUp pendingUpAction; // 手指抬起时的动作
    /**
     * Can hold the id of a background unit, a role action or a dubbing segment; it is replaced on
     * every tap release, even with null.
     */
    private String selectedUnitId; // 当前选中的 DrawUnit ID
    /**
     * -1 means the current gesture only moves the finger, so ACTION_MOVE changes nothing.
     */
    private int dragMode = -1;    // 0=拖动左拖把, 1=拉长尾部
    /**
     * Touch x at ACTION_DOWN on a handle; every move measures its offset from here, not from the
     * previous move.
     */
    private float dragStartX;
    /**
     * Clone of the selected unit at ACTION_DOWN; drag limits and new values are computed from it
     * so repeated move events do not add up.
     */
    private DrawUnit dragUnitSnapshot; // 原始状态快照

    /**
     * Optional; every callback site checks for null.
     */
    private DrawUnitTimeChangeListener changeListener;
    
    // 总时长
    private long totalDuration;
    
    /**
     * Maps each drawn role action to its owning role. It is filled while drawing and never
     * cleared, and the drag and key-frame code look up the role here.
     */
    private HashMap<DongHuaRoleAction, DongHuaRoleDrawUnit> actionRoleMap = new HashMap<>();
    
    
    /**
     * Row height and the gap below it, in pixels from 30 dp and 5 dp; both layout height and row
     * tops use them.
     */
    private int lineHeight;
    private int lineGap;
    
    /**
     * Each constructor only sets up paints and sizes; nothing is drawn until setScene supplies a
     * scene.
     */
    public DrawUnitSceneExtendView(Context context) {
        super(context);
        initPaints();
    }



    public DrawUnitSceneExtendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DrawUnitSceneExtendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Builds the fixed paints, decodes the two handle bitmaps and converts the row sizes to pixels
     * from the screen density.
     */
    private void initPaints() {
        
        // Text drawn inside bars, dubbing segments and actions.
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Taken once here, so later changes to the text size would not update these metrics.
        fontMetrics = textPaint.getFontMetricsInt();

        barPaint = new Paint();
        barPaint.setColor(Color.parseColor("#999999"));
        barPaint.setStyle(Paint.Style.FILL);

        voicePaint = new Paint();
        voicePaint.setColor(Color.parseColor("#c2d2ea"));
        voicePaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#FD4274"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);

        selectionPaint = new Paint();
        selectionPaint.setColor(Color.parseColor("#FD4274"));
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(8);
        
        
        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#000000"));
        labelPaint.setTextSize(30);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        

        // Decoded at construction because the selection code sizes handles from these bitmaps
        // without null checks.
        leftHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_left_ico);
        rightHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.choose_right_ico);
        
        // For example at density 3, rows are 90 px tall with 15 px gaps.
        lineHeight = ScreenUtils.dp2px(getContext(), 30);
        lineGap = ScreenUtils.dp2px(getContext(), 5);

    }

    /**
     * Resolves selectedUnitId against the flat unit list. It returns null when nothing is selected
     * or the id no longer belongs to the scene, for example after setScene with a new scene.
     */
    public DrawUnit getSelectedDrawUnit(){
        ArrayList<DrawUnit> units = getAllDrawUnits();
        int selectedIndex = getSelectedDrawUnitIndex();
        if(selectedIndex<0 || selectedIndex>= units.size()){
            return null;
        }
        return units.get(selectedIndex);
    }
    
    /**
     * Returns the id of the first recorded rectangle that contains the point, or null if none
     * does. Bounds are inclusive and HashMap order is unspecified, so on an edge shared by two
     * adjacent segments either id may win.
     */
    private String findUnitIdAt(float x, float y) {

        // Undoes the half-screen shift that onDraw applies before drawing, so touch x matches the
        // stored rectangles.
        int offset = ScreenUtils.getScreenWidth(getContext()) / 2;

        float touchX = x - offset;

        // Only units drawn in the last onDraw pass can be found; role and dubbing rows themselves
        // are never stored, only their actions and segments.
        for (String unitId : unitRects.keySet()) {
            RectF rect = unitRects.get(unitId);
            if (rect != null &&
                    touchX >= rect.left && touchX <= rect.right &&
                    y >= rect.top && y <= rect.bottom) {
                return unitId;
            }
        }
        return null;
    }
    

    // 获取当前选中的 DrawUnit 在集合中的位置
    private int getSelectedDrawUnitIndex() {
        ArrayList<DrawUnit> units = getAllDrawUnits();
        // No selection, an empty scene and an unknown id all give -1, which getSelectedDrawUnit
        // treats as no unit.
        if (TextUtils.isEmpty(selectedUnitId)) return -1;

        if (units == null || units.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < units.size(); i++) {
            if (TextUtils.equals(selectedUnitId, units.get(i).getId())) {
                return i;
            }
        }

        return -1;
    }
    

    /**
     * Pixels to microseconds at 10,000 µs per pixel; the drag code divides by 1000 again, so 25 px
     * becomes 250 ms.
     */
    private long pxToTime(int relativeX) {
        return relativeX * 10 * 1000;
    }

    /**
     * Microseconds to pixels; for example 1,500,000 µs becomes 150 px.
     */
    private int timeToPx(long microTime) {
        return (int)(microTime / 10000);
    }
    

    /**
     * Draws one row per line unit, records hit rectangles, then draws handles, highlight, fixed
     * frames and key frames for the selection. Everything is drawn after a shift of half the
     * screen width, so time zero sits at the screen centre when the view is unscrolled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Role and dubbing rows come in as containers here; their actions and segments are drawn
        // inside the container's row.
        ArrayList<DrawUnit> units = getAllLineDrawUnits();

        // Row order follows DrawUnit's own comparison, not the order in which the scene lists
        // them.
        Collections.sort(units);

        // Cleared before the empty check, so an empty scene also leaves no stale hit areas.
        unitRects.clear();
        
        if(units==null||units.isEmpty()){
            return;
        }

        // The shift uses the screen width rather than the view width, matching the offset that the
        // hit tests subtract.
        canvas.setDrawFilter(drawFilter);
        int screenCenterWidth = ScreenUtils.getScreenWidth(getContext());
        
        canvas.save();
        canvas.translate(screenCenterWidth/2,0);

        DrawUnit editDrawUnit=null;
        
        // Row i has its top at i × (lineHeight + lineGap); with 90 px rows and 15 px gaps, row 2
        // starts at 210 px.
        for (int i = 0; i < units.size(); i++) {
            // Each row saves the canvas, so the clip rectangles set below apply only to that row
            // and are undone at the loop's end.
            canvas.save();

            DrawUnit unit = units.get(i);
            
            // Only matches line-level units; actions and dubbing segments are resolved after the
            // loop instead.
            if (!TextUtils.isEmpty(selectedUnitId) && TextUtils.equals(unit.getId(), selectedUnitId)) {
                editDrawUnit = unit;
            }

            // getBeginTime and getDuration are milliseconds here; ×1000 gives microseconds for
            // timeToPx, so begin 1500 ms and duration 500 ms span 150 px to 200 px.
            long start = unit.getBeginTime() * 1000;
            long end = (unit.getBeginTime() + unit.getDuration()) * 1000;

            int startX = timeToPx(start);
            int endX = timeToPx(end);


            float top =  (lineHeight+lineGap) * i;
            float bottom = top + lineHeight;

            RectF barRect = new RectF(startX, top , endX, bottom );

            // Baseline that centres the text vertically: the bar centre minus the midpoint of the
            // font's top and bottom offsets.
            float textY = barRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;

            // Label icons are decoded once on the first row and then reused for every later frame.
            if(roleIconBitmap==null){
                roleIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_juese_pre_xxh);
            }

            if(materialIconBitmap==null){
                materialIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_sucai_pre_xxh);
            }

            if(musicIconBitmap==null){
                musicIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_yinyue_pre_xxh);
            }



              
            // The label icon is a square two thirds of the row height, placed 40 px left of where
            // the bar starts, with the name right-aligned 10 px further left.
            float recSize = barRect.height()*2f/3f;

            RectF labelRect = new RectF(barRect.left-40-recSize,barRect.centerY()-recSize/2f,barRect.left-40,barRect.centerY()+recSize/2f);


            // isBg is tested first, so a background unit that is also an image is labelled as
            // background. A unit matching none of these types gets no label.
            if(unit.isBg()){
                canvas.drawBitmap(materialIconBitmap, new Rect(0, 0, materialIconBitmap.getWidth(),materialIconBitmap.getHeight()), labelRect, null);
                canvas.drawText("背景",labelRect.left-10,textY,labelPaint);
            }else if(unit instanceof ImgDrawUnit){
                canvas.drawBitmap(materialIconBitmap, new Rect(0, 0, materialIconBitmap.getWidth(),materialIconBitmap.getHeight()), labelRect, null);
                canvas.drawText("素材",labelRect.left-10,textY,labelPaint);
            }else if(unit instanceof BaseShape){
                canvas.drawBitmap(materialIconBitmap, new Rect(0, 0, materialIconBitmap.getWidth(),materialIconBitmap.getHeight()), labelRect, null);
                canvas.drawText("形状",labelRect.left-10,textY,labelPaint);
            } else if(unit instanceof MaterialTextLineInfo){
                canvas.drawBitmap(materialIconBitmap, new Rect(0, 0, materialIconBitmap.getWidth(),materialIconBitmap.getHeight()), labelRect, null);
                canvas.drawText("文本",labelRect.left-10,textY,labelPaint);
            }else if(unit instanceof DongHuaRoleDrawUnit){
                canvas.drawBitmap(roleIconBitmap, new Rect(0, 0, roleIconBitmap.getWidth(),roleIconBitmap.getHeight()), labelRect, null);
                canvas.drawText(((DongHuaRoleDrawUnit)unit).getName(),labelRect.left-10,textY,labelPaint);
            }else if(unit instanceof PeiYinListDrawUnit){
                canvas.drawBitmap(musicIconBitmap, new Rect(0, 0, musicIconBitmap.getWidth(),musicIconBitmap.getHeight()), labelRect, null);
                canvas.drawText("配音",labelRect.left-10,textY,labelPaint);
            }
            
           
            // Role and dubbing rows get no full-width bar and no hit area of their own; only their
            // segments are drawn and made selectable.
            if(!(unit instanceof DongHuaRoleDrawUnit) && !(unit instanceof PeiYinListDrawUnit)) {
                // 背景、素材
                // 绘制块
                canvas.drawRoundRect(barRect, 10, 10, barPaint);
                // barRect is stored as is and later reused by the selection drawing, so it must
                // not be changed after this point.
                unitRects.put(unit.getId(), barRect);
            }
            

            if (unit instanceof MaterialTextLineInfo) {
                // 绘制文字
                canvas.clipRect(new RectF(barRect.left+5, barRect.top, barRect.right-5, barRect.bottom));
                // Text is clipped to the bar inset by 5 px on each side, so long lines are cut at
                // the bar's end.
                canvas.drawText(((MaterialTextLineInfo)unit).getLineInfo().getStr(), barRect.left + 10, textY, textPaint);
                
            } else if ( unit instanceof ImgDrawUnit) {
                // The clip stays active until the row's restore, which keeps the thumbnail inside
                // short bars.
                canvas.clipRect(new RectF(barRect.left+5, barRect.top, barRect.right-5, barRect.bottom));
                // The thumbnail is scaled to 80% of the row height, keeping its aspect ratio; a
                // 60×40 bitmap in a 90 px row draws 72 px tall and 108 px wide.
                Bitmap bitmap = ((ImgDrawUnit)unit).getBitmap(getContext(),0,60,60);
                float iconLeft = barRect.left + 10;
                float iconHeight =  barRect.height() * 0.8f;
                float iconWidth =   bitmap.getWidth() * iconHeight / bitmap.getHeight();
                float iconTop = barRect.centerY() - iconHeight / 2f;
                RectF iconR = new RectF(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), iconR, null);

            }else if ( unit instanceof BaseShape) {
                canvas.clipRect(new RectF(barRect.left+5, barRect.top, barRect.right-5, barRect.bottom));
                canvas.save();
                // Starts the shape 10 px into the bar; the extra save keeps these transforms from
                // reaching the rest of the row.
                canvas.translate(barRect.left+10,barRect.top);
                float iconHeight =  barRect.height();
                // Maps 600 shape units onto the row height. The next scale halves that around
                // (300,300), so content filling a 600-unit square appears at half size, centred in
                // that square.
                float rate = iconHeight/600;
                canvas.scale(rate,rate);
                canvas.scale(0.5f,0.5f,300,300);
                ((BaseShape)unit).singleDraw(canvas);
                canvas.restore();

            }  else if (unit instanceof PeiYinListDrawUnit) {
                // 绘制每一段配音
                ArrayList<PeiYinDrawUnit> yins = ((PeiYinListDrawUnit) unit).getPeiYins();
                // Segments are placed by their own microsecond times, not by the container row's
                // time span.
                for (int j = 0; j < yins.size(); j++) {
                    PeiYinDrawUnit peiYinDrawUnit = yins.get(j);
                    long voiceStart = peiYinDrawUnit.getBeginTimeUs();
                    long voiceEnd = peiYinDrawUnit.getEndTimeUs();
                    int vsx = timeToPx(voiceStart);
                    int vex = timeToPx(voiceEnd);
                    RectF voiceRect = new RectF(vsx, top, vex, bottom );
                    canvas.save();
                    canvas.drawRoundRect(voiceRect, 10, 10, voicePaint);
                    // The clip is set after the background so the icon and text cannot run past
                    // the segment.
                    canvas.clipRect(voiceRect);


                    // Decoded on the first segment drawn, then reused.
                    if(voiceIconBitmap==null){
                        voiceIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.text_voice);
                    }

                    float iconLeft = voiceRect.left;
                    float iconHeight = voiceRect.height() * 0.8f;
                    // Icon height is 80% of the segment, width keeps the bitmap's aspect ratio,
                    // and it sits flush at the segment's left edge.
                    float iconWidth =   voiceIconBitmap.getWidth() * iconHeight / voiceIconBitmap.getHeight();
                    float iconTop = voiceRect.centerY() - iconHeight / 2f;
                    RectF iconRect = new RectF(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);

                    canvas.drawBitmap(voiceIconBitmap, new Rect(0, 0, voiceIconBitmap.getWidth(), voiceIconBitmap.getHeight()), iconRect, null);


                    canvas.drawText(peiYinDrawUnit.getText(), iconRect.right + 10, textY, textPaint);
                    // Each segment is registered by its own id, so it can be tapped and selected
                    // separately.
                    unitRects.put(peiYinDrawUnit.getId(), voiceRect);
                    canvas.restore();
                }
            } else if (unit instanceof DongHuaRoleDrawUnit) {
                DongHuaRoleDrawUnit roleDrawUnit = (DongHuaRoleDrawUnit) unit;
                ArrayList<DongHuaRoleAction> actions = roleDrawUnit.getActions();

                for (int j = 0; j < actions.size(); j++) {
                    DongHuaRoleAction action = actions.get(j);

                    // Recorded for every action drawn; dragging an action later needs this to find
                    // the role's other actions and key frames.
                    actionRoleMap.put(action,roleDrawUnit);

                    long actionStart = action.getBeginTimeUs();
                    long actionEnd = action.getEndTimeUs();
                    // Action rectangles use the action's own microsecond begin and end on the
                    // role's row.
                    int asx = timeToPx(actionStart);
                    int aex = timeToPx(actionEnd);
                    RectF actionRect = new RectF(asx, top, aex, bottom );
                    canvas.save();
                    canvas.drawRoundRect(actionRect, 10, 10, barPaint);
                    canvas.clipRect(actionRect);

                    // 绘制动作图片
                    RectF iconRect = null;
                    // This thumbnail may be null, in which case no icon is drawn and the name
                    // moves to 10 px from the action's left edge.
                    Bitmap bitmap = action.getBitmap(getContext(), 0, 60, 60);
                    if (bitmap != null) {
                        float iconLeft = actionRect.left;
                        float iconHeight = actionRect.height() * 0.8f;
                        float iconWidth =   bitmap.getWidth() * iconHeight / bitmap.getHeight();
                        float iconTop = actionRect.centerY() - iconHeight / 2f;
                        iconRect = new RectF(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
                        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), iconRect, null);
                    }

                    if (iconRect != null) {
                        canvas.drawText(action.getActionName(), iconRect.right, textY, textPaint);
                    } else {
                        canvas.drawText(action.getActionName(), actionRect.left + 10, textY, textPaint);
                    }

                    // Each action is registered by its own id, so actions are selectable while the
                    // role row is not.
                    unitRects.put(action.getId(), actionRect);
                    canvas.restore();
                }
            }
            // Pairs with the save at the top of the loop and removes that row's clip.
            canvas.restore();
        }



        // 如果有选中状态，绘制左右拖把
        if (!TextUtils.isEmpty(selectedUnitId)) {
            // Only a unit drawn in this pass has a rectangle; otherwise the else branches below
            // clear the handle rectangles.
            RectF selectedRect = unitRects.get(selectedUnitId);
            if (selectedRect != null) {

                // For actions and dubbing segments the row loop left this null, so the selected
                // unit is looked up in the flat list.
                if(editDrawUnit==null){
                    editDrawUnit = getSelectedDrawUnit();
                }

                // Fixed frames belong to the role, so they are shown only when one of its actions
                // is selected.
                if(editDrawUnit!=null && editDrawUnit instanceof DongHuaRoleAction){
                    DongHuaRoleDrawUnit role = actionRoleMap.get(editDrawUnit);
                    // Keys are fixed-frame start times and values are end times, both in
                    // microseconds, as they are passed straight to timeToPx.
                    HashMap<Long, Long> fixFrameMap = role.getAllFixFrames();
                    if(fixFrameMap!=null && fixFrameMap.size()>0){
                        // Spans the whole role so that fixed frames outside the selected action
                        // are still drawn on the same row.
                        int startX = timeToPx(role.getBeginTimeUs());
                        int endX = timeToPx(role.getEndTimeUs());
                        
                        RectF roleRect = new RectF(startX, selectedRect.top, endX, selectedRect.bottom );
                        
                        canvas.save();
                        // Clips to the role's span so fixed frames outside it are not drawn.
                        canvas.clipRect(roleRect);
                        Paint fixBgPaint = new Paint();
                        fixBgPaint.setColor(Color.parseColor("#E7C7D2"));
                        Paint fixTextPaint = new Paint();
                        fixTextPaint.setColor(Color.parseColor("#FFFFFF"));
                        fixTextPaint.setTextSize(30);
                        fixTextPaint.setTextAlign(Paint.Align.CENTER);
                        // Same centring formula as the rows; fixTextPaint has the same size as
                        // textPaint, so these metrics still fit.
                        float textY = selectedRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
                        
                        // Each fixed interval is shaded and labelled at its horizontal midpoint.
                        for(Long fixStart : fixFrameMap.keySet()){
                            Long fixEnd = fixFrameMap.get(fixStart);
                            int vsx = timeToPx(fixStart);
                            int vex = timeToPx(fixEnd);
                            canvas.drawRect(new RectF(vsx, selectedRect.top, vex, selectedRect.bottom), fixBgPaint);

                            canvas.drawText("定",(vsx+vex)/2,textY,fixTextPaint);


                        }
                        canvas.restore();
                    }
                }


                // 左拖把
                Rect leftBitmapSrcR = new Rect(0, 0, leftHandleBitmap.getWidth(),leftHandleBitmap.getHeight());
                // The handle is drawn at twice the width that its aspect ratio gives at row
                // height; a 20×60 bitmap in a 90 px row becomes 60 px wide. The right handle
                // reuses this width.
                float leftBitmapDisplayW = leftHandleBitmap.getWidth()*2f*  selectedRect.height() /  leftHandleBitmap.getHeight();
                leftHandleRect = new RectF(selectedRect.left-leftBitmapDisplayW, selectedRect.top, selectedRect.left, selectedRect.bottom);
                canvas.drawBitmap(leftHandleBitmap, leftBitmapSrcR, leftHandleRect, null);

                // 右拖把
                Rect rightBitmapSrcR = new Rect(0, 0, rightHandleBitmap.getWidth(),rightHandleBitmap.getHeight());
                // Both handle rectangles are stored so the next ACTION_DOWN can test whether it
                // landed on one.
                rightHandleRect = new RectF(selectedRect.right, selectedRect.top, selectedRect.right+leftBitmapDisplayW, selectedRect.bottom);
                canvas.drawBitmap(rightHandleBitmap, rightBitmapSrcR, rightHandleRect, null);

                // 选中框
                RectF hightlightRect = new RectF(selectedRect.left, selectedRect.top+4, selectedRect.right, selectedRect.bottom - 4);
                // The highlight is inset 4 px top and bottom so the 8 px stroke stays mostly
                // inside the row.
                canvas.drawRect(hightlightRect, selectionPaint);
                
                // 绘制关键帧
                canvas.save();
                // Key frames are drawn on top of the highlight, so the save and restore here only
                // bracket them.
                if(editDrawUnit!=null){
                    
                    if(inKeyFrameBitmap==null){
                        inKeyFrameBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_in_key_frame);
                    }
                    if(outKeyFrameBitmap==null){
                        outKeyFrameBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_out_key_frame);
                    }
                    
                    HashMap<Long,Boolean> keyFrames ;
                    
                    // Actions show their role's key frames, since the map lookup goes through the
                    // role.
                    if(editDrawUnit instanceof DongHuaRoleAction){
                        keyFrames = actionRoleMap.get(editDrawUnit).getKeyFramesTime();
                    }else {
                        keyFrames = editDrawUnit.getKeyFramesTime();
                    }

                    if(keyFrames!=null && keyFrames.size()>0) {

                        // Each key is a time in microseconds; true draws the in-frame icon and
                        // false the out-frame icon.
                        for (Map.Entry<Long, Boolean> frame : keyFrames.entrySet()) {
                            Long time = frame.getKey();
                            Boolean isIn = frame.getValue();
                            // The icon is centred horizontally on the key frame's time and scaled
                            // to 80% of the row height.
                            int vsx = timeToPx(time);
                            Bitmap bitmap = isIn ? inKeyFrameBitmap : outKeyFrameBitmap;

                            
                            float iconHeight = selectedRect.height() * 0.8f;
                            float iconWidth =   bitmap.getWidth() * iconHeight / bitmap.getHeight();
                            float iconTop = selectedRect.centerY() - iconHeight / 2f;
                            float iconLeft = vsx - iconWidth/2f;

                            RectF iconRect = new RectF(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);

                            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), iconRect, null);
                        }
                    }
                }
                canvas.restore();
            }
            else{ 
                // Clearing both rectangles stops handle drags on a selection that was not drawn in
                // this pass.
                leftHandleRect=null;
                rightHandleRect=null;
            }
        }
        else{ 
            leftHandleRect=null;
            rightHandleRect=null;
        }

        // Undoes the half-screen shift applied before the rows.
        canvas.restore();

    }

    /**
     * All touch handling is in handleTouch, which is public so other code can pass events to it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    // 判断点击是在左拖把还是右拖把
    private boolean isOnLeftHandle(float x, float y) {

        // Same offset as onDraw's shift; strict bounds, unlike findUnitIdAt, so the handle's edges
        // do not count.
        int offset = ScreenUtils.getScreenWidth(getContext()) / 2;

        float touchX = x - offset;

        // A null rectangle means no selection was drawn, so the test fails.
        return leftHandleRect != null && touchX > leftHandleRect.left && touchX < leftHandleRect.right &&
                y > leftHandleRect.top && y < leftHandleRect.bottom;
    }

    /**
     * Lets a caller ask whether a point in this view's coordinates is on either handle of the
     * current selection.
     */
    public boolean isOnAnyHandle(float x, float y) {
        return isOnLeftHandle(x, y) || isOnRightHandle(x, y);
    }



    /**
     * Mirrors isOnLeftHandle for the rectangle right of the selected bar.
     */
    private boolean isOnRightHandle(float x, float y) {

        int offset = ScreenUtils.getScreenWidth(getContext()) / 2;

        float touchX = x - offset;

        return rightHandleRect != null && touchX > rightHandleRect.left && touchX < rightHandleRect.right &&
                y > rightHandleRect.top && y < rightHandleRect.bottom;
    }

    /**
     * ACTION_DOWN either starts a handle drag or queues a tap. ACTION_MOVE applies handle drags,
     * and ACTION_UP completes a queued tap. It returns true for every event once the scene has
     * units, so the view keeps receiving the rest of the gesture.
     */
    public boolean handleTouch(MotionEvent event) {
        
        ArrayList<DrawUnit> units = getAllDrawUnits();
        // Returning false on an empty scene refuses ACTION_DOWN, so later events of that gesture
        // are not delivered here.
        if(units==null || units.isEmpty()){
            return false;
        }
        
        // getAction also carries the pointer index; only single-pointer DOWN, MOVE and UP match
        // the cases below.
        int action = event.getAction();
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        
        // Raw screen coordinates minus the view's screen position give view-local points, even
        // when events are passed in from elsewhere.
        final float touchX = event.getRawX() - loc[0];
        final float touchY = event.getRawY() - loc[1];

        switch (action) {
            // Each gesture starts with no drag and no queued tap.
            case MotionEvent.ACTION_DOWN:
                dragMode = -1;
                pendingUpAction = null;
                

                // The snapshot is taken before the handle test, so a drag on either handle always
                // starts from the unit's state at touch-down.
                DrawUnit selectUnit = getSelectedDrawUnit();

                if(selectUnit!=null){

                    dragUnitSnapshot = selectUnit.clone();
                }else {
                    dragUnitSnapshot =  null;
                }

                // The handles take priority over the tap, so touching a handle never changes the
                // selection.
                if (isOnLeftHandle(touchX, touchY)) {
                    dragMode = 0;
                    dragStartX = touchX;
                } else if (isOnRightHandle(touchX, touchY)) {
                    // The tap callback below keeps the DOWN coordinates, so the selection uses
                    // where the finger went down, not where it lifts.
                    dragMode = 1;
                    dragStartX = touchX;
                } else {
                    // 延迟执行抬起动作
                    pendingUpAction = new ActionWhenUp(System.currentTimeMillis()) {
                        @Override
                        public void onTouchUp() {
                            // An empty spot gives null, which clears the current selection.
                            selectedUnitId = findUnitIdAt(touchX, touchY);
                            // 回调选择事件
                            if(changeListener!=null){
                                // The unit may be null when the tap selected nothing.
                                changeListener.onUnitSelected(scene,getSelectedDrawUnit());
                            }
                            postInvalidate();
                        }
                    };
                }
                // Redraws now, so the state at touch-down is shown.
                postInvalidate();
                break;

            // Without a handle drag, the only effect of moving is the 300 ms timeout for a queued
            // tap below.
            case MotionEvent.ACTION_MOVE:

                // A move reported more than 300 ms after touch-down cancels the queued tap, so a
                // long press that moves does not select on release.
                if(pendingUpAction!=null && System.currentTimeMillis() > pendingUpAction.getStartTime()+300){
                    pendingUpAction = null;
                }

                // Nothing is retimed when no unit is selected, even if dragMode is set.
                DrawUnit unit = getSelectedDrawUnit();
                
                if(unit!=null){

                    // Offset from the DOWN position, in ms at 10 ms per px; a 40 px drag gives dx
                    // = 400.
                    int dxPx = (int) (touchX - dragStartX);
                    long dx = pxToTime(dxPx) / 1000;

                    if (dragMode == 0) {

                        // 拖动左拖把，修改开始时间
                        long minValue = scene.getBeginTime();
                        // The begin time may not pass the snapshot's end, converted here from
                        // microseconds to milliseconds.
                        long maxValue = dragUnitSnapshot.getEndTimeUs() / 1000;

                        DrawUnit ahead = null;

                        // For actions the previous action of the same role limits the move, and
                        // its end time follows the new begin.
                        if (unit instanceof DongHuaRoleAction) {
                            DongHuaRoleDrawUnit role = actionRoleMap.get(unit);
                            ArrayList<DongHuaRoleAction> actionList = role.getActions();
                            // indexOf finds the action in its role's list; the first action has no
                            // predecessor and keeps the scene's begin as minimum.
                            int aheadId = actionList.indexOf(unit) - 1;

                            if (aheadId >= 0 && aheadId < actionList.size()) {
                                DongHuaRoleAction aheadAction = actionList.get(aheadId);
                                // The new begin must stay at least 100 ms after the previous
                                // action's begin, so that action keeps at least 100 ms.
                                ahead = aheadAction;
                                // 上一个动作，
                                minValue = (aheadAction.getBeginTimeUs()+100*1000) / 1000;
                            }

                        } else if (unit instanceof PeiYinDrawUnit) {

                            // Dubbing segments may not start before the previous segment ends, and
                            // may not lengthen past their audio length: the begin may not go
                            // earlier than end minus audio duration.
                            ArrayList<PeiYinDrawUnit> allPeiYinList = scene.getPeiYinDrawUnits().getPeiYins();
                            // 配音，需要考虑同级
                            int aheadId = allPeiYinList.indexOf(unit) - 1;

                            if (aheadId >= 0 && aheadId < allPeiYinList.size()) {
                                PeiYinDrawUnit aheadPeiYin = allPeiYinList.get(aheadId);
                                // 上一个配音的后面
                                minValue = aheadPeiYin.getEndTimeUs() / 1000;
                            }
                            // 时长不能超过音频时长
                            minValue = Math.max(minValue, (unit.getEndTimeUs()-((PeiYinDrawUnit)unit).getAudioDurationUs())/1000);

                        }

                        // The clamps run in order: minimum, maximum, then the 100 ms minimum
                        // duration, which runs last and so wins any conflict.
                        if (dragUnitSnapshot.getBeginTime() + dx < minValue) {
                            dx = minValue - dragUnitSnapshot.getBeginTime();
                        }


                        if (dragUnitSnapshot.getBeginTime() + dx > maxValue) {
                            dx = maxValue - dragUnitSnapshot.getBeginTime();
                        }

                        // Example: begin 1000, duration 500 and a 45 px drag give dx 450, leaving
                        // 50 ms, so dx becomes 400 and the unit keeps 100 ms.
                        if (dragUnitSnapshot.getDuration() - dx < 100) {
                            dx = dragUnitSnapshot.getDuration() - 100;
                        }

                        // Moving the start keeps the end fixed by lowering the duration by the
                        // same dx.
                        unit.setBeginTime(dragUnitSnapshot.getBeginTime() + dx);
                        unit.setDuration(dragUnitSnapshot.getDuration() - dx);

                        // Keeps the previous action flush against the moved one, with no gap or
                        // overlap.
                        if (ahead != null) {
                            ahead.setEndTimeUs(unit.getBeginTimeUs());
                        }

                        // 监听时间修改
                        if(changeListener != null){
                            // Fires on every move event during the drag, not only once at release.
                            changeListener.onUnitTimeChanged(unit);
                        }

                    } else if (dragMode == 1) {

                        // 拉长尾部，修改duration
                        long maxValue = scene.getEndTime()-dragUnitSnapshot.getBeginTime() ;

                        // Right-handle drags only change duration; the maximum starts as the time
                        // left until the scene's end.
                        DrawUnit next = null;

                        // For actions the next action limits the growth, and its begin time
                        // follows the new end.
                        if (unit instanceof DongHuaRoleAction) {
                            DongHuaRoleDrawUnit role = actionRoleMap.get(unit);
                            ArrayList<DongHuaRoleAction> actionList = role.getActions();
                            // The last action has no successor and keeps the scene-end limit.
                            int nextId = actionList.indexOf(unit) + 1;

                            // The new end must stay at least 100 ms before the next action's end,
                            // so that action keeps at least 100 ms.
                            if (nextId < actionList.size() && nextId >= 0) {
                                DongHuaRoleAction nextAction = actionList.get(nextId);
                                next = nextAction;
                                // 下一个动作，
                                maxValue = (nextAction.getEndTimeUs()-100*1000)/1000-dragUnitSnapshot.getBeginTime();
                            }

                        } else if (unit instanceof PeiYinDrawUnit) {

                            // The next dubbing segment's begin limits the growth, and so does the
                            // segment's audio length.
                            ArrayList<PeiYinDrawUnit> allPeiYinList = scene.getPeiYinDrawUnits().getPeiYins();
                            int nextId = allPeiYinList.indexOf(unit) + 1;

                            if (nextId < allPeiYinList.size() && nextId >= 0) {
                                PeiYinDrawUnit nextPeiYin = allPeiYinList.get(nextId);
                                // 下一个配音的前面
                                maxValue = nextPeiYin.getBeginTimeUs() / 1000-dragUnitSnapshot.getBeginTime();
                            }

                            maxValue = Math.min(((PeiYinDrawUnit)unit).getAudioDurationUs()/1000,maxValue);
                        }

                        // The minimum is applied first and the maximum last, so the maximum wins.
                        // For example begin 2000, scene end 5000 and duration 1000 with dx 2500
                        // become dx 2000 and a 3000 ms duration.
                        if (dragUnitSnapshot.getDuration() + dx < 100) {
                            dx = 100 - dragUnitSnapshot.getDuration();
                        }

                        if (dragUnitSnapshot.getDuration() + dx > maxValue) {
                            dx = maxValue - dragUnitSnapshot.getDuration();
                        }

                        // Only the duration changes; the begin time stays at the value from before
                        // the drag.
                        unit.setDuration(dragUnitSnapshot.getDuration() + dx);

                        if (next != null) {
                            // Moves the next action's start to the new end so neighbouring actions
                            // stay adjacent.
                            next.setBeginTimeUs(unit.getEndTimeUs());
                        }

                        // 监听时间修改
                        if(changeListener != null){
                            changeListener.onUnitTimeChanged(unit);
                        }

                    }
                }
                
                // Redraws on every move, including moves with no handle drag.
                postInvalidate();
                break;

            // Handle drags need no extra work on release; the unit already has its final times.
            case MotionEvent.ACTION_UP:
                

                // Runs the queued tap only if no late move cancelled it, and clears it so it runs
                // once.
                if (pendingUpAction != null) {
                    pendingUpAction.onTouchUp();
                    pendingUpAction = null;
                }

                break;
        }
        
        // Consuming every event keeps MOVE and UP coming to this view during the gesture.
        return true;

    }

    
    /**
     * Resizes the height to fit the current rows; the caller must call it after row visibility or
     * count changes.
     */
    public void updateLayoutHeight() {
        int unitCount = getLineDrawUnitCount();
        ViewGroup.LayoutParams p = getLayoutParams();
        // Rows times row height plus one gap between each pair; three rows of 90 px with 15 px
        // gaps give 300 px.
        p.height = lineHeight * unitCount + lineGap * (unitCount - 1);
        setLayoutParams(p);
        postInvalidate();
    }

    /**
     * Replaces the scene and selection, then resizes the height to the new row count. It must run
     * before touches can do anything, and it needs layout params already set.
     */
    public void setScene(DrawUnitScene scene,String selectedUnitId) {
        this.scene = scene;
        
        // Clears old hit areas so a touch before the next draw cannot match the previous scene's
        // units.
        unitRects.clear();
        
        this.selectedUnitId = selectedUnitId ;
        
        // Same count as getAllLineDrawUnits, so the height matches the rows onDraw will draw.
        int unitCount = getLineDrawUnitCount();
        
        ViewGroup.LayoutParams p = getLayoutParams();
        p.height = lineHeight*unitCount+lineGap*(unitCount-1);
        setLayoutParams(p);
        postInvalidate();
    }

    /**
     * Flat list of every unit the selection can refer to, including roles together with each of
     * their actions and the individual dubbing segments. The first unit whose id matches wins
     * during lookup.
     */
    private ArrayList<DrawUnit> getAllDrawUnits() {
        ArrayList<DrawUnit> allUnits = new ArrayList<>();
        if(this.scene!=null){

            if(this.scene.isShowSuCai()){
                // getStoryBgTemplate is used without a null check whenever isShowSuCai is true.
                allUnits.addAll(this.scene.getStoryBgTemplate().getAllDrawUnits());
            }

            // Both the role and its actions are added, so selecting either is resolved by id.
            if(this.scene.isShowRole()){
                ArrayList<DongHuaRoleDrawUnit> roleArrayList = this.scene.getDongHuaRoles();
                if(roleArrayList!=null) {
                    allUnits.addAll(this.scene.getDongHuaRoles());

                    for (int i = 0; i < roleArrayList.size(); i++) {
                        DongHuaRoleDrawUnit drawUnit = roleArrayList.get(i);
                        allUnits.addAll(drawUnit.getActions());
                    }
                }
            }

            // Segments are listed only when the dubbing container reports hasPeiYin.
            if(this.scene.isShowPeiYin() && this.scene.getPeiYinDrawUnits()!=null && this.scene.getPeiYinDrawUnits().hasPeiYin()){
                allUnits.addAll(this.scene.getPeiYinDrawUnits().getPeiYins());
            }
        }


        return allUnits;
    }

    /**
     * One entry per drawn row: each template unit, each role, and the dubbing container as a
     * single row even if it holds no segments.
     */
    private ArrayList<DrawUnit> getAllLineDrawUnits() {
        ArrayList<DrawUnit> allUnits = new ArrayList<>();
        if(this.scene!=null){

            if(this.scene.isShowSuCai()){
                allUnits.addAll(this.scene.getStoryBgTemplate().getAllDrawUnits());
            }


            // Roles appear as whole rows here; their actions are drawn inside them by onDraw.
            if(this.scene.isShowRole() && this.scene.getDongHuaRoles()!=null){
                allUnits.addAll(this.scene.getDongHuaRoles());
            }
            
            // The container itself is added, so onDraw draws all dubbing segments on one row.
            if(this.scene.isShowPeiYin() && this.scene.getPeiYinDrawUnits()!=null){
                allUnits.add(this.scene.getPeiYinDrawUnits());
            }
        }


        return allUnits;
    }
    
    
    /**
     * Counts rows with the same conditions as getAllLineDrawUnits without building the list; the
     * two must stay in step or the height will not match the drawn rows.
     */
    private int getLineDrawUnitCount(){
        int count = 0;
        if(this.scene!=null){
            if(this.scene.isShowSuCai()){
                count+=this.scene.getStoryBgTemplate().getAllDrawUnits().size();
            }
            if(this.scene.isShowRole() && this.scene.getDongHuaRoles()!=null){
                count+=this.scene.getDongHuaRoles().size();
            }
            if(this.scene.isShowPeiYin() && this.scene.getPeiYinDrawUnits()!=null){
                count++;
            }
        }
        return count;
    }
    
    /**
     * A null listener is allowed and simply silences both callbacks.
     */
    public void setChangeListener(DrawUnitTimeChangeListener changeListener) {
        this.changeListener = changeListener;
    }
    
    

    
    /**
     * Reports retiming and selection to the screen that holds this view.
     */
    public interface DrawUnitTimeChangeListener{
        /**
         * Called with the selected unit after each move event of a handle drag.
         */
        void onUnitTimeChanged(DrawUnit drawUnit);
        /**
         * Called on tap release; drawUnit is null when the tap hit no unit.
         */
        void onUnitSelected(DrawUnitScene scene,DrawUnit drawUnit);
    }

    /**
     * A tap deferred from ACTION_DOWN to ACTION_UP, timed so that a late move can cancel it. It is
     * an inner class, so each instance holds a reference to this view.
     */
    public abstract class ActionWhenUp {
        private long startTime;

        /**
         * startTime is the wall-clock millisecond time of ACTION_DOWN, compared against 300 ms in
         * ACTION_MOVE.
         */
        public ActionWhenUp(long startTime){
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Runs at most once, from ACTION_UP, and only if no late move cancelled it.
         */
        abstract void onTouchUp();
    }

    /**
     * Sets the width so the timeline can scroll from its start to its end across the screen
     * centre.
     */
    public void setDuration(long duration) {
        this.totalDuration = duration;
        int miniWidth  = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams p = getLayoutParams();
        // Screen width plus the timeline's pixel length, with the duration read as microseconds by
        // timeToPx; 30,000,000 µs adds 3000 px to a 1080 px screen, giving 4080 px.
        p.width = miniWidth + timeToPx(this.totalDuration);
        setLayoutParams(p);
    }

}
