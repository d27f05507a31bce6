/*
 * Plays several videos at once, one MediaPlayer per source, and shows each one cropped into a cell
 * of a grid on a DrawPadView, where touch gestures can move, resize, pan or pinch-zoom the
 * selected cell. loadSources creates and prepares the players and fills layerItems. layoutGrid, or
 * reloadSources with the same number of sources, then gives each item a video layer, a hidden
 * bitmap overlay layer and cell bounds, sends the player's output into the layer's texture, and
 * adds a canvas layer that draws red corner brackets around selectedItem. The touch listener
 * hit-tests the cell bounds, records the touched zone in handleType, and on each move sends the
 * change in position to moveSelected, panContent, resizeSelected or scaleItem. selectedItem,
 * currentIndex, handleType and the shared scratch rectangles and point buffer tie these paths
 * together, and the play, pause and seek methods keep each item's state code in line with its
 * player.
 */
package com.dalmeren.dissolvekge.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.dalmeren.ui.R;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.Layer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * layerItems stays null until loadSources runs, and getItem, hasSameSources, startAll and the
 * touch handling read it without a null check, so loadSources must come first.
 */
public class DissolveLayerHelper {
    /**
     * Posted 3000 ms after a gesture ends; handling it clears controlVisible so the corner
     * brackets stop being drawn. hitTestItem removes any pending copy.
     */
    private static final int MSG_HIDE_CONTROL = 19;
    /**
     * Two density-independent pixels converted to pixels (6 px at density 3). It is added to both
     * sides of a bitmap overlay so the overlay extends slightly past its cell.
     */
    private final float padding;
    /**
     * Index into layerItems of the current item. resetIndex sets it to -1, and getItem then
     * returns null.
     */
    private int currentIndex;
    /**
     * Order matters: layoutGrid places item i in cell i in row-major order, and findItemAt
     * searches from the end, so later items win where cells overlap.
     */
    private List<LayerItem> layerItems;
    private DrawPadView padView;
    private Context context;
    /**
     * The bitmap last given to setOverlayBitmap. Each overlay layer receives its own copy, so only
     * this reference is recycled by releaseOverlayBitmap.
     */
    private Bitmap overlayBitmap;
    private OnVideoPlayListener listener;
    /**
     * Bound to the main looper, so the hide message always changes controlVisible on the main
     * thread.
     */
    private Handler handler;
    private Paint paint;
    /**
     * Length of each corner-bracket arm, 16 dp in pixels. drawSelectionHandles caps it at half the
     * scaled video size.
     */
    private int handleLength;
    // high byte: 0x0100 move, 0x0200 pan content, 0x0300 resize; low byte: resize corner
    private int handleType;
    private int strokeWidth;
    /**
     * Set on a touch-down that hits an item and cleared by the delayed hide message.
     * drawSelectionHandles draws only while it is true.
     */
    private boolean controlVisible;
    /**
     * Runs on every frame of canvasLayer. attachCanvasLayer registers it after the video and
     * bitmap layers of a layout pass have been added.
     */
    private CanvasRunnable canvasRunnable;
    private CanvasLayer canvasLayer;
    /**
     * The item that moves, resizes and pans act on. Touch-down, startItem, the first item in
     * layoutGrid, and the kept source in reloadSources all set it.
     */
    private LayerItem selectedItem;
    private Drawable dragIcon;

