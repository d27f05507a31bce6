// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a layer of a pad.
// It keeps what the app sets (centre position, drawn size, visible part, alpha, rotation, filter, animations) and
// draws its content with them; a plain layer has no content of its own.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.lansosdk.LanSongFilter.LanSongFilter;

import java.util.ArrayList;
import java.util.List;

public class Layer {
    protected final DrawPad pad;
    protected float layerWidth;
    protected float layerHeight;
    private float positionX;
    private float positionY;
    private float scaleWidth;
    private float scaleHeight;
    private float visibleLeft = 0f, visibleRight = 1f, visibleTop = 0f, visibleBottom = 1f;
    private float circleRadius = -1f;
    private PointF circleCenter;
    private float alpha = 1f;
    private float rotation;
    private int visibility = View.VISIBLE;
    protected LanSongFilter filter;
    private final List<LSOAnimationOld> animations = new ArrayList<>();
    private final List<Long> animationStartsUs = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    protected Layer(DrawPad pad, float layerWidth, float layerHeight) {
        this.pad = pad;
        this.layerWidth = layerWidth;
        this.layerHeight = layerHeight;
        scaleWidth = layerWidth;
        scaleHeight = layerHeight;
        positionX = pad.getPadWidth() / 2f;
        positionY = pad.getPadHeight() / 2f;
    }

    public int getPadWidth() {
        return pad.getPadWidth();
    }

    public int getPadHeight() {
        return pad.getPadHeight();
    }

    public int getLayerWidth() {
        return (int) layerWidth;
    }

    public int getLayerHeight() {
        return (int) layerHeight;
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setScaledValue(float width, float height) {
        scaleWidth = width;
        scaleHeight = height;
    }

    public void setScale(float scaleX, float scaleY) {
        scaleWidth = layerWidth * scaleX;
        scaleHeight = layerHeight * scaleY;
    }

    public void setScaledToPadSize() {
        setScaledValue(pad.getPadWidth(), pad.getPadHeight());
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    /** The part of the layer shown, as fractions 0..1 of its width (left, right) and height (top, bottom). */
    public void setVisibleRect(float left, float right, float top, float bottom) {
        visibleLeft = left;
        visibleRight = right;
        visibleTop = top;
        visibleBottom = bottom;
    }

    /** Shows only a circle: radius as a fraction of the drawn height, centre as fractions of the drawn size. */
    public void setVisibleCircle(float radius, PointF center) {
        circleRadius = radius;
        circleCenter = center;
    }

    public void setAlphaPercent(float percent) {
        alpha = percent;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void switchFilterTo(LanSongFilter filter) {
        this.filter = filter;
        if (filter != null) {
            filter.init();
        }
    }

    public void addAnimationAtTimeUs(LSOAnimationOld animation, long startTimeUs) {
        animations.add(animation);
        animationStartsUs.add(startTimeUs);
    }

    /** The content to draw at this time, or null when the layer shows nothing of its own. */
    protected Bitmap getContent(long timeUs) {
        return null;
    }

    void draw(Canvas canvas, long timeUs) {
        for (int i = 0; i < animations.size(); i++) {
            if (timeUs >= animationStartsUs.get(i)) {
                animations.get(i).draw(0, this, timeUs);
            }
        }
        Bitmap content = visibility == View.VISIBLE ? getContent(timeUs) : null;
        if (content == null || content.isRecycled() || scaleWidth <= 0 || scaleHeight <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(positionX, positionY);
        canvas.rotate(rotation);
        RectF dst = new RectF(-scaleWidth / 2, -scaleHeight / 2, scaleWidth / 2, scaleHeight / 2);
        canvas.clipRect(dst.left + scaleWidth * visibleLeft, dst.top + scaleHeight * visibleTop,
                dst.left + scaleWidth * visibleRight, dst.top + scaleHeight * visibleBottom);
        if (circleRadius >= 0 && circleCenter != null) {
            Path circle = new Path();
            circle.addCircle(dst.left + scaleWidth * circleCenter.x, dst.top + scaleHeight * circleCenter.y,
                    circleRadius * scaleHeight, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        canvas.drawBitmap(content, null, dst, paint);
        canvas.restore();
    }
}
