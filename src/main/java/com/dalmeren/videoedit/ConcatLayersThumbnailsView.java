/*
 * Draws a horizontal strip of concatenated layers. Each layer is a rounded block of square
 * thumbnails whose width follows its display duration at 100 pixels per second, starting half a
 * screen width in from the left edge. A press picks the layer under the finger, reports it to the
 * listener, and draws a frame with two handle icons around it and key frame markers inside it.
 * Dragging a handle only shifts the drawn frame until release, when the drag distance becomes
 * microseconds applied to the layer's cut range or display duration. The thumbnails are then
 * reloaded and the view width refitted. Handle hit tests use rectangles stored by the last onDraw,
 * so a drag can start only on a selection that has been drawn.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.box.LSOLayer;
import com.valnero.animation.data.KeyFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConcatLayersThumbnailsView extends View {
    /**
     * Sorted in place by findLayerIndexAt, so selectedIndex and the last element read by
     * getAllDurationUs refer to that sorted order.
     */
    private ArrayList<LayerThumb> layerThumbs = new ArrayList<>();
    /**
     * Index into layerThumbs of the selected layer; -1 means none, which hides the frame and
     * clears the handle rectangles on the next draw.
     */
    private int selectedIndex = -1;

    /**
     * View-local X of the ACTION_DOWN; the move offsets and the release distance are both measured
     * from it.
     */
    private float touchStartX;

    /**
     * Snapshot of the selected layer's cut start, cut end and display duration taken when a handle
     * is grabbed, so the release computes from the values before the drag.
     */
    private long originStartUs, originEndUs, originalDurationUs;

    /**
     * Set on a handle press and cleared by ACTION_UP or ACTION_CANCEL; the left one is checked
     * first wherever both are tested.
     */
    private boolean draggingLeftHandle = false;
    private boolean draggingRightHandle = false;

    /**
     * Handle areas as last drawn, in view coordinates; null while nothing is selected, so the hit
     * tests return false.
     */
    private RectF leftHandleRect;
    private RectF rightHandleRect;

    /* 成员变量 */
    private Bitmap leftHandleBitmap, rightHandleBitmap;

    private Paint maskPaint;
    private Paint strokePaint;

    /**
     * Pixel shift of each frame edge during a drag; it only moves what is drawn and is reset to 0
     * on press, release and cancel.
     */
    private float leftHandleOffset = 0;
    private float rightHandleOffset = 0;

    /**
     * The in icon marks key frames flagged active, the out icon all others.
     */
    private Bitmap inKeyFrameBitmap;
    private Bitmap outKeyFrameBitmap;

    public ConcatLayersThumbnailsView(Context context) {
        super(context);
        initResources();
    }

    public ConcatLayersThumbnailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public ConcatLayersThumbnailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    /**
     * Decodes the handle and key frame icons once per view, and prepares a 4 px stroke for the
     * selection frame and a translucent black fill that dims unselected layers.
     */
    private void initResources() {
        leftHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hand_draw_choose_left_ico);
        rightHandleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hand_draw_choose_right_ico);
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#FD4274"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);

        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#2F000000"));

        inKeyFrameBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_in_key_frame);
        outKeyFrameBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_out_key_frame);
    }

    /**
     * Fixed scale of 10,000 microseconds per pixel, truncated toward zero: 1,500,000 us maps to
     * 150 px.
     */
    private int timeToPixel(long us) {
        return  (int)(us / 10000);
    }

    /**
     * Inverse of timeToPixel, used to turn a drag distance into time: 100 px gives 1,000,000 us.
     */
    private long pixelsToUs(int px) {
        return px * 10000;
    }

    /**
     * PvAdjustableLayer key frames are read through LsoLayerConfig from its LSOLayer,
     * ApngAdjustableLayer key frames from its APNG object, and any other type yields null, which
     * onDraw treats as having none.
     */
    private ArrayList<KeyFrame> getKeyFrames(TimeAdjustableLayer timeAdjustableLayer) {
        if (timeAdjustableLayer instanceof PvAdjustableLayer) {
            LSOLayer lsoLayer = ((PvAdjustableLayer) timeAdjustableLayer).getLsoLayer();
            ArrayList<KeyFrame> keyFrames = LsoLayerConfig.getKeyFrames(lsoLayer);
            return keyFrames;
        } else if (timeAdjustableLayer instanceof ApngAdjustableLayer) {
            ArrayList<KeyFrame> keyFrames = ((ApngAdjustableLayer) timeAdjustableLayer).getApngObject().getKeyFrames();
            return keyFrames;
        }
        return null;
    }

    /**
     * Sorts layerThumbs first, which changes the list that selectedIndex indexes, so the returned
     * value is a position in the sorted list.
     */
    private int findLayerIndexAt(float x, float y) {
        //排序，确保顺序
        Collections.sort(layerThumbs);
        // Layers are drawn shifted right by half the screen width, so that shift is removed before
        // comparing with each layer's pixel range; both ends are inclusive, so at a shared edge
        // the earlier layer in sorted order wins.
        float contentStart = ScreenUtils.getScreenWidth(getContext()) / 2;

        float localX = x - contentStart;// 本地坐标（按图层时间轴）

        for (int i = 0; i < layerThumbs.size(); i++) {
            LayerThumb layer = layerThumbs.get(i);

            // 检查X范围
            if (localX >= layer.getStartPx() && localX <= layer.getEndPx()) {
                // Y方向同样判断：只要在自己的高度范围内
                if (y >= 0 && y <= getHeight()) {
                    return i;
                }
            }
        }
        // A gap, a point past the last layer, or a point outside the view height selects nothing.
        return -1;
    }

    /**
     * Tests against the rectangle stored by the last onDraw, inclusive on every side.
     */
    private boolean hitLeftHandle(float x, float y) {
        if (leftHandleRect == null) return false;
        return x >= leftHandleRect.left && x <= leftHandleRect.right &&
                y >= leftHandleRect.top && y <= leftHandleRect.bottom;
    }

    private boolean hitRightHandle(float x, float y) {
        if (rightHandleRect == null) return false;
        return x >= rightHandleRect.left && x <= rightHandleRect.right &&
                y >= rightHandleRect.top && y <= rightHandleRect.bottom;
    }

    /**
     * End time of the last element in layerThumbs, as its layer start plus display duration; 0
     * when there are no layers.
     */
    private long getAllDurationUs() {
        if (layerThumbs == null || layerThumbs.isEmpty()) return 0;
        LayerThumb lastLayerThumb = layerThumbs.get(layerThumbs.size() - 1);
        TimeAdjustableLayer layer = lastLayerThumb.getLayer();
        return layer.getStartTimeUs() + layer.getDisplayDurationUs();
    }

    /**
     * 获取所选图层类型
     *
     * @return 所选图层类型
     */
    private int getSelectedLayerType() {
        // Returns -1 for an empty list, an out-of-range index, or a missing thumb or layer, so the
        // listener sees -1 both for no selection and an unusable one.
        if (layerThumbs == null || layerThumbs.isEmpty()) return -1;
        if (selectedIndex < 0 || selectedIndex > layerThumbs.size() - 1) return -1;
        LayerThumb lastLayerThumb = layerThumbs.get(selectedIndex);
        if (lastLayerThumb == null) return -1;
        TimeAdjustableLayer layer = lastLayerThumb.getLayer();
        if (layer == null) return -1;
        return layer.getLayerType();
    }
    /*============开放接口Api============*/

    public void clearSelection() {
        selectedIndex = -1;
        postInvalidate();
    }

    /**
     * Lets a caller test a point in view coordinates against both handles as they were last drawn.
     */
    public boolean hitHandle(float x, float y) {

        return hitLeftHandle(x, y) || hitRightHandle(x, y);
    }

    public void reloadThumbnails() {
        // Starts one loader per thumb; each completed load triggers its own redraw through
        // postInvalidate, which may be called from any thread.
        for (int i = 0; i < layerThumbs.size(); i++) {
            LayerThumb layerThumb = layerThumbs.get(i);
            new LsoLayerThumbnailBitmapLoader(layerThumb, new LsoLayerThumbnailBitmapLoader.LoadCompleteListener() {
                @Override
                public void onComplete() {
                    postInvalidate();        // 缩略图更新后刷新 View
                }
            }).loadThumbnails();
        }
    }

    public TimeAdjustableLayer getSelectedLayer() {
        if (layerThumbs == null || layerThumbs.isEmpty()) return null;
        if (selectedIndex < 0 || selectedIndex >= layerThumbs.size()) return null;
        return layerThumbs.get(selectedIndex).getLayer();
    }

    public void setLayers(List<LSOLayer> rawLayers) {
        layerThumbs.clear();
        selectedIndex = -1;  // 默认无选中

        // Each LSOLayer is wrapped in a PvAdjustableLayer and its thumb is added to the list
        // before loading starts, so the block exists before its thumbnails arrive.
        for (int i = 0; i < rawLayers.size(); i++) {
            LSOLayer layer = rawLayers.get(i);
            // 创建自定义 LayerThumb
            LayerThumb layerThumb = new LayerThumb(new PvAdjustableLayer(layer));
            layerThumbs.add(layerThumb);

            // 加载缩略图并在加载完成后触发重绘
            new LsoLayerThumbnailBitmapLoader(layerThumb, new LsoLayerThumbnailBitmapLoader.LoadCompleteListener() {
                @Override
                public void onComplete() {
                    postInvalidate();
                }
            }).loadThumbnails();
        }
    }

    public void invalidateView() {
        postInvalidate();
    }

    public void updateKeyFrameActive(long currentTimeUs) {
        if (selectedIndex < 0) return;
        if (selectedIndex >= layerThumbs.size()) return;
        TimeAdjustableLayer timeAdjustableLayer = layerThumbs.get(selectedIndex).getLayer();
        // Only PvAdjustableLayer key frames are updated; other selected types are left as they
        // are.
        if (timeAdjustableLayer instanceof PvAdjustableLayer) {
            LSOLayer lsoLayer = ((PvAdjustableLayer) timeAdjustableLayer).getLsoLayer();
            ArrayList<KeyFrame> keyFrames = LsoLayerConfig.getKeyFrames(lsoLayer);
            if (keyFrames == null || keyFrames.isEmpty()) return;
            // Key frame times are relative to the layer, so the playback time is shifted back by
            // the layer's start in the composition.
            long timeRelativeToLayer = currentTimeUs - lsoLayer.getStartTimeOfComp();
            for (int i = 0; i < keyFrames.size(); i++) {
                long keyFrameTime = keyFrames.get(i).getTUs();
                // Active means strictly within 250,000 us of the current time: with the layer
                // starting at 2,000,000 and playback at 3,100,000, a key frame at 1,000,000 is
                // active because 1,100,000 lies between 750,000 and 1,250,000.
                if (timeRelativeToLayer > keyFrameTime - 250000 && timeRelativeToLayer < keyFrameTime + 250000) {
                    keyFrames.get(i).setActive(true);
                } else {
                    keyFrames.get(i).setActive(false);
                }
            }
            // Written back through LsoLayerConfig because onDraw rereads the key frames from there
            // to pick each icon.
            LsoLayerConfig.saveKeyFrames(lsoLayer, keyFrames);
            postInvalidate();
        }
    }


    /* ---------------- Draw ----------------*/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layerThumbs == null || layerThumbs.isEmpty()) return;

        // Time zero sits half a screen width from the left edge; the canvas is translated once so
        // each layer can be placed by its own start in pixels.
        float contentStart = ScreenUtils.getScreenWidth(getContext()) / 2;
        float contentEnd = getWidth() ;

        canvas.save();
        canvas.translate(contentStart, 0);
        for (int k = 0; k < layerThumbs.size(); k++) {
            // 绘制背景矩形
            canvas.save();
            float startPx = timeToPixel(layerThumbs.get(k).getStartUs());
            float durationUs = timeToPixel(layerThumbs.get(k).getDurationUs());
            canvas.translate(startPx,0);

            Path path = new Path();
            RectF rectF = new RectF(0, 0, durationUs, getHeight());
            path.addRoundRect(rectF, 10, 10, Path.Direction.CW);
            // Clipping to the rounded block keeps thumbnails from spilling past the width of the
            // layer's duration.
            canvas.clipPath(path);

            ArrayList<Bitmap> thumbs = layerThumbs.get(k).getThumbs();
            for (int i = 0; i < thumbs.size(); i++) {
                Bitmap bitmap = thumbs.get(i);
                canvas.save();
                // Thumbnails are laid side by side every 120 px from the block's left edge.
                canvas.translate(i * 120,0);
                // Crops the centred square and scales it to 120x120: a 160x90 frame gives the
                // 90x90 square starting at x 35.
                int min = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
                int x = (bitmap.getWidth() - min) / 2;
                int y = (bitmap.getHeight() - min) / 2;
                // 缩放裁剪 → 120x120
                Rect src = new Rect(x, y, x + min, y + min);
                RectF dst = new RectF(0, 0, 120, 120);
                canvas.drawBitmap(bitmap, src, dst, null);
                canvas.restore();
            }
            // Unselected blocks are dimmed; the selected one stays bright and gets its key frames
            // drawn.
            if (k != selectedIndex) {
                canvas.drawRoundRect(new RectF(0, 0, durationUs, getHeight()), 10, 10, maskPaint);
            }
            if (k == selectedIndex) {
                // 绘制关键帧
                TimeAdjustableLayer timeAdjustableLayer = layerThumbs.get(k).getLayer();
                ArrayList<KeyFrame> keyFrames = getKeyFrames(timeAdjustableLayer);
                if (keyFrames == null || keyFrames.isEmpty()) {

                } else {
                    for (int i = 0; i < keyFrames.size(); i++) {
                        Bitmap bitmap;
                        if (keyFrames.get(i).isActive()) {
                            bitmap = inKeyFrameBitmap;
                        }else {
                            bitmap = outKeyFrameBitmap;
                        }

                        // Positions are relative to the block because the canvas is already
                        // translated to the layer start.
                        float keyFramePosition = timeToPixel(keyFrames.get(i).getTUs());
                        Rect sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        // Each marker spans 40 px above to 40 px below the vertical middle, with
                        // width scaled to keep the icon's aspect ratio; imageWidth is half that
                        // width so the marker centres on the key frame time.
                        float imageWidth = bitmap.getWidth() * 80.0F / bitmap.getHeight() / 2.0F;
                        float imageHeight = getHeight() / 2 - 40;
                        float top = getHeight() / 2 + 40;
                        RectF targetRect = new RectF(keyFramePosition-imageWidth, imageHeight, keyFramePosition + imageWidth, top);
                        canvas.drawBitmap(bitmap, sourceRect, targetRect, null);
                    }
                }
            }
            canvas.restore();
        }
        canvas.restore();
        if (selectedIndex >= 0) {
            // Drawn after the canvas is restored, so in view coordinates: block edge plus content
            // offset plus the current drag offset of that side.
            float selectorLeft = layerThumbs.get(selectedIndex).getStartPx() + contentStart + leftHandleOffset;
            float selectorRight = layerThumbs.get(selectedIndex).getEndPx() + contentStart + rightHandleOffset;

            canvas.drawRect(selectorLeft, 0, selectorRight, getHeight(), strokePaint);

            Rect sourceRect = new Rect(0, 0, leftHandleBitmap.getWidth(), leftHandleBitmap.getHeight());
            // Handle width keeps the icon's aspect ratio at full view height, with integer
            // division truncating before the value becomes a float; the left icon's size and
            // source rectangle serve both handles.
            float preWidth = (getHeight() * leftHandleBitmap.getWidth()) / leftHandleBitmap.getHeight();
            RectF leftRect = new RectF(selectorLeft - preWidth, 0, selectorLeft, getHeight());
            canvas.drawBitmap(leftHandleBitmap, sourceRect, leftRect, null);
            // Stored for hit testing, so the grab area follows the frame as last drawn, including
            // any drag offset.
            leftHandleRect = leftRect;

            RectF rightRect = new RectF(selectorRight , 0, selectorRight + preWidth, getHeight());
            canvas.drawBitmap(rightHandleBitmap, sourceRect, rightRect, null);
            rightHandleRect = rightRect;
        }else {
            leftHandleRect = null;
            rightHandleRect = null;
        }
    }

    /* ---------------- Touch ----------------*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int[] location = new int[2];
        this.getLocationOnScreen(location);   // location[0]=x, location[1]=y（屏幕坐标）

        // Taken from raw screen positions minus the view's own screen position, giving coordinates
        // inside the view.
        float x = event.getRawX() - location[0];   // view 内部 X
        float y = event.getRawY() - location[1];   // view 内部 Y

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                leftHandleOffset = 0;
                rightHandleOffset = 0;

                // A handle press returns true at once, so the view keeps receiving the gesture and
                // the selection stays unchanged.
                if (hitLeftHandle(x, y)) {
                    draggingLeftHandle = true;
                    originStartUs = layerThumbs.get(selectedIndex).getCutStartUs();
                    originEndUs = layerThumbs.get(selectedIndex).getCutEndUs();
                    originalDurationUs = layerThumbs.get(selectedIndex).getLayer().getDisplayDurationUs();
                    return true;
                }

                if (hitRightHandle(x, y)) {
                    draggingRightHandle = true;
                    originStartUs = layerThumbs.get(selectedIndex).getCutStartUs();
                    originEndUs = layerThumbs.get(selectedIndex).getCutEndUs();
                    originalDurationUs = layerThumbs.get(selectedIndex).getLayer().getDisplayDurationUs();
                    return true;
                }

                // Any other press reselects: the layer under the finger or -1, and the listener
                // receives the index with the layer type.
                selectedIndex = findLayerIndexAt(x, y);
                if (selectChangeListener != null) {
                    selectChangeListener.onSelectChanged(selectedIndex, getSelectedLayerType());
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // While moving, only the dragged side's drawn offset changes; no layer value is
                // written until release.
                float dx = x - touchStartX;
                if (draggingLeftHandle) {
                    leftHandleOffset = dx;
                } else if (draggingRightHandle) {
                    rightHandleOffset = dx;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Total horizontal travel in microseconds: 100 px right gives 1,000,000, and a
                // leftward drag is negative.
                int px = (int) (x - touchStartX);
                long startTimeUs = pixelsToUs(px);
                long deltaUs ;
                if (draggingLeftHandle) {
                    // The cut start moves by the drag, clamped between 0 and the old cut end, and
                    // the display duration shrinks by how far the start really moved: cut 0 to
                    // 5,000,000 with 5,000,000 shown plus a 100 px drag gives cut 1,000,000 to
                    // 5,000,000 with 4,000,000 shown.
                    if (layerThumbs.get(selectedIndex).getLayer().isConcatVideoLayer()) {
                        long newStart = originStartUs + startTimeUs;
                        if (newStart < 0) newStart = 0;

                        if (newStart > originEndUs) newStart = originEndUs;

                        layerThumbs.get(selectedIndex).getLayer().setCutDuration(newStart, originEndUs);
                        deltaUs = originalDurationUs - (newStart - originStartUs);
                        layerThumbs.get(selectedIndex).getLayer().setDisplayDuration(deltaUs);
                    }else if (layerThumbs.get(selectedIndex).getLayer().isConcatBitmapLayer()) {
                        deltaUs = originalDurationUs - startTimeUs;
                        if (deltaUs < 100_000L) {
                            deltaUs = 100_000L;
                            layerThumbs.get(selectedIndex).getLayer().setDisplayDuration(deltaUs);
                        } else {
                            layerThumbs.get(selectedIndex).getLayer().setDisplayDuration(deltaUs);
                        }
                    }
                } else if (draggingRightHandle) {
                    if (layerThumbs.get(selectedIndex).getLayer().isConcatVideoLayer()) {
                        // The new end is clamped to the layer's source length and to no earlier
                        // than the cut start: cut end 5,000,000, source 6,000,000 and a 200 px
                        // drag stop the end at 6,000,000.
                        long newEnd = originEndUs + startTimeUs;
                        if (newEnd > layerThumbs.get(selectedIndex).getLayer().getOriginalDurationUs()) newEnd = layerThumbs.get(selectedIndex).getLayer().getOriginalDurationUs();

                        if (newEnd < originStartUs) newEnd = originStartUs;

                        layerThumbs.get(selectedIndex).getLayer().setCutDuration(originStartUs, newEnd);
                        // Dragging the right handle right lengthens the layer by the cut end's change.
                        deltaUs = originalDurationUs + (newEnd - originEndUs);
                        layerThumbs.get(selectedIndex).getLayer().setDisplayDuration(deltaUs);
                    } else if (layerThumbs.get(selectedIndex).getLayer().isConcatBitmapLayer()) {
                        // Dragging right lengthens a bitmap layer by the drag time, under the same
                        // 100,000 us floor.
                        deltaUs = originalDurationUs + startTimeUs;
                        if (deltaUs < 100_000L) {
                            deltaUs = 100_000L;
                            layerThumbs.get(selectedIndex).getLayer().setDisplayDuration(deltaUs);
                        } else {
                            layerThumbs.get(selectedIndex).getLayer().setDisplayDuration(deltaUs);
                        }
                    }
                }
                // This and the resize also run after a plain press and release, since ACTION_UP
                // does not check whether a handle was dragged.
                reloadThumbnails();
                // Width is the strip length in pixels plus one screen width, covering the half
                // screen before time zero and half after the end; the cast needs the parent to
                // supply LinearLayout.LayoutParams.
                float width = timeToPixel(getAllDurationUs()) + ScreenUtils.getScreenWidth(getContext());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
                layoutParams.width = (int) width;
                this.setLayoutParams(layoutParams);

                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached by falling through from a release as well as by a cancel, so a cancelled
                // drag changes no layer and only resets the drag state.
                draggingLeftHandle = false;
                draggingRightHandle = false;

                leftHandleOffset = 0;
                rightHandleOffset = 0;

                postInvalidate();
                break;
        }
        // For presses that miss a handle, the value from View.onTouchEvent decides whether later
        // events of the gesture reach this view.
        return super.onTouchEvent(event);
    }
    /* 事件监听 */
    /*============事件监听============*/
    private LayerSelectChangeListener selectChangeListener;
    /**
     * Called on each press that misses a handle, with the new index and getSelectedLayerType(); a
     * null listener turns notification off.
     */
    public void setLayerSelectChangeListener (LayerSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }
    /*============事件监听============*/
}