    /**
     * The touch listener is active as soon as the constructor returns. initPaint must run before
     * any frame is drawn, because it sets handleLength, strokeWidth and minSize.
     */
    public DissolveLayerHelper(Context context, DrawPadView padView) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE_CONTROL: {
                        controlVisible = false;
                        break;
                    }
                }
            }
        };
        this.padView = padView;
        dragIcon = context.getResources().getDrawable(R.drawable.ico_drag);
        padding = 2 * context.getResources().getDisplayMetrics().density;
        initPaint();
        attachTouchListener(padView);
        initCanvasRunnable();
    }

    private void initCanvasRunnable() {
        // The method reference fits the CanvasRunnable callback shape (layer, canvas,
        // presentationTime), so the brackets are redrawn whenever the canvas layer renders.
        canvasRunnable = this::drawSelectionHandles;
    }

    /**
     * lastX and lastY hold the primary pointer from the previous event, so each move produces a
     * change in position rather than an absolute one. pointerStart and pointerEnd hold the two
     * fingers from the last pinch step. pinching blocks one-finger moves until the gesture ends.
     */
    private void attachTouchListener(final View padView) {
        padView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;
            private PointF pointerStart, pointerEnd;
            private boolean pinching;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The masked action drops the pointer index, so ACTION_POINTER_DOWN matches
                // whichever finger is added.
                int action = event.getActionMasked();
                float x = event.getX();
                float y = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX = x;
                        lastY = y;
                        // Fast path: a touch inside the already selected cell only refreshes
                        // handleType through hitTestItem and shows the brackets. The listener
                        // hears about the selection only if that item is not playing (state not
                        // 1).
                        if (selectedItem != null && hitTestItem(selectedItem, x, y)) {
                            controlVisible = true;
                            if (selectedItem.state != 1 && listener != null) {
                                listener.onItemSelected(selectedItem);
                            }
                            return true;
                        }

                        // The topmost cell under the finger. A hit also sets handleType from the
                        // zone touched, and a miss sets handleType to 0.
                        LayerItem item = findItemAt(x, y, false);
                        LayerItem currentItem = getItem(getCurrentIndex());
                        // Changing to another cell releases the previous current item. If a
                        // listener exists it gets onItemDeselected and decides what to do;
                        // otherwise the item is paused here.
                        if (currentItem != null && item != null && currentItem != item) {
                            if (listener != null) {
                                listener.onItemDeselected(currentItem);
                            } else {
                                pauseItem(currentItem);
                            }
                        }

                        if (item != null && item != currentItem && item.state != 1 && listener != null) {
                            listener.onItemSelected(item);
                        }

                        // A tap on empty space keeps the old selectedItem, but handleType is now
                        // 0, so dragging moves nothing until a cell is touched again.
                        if (item != null) {
                            selectedItem = item;
                            controlVisible = true;
                        }
                        break;
                    }

                    case MotionEvent.ACTION_POINTER_DOWN: {
                        // Only exactly two pointers start a pinch. A third finger returns without
                        // changing the pinch state.
                        if (event.getPointerCount() != 2) return true;

                        pinching = true;
                        if (pointerStart == null) {
                            pointerStart = new PointF();
                        }
                        if (pointerEnd == null) {
                            pointerEnd = new PointF();
                        }
                        // The first finger's position comes from lastX and lastY, the last down or
                        // move coordinates of the primary pointer, rather than from getX(0).
                        pointerStart.x = lastX;
                        pointerStart.y = lastY;
                        pointerEnd.x = event.getX(1);
                        pointerEnd.y = event.getY(1);
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        if (selectedItem != null) {
                            int count = event.getPointerCount();
                            switch (count) {
                                case 1: {
                                    // Once a pinch has started, one-finger moves are ignored until
                                    // UP or CANCEL clears pinching, so lifting one finger does not
                                    // make the cell jump.
                                    if (pinching) break;
                                    float dx = x - lastX;
                                    float dy = y - lastY;
                                    // The high byte of handleType chooses the operation;
                                    // resizeSelected reads the corner from the low byte itself.
                                    switch (handleType & 0xFF00) {
                                        case 0x0200: {
                                            panContent(dx, dy);
                                            break;
                                        }

                                        case 0x0100: {
                                            moveSelected(dx, dy);
                                            break;
                                        }

                                        case 0x0300: {
                                            resizeSelected(handleType, dx, dy);
                                            break;
                                        }
                                    }
                                    break;
                                }

                                case 2: {
                                    if (pinching) {
                                        // The scale step is half the relative change in finger
                                        // distance. Example: 200 to 220 gives delta |1 - 1.1| *
                                        // 0.5 = 0.05 and scale 1.05; 200 to 180 gives 0.95. If
                                        // dist is 0 and the fingers spread, the scale becomes
                                        // infinite, and scaleItem caps that at 2.0.
                                        float dist = distance(pointerStart.x, pointerStart.y,
                                                pointerEnd.x, pointerEnd.y);
                                        float newDist = distance(event.getX(), event.getY(), event.getX(1), event.getY(1));
                                        float delta = Math.abs(1 - (newDist / dist)) * 0.5f;
                                        float scale;
                                        if (newDist > dist) {
                                            scale = 1 + delta;
                                        } else {
                                            scale = 1 - delta;
                                        }
                                        // Zooms the cell under the first finger, which need not be
                                        // selectedItem. With scaleOnly set, a hit leaves
                                        // handleType alone, but a miss still sets it to 0.
                                        LayerItem item = findItemAt(event.getX(), event.getY(), true);
                                        scaleItem(item, scale);
                                        // The baseline moves to the current fingers on each step,
                                        // so the per-step factors multiply together into the total
                                        // zoom.
                                        pointerStart.x = event.getX();
                                        pointerStart.y = event.getY();
                                        pointerEnd.x = event.getX(1);
                                        pointerEnd.y = event.getY(1);
                                    }
                                    break;
                                }
                            }
                        }
                        // Updated on every move, even with nothing selected, so the next change in
                        // position is measured from this event.
                        lastX = x;
                        lastY = y;
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        pointerStart = pointerEnd = null;
                        pinching = false;
                        // The hasMessages check stops hide messages from piling up. Only
                        // hitTestItem removes a pending one, so after picking a different cell
                        // through findItemAt, an earlier pending hide still fires on its original
                        // schedule.
                        if (!handler.hasMessages(MSG_HIDE_CONTROL)) {
                            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, 3000);
                        }
                        break;
                    }
                }

                // Returning true for every action keeps the later events of the gesture coming to
                // this listener.
                return true;
            }
        });
    }

    /**
     * Completion callback registered in loadSources. It marks the item stopped (0) and passes on
     * the src string captured when the player was created.
     */
    private void onItemCompletion(final LayerItem item, String src, final MediaPlayer mp) {
        item.state = 0;
        if (listener != null) {
            listener.onItemCompleted(item, src);
        }
    }

    /**
     * Prepared callback registered in loadSources; it leads into the shared pause-if-stopped logic
     * in onItemReady.
     */
    private void onLoadPrepared(LayerItem item, MediaPlayer mp) {
        onItemReady(item, mp);
    }

    /**
     * Draws two lines at each corner of the selected cell, forming L-shaped brackets. Each arm is
     * handleLength long, but no longer than half the video layer's scaled width or height. Each
     * line is inset by half the stroke width so the whole stroke lies inside the bounds. Example:
     * density 2 gives handleLength 32 and strokeWidth 8, so sw is 4 and the top-left horizontal
     * arm runs at y = top + 4 from left to left + 32.
     */
    private void drawSelectionHandles(CanvasLayer layer, Canvas canvas, long presentationTime) {
        if (selectedItem == null || !controlVisible) {
            return;
        }
        Paint paint = this.paint;
        Layer videoLayer = selectedItem.videoLayer;
        RectF bounds = selectedItem.bounds;
        final int handleLength = this.handleLength;
        final int strokeRadius = this.strokeWidth / 2;
        final float sw = strokeRadius;

        // The cap on arm length comes from the video layer's scaled size, not from the cell
        // bounds.
        final float scaleWidth = videoLayer.getScaleWidth();
        final float scaleHeight = videoLayer.getScaleHeight();
        final float halfScaleWidth = (scaleWidth / 2);
        final float halfScaleHeight = (scaleHeight / 2);

        float startX = bounds.left;
        float startY = bounds.top;

        // top-left
        canvas.drawLine(startX, startY + sw, startX + (handleLength < halfScaleWidth ? handleLength : halfScaleWidth), startY + sw, paint);
        canvas.drawLine(startX + sw, startY, startX + sw, startY + (handleLength < halfScaleHeight ? handleLength : halfScaleHeight), paint);

        // top-right
        startX = bounds.right;
        canvas.drawLine(startX, bounds.top + sw, startX - (handleLength < halfScaleWidth ? handleLength : halfScaleWidth), bounds.top + sw, paint);
        canvas.drawLine(startX - sw, bounds.top, startX - sw, bounds.top + (handleLength < halfScaleHeight ? handleLength : halfScaleHeight), paint);

        // drag icon
        final int handlerSize = handleLength / 2;
        final int dragW = dragIcon.getMinimumWidth();
        final int dragH = dragIcon.getMinimumHeight();
        dragIcon.setBounds((int) (startX - handlerSize - dragW), (int) (bounds.top + handlerSize), (int) (startX - handlerSize), (int) (bounds.top + handlerSize + dragH));
        dragIcon.draw(canvas);

        // bottom-right
        startY = bounds.bottom;
        canvas.drawLine(startX - sw, startY, startX - sw, startY - (handleLength < halfScaleHeight ? handleLength : halfScaleHeight), paint);
        canvas.drawLine(startX, startY - sw, startX - (handleLength < halfScaleWidth ? handleLength : halfScaleWidth), startY - sw, paint);

        // bottom-left
        startX = bounds.left;
        canvas.drawLine(startX + sw, startY, startX + sw, startY - (handleLength < halfScaleHeight ? handleLength : halfScaleHeight), paint);
        canvas.drawLine(startX, startY - sw, startX + (handleLength < halfScaleWidth ? handleLength : halfScaleWidth), startY - sw, paint);
    }

    /**
     * Prepared callback installed by reloadSources; it behaves like onLoadPrepared.
     */
    private void onReloadPrepared(LayerItem item, MediaPlayer mp) {
        onItemReady(item, mp);
    }

    /**
     * Recycles only the stored reference. The copies handed to the bitmap layers in
     * setOverlayBitmap are not touched here.
     */
    public void releaseOverlayBitmap() {
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
    }

    /**
     * A stop that throws on one player is caught, so the later players are still released.
     */
    private void releasePlayers() {
        try {
            for (LayerItem item : layerItems) {
                // Clearing the completion listener first means a player being torn down can no
                // longer send onItemCompleted.
                item.player.setOnCompletionListener(null);
                try {
                    item.player.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                item.player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call asks the pad for a new canvas layer and attaches the bracket-drawing runnable to
     * it. If the pad returns null, no brackets are drawn.
     */
    private void attachCanvasLayer() {
        canvasLayer = padView.addCanvasLayer();
        if (canvasLayer != null) {
            canvasLayer.addCanvasRunnable(canvasRunnable);
        }
    }

    /**
     * One two-element result buffer shared by computeFitSize and toViewCoords. A caller must read
     * both values before calling either method again.
     */
    private final float tmpPoint[] = new float[2];

    /**
     * Keeps the source aspect ratio and fills the destination along one axis: landscape sources
     * keep dstHeight, all others keep dstWidth. Example: a 1920x1080 video on a 1080x1920 pad
     * gives 3413.3x1920; a 720x1280 video on the same pad gives 1080x1920.
     */
    private float[] computeFitSize(float dstWidth, float dstHeight, float srcWidth, float srcHeight, float maxWidth, float maxHeight) {
        if (srcWidth > srcHeight) {
            dstWidth = (dstHeight / srcHeight) * srcWidth;
        } else {
            dstHeight = (dstWidth / srcWidth) * srcHeight;
        }
        tmpPoint[0] = dstWidth;
        tmpPoint[1] = dstHeight;
        return tmpPoint;
    }

    /**
     * Converts View touch coordinates into pad coordinates, assuming the pad's drawing area is
     * centred in the View. Example: View width 1080 and pad width 1000 give a 40 px offset, so x
     * 540 becomes 500.
     */
    private float[] toViewCoords(float x, float y) {
        final int pw = padView.getWidth();
        final int ph = padView.getHeight();
        final float padWidth = padView.getViewWidth();
        final float padHeight = padView.getViewHeight();
        tmpPoint[0] = x - (pw - padWidth) / 2;
        tmpPoint[1] = y - (ph - padHeight) / 2;
        return tmpPoint;
    }

    /**
     * Centres the layer on the bounds and stretches it to the bounds plus padding. Layers that are
     * not visible are skipped, so overlays follow their cell only after setOverlayBitmap has shown
     * them.
     */
    private void updateLayerBounds(Layer layer, RectF bounds) {
        if (layer != null && layer.getVisibility() == View.VISIBLE) {
            layer.setPosition(bounds.centerX(), bounds.centerY());
            layer.setScaledValue(bounds.width() + padding, bounds.height() + padding);
        }
    }

    /**
     * Matches by identity. If the item is not in the list, currentIndex stays as it was.
     */
    private void updateCurrentIndex(LayerItem item) {
        final int size = layerItems.size();
        for (int i = 0; i < size; i++) {
            final LayerItem item2 = layerItems.get(i);
            if (item == item2) {
                currentIndex = i;
                break;
            }
        }
    }

    /**
     * Returns twice the Euclidean distance, so (0,0) to (3,4) gives 10. Callers use only the ratio
     * of two such values, so the factor cancels out.
     */
    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(2 * (x1 - x2), 2 * (y1 - y2));
    }

    /**
     * Splits the bounds into corner zones of width/3.5 by height/3.5 and checks them in this
     * order: top-right, top-left, bottom-right, bottom-left. Everything else counts as content.
     * Example: bounds 0,0,350,700 give 100x200 zones; a touch at (300,50) means move, and
     * (175,350) means pan.
     */
    private void computeHandleType(RectF bounds, float x, float y) {
        final float l = bounds.left;
        final float t = bounds.top;
        final float r = bounds.right;
        final float b = bounds.bottom;
        final float w = bounds.width() / 3.5f;
        final float h = bounds.height() / 3.5f;

        handleRect.top = t;
        handleRect.right = r;
        handleRect.bottom = t + h;
        handleRect.left = r - w;
        if (handleRect.contains(x, y)) {
            // top-right: move
            handleType = 0x0100;
        } else {
            handleRect.top = t;
            handleRect.left = l;
            handleRect.right = l + w;
            handleRect.bottom = t + h;
            if (handleRect.contains(x, y)) {
                // top-left
                handleType = 0x0301;
            } else {
                // bottom-right
                handleRect.left = r - w;
                handleRect.top = b - h;
                handleRect.right = r;
                handleRect.bottom = b;
                if (handleRect.contains(x, y))
                    handleType = 0x0303;
                else {
                    // bottom-left
                    handleRect.left = l;
                    handleRect.top = b - h;
                    handleRect.right = l + w;
                    handleRect.bottom = b;
                    if (handleRect.contains(x, y))
                        handleType = 0x0302;
                    else {
                        // content
                        handleType = 0x0200;
                    }
                }
            }
        }
    }

    /**
     * Scratch rectangle for the zone tests in computeHandleType; each branch rewrites all four
     * edges.
     */
    private RectF handleRect = new RectF();
    /**
     * The proposed rectangle in moveSelected and resizeSelected. It is copied into the item's
     * bounds only once it is accepted.
     */
    private RectF scratchRect = new RectF();

    private void copyRect(RectF src, RectF dst) {
        dst.left = src.left;
        dst.right = src.right;
        dst.top = src.top;
        dst.bottom = src.bottom;
    }

    /**
     * Searches from the last item to the first, so a later cell wins where cells overlap. It tests
     * the cell bounds, not the video layer's extent. With scaleOnly set (pinch), a hit leaves
     * handleType unchanged.
     */
    private LayerItem findItemAt(float x, float y, boolean scaleOnly) {
        float[] p = toViewCoords(x, y);
        float x1 = p[0];
        float y1 = p[1];
        for (int i = layerItems.size() - 1; i >= 0; --i) {
            LayerItem item = layerItems.get(i);
            final int lw = item.videoLayer.getLayerWidth() / 2;
            final int lh = item.videoLayer.getLayerHeight() / 2;

            float vsw = item.videoLayer.getScaleWidth();
            float vsh = item.videoLayer.getScaleHeight();
            float px = item.videoLayer.getPositionX();
            float py = item.videoLayer.getPositionY();

            RectF bounds = item.bounds;
            if (bounds.contains(x1, y1)) {
                if (!scaleOnly)
                    computeHandleType(bounds, x1, y1);
                return item;
            }
        }
        handleType = 0;
        return null;
    }

    /**
     * Converts dp sizes to pixels, dropping the fraction. Density 3 gives handleLength 48,
     * strokeWidth 12 and minSize 96.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float density = dm.density;
        handleLength = (int) (16 * density);
        strokeWidth = (int) (density * 4);
        minSize = (int) (density * 32);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * False when currentIndex is out of range, for example after resetIndex.
     */
    public boolean isCurrentPlaying() {
        final LayerItem item = getItem(getCurrentIndex());
        return isItemPlaying(item);
    }

    public boolean isItemPlaying(LayerItem item) {
        return item != null && item.state == 1;
    }

    /**
     * Compares only the shared prefix; extra entries on either side are ignored. [a,b,c] against
     * items [a,b] gives true, an empty list gives true, and a null entry in the prefix gives
     * false.
     */
    public boolean hasSameSources(List<String> list) {
        final int validSrcCount = Math.min(list.size(), layerItems.size());
        for (int i = 0; i < validSrcCount; ++i) {
            final String src1 = list.get(i);
            boolean equals = false;
            if (src1 != null) {
                final String src2 = layerItems.get(i).source;
                equals = src1.equals(src2);
            }
            if (!equals)
                return false;
        }
        return true;
    }

    /**
     * Moves the bounds and the video layer by the same amount, clamped so the bounds stay inside
     * the pad. Because both move equally, the crop window needs no update. Example: left 10 and dx
     * -30 give a proposed left of -20; dx becomes -10 and left becomes 0.
     */
    void moveSelected(float dx, float dy) {
        float px = selectedItem.videoLayer.getPositionX();
        float py = selectedItem.videoLayer.getPositionY();
        final LayerItem item = selectedItem;
        final Layer vlayer = item.videoLayer;
        final RectF bounds = item.bounds;
        final RectF rectF = scratchRect;
        copyRect(bounds, rectF);
        rectF.left += dx;
        rectF.right += dx;
        rectF.top += dy;
        rectF.bottom += dy;
        final float vw = padView.getViewWidth();
        final float vh = padView.getViewHeight();
        final float boundHeight = rectF.height();
        final float boundWidth = rectF.width();
        if (rectF.left < 0) {
            dx -= rectF.left;
            rectF.left = 0;
            rectF.right = boundWidth;
        }
        if (rectF.top < 0) {
            dy -= rectF.top;
            rectF.top = 0;
            rectF.bottom = boundHeight;
        }
        if (rectF.right > vw) {
            dx -= (rectF.right - vw);
            rectF.right = vw;
            rectF.left = vw - boundWidth;
        }
        if (rectF.bottom > vh) {
            dy -= (rectF.bottom - vh);
            rectF.bottom = vh;
            rectF.top = vh - boundHeight;
        }
        copyRect(rectF, bounds);
        vlayer.setPosition(px + dx, py + dy);

        // The stored centre follows the bounds; panContent uses it to compute the crop window.
        selectedItem.centerX = bounds.centerX();
        selectedItem.centerY = bounds.centerY();

        updateLayerBounds(selectedItem.bitmapLayer, bounds);
    }

    /**
     * Smallest width or height allowed for a cell when resizing, 32 dp in pixels.
     */
    private int minSize;

    /**
     * Moves the corner given by the low byte of type (0x01 top-left, 0x02 bottom-left, 0x03
     * bottom-right) while the opposite edges stay fixed. Each moved edge is clamped to the scaled
     * video's extent (px ± half its width, py ± half its height) and to the pad.
     */
    void resizeSelected(int type, float dx, float dy) {
        LayerItem item = selectedItem;
        Layer layer = item.videoLayer;
        RectF bounds = item.bounds;
        final RectF update = scratchRect;
        copyRect(bounds, update);
        float px = layer.getPositionX();
        float py = layer.getPositionY();
        float hw = (layer.getScaleWidth() / 2);
        float hh = (layer.getScaleHeight() / 2);
        float minLeft = px - hw;
        float minTop = py - hh;
        float maxRight = px + hw;
        float maxBottom = py + hh;
        final int ww = padView.getWidth();
        final int wh = padView.getHeight();
        final float vw = padView.getViewWidth();
        final float vh = padView.getViewHeight();

        switch (type & 0xFF) {
            case 0x03: {
                float r = bounds.right + dx;
                float b = bounds.bottom + dy;
                if (r > maxRight) {
                    r = maxRight;
                }
                if (r > vw) {
                    r = vw;
                }
                if (b > maxBottom) {
                    b = maxBottom;
                }
                if (b > vh) {
                    b = vh;
                }
                update.right = r;
                update.bottom = b;
                break;
            }

            case 0x02: {
                float l = bounds.left + dx;
                float b = bounds.bottom + dy;
                if (l < minLeft) {
                    l = minLeft;
                }
                if (l < 0) {
                    l = 0;
                }

                if (b > maxBottom) {
                    b = maxBottom;
                }
                if (b > vh) {
                    b = vh;
                }
                update.left = l;
                update.bottom = b;
                break;
            }

            case 0x01: {
                float l = bounds.left + dx;
                float t = bounds.top + dy;

                if (l < minLeft) {
                    l = minLeft;
                }
                if (l < 0) {
                    l = 0;
                }

                if (t < minTop) {
                    t = minTop;
                }
                if (t < 0) {
                    t = 0;
                }
                update.left = l;
                update.top = t;
                break;
            }
        }
        // If either side would fall below minSize, the whole step is dropped and neither axis
        // changes.
        if (update.width() < minSize || update.height() < minSize) {
            return;
        }
        copyRect(update, bounds);
        // Maps the bounds into normalised video coordinates. Example: scale width 1000, px 500,
        // bounds 300..500 give centreX 0.5 - (500 - 400)/1000 = 0.4 and half-width 0.1, so the
        // visible range is 0.3..0.5, which is exactly the video under the cell.
        float centerX = 0.5f - (px - bounds.centerX()) / layer.getScaleWidth();
        float centerY = 0.5f - (py - bounds.centerY()) / layer.getScaleHeight();
        float l = (bounds.width() / layer.getScaleWidth()) / 2;
        float t = (bounds.height() / layer.getScaleHeight()) / 2;
        layer.setVisibleRect(centerX - l, centerX + l, centerY - t, centerY + t);

        selectedItem.centerX = bounds.centerX();
        selectedItem.centerY = bounds.centerY();

        updateLayerBounds(selectedItem.bitmapLayer, bounds);
    }

    /**
     * Moves the video under fixed bounds. Each axis is checked only in the direction of motion,
     * and the position is pulled back so the video's trailing edge does not cross into the cell.
     * Example: the video's left edge is already at bounds.left and dx is +20, so px is pulled back
     * by 20 and nothing moves.
     */
    void panContent(float dx, float dy) {
        LayerItem item = selectedItem;
        final Layer layer = item.videoLayer;
        final RectF bounds = item.bounds;
        float px = layer.getPositionX() + dx;
        float py = layer.getPositionY() + dy;
        float hw = (layer.getScaleWidth() / 2);
        float hh = (layer.getScaleHeight() / 2);
        float left = px - hw;
        float top = py - hh;
        float right = px + hw;
        float bottom = py + hh;
        if (dx > 0) {
            if (left > bounds.left) {
                px -= (left - bounds.left);
            }
        } else if (dx < 0) {
            if (right < bounds.right) {
                px += (bounds.right - right);
            }
        }
        if (dy > 0) {
            if (top > bounds.top) {
                py -= (top - bounds.top);
            }
        } else if (dy < 0) {
            if (bottom < bounds.bottom) {
                py += (bounds.bottom - bottom);
            }
        }
        // Uses the stored item centre, which moveSelected, resizeSelected, layoutGrid and
        // reloadSources keep equal to the bounds centre.
        float centerX = 0.5f - (px - selectedItem.centerX) / layer.getScaleWidth();
        float centerY = 0.5f - (py - selectedItem.centerY) / layer.getScaleHeight();
        layer.setPosition(px, py);
        float l = (bounds.width() / layer.getScaleWidth()) / 2;
        float t = (bounds.height() / layer.getScaleHeight()) / 2;
        layer.setVisibleRect(centerX - l, centerX + l, centerY - t, centerY + t);
    }

    /**
     * Marks every item paused (2). Nothing happens when the list is null or empty.
     */
    public void pauseAll() {
        if (layerItems == null || layerItems.isEmpty()) {
            return;
        }
        try {
            for (LayerItem item : layerItems) {
                item.player.pause();
                item.state = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseItem(LayerItem item) {
        if (item == null || item.player == null) return;
        item.player.pause();
        item.state = 2;
    }

    /**
     * Starts every item, seeks each to the same fraction of its own duration (0.5 of 60000 ms is
     * 30000), and leaves only the first item audible. A negative percentage skips seeking. Each
     * item has its own try block, so one failure does not stop the rest.
     */
    public void startAll(float percentage) {
        currentIndex = 0;
        final int size = layerItems.size();
        for (int i = 0; i < size; i++) {
            LayerItem item = layerItems.get(i);
            try {
                item.state = 1;
                item.player.start();
                item.player.setVolume(1, 1);
                if (percentage >= 0) {
                    int duration = item.player.getDuration();
                    int seek = (int) (percentage * duration);
                    item.player.seekTo(seek);
                }
                if (i != 0) {
                    item.player.setVolume(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * playItem sets selectedItem and currentIndex for each item in turn, so after the loop both
     * point to the last item.
     */
    public void muteAllExceptFirst() {
        final int size = layerItems.size();
        for (int i = 0; i < size; ++i) {
            LayerItem item = layerItems.get(i);
            if (i == 0) {
                item.player.setVolume(1, 1);
            } else {
                item.player.setVolume(0, 0);
            }
            playItem(item);
        }
    }

    /**
     * Returns false for an empty list. It neither seeks nor changes selectedItem.
     */
    public boolean startFirstItem() {
        if (layerItems.isEmpty()) return false;
        final LayerItem item = layerItems.get(0);
        item.player.start();
        item.state = 1;
        currentIndex = 0;
        return true;
    }

    /**
     * Does nothing on the last item. Because of this guard, nextIndex is always below the size, so
     * the modulo never wraps. From -1 it moves to item 0. The item restarts at position 0.
     */
    public void playNextItem() {
        if (currentIndex >= layerItems.size() - 1) {
            return;
        }
        final int nextIndex = (currentIndex + 1) % layerItems.size();
        final LayerItem item = layerItems.get(nextIndex);
        playItem(item);
        item.player.seekTo(0);
        currentIndex = nextIndex;
    }

    /**
     * A seek of -1 means startItem starts the item without seeking.
     */
    public boolean playItem(LayerItem item) {
        return startItem(item, -1);
    }

    /**
     * Converts a fraction into milliseconds of this item's duration, so 0.25 of 40000 is 10000. A
     * negative fraction gives a negative seek, and startItem skips it.
     */
    public boolean playItemAt(LayerItem item, float percentage) {
        if (item == null || item.player == null)
            return false;
        final int duration = item.player.getDuration();
        final int seek = (int) (percentage * duration);
        return startItem(item, seek);
    }

    /**
     * Selects the item and makes it current before starting it, so the selection has changed even
     * if start throws. state becomes 1 only when start and seek both succeed.
     */
    public boolean startItem(LayerItem item, int seek) {
        if (item == null || item.player == null) {
            return false;
        }
        selectedItem = item;
        updateCurrentIndex(item);
        try {
            item.player.start();
            if (seek >= 0) {
                item.player.seekTo(seek);
            }
            item.state = 1;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * If the prepared callback arrives while the item is still marked stopped (0), the player is
     * paused and marked 2. reloadSources uses this for every item it re-prepares.
     */
    void onItemReady(final LayerItem item, MediaPlayer mp) {
        if (item.state == 0) {
            mp.pause();
            item.state = 2;
        }
        if (listener != null) {
            listener.onItemPrepared(item);
        }
    }

    /**
     * Removes any pending hide message, even when the point misses. On a hit it also sets
     * handleType; on a miss handleType stays as it was.
     */
    boolean hitTestItem(LayerItem item, float x, float y) {
        handler.removeMessages(MSG_HIDE_CONTROL);
        float[] p = toViewCoords(x, y);
        float x1 = p[0];
        float y1 = p[1];
        if (item.bounds.contains(x1, y1)) {
            computeHandleType(item.bounds, x1, y1);
            return true;
        }
        return false;
    }

    /**
     * Removes each item's video and bitmap layers and the most recent canvas layer. Players and
     * items are kept.
     */
    public void removeAllLayers() {
        for (LayerItem item : layerItems) {
            padView.removeLayer(item.videoLayer);
            padView.removeLayer(item.bitmapLayer);
        }
        padView.removeLayer(canvasLayer);
    }

    public void hideOverlays() {
        releaseOverlayBitmap();
        for (LayerItem item : layerItems) {
            if (item.bitmapLayer != null) {
                item.bitmapLayer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * After this, getItem returns null for the current index, so getDuration and
     * getCurrentPosition return 0 and isCurrentPlaying returns false.
     */
    public void resetIndex() {
        currentIndex = -1;
    }

    /**
     * Releases the players and empties the list. The list object stays, so later methods see an
     * empty list rather than null.
     */
    public void clearItems() {
        if (layerItems != null && !layerItems.isEmpty()) {
            releasePlayers();
            layerItems.clear();
        }
    }

    /**
     * Multiplies the item's scale by factor and caps the result at 2.0. The step is refused if the
     * new size would not exceed the cell on both axes, or if the video around its current position
     * would not reach past every cell edge. Example: layer width 1920 and cell width 540 allow
     * scale 0.5 (960) but refuse 0.25 (480).
     */
    void scaleItem(LayerItem item, float factor) {
        if (item == null) {
            return;
        }
        float scale = item.scale * factor;
        if (scale > 2.0f || scale == Float.POSITIVE_INFINITY) {
            scale = 2.0f;
        }
        Layer layer = item.videoLayer;
        RectF bounds = item.bounds;
        float orgWidth = layer.getLayerWidth();
        float orgHeight = layer.getLayerHeight();
        float width = scale * orgWidth;
        float height = scale * orgHeight;
        if (width <= bounds.width() || height <= bounds.height()) {
            return;
        }
        float centerX = layer.getPositionX();
        float centerY = layer.getPositionY();
        float hw = width / 2;
        float hh = height / 2;
        if (centerX - hw >= bounds.left || centerX + hw <= bounds.right
                || centerY - hh >= bounds.top || centerY + hh <= bounds.bottom) {
            return;
        }
        item.savedScale = scale;
        item.scale = scale;
        layer.setScale(scale, scale);
        // The crop window is recomputed from the new scaled size so the cell keeps showing the
        // video under it.
        centerX = 0.5f - (layer.getPositionX() - bounds.centerX()) / layer.getScaleWidth();
        centerY = 0.5f - (layer.getPositionY() - bounds.centerY()) / layer.getScaleHeight();
        float l = (bounds.width() / layer.getScaleWidth()) / 2;
        float t = (bounds.height() / layer.getScaleHeight()) / 2;
        layer.setVisibleRect(centerX - l, centerX + l, centerY - t, centerY + t);
    }

    /**
     * Each overlay layer gets its own immutable copy of the bitmap and becomes visible, sized to
     * its cell. The caller's bitmap is kept and recycled on the next call or by release.
     */
    public void setOverlayBitmap(Bitmap bitmap) {
        releaseOverlayBitmap();
        overlayBitmap = bitmap;
        for (LayerItem item : layerItems) {
            if (item.bitmapLayer != null) {
                item.bitmapLayer.switchBitmap(bitmap.copy(bitmap.getConfig(), false));
                item.bitmapLayer.switchFilterTo(new InverseFilter());
                item.bitmapLayer.setVisibility(View.VISIBLE);
                RectF bounds = item.bounds;
                updateLayerBounds(item.bitmapLayer, bounds);
            }
        }
    }

    /**
     * Starts every player and seeks each one to a fraction of its own duration. The state fields
     * are not changed.
     */
    public void seekAll(float percentage) {
        if (layerItems == null || layerItems.isEmpty()) {
            return;
        }
        for (LayerItem item : layerItems) {
            item.player.start();
            int duration = item.player.getDuration();
            int seek = (int) (percentage * duration);
            item.player.seekTo(seek);
        }
    }

    /**
     * The item is added after prepare succeeds. A failing source is therefore left out, and
     * list indices can then differ from source indices. Playback starts here, before any surface
     * is set in layoutGrid or reloadSources.
     */
    public void loadSources(List<String> sources) {
        List<LayerItem> items = new ArrayList<>(sources.size());
        final int size = sources.size();
        for (int i = 0; i < size; i++) {
            String src = sources.get(i);
            final LayerItem item = new LayerItem();
            item.source = src;
            MediaPlayer mediaPlayer = null;
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(src);
                // The lambdas capture this item object and its source string, not a list position.
                mediaPlayer.setOnCompletionListener(mp -> onItemCompletion(item, src, mp));
                mediaPlayer.setOnPreparedListener(mp -> onLoadPrepared(item, mp));
                mediaPlayer.setScreenOnWhilePlaying(true);
                item.player = mediaPlayer;
                // Synchronous prepare; if it throws, items.add is skipped, so the catch block
                // below releases the player.
                mediaPlayer.prepare();
                items.add(item);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                if (mediaPlayer != null && !items.contains(item)) {
                    mediaPlayer.release();
                }
            }
        }
        // The earlier list is replaced without being released; clearItems is the method that
        // releases players.
        layerItems = items;
    }

    /**
     * Rebuilds the layers for the existing items after reordering them to match sources, reusing
     * the bounds and scale that layoutGrid set earlier. Without reset, the source that was playing
     * stays playing and selected; every other player is stopped, re-prepared and restarted with
     * state 0, so onItemReady pauses it. A size mismatch returns after currentIndex may already
     * have changed.
     */
    public void reloadSources(List<String> sources, boolean reset) {
        if (sources == null || sources.isEmpty()) return;
        String prepareSelectedSource = null;
        if (!reset) {
            for (LayerItem item : layerItems) {
                if (item.state == 1) {
                    prepareSelectedSource = item.source;
                    break;
                }
            }
        } else {
            currentIndex = 0;
        }
        if (prepareSelectedSource == null) {
            currentIndex = 0;
        }
        List<LayerItem> items = layerItems;
        if (items.size() != sources.size()) return;
        final int viewWidth = padView.getViewWidth();
        final int viewHeight = padView.getViewHeight();
        // One black bitmap the size of the pad, shared by all overlay layers created in this pass.
        Bitmap blackBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        blackBitmap.eraseColor(Color.BLACK);

        int sizeSrc = sources.size();
        for (int i = 0; i < sizeSrc; i++) {
            String src = sources.get(i);
            // Example: items [A,B] and sources [B,A]. At i=0, B is found at index 1 and swapped
            // into index 0. At i=1, A is already in place, so nothing changes.
            final LayerItem item1 = findItemBySource(src);
            if (item1 != null) {
                final LayerItem item2 = items.get(i);
                if (item1 != item2) {
                    item2.swapWith(item1);
                    item2.source = src;
                }
            }
        }
        final int size = layerItems.size();
        for (int i = 0; i < size; i++) {
            final LayerItem item = layerItems.get(i);
            MediaPlayer mediaPlayer = item.player;
            mediaPlayer.setScreenOnWhilePlaying(true);
            final int videoWidth = mediaPlayer.getVideoWidth();
            final int videoHeight = mediaPlayer.getVideoHeight();
            // When the pad returns no layer, the item gets no bitmap layer and no surface in this
            // pass.
            final VideoLayer videoLayer = padView.addVideoLayer(videoWidth, videoHeight, null);
            if (videoLayer != null) {
                BitmapLayer bitmapLayer = padView.addBitmapLayer(blackBitmap);
                item.bitmapLayer = bitmapLayer;
                if (item.bitmapLayer != null) {
                    item.bitmapLayer.setVisibility(View.INVISIBLE);
                }
                item.videoLayer = videoLayer;
                // The scale may have come from another item through swapWith. The crop is centred
                // because the layer sits at the cell centre: cell width 540 and fitWidth 1080 give
                // 0.25..0.75.
                float scale = item.scale;
                final float fitWidth = videoWidth * scale;
                final float fitHeight = videoHeight * scale;
                videoLayer.setScale(scale, scale);
                item.videoLayer.setScaledValue(fitWidth, fitHeight);
                item.videoLayer.setPosition(item.bounds.centerX(), item.bounds.centerY());
                item.centerX = item.bounds.centerX();
                item.centerY = item.bounds.centerY();
                float l = (item.bounds.width() / fitWidth) / 2;
                float t = (item.bounds.height() / fitHeight) / 2;
                item.videoLayer.setVisibleRect(0.5f - l, 0.5f + l, 0.5f - t, 0.5f + t);
                mediaPlayer.setOnPreparedListener(mp -> onReloadPrepared(item, mp));
                // The player now renders into the new layer's texture instead of the surface it
                // had before.
                mediaPlayer.setSurface(new Surface(videoLayer.getVideoTexture()));
                if (prepareSelectedSource != null && prepareSelectedSource.equals(item.source)) {
                    currentIndex = i;
                    selectedItem = item;
                } else {
                    item.state = 0;
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        attachCanvasLayer();
    }

    /**
     * Lays items out row-major on a row-by-col grid of equal cells, viewWidth/col by
     * viewHeight/row. Example: a 1080x1920 pad with a 2x2 grid gives 540x960 cells, and item 3
     * goes to (540,960)-(1080,1920). Each video is fitted to the whole pad by computeFitSize,
     * centred in its cell and cropped to it.
     */
    public void layoutGrid(int row, int col) {
        if (layerItems == null || layerItems.isEmpty()) {
            return;
        }
        final float viewWidth = padView.getViewWidth();
        final float viewHeight = padView.getViewHeight();
        final int maxCol = col;
        float maxWidth = viewWidth / maxCol;
        float maxHeight = viewHeight / row;
        final int viewWidth2 = (int) viewWidth;
        final int viewHeight2 = (int) viewHeight;
        Bitmap blackBitmap = Bitmap.createBitmap(viewWidth2, viewHeight2, Bitmap.Config.ARGB_8888);
        blackBitmap.eraseColor(Color.BLACK);
        final int size = layerItems.size();
        for (int i = 0; i < size; i++) {
            final int curCol = i % col;
            final int curRow = i / col;
            LayerItem item = layerItems.get(i);
            MediaPlayer mediaPlayer = item.player;
            try {
                final int videoWidth = mediaPlayer.getVideoWidth();
                final int videoHeight = mediaPlayer.getVideoHeight();
                final VideoLayer videoLayer = padView.addVideoLayer(videoWidth, videoHeight, null);
                if (videoLayer == null) {
                    Log.i("dissolve", "layer is null: " + item.source);
                    continue;
                }
                BitmapLayer bitmapLayer = padView.addBitmapLayer(blackBitmap);
                item.bitmapLayer = bitmapLayer;
                if (item.bitmapLayer != null) {
                    item.bitmapLayer.setVisibility(View.INVISIBLE);
                }
                RectF bounds = new RectF();
                item.videoLayer = videoLayer;
                item.bounds = bounds;
                // sizes is the shared tmpPoint buffer, so it is read immediately.
                float[] sizes = computeFitSize(viewWidth, viewHeight, videoWidth, videoHeight, maxWidth, maxHeight);
                final float fitWidth = sizes[0];
                final float fitHeight = sizes[1];
                // Because computeFitSize keeps the aspect ratio, one factor serves both axes.
                // Example: a 1920x1080 video gives 3413.3x1920, scale 1.778, and visible ranges
                // 0.421..0.579 horizontally and 0.25..0.75 vertically for a 540x960 cell.
                float scale = fitWidth / videoWidth;
                item.scale = scale;
                videoLayer.setScale(scale, scale);
                videoLayer.setScaledValue(fitWidth, fitHeight);
                float left = (curCol * maxWidth);
                float top = (curRow * maxHeight);
                float centerX = left + (maxWidth / 2);
                float centerY = top + (maxHeight / 2);
                videoLayer.setPosition(centerX, centerY);
                bounds.left = left;
                bounds.right = left + maxWidth;
                bounds.top = top;
                bounds.bottom = top + maxHeight;
                item.centerX = bounds.centerX();
                item.centerY = bounds.centerY();
                float l = (maxWidth / fitWidth) / 2;
                float t = (maxHeight / fitHeight) / 2;
                videoLayer.setVisibleRect(0.5f - l, 0.5f + l, 0.5f - t, 0.5f + t);
                mediaPlayer.setSurface(new Surface(videoLayer.getVideoTexture()));
                // The first item becomes selected; currentIndex is not changed here.
                if (i == 0) {
                    selectedItem = item;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        attachCanvasLayer();
    }

    /**
     * Releases the players, detaches the bracket drawing and drops the overlay. The items stay in
     * layerItems holding released players.
     */
    public void release() {
        if (layerItems != null && !layerItems.isEmpty()) {
            releasePlayers();
        }
        if (canvasLayer != null) {
            canvasLayer.removeAllCanvasRunnable();
        }
        releaseOverlayBitmap();
        context = null;
    }

    /**
     * Sets the listener for all four callbacks, not only completion.
     */
    public void setOnCompletionListener(OnVideoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Duration in milliseconds of the current item's player, or 0 if there is no current item.
     */
    public int getDuration() {
        LayerItem item = getItem(getCurrentIndex());
        if (item != null && item.player != null) {
            return item.player.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() {
        LayerItem item = getItem(getCurrentIndex());
        if (item != null && item.player != null) {
            return item.player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns null for any index outside the list, including -1.
     */
    public LayerItem getItem(int index) {
        if (index < 0 || index > layerItems.size() - 1) return null;
        return layerItems.get(index);
    }

    /**
     * Returns the first item whose source matches. An empty or null src, or a list that was never
     * loaded, gives null.
     */
    public LayerItem findItemBySource(String src) {
        if (TextUtils.isEmpty(src)) return null;
        List<LayerItem> items = this.layerItems;
        if (items == null) return null;
        for (LayerItem item : items) {
            if (src.equals(item.source)) {
                return item;
            }
        }
        return null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Per-cell state. bounds is the cell in pad coordinates and is null until layoutGrid runs;
     * centerX and centerY mirror the bounds centre; scale is the video layer's scale, and
     * scaleItem also records it in savedScale.
     */
    public static class LayerItem {
        String source;
        MediaPlayer player;
        // 0=stopped, 1=playing, 2=paused
        int state;
        VideoLayer videoLayer;
        RectF bounds;
        BitmapLayer bitmapLayer;
        float centerX, centerY;
        float savedScale;
        float scale;

        public MediaPlayer getPlayer() {
            return player;
        }

        /**
         * Swaps source, player, state, centre and scale, but not videoLayer, bounds, bitmapLayer
         * or savedScale. The video content therefore changes cells while each cell's geometry
         * stays where it is.
         */
        public void swapWith(LayerItem oItem) {
            String t = source;
            source = oItem.source;
            oItem.source = t;
            MediaPlayer mp = player;
            player = oItem.player;
            oItem.player = mp;
            int s = state;
            state = oItem.state;
            oItem.state = s;
            float cx = centerX;
            centerX = oItem.centerX;
            oItem.centerX = cx;
            float cy = centerY;
            centerY = oItem.centerY;
            oItem.centerY = cy;
            float scale1 = scale;
            scale = oItem.scale;
            oItem.scale = scale1;
        }
    }

    /**
     * onItemSelected fires only for items that are not playing; when this listener is set,
     * onItemDeselected takes the place of the automatic pause; onItemPrepared follows the
     * pause-if-stopped step; onItemCompleted follows marking the item stopped.
     */
    public interface OnVideoPlayListener {

        void onItemPrepared(LayerItem item);

        void onItemSelected(LayerItem item);

        void onItemDeselected(LayerItem item);

        void onItemCompleted(LayerItem item, String src);
    }
}
