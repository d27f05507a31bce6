/*
 * Draws a timeline strip with one 100 px row per layer, at 10,000 us per px, and lets the user
 * select a row, move it, or trim it with two handles. The rows are video layers first, then audio
 * layers, then APNG stickers. All drawing is shifted right by half the screen width, so time zero
 * sits mid-screen, and the hit tests undo that shift. setLayers rebuilds the rows and the view
 * height and starts asynchronous thumbnail loads that redraw the view when they finish. A press
 * starts a handle drag, a move of the selected row, or a selection deferred to release. Handle
 * drags only move the drawn border until release, when the layer's cut and display times change
 * from baselines captured at press, by layer type; moves update the start time on every move
 * event.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOLayer;
import com.valnero.animation.data.ApngObject;
import com.valnero.animation.data.KeyFrame;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图层缩略图控件，显示全部图层缩略图和选中图层可拖动的左右边界
 */
public class OverlayThumbnailsView extends View {

    /**
     * Row height in px, also the width of each video thumbnail tile and the side of the square
     * each tile is drawn into.
     */
    private final int THUMBIBNAIL = 100;
    /**
     * Vertical gap in px between rows, so row i starts at i * 110.
     */
    private final int TOP_BOTTOM = 10;

    /**
     * One entry per row, in draw order; an index into this list is what selectedIndex, the
     * listener and the hit tests use.
     */
    private ArrayList<LayerThumb> thumbs = new ArrayList<>();
    /**
     * Drawn beside the selected row, scaled to the row height with the bitmap's aspect ratio kept.
     */
    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;
    private Paint selectionPaint;
    private Paint grayPaint;
    private Paint textPaint;    // 文字
    private Paint maskPaint;    // 未选中图层蒙层
    private Paint effectPaint;  // 特效图层背景

    /**
     * Receives the new index and layer type when a release applies a pending selection.
     */
    private LayerSelectChangeListener listener;
    /**
     * Index into thumbs of the selected row, or -1 for none; touch paths call
     * thumbs.get(selectedIndex) only after a hit test has required it to be non-negative.
     */
    private int selectedIndex = -1;
    /**
     * APNG icon bitmaps keyed by sticker id, so each icon is fetched once and reused on later
     * draws.
     */
    private HashMap<String, Bitmap> bitmapCache;

    /**
     * Handle rectangles from the last draw, in view coordinates with the half-screen offset
     * included, so touch points are compared with them unshifted.
     */
    private RectF leftHandleRect;
    private RectF rightHandleRect;

    // 拖动状态
    private float touchDownX;
    /**
     * 拖动悬停状态
     */
    private float dragOffsetLeft = 0, dragOffsetRight = 0;
    /**
     * Which drag a press started; at most one of the three is set, and all are cleared on release
     * or cancel.
     */
    private boolean draggingLeftHandle;
    private boolean draggingRightHandle;
    private boolean draggingMove;
    /**
     * Set when a press misses both handles and the selected row; the index it holds becomes the
     * selection on release.
     */
    private SelectLayerOnUp pendingSelect;

    // baseline values captured on ACTION_DOWN
    private long dragInitialStartUs;
    /**
     * Holds the cut end read at press time; handle releases clamp against it and measure the
     * display change from it.
     */
    private long dragInitialOriginalUs;
    private long dragInitialDisplayUs;
    /**
     * Layer start time at press; each move event sets the start to this plus the total finger
     * offset, so rounding does not build up across events.
     */
    private long dragInitialMoveStartUs;

    /**
     * 关键帧相关
     */
    private Bitmap inKeyFrameBitmap;
    /**
     * The in icon marks an active keyframe and the out icon an inactive one.
     */
    private Bitmap outKeyFrameBitmap;

    public OverlayThumbnailsView(Context context) {
        super(context);
        init();
    }

