/*
 * Renders one editable page and lets the user select, drag and pinch-scale its replaceable picture
 * and text layers. setPage stores the page, clears any selection and loads the background, whose
 * size also sets the view's aspect ratio through its ConstraintLayout params. onDraw then paints
 * the background, the layers and an overlay button for the selected layer. All layer geometry
 * lives in a 600-unit-wide design space, so drawing, touch handling and hit tests each divide by
 * getWidth()/600. onTouchEvent keeps the selection in activeInfo and the gesture start values in
 * fields, reports taps to an EditListener, and the public setters forward edits to the selected
 * text layer.
 */
package com.dalmeren.bookae;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.valnero.animation.utils.PointUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BookAeEditView extends View {
    private BookAePage page;

    private Bitmap bgBitmap;
    private HashMap<String, Bitmap> picCache;

    /**
     * Gesture state: -1 means no gesture, 0 a one-finger drag begun on a layer in ACTION_DOWN, and
     * 1 a two-finger pinch begun in ACTION_POINTER_DOWN; ACTION_MOVE acts only when the pointer
     * count matches the mode.
     */
    private int touchMode = -1;

    private ReplaceableInfo activeInfo;
    /**
     * Snapshots of the selected layer's offset and scale, the finger distance and the pinch
     * center, taken when a gesture starts; each ACTION_MOVE computes from these rather than from
     * the previous move.
     */
    private float startOffsetX, startOffsetY;
    private float startScale;
    private double startDistance;
    private float pinchCenterX, pinchCenterY;

    public BookAeEditView(Context context) {
        super(context);
    }

    public BookAeEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookAeEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decoded on first use in onDraw and then reused; iconSize is the button's side length in
     * design units.
     */
    private Bitmap replaceIcon = null;
    /**
     * Design-space bounds of the overlay button for the selected layer, in the layer's unrotated
     * frame; onDraw resets both to null and sets at most one per frame, so the hit tests only see
     * the button as last drawn.
     */
    private RectF replaceRect;
    private RectF editRect;
    private int iconSize = 50;

    /**
     * Tap flags set on ACTION_DOWN and cleared by the handler 500 ms later; a pointer-up that
     * arrives while one is still set counts as a tap. wasActive records whether the touched layer
     * was already selected.
     */
    private boolean editTapPending = false;
    private boolean infoTapPending = false;
    private boolean wasActive = false;
    private boolean textTapPending = false;
    /**
     * Bound to the Looper of the constructing thread; it only runs the delayed flag resets.
     */
    private Handler handler = new Handler();

    /**
     * Touch-down point in the touched layer's rotated frame; drag deltas are measured from it.
     */
    private float downX, downY;
    private EditListener listener;

    /**
     * Turns on anti-aliasing and bitmap filtering for every draw on the canvas, so the scaled
     * background and layers are smoothed.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Nothing is drawn until setPage has loaded a background, which also keeps the page lists
        // from being read before a page exists.
        if (bgBitmap == null) {
            return;
        }
        // Stretches the whole background over the view; setBgPicPath has already given the view
        // the background's aspect ratio.
        Rect src = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        RectF dst = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(bgBitmap, src, dst, null);
        if (picCache == null) {
            picCache = new HashMap<>();
        }

        // ReplaceablePic作为背景 底下
        ArrayList<ReplaceablePic> picList = page.getReplaceablePicList();

        // 图片图层比文字图层低
        ArrayList<ReplaceableInfo> drawList = new ArrayList<>();
        // Sorts the page's own list in place by ReplaceablePic's natural order, so pictures are
        // painted and hit-tested in the same stacking order; texts are appended after them and so
        // land on top.
        Collections.sort(picList);
        drawList.addAll(picList);

        ArrayList<ReplaceableText> infoList = page.getReplaceableTextList();
        drawList.addAll(infoList);
        // Design units to pixels: a 1080 px wide canvas gives 1.8.
        float _scale = canvas.getWidth() * 1f / 600;
        for (int i = 0; i < drawList.size(); i++) {
            ReplaceableInfo replaceableInfo = drawList.get(i);
            // Full-page pictures are neither drawn here nor hit-tested in onTouchEvent.
            if (replaceableInfo instanceof ReplaceablePic && replaceableInfo.isFullPage()) {
                continue;
            }
            replaceableInfo.draw(canvas);
            if (replaceableInfo == activeInfo) {
                replaceableInfo.drawEditRect(canvas, true);
            } else {
                replaceableInfo.drawEditRect(canvas, false);
            }
        }

        // Cleared every frame so a button from an earlier selection can't be hit.
        replaceRect = null;
        editRect = null;
        // The overlay is drawn in the layer's frame: scale to pixels, move to its top-left, then
        // rotate, so the button turns with the layer.
        if (activeInfo != null && activeInfo.isActive()) {
            if (activeInfo instanceof ReplaceablePic) {
                canvas.save();
                canvas.scale(_scale, _scale);
                canvas.translate(activeInfo.getLeft(), activeInfo.getTop());
                canvas.rotate(activeInfo.getRotateDegree());

                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#FD4274"));
                paint.setStyle(Paint.Style.FILL);
                // Bottom-right square inset 5 units from the layer's edges; with left 50, top 40,
                // width 200, height 100 and iconSize 50 this gives replaceRect (195, 85, 245,
                // 135).
                float right = activeInfo.getLeft() + activeInfo.getWidth() - 5;
                float left = right - iconSize;
                float bottom = activeInfo.getTop() + activeInfo.getHeight() - 5;
                float top = bottom - iconSize;
                replaceRect = new RectF(left, top, right, bottom);
                // 逆时针旋转的角度 并且 从左上角开始画
                canvas.translate(replaceRect.left - activeInfo.getLeft(), replaceRect.top - activeInfo.getTop());

                if (replaceIcon == null) {
                    replaceIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ico_image_replace);
                }
                canvas.drawBitmap(replaceIcon, new Rect(0, 0, replaceIcon.getWidth(), replaceIcon.getHeight()), new RectF(0, 0, replaceRect.width(), replaceRect.height()), paint);
                canvas.restore();
            } else {
                canvas.save();
                canvas.scale(_scale, _scale);
                canvas.translate(activeInfo.getLeft(), activeInfo.getTop());
                canvas.rotate(activeInfo.getRotateDegree());

                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#FD4274"));
                paint.setStyle(Paint.Style.FILL);
                // A 90 by 35 label centred horizontally on the layer and sitting just above its
                // top edge; with left 50 and width 200 this gives editRect from x 105 to 195.
                float right = activeInfo.getLeft() + activeInfo.getWidth() / 2f + 45;
                float left = activeInfo.getLeft() + activeInfo.getWidth() / 2f - 45;
                float bottom = activeInfo.getTop();
                float top = bottom - 35;
                editRect = new RectF(left, top, right, bottom);
                // 逆时针旋转的角度 并且 从左上角开始画
                canvas.translate(editRect.left - activeInfo.getLeft(), editRect.top - activeInfo.getTop());
                canvas.drawRect(new RectF(0, 0, 90, 35), paint);

                Paint textpaint = new Paint();
                textpaint.setTextAlign(Paint.Align.CENTER);
                textpaint.setColor(Color.parseColor("#FFFFFF"));
                textpaint.setTextSize(20);
                Paint.FontMetricsInt fontMetricsInt = textpaint.getFontMetricsInt();
                // With centre alignment, x 45 is the label's middle, and subtracting the average
                // of the font metrics' top and bottom from 17.5 puts the text's vertical centre on
                // the label's midline.
                canvas.drawText("点击修改", 45, 17.5f - (fontMetricsInt.bottom + fontMetricsInt.top) / 2, textpaint);

                canvas.restore();
            }
        }
    }

    /**
     * Midpoint of the first two pointers in design units; the caller then rotates it into the
     * layer's frame. Needs at least two pointers.
     */
    private void updatePinchCenter(MotionEvent event) {
        float _scale = getWidth()*1f / 600;
        pinchCenterX = (event.getX(0) + event.getX(1)) / 2f;
        pinchCenterY = (event.getY(0) + event.getY(1)) / 2f;
        pinchCenterX /= _scale;
        pinchCenterY /= _scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x and y are converted to design units up front; ACTION_POINTER_DOWN overwrites them with
        // raw pixels for pointer 1 and scales those itself.
        int actionMasked = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        float _scale = getWidth() * 1f / 600;
        x /= _scale;
        y /= _scale;
        if (MotionEvent.ACTION_DOWN == actionMasked) {
            downX = x;
            downY = y;
            touchMode = -1;
            // The overlay buttons are checked before the layers, so a touch on a button that
            // overlaps a layer goes to the button.
            if (hitReplaceRect(event)) {
                editTapPending = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editTapPending = false;
                    }
                }, 500);
                return true;
            }
            if (hitEditRect(event)) {
                textTapPending = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textTapPending = false;
                    }
                }, 500);
                return true;
            }
            //处理pic
            ArrayList<ReplaceablePic> picList = page.getReplaceablePicList();
            ArrayList<ReplaceableText> infoList = page.getReplaceableTextList();
            // 所有图层都在上面
            ArrayList<ReplaceableInfo> list = new ArrayList<>();
            Collections.sort(picList);
            list.addAll(picList);
            list.addAll(infoList);
            // Walks the draw order backwards, so the topmost layer under the finger wins.
            for (int i = list.size() - 1; i >= 0; i--) {
                ReplaceableInfo info = list.get(i);
                if (info instanceof ReplaceablePic && info.isFullPage()) {
                    continue;
                }
                double hudu = info.getHudu();
                float left = info.getLeft();
                float top = info.getTop();

                Point point = new Point((int) (x), (int) (y));
                // Rotating the touch by minus the layer's angle about its top-left undoes the
                // layer's rotation, so an axis-aligned box test works; downX and downY keep this
                // rotated point for the drag.
                point = PointUtils.rotate(point, new Point((int) (left), (int) (top)), -hudu);
                downX = point.x;
                downY = point.y;

                RectF rectF = new RectF(left, top, left + info.getWidth(), top + info.getHeight());
                // Strict comparisons, so a point exactly on an edge counts as outside.
                if (point.x < rectF.right && point.x > rectF.left && point.y < rectF.bottom && point.y > rectF.top) {
                    touchMode = 0;
                    startOffsetX = info.getOffsetX();
                    startOffsetY = info.getOffsetY();
                    // wasActive is true when this layer was already selected, letting the listener
                    // tell a repeat tap from a first one.
                    wasActive = setActiveInfo(info);
                    infoTapPending = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            infoTapPending = false;
                        }
                    }, 500);
                    invalidate();
                    return true;
                }

            }
            // A touch on empty space deselects and still reports a tap, so onInfoTapped receives
            // null together with the wasActive value from the last layer hit.
            if (activeInfo != null) {
                clearActiveInfo();
                infoTapPending = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoTapPending = false;
                    }
                }, 500);
                invalidate();
                return true;
            }
            // Reaching here returns false, so the rest of this gesture is not delivered to the
            // view.
            invalidate();
        } else if (MotionEvent.ACTION_UP == actionMasked || MotionEvent.ACTION_POINTER_UP == actionMasked) {
            // Flags are not cleared here; they lapse after 500 ms, and EditListener's own 500 ms
            // throttle keeps a POINTER_UP followed by an UP from reporting the same tap twice.
            // Priority is picture button, then layer, then text label.
            touchMode = -1;
            if(this.listener != null){
                if(editTapPending){
                    this.listener.onEditTapped();
                }else if(infoTapPending){
                    this.listener.onInfoTapped(activeInfo, wasActive);
                }else if(textTapPending){
                    if(activeInfo instanceof  ReplaceableText){
                        this.listener.onTextTapped((ReplaceableText)activeInfo);
                    }
                }
            }
        } else if (MotionEvent.ACTION_MOVE == actionMasked) {
            if (activeInfo != null) {
                // The current point is rotated the same way as downX and downY, so the delta is in
                // the layer's own axes; it is added to the offsets snapshotted at ACTION_DOWN.
                if (event.getPointerCount() == 1 && touchMode == 0) {
                    // 被点击的点要减掉中心点的偏移量
                    double hudu = activeInfo.getHudu();

                    float left = activeInfo.getLeft();
                    float top = activeInfo.getTop();
                    Point point = new Point((int) (x), (int) (y));
                    point = PointUtils.rotate(point, new Point((int) (left), (int) (top)), -hudu);
                    float newDownX = point.x;
                    float newDownY = point.y;
                    float offsetX = newDownX - downX;
                    float offsetY = newDownY - downY;
                    activeInfo.setOffsetX(this.startOffsetX + offsetX);
                    activeInfo.setOffsetY(this.startOffsetY + offsetY);
                } else if (event.getPointerCount() == 2 && touchMode == 1) {
                    // Ratio of current to starting finger distance, clamped so the layer never
                    // goes below scale 1: startScale 1.5 with a ratio of 0.5 would give 0.75, so
                    // scale becomes 1/1.5 and the layer is set to 1.
                    float scale = (float) (pinchDistance(event) / startDistance);
                    if (startScale * scale < 1) {
                        scale = (1 / startScale);
                        activeInfo.setScale(1);
                    } else {
                        activeInfo.setScale(startScale * scale);
                    }
                    // 旋转缩放的中心不是图片中心，而是pinchCenterX, pinchCenterY;这样才能保证手指在移动的时候，将图片从中心放大
                    float offsetX = this.startOffsetX;
                    float offsetY = this.startOffsetY;
                    //将图片的中心点进行缩放
                    x = activeInfo.getLeft() + offsetX;
                    y = activeInfo.getTop() + offsetY;
                    // 点 - 中心点 距离上的缩放关系
                    x = x - pinchCenterX;
                    y = y - pinchCenterY;
                    x = x * scale;
                    y = y * scale;
                    x = x - activeInfo.getLeft();
                    y = y - activeInfo.getTop();
                    // 点 - 中心点 距离上的缩放关系
                    float newOffsetX = x + pinchCenterX;
                    float newOffsetY = y + pinchCenterY;
                    activeInfo.setOffsetX(newOffsetX);
                    activeInfo.setOffsetY(newOffsetY);
                }
                invalidate();
            }
        } else if (MotionEvent.ACTION_POINTER_DOWN == actionMasked) {
            // A pinch starts only when the second finger lands inside the selected layer;
            // otherwise touchMode stays unchanged and two-pointer moves match neither branch.
            if (activeInfo != null && event.getPointerCount() == 2) {
                // 两点缩放
                x = event.getX(1);
                y = event.getY(1);
                double hudu = activeInfo.getHudu();

                float left = activeInfo.getLeft();
                float top = activeInfo.getTop();
                // Divided by _scale here because x and y were just overwritten with unscaled pixel
                // values.
                Point point = new Point((int) (x / _scale), (int) (y / _scale));
                point = PointUtils.rotate(point, new Point((int) (left), (int) (top)), -hudu);
                RectF rectF = new RectF(left, top, left + activeInfo.getWidth(), top + activeInfo.getHeight());
                if (point.x < rectF.right && point.x > rectF.left && point.y < rectF.bottom && point.y > rectF.top) {
                    updatePinchCenter(event); // 两点中心点 距离 其中一点的距离关系 转换到原生图片上去
                    Point point2 = new Point((int) (pinchCenterX), (int) (pinchCenterY));
                    point2 = PointUtils.rotate(point2, new Point((int) (left), (int) (top)), -hudu);
                    pinchCenterX = point2.x; // 这个代表原生pinchCenterX, pinchCenterY的缩放中心点
                    pinchCenterY = point2.y;

                    // Start snapshot for the pinch; each later ACTION_MOVE scales and offsets
                    // relative to these values.
                    this.startOffsetX = activeInfo.getOffsetX();
                    this.startOffsetY = activeInfo.getOffsetY();
                    startScale = activeInfo.getScale();

                    startDistance = pinchDistance(event);
                    touchMode = 1;
                    invalidate();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finger distance in design units: 300 px apart on a 1200 px wide view gives 150.
     */
    private double pinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // _scale不与图片原生设备相关
        float _scale = getWidth() * 1f / 600;
        return Math.sqrt(x * x + y * y) / _scale;
    }

    /**
     * True when the event point, converted to design units and unrotated about the selected
     * layer's top-left, falls strictly inside replaceRect from the last onDraw; false with no
     * selection or no button drawn.
     */
    public boolean hitReplaceRect(MotionEvent event) {
        if (activeInfo != null && replaceRect != null) {
            float _scale = getWidth() * 1f / 600;
            float x = event.getX();
            float y = event.getY();
            double hudu = activeInfo.getHudu();

            float left = activeInfo.getLeft();
            float top = activeInfo.getTop();
            Point _point = new Point((int) (x / _scale), (int) (y / _scale));
            _point = PointUtils.rotate(_point, new Point((int) (left), (int) (top)), -hudu);
            RectF _replaceRect = new RectF(replaceRect.left, replaceRect.top, replaceRect.right, replaceRect.bottom);
            if (_point.x < _replaceRect.right && _point.x > _replaceRect.left && _point.y < _replaceRect.bottom && _point.y > _replaceRect.top) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hitReplaceRect, against the text label's editRect.
     */
    public boolean hitEditRect(MotionEvent event) {
        if (activeInfo != null && editRect != null) {
            float _scale = getWidth() * 1f / 600;
            float x = event.getX();
            float y = event.getY();
            double hudu = activeInfo.getHudu();

            float left = activeInfo.getLeft();
            float top = activeInfo.getTop();
            Point _point = new Point((int) (x / _scale), (int) (y / _scale));
            _point = PointUtils.rotate(_point, new Point((int) (left), (int) (top)), -hudu);
            RectF _editRect = new RectF(editRect.left, editRect.top, editRect.right, editRect.bottom);
            if (_point.x < _editRect.right && _point.x > _editRect.left && _point.y < _editRect.bottom && _point.y > _editRect.top) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like the setters that follow, applies only to a selected text layer and is ignored
     * otherwise; postInvalidate schedules the redraw and may be called off the UI thread.
     */
    public void setTextContent(String text) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setTextContent(text);
            postInvalidate();
        }
    }

    public void setFontPath(String fontPath) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setFontPath(fontPath);
            postInvalidate();
        }
    }

    public void setTextSize(float textSize) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setTextSize(textSize);
            postInvalidate();
        }
    }

    /**
     * Passes the index and flag through unchanged to the text layer's setTextStyle.
     */
    public void setTextStyle2(int index, boolean bool) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setTextStyle(index, bool);
            postInvalidate();
        }
    }

    public void setLineMargin(float lineSpacing) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setLineMargin(lineSpacing);
            postInvalidate();
        }
    }

    public void setWordMargin(float textSpacing) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setWordMargin(textSpacing);
            postInvalidate();
        }
    }

    public void setBorderWidth(float borderWidth) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setBorderWidth(borderWidth);
            postInvalidate();
        }
    }

    public void setBorderColor(String borderColor) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setBorderColor(borderColor);
            postInvalidate();
        }
    }

    public void setMultiLineAlign2(int multiLineAlign2) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setMultiLineAlign(multiLineAlign2);
            postInvalidate();
        }
    }


    /**
     * Also clears the layer's own active flag, since onDraw draws the overlay only while
     * activeInfo.isActive() holds.
     */
    private void clearActiveInfo(){
        if(this.activeInfo != null) {
            activeInfo.setActive(false);
            activeInfo = null;
        }
    }

    /**
     * Returns true only when the given layer is already the selection; selecting a different layer
     * deactivates the old one first, and null just clears.
     */
    private boolean setActiveInfo(ReplaceableInfo replaceableInfo) {
        if (replaceableInfo == null) {
            clearActiveInfo();
            return false;
        } else {
            if(activeInfo == replaceableInfo){
                return true;
            } else {
                clearActiveInfo();
                activeInfo = replaceableInfo;
                replaceableInfo.setActive(true);
                return false;
            }
        }
    }

    public void setGradientColors2(String gradientColors2) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setGradientColors(gradientColors2);
            postInvalidate();
        }
    }

    public void setTextColor(String color) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setColor(color);
            postInvalidate();
        }
    }

    /**
     * Ignores an empty path or a missing file. Otherwise it drops the old path's picCache entry,
     * points the picture at the new file and calls reInit before redrawing.
     */
    public void replacePicPath(String path) {
        // 替换的图片不存在
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        if (activeInfo != null && activeInfo instanceof ReplaceablePic) {
            picCache.remove(((ReplaceablePic) activeInfo).getPath());
            ((ReplaceablePic) activeInfo).setPath(path);
            activeInfo.reInit();
            invalidate();
        }
    }

    public void setTextWordStyle2(int textWordStyle, String text) {
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).setTextWordStyle(textWordStyle, text);
            postInvalidate();
        }
    }

    /**
     * Rebuilds the selected text layer's lines from a subtitle.
     */
    public void resetTextLines(Context context, Subtitle subtitle){
        if (activeInfo == null) {
            return;
        }
        if (activeInfo instanceof ReplaceableText) {
            ((ReplaceableText) activeInfo).resetLineInfo(context, subtitle);
            postInvalidate();
        }
    }

    /**
     * 获取背景图片高度，需要在UI线程中获取
     */
    private void setBgPicPath(String path) {
        // Requests a 600 by 600 decode from BitmapUtils, then sets the ConstraintLayout ratio to
        // the bitmap's own width:height, such as "600:800", so the view keeps the background's
        // proportions; the layout params must be ConstraintLayout's.
        this.bgBitmap = BitmapUtils.decodeSampledFile(path, 600, 600);
        int w = bgBitmap.getWidth();
        int h = bgBitmap.getHeight();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        params.dimensionRatio = w + ":" + h;
        setLayoutParams(params);
        invalidate();
    }

    /**
     * page is stored before setBgPicPath, whose invalidate leads to an onDraw that reads the
     * page's lists; the old selection is cleared so it can't refer to a layer of the previous
     * page.
     */
    public void setPage(BookAePage page, EditListener listener) {
        this.page = page;
        clearActiveInfo();
        setBgPicPath(page.getBgPicPath());
        this.listener = listener;
    }

    /**
     * Hosts implement the three abstract callbacks; the view calls the on...Tapped wrappers, which
     * share one 500 ms throttle across all three.
     */
    public static abstract class EditListener {
        private long lastCallTime;
        
        /**
         * A rejected call leaves lastCallTime unchanged: a call at 1000 ms passes, one at 1300 ms
         * is dropped, and one at 1500 ms passes.
         */
        private boolean canNotify() {
            if(System.currentTimeMillis() < lastCallTime + 500){
                return false;
            } else {
                lastCallTime = System.currentTimeMillis();
                return true;
            }
        }

        public abstract void onInfoSelected(ReplaceableInfo info, boolean toggle);

        public abstract void onTextSelected(ReplaceableText info);

        public abstract void onEditClicked();
        
        public void onInfoTapped(ReplaceableInfo info, boolean toggle){
            if(canNotify()){
                onInfoSelected(info, toggle);
            }
        }
        
        public void onTextTapped(ReplaceableText info) {
            if(canNotify()){
                onTextSelected(info);
            }
        }

        public void onEditTapped() {
            if(canNotify()){
                onEditClicked();
            }
        }
    }
}
