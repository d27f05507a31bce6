/*
 * Shows a movable, resizable crop rectangle over the view and turns touches into moves and corner
 * resizes of it. All geometry lives in a virtual space 600 units wide, whose height is the view
 * height scaled by the same factor. onDraw scales the canvas from that space into pixels, and
 * onTouchEvent divides touch positions by the same factor. onDraw creates the rectangle lazily and
 * rebuilds the four corner hit boxes on each frame. A touch down picks a corner or the interior
 * and snapshots the rectangle; each move then rebuilds the rectangle from that snapshot.
 * getCropPercentArea reports the result as fractions of the area.
 */
package com.dalmeren.videoedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class LSOEditCropView extends View {
    private Paint borderPaint, gridPaint, handlePaint;
    /**
     * Current crop area in virtual units, with x in 0..600 and y in 0..rHeight; null until the
     * first draw or touch, or after setWhRatio.
     */
    private RectF cropRect;
    /**
     * Hit boxes for the corners, rebuilt together in every onDraw, so a non-null top-left box
     * means all four exist.
     */
    private RectF topLeftHandle;
    private RectF topRightHandle;
    private RectF bottomRightHandle;
    private RectF bottomLeftHandle;
    /**
     * Touch-down position in virtual units, used as the reference point for the resize ratios and
     * for the move offset.
     */
    private float downX;
    private float downY;
    /**
     * Copy of cropRect taken at touch down; every move is computed from it rather than from the
     * current rectangle, so rounding does not build up over a drag.
     */
    private RectF startRect;
    /**
     * At most one of these flags is set per gesture; all are cleared on each touch down.
     */
    private boolean draggingTopLeft;
    private boolean draggingTopRight;
    private boolean draggingBottomRight;
    private boolean draggingBottomLeft;
    /**
     * Width-to-height ratio; 0 means free resizing, and any positive value centres an initial
     * rectangle of that shape and makes resizes keep the proportions.
     */
    private float whRatio = 0;
    /**
     * Radius in virtual units, so the drawn size scales with the view width; the hit boxes extend
     * twice this far from each corner.
     */
    private float handleRadius = 20;
    public LSOEditCropView(Context context) {
        super(context);
        initPaints();
    }

    public LSOEditCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LSOEditCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#FFFFFF"));
        borderPaint.setStrokeWidth(4);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(Color.parseColor("#FFFFFF"));
        gridPaint.setStrokeWidth(2);




        handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.parseColor("#FFFFFF"));
        handlePaint.setStrokeWidth(2);
    }

    /**
     * Edges count as inside; with no rectangle yet, no touch can start a move.
     */
    private boolean isInsideCropRect(float x, float y) {
        if (cropRect==null) return false;

        return x >= cropRect.left && x <= cropRect.right && y >= cropRect.top && y <= cropRect.bottom;
    }

    private boolean isInBottomLeftHandle(float x, float y) {
        // The null test on the top-left box covers every corner box, because onDraw assigns all
        // four together; before the first draw no corner can be grabbed.
        if (topLeftHandle == null) return false;

        return x >= bottomLeftHandle.left && x <= bottomLeftHandle.right && y >= bottomLeftHandle.top && y <= bottomLeftHandle.bottom;
    }

    private boolean isInTopLeftHandle(float x, float y) {
        if (topLeftHandle == null) return false;

        return x >= topLeftHandle.left && x <= topLeftHandle.right && y >= topLeftHandle.top && y <= topLeftHandle.bottom;
    }

    private boolean isInBottomRightHandle(float x, float y) {
        if (topLeftHandle == null) return false;

        return x >= bottomRightHandle.left && x <= bottomRightHandle.right && y >= bottomRightHandle.top && y <= bottomRightHandle.bottom;
    }


    private boolean isInTopRightHandle(float x, float y) {
        if (topLeftHandle == null) return false;

        return x >= topRightHandle.left && x <= topRightHandle.right && y >= topRightHandle.top && y <= topRightHandle.bottom;
    }


    /**
     * Resizes with the top-right corner fixed as anchor, so only left and bottom change. Left
     * stays in 0..right-20 and bottom in top+20..rHeight.
     */
    private void resizeFromBottomLeft(float x, float y) {

        // Fixed-shape mode uses one scale factor for both axes, so the snapshot's proportions are
        // kept.
        if (whRatio > 0.0f){
            // The scale is the distance from the anchor to the finger divided by the distance from
            // the anchor to the down point. Example: anchor (400,100), down (100,400), finger
            // (250,250) gives 212.1/424.3 = 0.5, so left becomes 250 and bottom 250. The factor is
            // never negative, so only distance counts, not direction.
            float ratio = ((float) Math.sqrt((x - startRect.right) * (x - startRect.right) + (y - startRect.top) * (y - startRect.top))) / ((float) Math.sqrt((downX - startRect.right) * (downX - startRect.right) + (downY - startRect.top) * (downY - startRect.top)));

            // Scaled left = ratio*(left-right)+right; these branches solve for the ratio that puts
            // left exactly at 0 or at right-20.
            if((ratio * (startRect.left - startRect.right) + startRect.right < 0)){
                ratio = -startRect.right/(startRect.left-startRect.right);
            }else if(ratio * (startRect.left - startRect.right) + startRect.right > startRect.right-20)
            {
                ratio = -20f/(startRect.left-startRect.right);
            }

            float newBottom = ratio * (startRect.bottom - startRect.top) + startRect.top;
            // getHeight()*600/getWidth() is the bottom of the virtual area; the ratio is re-solved
            // so the bottom lands on it, or 20 units below the top.
            if(newBottom > getHeight()*600f/getWidth())
            {
                ratio = (getHeight()*600f/getWidth()-startRect.top)/(startRect.bottom-startRect.top);
            }
            if(newBottom < startRect.top+20)
            {
                ratio = 20f/(startRect.bottom-startRect.top);
            }
            // Both edges are recomputed from the final ratio, so a vertical clamp also shrinks the
            // width and the shape is kept.
            float newLeft = ratio * (startRect.left - startRect.right) + startRect.right;
            newBottom = ratio * (startRect.bottom - startRect.top) + startRect.top;
            cropRect = new RectF(newLeft, startRect.top, startRect.right, newBottom);
        }
        else{
            // Free mode scales each axis on its own. Example: left 100, right 400, downX 110, x 60
            // gives (60-400)/(110-400) ≈ 1.172, so the new left is about 48.3; the grab offset
            // inside the handle shrinks in step.
            float ratioLeft= (x - startRect.right) / (downX - startRect.right);
            if((ratioLeft * (startRect.left - startRect.right) + startRect.right < 0)){
                ratioLeft = -startRect.right/(startRect.left-startRect.right);
            }else if(ratioLeft * (startRect.left - startRect.right) + startRect.right > startRect.right-20)
            {
                ratioLeft = -20f/(startRect.left-startRect.right);
            }
            float newLeft = ratioLeft * (startRect.left - startRect.right) + startRect.right;

            // Same scheme for the bottom edge, measured from the fixed top.
            float ratioBottom = (y - startRect.top) / (downY - startRect.top);
            if(ratioBottom * (startRect.bottom - startRect.top) + startRect.top > getHeight()*600f/getWidth())
            {
                ratioBottom = (getHeight()*600f/getWidth()-startRect.top)/(startRect.bottom-startRect.top);
            }
            else if(ratioBottom * (startRect.bottom - startRect.top) + startRect.top < startRect.top+20)
            {
                ratioBottom = 20f/(startRect.bottom-startRect.top);
            }
            float newBottom = ratioBottom * (startRect.bottom - startRect.top) + startRect.top;
            cropRect = new RectF(newLeft, startRect.top, startRect.right, newBottom);
        }
    }


    /**
     * Resizes with the bottom-right corner fixed, so only left and top change; top stays in
     * 0..bottom-20 and left in 0..right-20.
     */
    private void resizeFromTopLeft(float x, float y) {

        if (whRatio > 0.0f){
            // Distance ratio as in resizeFromBottomLeft, measured from the bottom-right anchor.
            float ratio = ((float) Math.sqrt((x - startRect.right) * (x - startRect.right) + (y - startRect.bottom) * (y - startRect.bottom))) / ((float) Math.sqrt((downX - startRect.right) * (downX - startRect.right) + (downY - startRect.bottom) * (downY - startRect.bottom)));

            if((ratio * (startRect.left - startRect.right) + startRect.right < 0)){
                ratio = -startRect.right/(startRect.left-startRect.right);
            }else if(ratio * (startRect.left - startRect.right) + startRect.right > startRect.right-20)
            {
                ratio = -20f/(startRect.left-startRect.right);
            }

            // Scaled top = ratio*(top-bottom)+bottom; the ratio is re-solved so the top lands on 0
            // or on bottom-20.
            float newTop = ratio * (startRect.top - startRect.bottom) + startRect.bottom;
            if(newTop < 0){
                ratio = -startRect.bottom/(startRect.top-startRect.bottom);
            }
            if(newTop > startRect.bottom-20)
            {
                ratio = -20f/(startRect.top-startRect.bottom);
            }
            float newLeft = ratio * (startRect.left - startRect.right) + startRect.right;
            newTop = ratio * (startRect.top - startRect.bottom) + startRect.bottom;
            cropRect = new RectF(newLeft, newTop, startRect.right, startRect.bottom);
        }
        else{
            float ratioLeft= (x - startRect.right) / (downX - startRect.right);
            if((ratioLeft * (startRect.left - startRect.right) + startRect.right < 0)){
                ratioLeft = -startRect.right/(startRect.left-startRect.right);
            }else if(ratioLeft * (startRect.left - startRect.right) + startRect.right > startRect.right-20)
            {
                ratioLeft = -20f/(startRect.left-startRect.right);
            }
            float newLeft = ratioLeft * (startRect.left - startRect.right) + startRect.right;

            // Top is measured as a fraction of the snapshot's height above the fixed bottom edge.
            float ratioTop = (y - startRect.bottom) / (downY - startRect.bottom);
            float newTop = ratioTop * (startRect.top - startRect.bottom) + startRect.bottom;
            if((newTop < 0)){
                ratioTop = -startRect.bottom/(startRect.top-startRect.bottom);
            }else if(newTop > startRect.bottom-20)
            {
                ratioTop = -20f/(startRect.top-startRect.bottom);
            }
            newTop = ratioTop * (startRect.top - startRect.bottom) + startRect.bottom;
            cropRect = new RectF(newLeft, newTop, startRect.right, startRect.bottom);
        }
    }

    /**
     * Resizes with the top-left corner fixed, so only right and bottom change; right stays in
     * left+20..600 and bottom in top+20..rHeight.
     */
    private void resizeFromBottomRight(float x, float y) {

        if (whRatio > 0.0f){
            float ratio = ((float) Math.sqrt((x - startRect.left) * (x - startRect.left) + (y - startRect.top) * (y - startRect.top))) / ((float) Math.sqrt((downX - startRect.left) * (downX - startRect.left) + (downY - startRect.top) * (downY - startRect.top)));

            // 600 is the right edge of the virtual space; the ratio is solved so right lands on
            // 600 or on left+20.
            if((ratio * (startRect.right - startRect.left) + startRect.left > 600)){
                ratio = (600-startRect.left)/(startRect.right-startRect.left);
            }else if(ratio * (startRect.right - startRect.left) + startRect.left < startRect.left+20)
            {
                ratio = 20f/(startRect.right-startRect.left);
            }

            // Vertical limits are applied after the horizontal ones; the last change to the ratio
            // decides both edges.
            float newBottom = ratio * (startRect.bottom - startRect.top) + startRect.top;
            if(newBottom > getHeight()*600f/getWidth())
            {
                ratio = (getHeight()*600f/getWidth()-startRect.top)/(startRect.bottom-startRect.top);
            }
            if(newBottom < startRect.top+20)
            {
                ratio = 20f/(startRect.bottom-startRect.top);
            }
            float newRight = ratio * (startRect.right - startRect.left) + startRect.left;
            newBottom = ratio * (startRect.bottom - startRect.top) + startRect.top;
            cropRect = new RectF(startRect.left, startRect.top, newRight, newBottom);
        }
        else{
            float ratioRight= (x - startRect.left) / (downX - startRect.left);
            if((ratioRight * (startRect.right - startRect.left) + startRect.left > 600)){
                ratioRight = (600-startRect.left)/(startRect.right-startRect.left);
            }else if(ratioRight * (startRect.right - startRect.left) + startRect.left < startRect.left+20)
            {
                ratioRight = 20f/(startRect.right-startRect.left);
            }
            float newRight = ratioRight * (startRect.right - startRect.left) + startRect.left;

            float ratioBottom = (y - startRect.top) / (downY - startRect.top);
            if(ratioBottom * (startRect.bottom - startRect.top) + startRect.top > getHeight()*600f/getWidth())
            {
                ratioBottom = (getHeight()*600f/getWidth()-startRect.top)/(startRect.bottom-startRect.top);
            }
            else if(ratioBottom * (startRect.bottom - startRect.top) + startRect.top < startRect.top+20)
            {
                ratioBottom = 20f/(startRect.bottom-startRect.top);
            }
            float newBottom = ratioBottom * (startRect.bottom - startRect.top) + startRect.top;
            cropRect = new RectF(startRect.left, startRect.top, newRight, newBottom);
        }
    }


    /**
     * Resizes with the bottom-left corner fixed, so only right and top change, using the same
     * limits as the other corner methods.
     */
    private void resizeFromTopRight(float x, float y) {

        if (whRatio > 0.0f){
            float ratio = ((float) Math.sqrt((x - startRect.left) * (x - startRect.left) + (y - startRect.bottom) * (y - startRect.bottom))) / ((float) Math.sqrt((downX - startRect.left) * (downX - startRect.left) + (downY - startRect.bottom) * (downY - startRect.bottom)));

            if((ratio * (startRect.right - startRect.left) + startRect.left > 600)){
                ratio = (600-startRect.left)/(startRect.right-startRect.left);
            }else if(ratio * (startRect.right - startRect.left) + startRect.left < startRect.left+20)
            {
                ratio = 20f/(startRect.right-startRect.left);
            }

            // The top is clamped to 0 or bottom-20 by re-solving the ratio, which then also sets
            // the right edge in fixed-shape mode.
            float newTop = ratio * (startRect.top - startRect.bottom) + startRect.bottom;
            if(newTop < 0){
                ratio = -startRect.bottom/(startRect.top-startRect.bottom);
            }
            if(newTop > startRect.bottom-20)
            {
                ratio = -20f/(startRect.top-startRect.bottom);
            }
            float newRight = ratio * (startRect.right - startRect.left) + startRect.left;
            newTop = ratio * (startRect.top - startRect.bottom) + startRect.bottom;
            cropRect = new RectF(startRect.left, newTop, newRight, startRect.bottom);
        }
        else{
            float ratioRight = (x - startRect.left) / (downX - startRect.left);
            if((ratioRight * (startRect.right - startRect.left) + startRect.left > 600)){
                ratioRight = (600-startRect.left)/(startRect.right-startRect.left);
            }else if(ratioRight * (startRect.right - startRect.left) + startRect.left < startRect.left+20)
            {
                ratioRight = 20f/(startRect.right-startRect.left);
            }
            float newRight = ratioRight * (startRect.right - startRect.left) + startRect.left;



            float ratioTop = (y - startRect.bottom) / (downY - startRect.bottom);
            float newTop = ratioTop * (startRect.top - startRect.bottom) + startRect.bottom;
            if((newTop < 0)){
                ratioTop = -startRect.bottom/(startRect.top-startRect.bottom);
            }else if(newTop > startRect.bottom-20)
            {
                ratioTop = -20f/(startRect.top-startRect.bottom);
            }
            newTop = ratioTop * (startRect.top - startRect.bottom) + startRect.bottom;
            cropRect = new RectF(startRect.left, newTop, newRight, startRect.bottom);
        }
    }

    /**
     * Returns the crop as fractions of the full area, each in 0..1, or the whole area before any
     * rectangle exists.
     */
    public RectF getCropPercentArea(){
        if(cropRect==null) return new RectF(0, 0, 1f, 1f);
        float left = cropRect.left / 600f;
        // Vertical values are divided by the virtual height. Example: a 1080x1920 view has height
        // 1920*600/1080 ≈ 1066.7, so a top of 533.3 becomes 0.5.
        float top = cropRect.top / (getHeight() * 600f / getWidth());
        float right = cropRect.right / 600f;
        float bottom = cropRect.bottom / (getHeight() * 600f / getWidth());
        return new RectF(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scale from virtual units to pixels; the virtual height is chosen so that the same scale
        // fills the canvas height.
        float ratio = canvas.getWidth() / 600f;
        float rHeight = canvas.getHeight() * 600f / canvas.getWidth();
        // The first draw after construction or setWhRatio creates the initial rectangle.
        if (cropRect == null) {
            if (whRatio == 0) cropRect = new RectF(0, 0, 600, rHeight);
            else {
                // Fits the largest rectangle of the given shape, centred. Example: with height
                // 1066.7 and ratio 0.5, h would be 1200, so it becomes 1066.7 and w becomes 533.3,
                // giving left 33.3 and top 0.
                float w = 600f;
                float h = 600f / whRatio;
                if (h > rHeight) {
                    h = rHeight;
                    w = h * whRatio;
                }

                float left = (600f - w) / 2;
                float top = (getHeight() * 600f / getWidth() - h) / 2;
                cropRect = new RectF(left, top, left + w, top + h);
            }
        }
        RectF rect = cropRect;



        canvas.save();
        canvas.scale(ratio, ratio);

        // Covers the whole virtual area with a half-transparent black layer before the border is
        // drawn.
        Paint mClearPaint = new Paint();
        mClearPaint.setColor(Color.parseColor("#7F000000"));
        canvas.drawRect(new RectF(0, 0, 600, rHeight), mClearPaint);

        canvas.drawRect(rect, borderPaint);

        // Move the origin to the top-left corner of the crop rectangle
        canvas.translate(rect.left, rect.top);


        // Draw grid lines
        int verticalCount = 2;
        int horizontalCount = 2;

        // Two lines per axis split the crop into thirds; a width of 300 puts the vertical lines at
        // 100 and 200.
        for (int i = 0; i < horizontalCount; i++) {
            float y = rect.height() * (i + 1) / (horizontalCount + 1);
            canvas.drawLine(0, y, rect.width(), y, gridPaint);
        }

        for (int i = 0; i < verticalCount; i++) {
            float x = rect.width() * (i + 1) / (verticalCount + 1);
            canvas.drawLine(x, 0, x, rect.height(), gridPaint);
        }




        // Draw handles
        canvas.drawCircle(0, 0, handleRadius, handlePaint); // Top-left
        canvas.drawCircle(rect.width(), 0, handleRadius, handlePaint); // Top-right
        canvas.drawCircle(rect.width(), rect.height(), handleRadius, handlePaint); // Bottom-right
        canvas.drawCircle(0, rect.height(), handleRadius, handlePaint); // Bottom-left

        // Hit boxes use untranslated crop coordinates and reach 2*handleRadius from each corner;
        // they must be rebuilt here because the rectangle changes with every move.
        topLeftHandle = new RectF(rect.left - handleRadius * 2, rect.top - handleRadius * 2, rect.left + handleRadius * 2, rect.top + handleRadius * 2);
        topRightHandle = new RectF(rect.right - handleRadius * 2, rect.top - handleRadius * 2, rect.right + handleRadius * 2, rect.top + handleRadius * 2);
        bottomRightHandle = new RectF(rect.right - handleRadius * 2, rect.bottom - handleRadius * 2, rect.right + handleRadius * 2, rect.bottom + handleRadius * 2);
        bottomLeftHandle = new RectF(rect.left - handleRadius * 2, rect.bottom - handleRadius * 2, rect.left + handleRadius * 2, rect.bottom + handleRadius * 2);


        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Converts pixel touch coordinates into the virtual space used by cropRect and the hit
        // boxes.
        float ratio = getWidth() / 600f;
        x = x / ratio;
        y = y / ratio;

        RectF rect = cropRect;
        float rHeight = getHeight() * 600f / getWidth();
        // A touch before the first draw starts from the full area, so startRect is never built
        // from null.
        if (rect == null) {
            cropRect = new RectF(0, 0, 600, rHeight);
        }


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Snapshot for the gesture; it must come before the hit tests because every move
                // method reads it.
                startRect = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
                draggingTopLeft = false;
                draggingTopRight = false;
                draggingBottomRight = false;
                draggingBottomLeft = false;
                // Corners are tested in a fixed order, so when boxes overlap on a small rectangle,
                // top-left wins, then top-right, then bottom-right.
                if (isInTopLeftHandle(x, y)) {
                    draggingTopLeft = true;
                    return true;
                }
                if (isInTopRightHandle(x, y)) {
                    draggingTopRight = true;
                    return true;
                }
                if (isInBottomRightHandle(x, y)) {
                    draggingBottomRight = true;
                    return true;
                }
                if (isInBottomLeftHandle(x, y)) {
                    draggingBottomLeft = true;
                    return true;
                }
                // Returning true for a corner or the interior keeps the rest of the gesture coming
                // to this view.
                if (isInsideCropRect(x, y)) {
                    return true;
                }
                // A touch outside the rectangle falls through to super.onTouchEvent, and its
                // result decides whether later events arrive.
                break;
            case MotionEvent.ACTION_MOVE:
                // Determine how much the touch has moved from the original touch point
                float dx = x - downX;
                float dy = y - downY;
                // Move events use the handle chosen at touch down and need startRect from that
                // touch.
                if (draggingTopLeft) {
                    resizeFromTopLeft(x, y);
                } else if (draggingTopRight) {
                    resizeFromTopRight(x, y);
                } else if (draggingBottomRight) {
                    resizeFromBottomRight(x, y);
                } else if (draggingBottomLeft) {
                    resizeFromBottomLeft(x, y);
                } else {
                    // Each offset is clamped so the moved rectangle stays inside 0..600 by
                    // 0..rHeight while keeping its size.
                    if (startRect.left + dx < 0) dx = -startRect.left;
                    if (startRect.top + dy < 0) dy = -startRect.top;
                    if (startRect.right + dx > 600) dx = 600 - startRect.right;
                    if (startRect.bottom + dy > rHeight) dy = rHeight - startRect.bottom;
                    // Move the crop rectangle by the touch movement
                    cropRect = new RectF(startRect.left + dx, startRect.top + dy,
                            startRect.right + dx, startRect.bottom + dy);
                }
                // Redraw, which also rebuilds the corner hit boxes for the new rectangle.
                invalidate();


                break;
        }

        // Move and other events, and touches outside the rectangle, return the base View result.
        return super.onTouchEvent(event);
    }

    /**
     * Switches between free (0) and fixed-shape resizing.
     */
    public void setWhRatio(float wh) {
        this.whRatio = wh;

        // Clearing the rectangle makes the next onDraw build a fresh centred one with the new
        // shape.
        cropRect = null;

        invalidate();
    }
}