    public OverlayThumbnailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OverlayThumbnailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the bitmaps and paints exist before the first draw and
     * onDraw reuses them.
     */
    private void init() {
        // initialize bitmap cache
        bitmapCache = new HashMap<>();
        leftHandleBitmap = android.graphics.BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hand_draw_choose_left_ico);
        rightHandleBitmap = android.graphics.BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hand_draw_choose_right_ico);
        selectionPaint = new Paint();
        selectionPaint.setColor(Color.parseColor("#FD4274"));
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(4f);
        grayPaint = new Paint();
        grayPaint.setStyle(Paint.Style.FILL);
        grayPaint.setColor(Color.parseColor("#999999"));
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(30f);
        maskPaint = new Paint();
        // An alpha of 0x2F darkens rows that are not selected without hiding them.
        maskPaint.setColor(Color.parseColor("#2F000000"));
        effectPaint = new Paint();
        effectPaint.setStyle(Paint.Style.FILL);
        effectPaint.setColor(Color.parseColor("#A5A552"));
        inKeyFrameBitmap = android.graphics.BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_in_key_frame);
        outKeyFrameBitmap = android.graphics.BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_out_key_frame);
    }

    /**
     * Returns the row under a point in view coordinates, or -1. The x shift undoes onDraw's
     * half-screen translation. Row i spans getStartPx to getEndPx across and i * 110 to i * 110 +
     * 100 down, so y = 105 falls in the gap between rows 0 and 1 and gives -1.
     */
    private int findThumbIndexAt(float x, float y) {
        // x is in the view coordinate system where the media starts at half the screen width
        x -= ScreenUtils.getScreenWidth(getContext()) / 2;
        final int bitmapH = THUMBIBNAIL;
        for (int i = 0; i < thumbs.size(); ++i) {
            LayerThumb t = thumbs.get(i);
            float left = t.getStartPx();
            float right = t.getEndPx();
            float top = i * (bitmapH + TOP_BOTTOM);
            float bottom = top + bitmapH;
            if (x >= left && x <= right && y >= top && y <= bottom) return i;
        }
        return -1;
    }

    /**
     * Inclusive bounds test against the rectangle stored by the last onDraw.
     */
    private boolean hitLeftHandle(float x, float y) {
        if (leftHandleRect == null || selectedIndex < 0) return false;
        return x >= leftHandleRect.left && x <= leftHandleRect.right && y >= leftHandleRect.top && y <= leftHandleRect.bottom;
    }

    private boolean hitRightHandle(float x, float y) {
        if (rightHandleRect == null || selectedIndex < 0) return false;
        return x >= rightHandleRect.left && x <= rightHandleRect.right && y >= rightHandleRect.top && y <= rightHandleRect.bottom;
    }

    /**
     * 高度适配
     */
    private float getMaxHeight() {
        return thumbs.size() * THUMBIBNAIL + (thumbs.size() - 1) * TOP_BOTTOM;
    }

    /**
     * 获取选中的图层类型
     */
    private int getSelectedLayerType() {
        // Gives -1 when there are no rows, the index is out of range, or the row or its layer is
        // null; otherwise the layer's own type code.
        if (thumbs == null || thumbs.isEmpty()) {
            return -1;
        }
        if (selectedIndex < 0 || selectedIndex > thumbs.size() - 1) {
            return -1;
        }
        LayerThumb layerThumb = thumbs.get(selectedIndex);
        if (layerThumb == null) {
            return -1;
        }
        TimeAdjustableLayer layer = layerThumb.getLayer();
        if (layer == null) {
            return -1;
        }

        return layer.getLayerType();
    }

    /**
     * Floors microseconds to pixels at 10,000 us per px: 2,345,678 us gives 234 px.
     */
    private int usToPx(long us) {
        // 10ms -> 1px
        return (int) (us / (1000L * 10L));
    }

    /**
     * 取消选中
     *
     */
    public void clearSelection() {
        // Only the index changes here; the next draw drops the handle rectangles.
        selectedIndex = -1;
        postInvalidate();
    }

    /**
     * 已经选中的图层位置点击才有效
     */
    public boolean isSelectedAt(float x, float y) {
        // True for a handle hit or a point inside the selected row; a point on another row or on
        // empty space gives false.
        boolean hitLeftHandle = hitLeftHandle(x, y);
        boolean hitRightHandle = hitRightHandle(x, y);
        boolean handle = hitLeftHandle || hitRightHandle;
        if (handle) {
            return true;
        }
        int idx = findThumbIndexAt(x, y);
        boolean sameIdx = idx >= 0 && idx == selectedIndex;
        return sameIdx;
    }

    /**
     * Starts a load only for rows whose layer reports no thumbnail yet. Each loader redraws
     * through postInvalidate, which Android allows from any thread.
     */
    public void loadThumbnails() {
        for (int i = 0; i < thumbs.size(); i++) {
            LayerThumb layerThumb = thumbs.get(i);
            if (!layerThumb.getLayer().hasThumbnail()) {
                new LsoLayerThumbnailBitmapLoader(layerThumb, new LsoLayerThumbnailBitmapLoader.LoadCompleteListener() {
                    @Override
                    public void onComplete() {
                        postInvalidate();
                    }
                }).loadThumbnails();
            }
        }
    }

    /**
     * Returns null when there are no rows or the index does not name a row.
     */
    public TimeAdjustableLayer getSelectedLayer() {
        if (thumbs == null || thumbs.isEmpty()) {
            return null;
        }
        if (selectedIndex < 0 || selectedIndex >= thumbs.size()) return null;
        return thumbs.get(selectedIndex).getLayer();
    }

    /**
     * 多图层列表
     */
    public void setLayers(List<LSOLayer> layers, List<LSOAudioLayer> audioLayers, ArrayList<ApngObject> apngObjects) {
        // The selection is cleared first, so only an APNG flagged as selected can reselect a row;
        // if several are flagged, the last one wins.
        selectedIndex = -1;
        thumbs.clear();
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                // Only these layers get thumbnail loads; audio and APNG rows are drawn as gray
                // bars with text or an icon.
                LayerThumb layerThumb = new LayerThumb(new PvAdjustableLayer(layers.get(i)));
                thumbs.add(layerThumb);
                new LsoLayerThumbnailBitmapLoader(layerThumb, new LsoLayerThumbnailBitmapLoader.LoadCompleteListener() {
                    @Override
                    public void onComplete() {
                        postInvalidate();
                    }
                }).loadThumbnails();
            }
        }
        // 非视频图层
        if (audioLayers != null) {
            for (int i = 0; i < audioLayers.size(); i++) {
                thumbs.add(new LayerThumb(new AudioAdjustableLayer(audioLayers.get(i))));
            }
        }
        if (apngObjects != null) {
            for (int i = 0; i < apngObjects.size(); i++) {
                thumbs.add(new LayerThumb(new ApngAdjustableLayer(apngObjects.get(i))));
                if (apngObjects.get(i).isSelected()) {
                    selectedIndex = thumbs.size() - 1;
                }
            }
        }
        // 调整控件高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        // Height is rows times 100 plus the gaps between them: 3 rows give 300 + 20 = 320 px. The
        // cast requires the view's layout params to be LinearLayout params.
        if (thumbs.size() > 0) {
            layoutParams.height = thumbs.size() * THUMBIBNAIL + (thumbs.size() - 1) * TOP_BOTTOM;
        } else {
            layoutParams.height = 0;
        }
        setLayoutParams(layoutParams);
        postInvalidate();
    }

    public void refresh() {
        postInvalidate();
    }

    /**
     * Marks each keyframe of the selected layer active when offset minus the layer start lies
     * strictly within 250,000 us (25 px) of the keyframe time, then redraws. With a layer start of
     * 1,000,000 and an offset of 3,100,000, t is 2,100,000: a keyframe at 2,000,000 becomes
     * active, one at 2,400,000 does not, and one exactly 250,000 away stays inactive.
     */
    public void updateKeyFrameStates(long offset) {
        if (selectedIndex < 0 || selectedIndex >= thumbs.size()) return;
        TimeAdjustableLayer layer = thumbs.get(selectedIndex).getLayer();
        ArrayList<KeyFrame> keyFrames = null;
        long startUs = 0;
        long screenMsc = offset;
        if (layer instanceof PvAdjustableLayer) {
            startUs = ((PvAdjustableLayer) layer).getLsoLayer().getStartTimeOfComp();
            keyFrames = LsoLayerConfig.getKeyFrames(((PvAdjustableLayer) layer).getLsoLayer());
        }else if (layer instanceof ApngAdjustableLayer) {
            // The APNG begin time is scaled by 1000 to match the microsecond units of the
            // comparison below.
            startUs = ((ApngAdjustableLayer) layer).getApngObject().getApngPos().getBeginTime() * 1000L;
            keyFrames = ((ApngAdjustableLayer) layer).getApngObject().getKeyFrames();
        }
        long tMsc = screenMsc - startUs;
        if (keyFrames != null && !keyFrames.isEmpty()) {
            for (int i = 0; i < keyFrames.size(); i++) {
                long keyMsc = keyFrames.get(i).getTUs();
                // 根据时间计算关键帧状态的方法：
                if (tMsc > (keyMsc - 250000) && tMsc < (keyMsc + 250000)) {
                    keyFrames.get(i).setActive(true);
                } else {
                    keyFrames.get(i).setActive(false);
                }
            }
            // Only video-type layers get a save call here; APNG keyframes get none.
            if (layer instanceof PvAdjustableLayer) {
                LsoLayerConfig.saveKeyFrames(((PvAdjustableLayer) layer).getLsoLayer(), keyFrames);
            }
            postInvalidate();
        }
    }

    /**
     * Rows are drawn with the canvas translated to each layer's start pixel and row top and
     * clipped to a rounded bar 100 px tall and as wide as the layer's duration in px. The
     * selection border and handles are drawn after that translation is restored, in view
     * coordinates. With no rows, the handle rectangles are cleared so old handles cannot be hit.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumbs == null || thumbs.isEmpty()) {
            // clear handle references
            leftHandleRect = null;
            rightHandleRect = null;
            return;
        }

        int mediaViewW = ScreenUtils.getScreenWidth(getContext());
        getWidth();
        // media start X inside this view
        float offsetX = mediaViewW / 2;

        // apply horizontal offset so child draws aligned with media region
        canvas.save();
        canvas.translate(offsetX, 0);

        final int bitmapW = THUMBIBNAIL;
        final int bitmapH = THUMBIBNAIL;
        // draw each thumbnail row in its own canvas (row per layer)
        for (int i = 0; i < thumbs.size(); i++) {
            // save canvas state for each row
            canvas.save();

            // layerRightPx holds the row width, not its right edge, because the canvas is already
            // at the layer start: a duration of 3,000,000 us gives 300 px.
            float layerLeftPx = usToPx(thumbs.get(i).getStartUs());
            float layerRightPx = usToPx(thumbs.get(i).getDurationUs());
            float rowTopPx = i * (bitmapH + TOP_BOTTOM);

            // translate canvas so that 0,0 maps to this row's start and top
            canvas.translate(layerLeftPx, rowTopPx);
            // clip rounded corners for thumbnails
            android.graphics.Path clipPath = new android.graphics.Path();
            android.graphics.RectF rr = new android.graphics.RectF(0, 0, layerRightPx, bitmapH);
            clipPath.addRoundRect(rr, 10, 10, android.graphics.Path.Direction.CW);
            canvas.clipPath(clipPath);
            if (thumbs.get(i).getLayer() instanceof PvAdjustableLayer) {

                // how many thumbnails we need based on this layer's on-screen duration
                final int need = (int) Math.ceil((1.0f * layerRightPx) / (bitmapW));
                ArrayList<Bitmap> layerBitmaps = thumbs.get(i).getThumbs();
                for (int j = 0; j < need; ++j) {
                    Bitmap b = null;
                    if (j < layerBitmaps.size()) b = layerBitmaps.get(j);
                    else if (layerBitmaps.size() > 0) b = layerBitmaps.get(layerBitmaps.size() - 1);// 没有图的用最后一张补充
                    // A row with fewer loaded thumbnails than tiles repeats the last one; with
                    // none loaded, this row draws no tiles.
                    if (b != null) {
                        // draw bitmap at translated coordinates
                        canvas.save();
                        canvas.translate(j * bitmapW, 0);
                        // Center-crops to a square: a 160x90 frame gives side 90, bx 35 and by 0,
                        // so source (35,0,125,90) fills the 100x100 tile.
                        int borderLength = b.getWidth() < b.getHeight() ? b.getWidth() : b.getHeight();
                        int bx = (b.getWidth() - borderLength) / 2;
                        int by = (b.getHeight() - borderLength) / 2;
                        canvas.drawBitmap(b, new Rect(bx, by, bx + borderLength, by + borderLength),
                                new RectF(0, 0, THUMBIBNAIL, THUMBIBNAIL), null);
                        canvas.restore();
                    }
                }
                // Effect layers get an opaque fill over the tiles and their name on top, with the
                // built-in label used when the name is empty.
                boolean isEffect = ((PvAdjustableLayer) thumbs.get(i).getLayer()).getLsoLayer().isVideoEffectLayer();
                // 特效添加背景色
                if (isEffect) {
                    RectF rectF = new android.graphics.RectF(0, 0, layerRightPx, bitmapH);
                    canvas.drawRect(rectF, effectPaint);
                    // 绘制文字
                    Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                    // Centers the text vertically: half the row height minus the midpoint of the
                    // font's top (negative) and bottom (positive) relative to the baseline.
                    float textY = bitmapH / 2 - (fm.bottom + fm.top) / 2;
                    String name = LsoLayerConfig.getName(((PvAdjustableLayer) thumbs.get(i).getLayer()).getLsoLayer());
                    if (TextUtils.isEmpty(name)) name = "特效";
                    canvas.drawText(name, 10, textY, textPaint);
                }
            } else if (thumbs.get(i).getLayer() instanceof AudioAdjustableLayer) {
                // 绘制音频图层
                android.graphics.RectF rectF = new android.graphics.RectF(0, 0, layerRightPx, bitmapH);
                canvas.drawRect(rectF, grayPaint);
                // 绘制文字
                Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                float textY = bitmapH / 2 - (fm.bottom + fm.top) / 2;
                canvas.drawText(LsoAudioLayerConfig.getAudioLayerName(((AudioAdjustableLayer) thumbs.get(i).getLayer()).getAudioLayer()), 10, textY, textPaint);
            } else if (thumbs.get(i).getLayer() instanceof ApngAdjustableLayer) {
                // 绘制Apng图层
                android.graphics.RectF rectF = new android.graphics.RectF(0, 0, layerRightPx, bitmapH);
                canvas.drawRect(rectF, grayPaint);
                Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                float textY = bitmapH / 2 - (fm.bottom + fm.top) / 2;
                // 绘制图标
                StickerRangeInfo stickerRangeInfo = ((ApngAdjustableLayer) thumbs.get(i).getLayer()).getApngObject().getApngPos();
                // A null bitmap is not cached, so it is requested again on the next draw.
                Bitmap bm = bitmapCache.get(stickerRangeInfo.getId());
                if (bm == null) {
                    bm = stickerRangeInfo.getBitmap(50);
                    if (bm != null) {
                        bitmapCache.put(stickerRangeInfo.getId(), bm);
                    }
                }
                if (bm != null) {
                    Rect rectSrc = new Rect(0, 0, bm.getWidth(), bm.getHeight());
                    float itemHeight = rectF.height();
                    float itemWidth = rectF.width();
                    // The icon is scaled to the full row height with its aspect ratio kept and
                    // placed 5 px in from the left: a 200x100 icon becomes 200 px wide.
                    float rectWid = itemHeight * bm.getWidth() / bm.getHeight();
                    RectF rectDest = new RectF(rectF.left + 5, rectF.height() / 2 - itemHeight / 2, rectF.left + rectWid + 5, rectF.height() / 2 + itemHeight / 2);
                    canvas.drawBitmap(bm, rectSrc, rectDest, null);
                }
            }
            // 未选中图层加蒙层
            if (i != selectedIndex) {
                // Rows other than the selected one get the translucent mask, with the same 10 px
                // corners as the clip.
                canvas.drawRoundRect(new RectF(0, 0, layerRightPx, bitmapH), 10, 10, maskPaint);
            }
            // 绘制关键帧
            if (i == selectedIndex) {
                // Keyframe icons appear only on the selected row.
                ArrayList<KeyFrame> keyFrames = null;
                if (thumbs.get(i).getLayer() instanceof PvAdjustableLayer) {
                    keyFrames = LsoLayerConfig.getKeyFrames(((PvAdjustableLayer) thumbs.get(i).getLayer()).getLsoLayer());
                }else if (thumbs.get(i).getLayer() instanceof ApngAdjustableLayer) {
                    keyFrames = ((ApngAdjustableLayer) thumbs.get(i).getLayer()).getApngObject().getKeyFrames();;
                }
                if (keyFrames != null && !keyFrames.isEmpty()) {
                    for (int k = 0; k < keyFrames.size(); k++) {
                        Bitmap keyFrameBitmap = keyFrames.get(k).isActive() ? inKeyFrameBitmap : outKeyFrameBitmap;
                        // Keyframe time in px from the layer start, because the canvas sits at the
                        // row origin; the icon is centered on it.
                        float usPerPx = usToPx(keyFrames.get(k).getTUs());
                        Rect rectSrc = new Rect(0, 0, keyFrameBitmap.getWidth(), keyFrameBitmap.getHeight());
                        // The icon is 66.67 px tall, spanning 16.67 to 83.33 so it is centered in
                        // the 100 px row, and its width follows its aspect ratio.
                        float rectWid = 66.666666f * keyFrameBitmap.getWidth() / keyFrameBitmap.getHeight();
                        RectF rectDest = new RectF(usPerPx - rectWid / 2f, 16.666668f, usPerPx + rectWid / 2f, 83.33333f);
                        canvas.drawBitmap(keyFrameBitmap, rectSrc, rectDest, null);
                    }
                }
            }
            // restore for next row
            canvas.restore();
        }
        // restore after drawing all rows
        canvas.restore();

        // draw selection border if there's a selectedIndex (draw in overlay coordinate, not layer canvas)
        if (selectedIndex >= 0) {
            final int lenHeight = THUMBIBNAIL;
            // Border and handles use getStartPx and getEndPx plus the half-screen offset, plus the
            // live drag offsets, so they follow the finger before a handle drag is applied.
            float selLeftPx = thumbs.get(selectedIndex).getStartPx();
            float selRightPx = thumbs.get(selectedIndex).getEndPx();
            float top = selectedIndex * (lenHeight + TOP_BOTTOM);
            float bottom = top + bitmapH;
            float offsetL = offsetX + selLeftPx;
            float offsetR = offsetX + selRightPx;
            offsetL += dragOffsetLeft;
            offsetR += dragOffsetRight;
            canvas.drawRect(offsetL, top + 2, offsetR, bottom - 2, selectionPaint);

            // draw handles
            Rect rectSrc = new Rect(0, 0, leftHandleBitmap.getWidth(), leftHandleBitmap.getHeight());
            // Handle width keeps the left bitmap's aspect ratio at row height, and both handles
            // use that size; the left handle sits just outside the border's left edge and the
            // right handle just outside its right edge.
            int rectWidth = lenHeight * leftHandleBitmap.getWidth() / leftHandleBitmap.getHeight();
            RectF leftHandle = new RectF(offsetL - rectWidth, top, offsetL, bottom);
            canvas.drawBitmap(leftHandleBitmap, rectSrc, leftHandle, null);
            // Stored for hitLeftHandle and hitRightHandle. The rectangles outlive a cleared
            // selection until the next draw, so both also check selectedIndex before a hit.
            leftHandleRect = leftHandle;

            RectF rightHandle = new RectF(offsetR, top, offsetR + rectWidth, bottom);
            canvas.drawBitmap(rightHandleBitmap, rectSrc, rightHandle, null);
            rightHandleRect = rightHandle;
        } else {
            leftHandleRect = null;
            rightHandleRect = null;
        }
    }

    /**
     * Touch positions are raw screen coordinates minus the view's screen location, which gives
     * view coordinates. A press picks exactly one mode: left handle, right handle, moving the
     * selected row, or a deferred selection. Every press returns true, so the rest of the gesture
     * reaches this method.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int[] location = new int[2];
        getLocationOnScreen(location);
        float rawX = ev.getRawX() - location[0];
        float rawY = ev.getRawY() - location[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Drags are measured from this press x.
                touchDownX = rawX;
                dragOffsetLeft = 0;
                dragOffsetRight = 0;
                draggingLeftHandle = false;
                draggingRightHandle = false;
                draggingMove = false;
                pendingSelect = null;

                // check handles first
                if (hitLeftHandle(rawX, rawY)) {
                    draggingLeftHandle = true;
                    // capture initial values for stable drag calculation
                    dragInitialStartUs = thumbs.get(selectedIndex).getCutStartUs();
                    dragInitialOriginalUs = thumbs.get(selectedIndex).getCutEndUs();
                    dragInitialDisplayUs = thumbs.get(selectedIndex).getLayer().getDisplayDurationUs();
                    return true;
                } else if (hitRightHandle(rawX, rawY)) {
                    draggingRightHandle = true;
                    // capture initial values for stable drag calculation
                    dragInitialStartUs = thumbs.get(selectedIndex).getCutStartUs();
                    dragInitialOriginalUs = thumbs.get(selectedIndex).getCutEndUs();
                    dragInitialDisplayUs = thumbs.get(selectedIndex).getLayer().getDisplayDurationUs();
                    return true;
                }

                // check if touch on selected main area -> drag full layer
                int idx = findThumbIndexAt(rawX, rawY);
                if (idx >= 0 && idx == selectedIndex) {
                    draggingMove = true;
                    // capture initial move start
                    dragInitialMoveStartUs = thumbs.get(selectedIndex).getLayer().getStartTimeUs();
                    return true;
                }

                // otherwise, defer selection until ACTION_UP
                pendingSelect = new SelectLayerOnUp(idx);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx in px
                float dx = rawX - touchDownX;
                if (draggingLeftHandle) {
                    // Handle drags only shift the drawn border here; the layer itself changes on
                    // release.
                    dragOffsetLeft = dx;
                } else if (draggingRightHandle) {
                    dragOffsetRight = dx;
                } else if (draggingMove) {
                    // move the layer start by the drag delta
                    long deltaUsForMove = pxToUs((int) dx);
                    thumbs.get(selectedIndex).getLayer().setStartTime(Math.max(0L, dragInitialMoveStartUs + deltaUsForMove));
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // compute delta in absolute px -> us
                long deltaUs = pxToUs((int) (rawX - touchDownX));
                // apply pending selection if tap and no drag
                if (pendingSelect != null) {
                    // Runs for any gesture that began away from the selected row and its handles;
                    // the listener gets the new index and its type, which is -1 when nothing is
                    // selected.
                    selectedIndex = pendingSelect.getIndex();
                    if (listener != null) {
                        listener.onSelectChanged(selectedIndex, getSelectedLayerType());
                    }
                    pendingSelect = null;
                }

                if (draggingLeftHandle) {
                    // Apply final changes based on delta relative to ACTION_DOWN baseline
                    if (thumbs.get(selectedIndex).getLayer().getLayerType() == 0) {
                        // video layer
                        long newStartUs = dragInitialStartUs + deltaUs;
                        // The cut start stays between 0 and the cut end at press time, and the
                        // display duration changes by the clamped cut change. A 50 px drag right
                        // moves the cut start by 500,000 us and shortens the display by the same
                        // amount.
                        if (newStartUs < 0) newStartUs = 0;
                        if (newStartUs > dragInitialOriginalUs) {
                            newStartUs = dragInitialOriginalUs;
                        }
                        thumbs.get(selectedIndex).getLayer().setCutDuration(newStartUs, dragInitialOriginalUs);
                        thumbs.get(selectedIndex).getLayer().setDisplayDuration(dragInitialDisplayUs - (newStartUs - dragInitialStartUs));
                    } else if (thumbs.get(selectedIndex).getLayer().getLayerType() == 1 || thumbs.get(selectedIndex).getLayer().getLayerType() == 3) {
                        // The start is read at release, not at press.
                        long startUs = thumbs.get(selectedIndex).getLayer().getStartTimeUs();
                        // Clamp so displayDuration never goes below 100k
                        // 拖动左边，移动开始位置，调整显示时长
                        if (dragInitialDisplayUs - deltaUs < 100000) {
                            thumbs.get(selectedIndex).getLayer().setDisplayDuration(100000);
                            thumbs.get(selectedIndex).getLayer().setStartTime(startUs + dragInitialDisplayUs - 100000);
                        } else {
                            // A left drag stops when the start reaches 0, and the display grows
                            // only by the distance actually moved.
                            if (startUs + deltaUs < 0) {
                                deltaUs = -startUs;
                            }
                            thumbs.get(selectedIndex).getLayer().setDisplayDuration(dragInitialDisplayUs - deltaUs);
                            thumbs.get(selectedIndex).getLayer().setStartTime(startUs + deltaUs);
                        }
                    } else if(thumbs.get(selectedIndex).getLayer().getLayerType() == 4) {
                        // 拖动左边，结束不变，调整显示时长
                        if (dragInitialDisplayUs - deltaUs < 100000) {
                            thumbs.get(selectedIndex).getLayer().setDisplayDuration(100000);
                            thumbs.get(selectedIndex).getLayer().setStartTime(dragInitialOriginalUs - 100000);
                        } else {
                            thumbs.get(selectedIndex).getLayer().setDisplayDuration(dragInitialDisplayUs - deltaUs);
                            thumbs.get(selectedIndex).getLayer().setStartTime(dragInitialOriginalUs - (dragInitialDisplayUs - deltaUs));
                        }
                    } else if (thumbs.get(selectedIndex).getLayer().getLayerType() == 2) {
                        // Same trimming rule as type 0.
                        long newStartUs = dragInitialStartUs + deltaUs;
                        if (newStartUs < 0) newStartUs = 0;
                        if (newStartUs > dragInitialOriginalUs) {
                            newStartUs = dragInitialOriginalUs;
                        }
                        thumbs.get(selectedIndex).getLayer().setCutDuration(newStartUs, dragInitialOriginalUs);
                        thumbs.get(selectedIndex).getLayer().setDisplayDuration(dragInitialDisplayUs - (newStartUs - dragInitialStartUs));
                    }
                } else if (draggingRightHandle) {
                    // Apply changes to display duration relative to initial values
                    if (thumbs.get(selectedIndex).getLayer().getLayerType() == 0) {
                        // 视频图层
                        long newEndUs = dragInitialOriginalUs + deltaUs;
                        // Limit to original video duration
                        if (newEndUs > thumbs.get(selectedIndex).getLayer().getOriginalDurationUs()) {
                            newEndUs = thumbs.get(selectedIndex).getLayer().getOriginalDurationUs();
                        }
                        // Enforce constraints: end must not be less than start, and must be within original
                        if (newEndUs < dragInitialStartUs) {
                            newEndUs = dragInitialStartUs;
                        }
                        thumbs.get(selectedIndex).getLayer().setCutDuration(dragInitialStartUs, newEndUs);
                        thumbs.get(selectedIndex).getLayer().setDisplayDuration(dragInitialDisplayUs + (newEndUs - dragInitialOriginalUs));
                    } else if (thumbs.get(selectedIndex).getLayer().getLayerType() == 1 || thumbs.get(selectedIndex).getLayer().getLayerType() == 3) {
                        // 右边拖动只改变持续时长，因为开始不动
                        if (dragInitialDisplayUs + deltaUs < 100000) {
                            thumbs.get(selectedIndex).getLayer().setDisplayDuration(100000);
                        } else {
                            thumbs.get(selectedIndex).getLayer().setDisplayDuration(dragInitialDisplayUs + deltaUs);
                        }
                    } else if (thumbs.get(selectedIndex).getLayer().getLayerType() == 4) {
                        // 右边拖动只改变显示时长，开始位置不变
                        if (dragInitialDisplayUs + deltaUs < 100000) {
                            thumbs.get(selectedIndex).getLayer().setDisplayDuration(100000);
                            thumbs.get(selectedIndex).getLayer().setStartTime(dragInitialStartUs);
                        } else {
                            thumbs.get(selectedIndex).getLayer().setDisplayDuration(dragInitialDisplayUs + deltaUs);
                            thumbs.get(selectedIndex).getLayer().setStartTime(dragInitialStartUs);
                        }
                    } else if (thumbs.get(selectedIndex).getLayer().getLayerType() == 2) {
                        // Same trimming rule as type 0.
                        long newEndUs = dragInitialOriginalUs + deltaUs;
                        // Limit to original duration
                        if (newEndUs > thumbs.get(selectedIndex).getLayer().getOriginalDurationUs()) {
                            newEndUs = thumbs.get(selectedIndex).getLayer().getOriginalDurationUs();
                        }
                        // Enforce constraints: end must not be less than start, and must be within original
                        if (newEndUs < dragInitialStartUs) {
                            newEndUs = dragInitialStartUs;
                        }
                        thumbs.get(selectedIndex).getLayer().setCutDuration(dragInitialStartUs, newEndUs);
                        thumbs.get(selectedIndex).getLayer().setDisplayDuration(dragInitialDisplayUs + (newEndUs - dragInitialOriginalUs));
                    }
                }

                // Starts loads for rows that report no thumbnail after the change.
                loadThumbnails();

                // fall through
            case MotionEvent.ACTION_CANCEL:
                // reset
                draggingLeftHandle = false;
                draggingRightHandle = false;
                draggingMove = false;
                pendingSelect = null;
                dragOffsetLeft = 0;
                dragOffsetRight = 0;
                postInvalidate();
                break;
        }
        // Reached after move, release and cancel; presses have already returned.
        return super.onTouchEvent(ev);
    }

    /**
     * Inverse of usToPx at 10,000 us per px: 25 px gives 250,000 us.
     */
    private long pxToUs(int i) {
        return i * 1000 * 10;
    }

    public void setLayerSelectChangeListener(LayerSelectChangeListener layerSelectChangeListener) {
        listener = layerSelectChangeListener;
    }

    /**
     * Holds the row index chosen by a press until release, where -1 means no row.
     */
    public static class SelectLayerOnUp {
        private int index = -1;

        public SelectLayerOnUp(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
