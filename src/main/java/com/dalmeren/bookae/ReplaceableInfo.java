/*
 * Turns a layer's three corner points into a position, size and rotation, rescales them to a page
 * 600 units wide, and draws an outline of that box on a canvas of any width. The constructor
 * measures width, height and angle in page pixels, flags a box that exactly fills the page, and
 * then divides position and size once by pageWidth / 600. drawEditRect multiplies them back by
 * canvas width / 600. compareTo sorts instances by layerId.
 */
package com.dalmeren.bookae;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.valnero.animation.utils.PointUtils;

import java.io.Serializable;

public class ReplaceableInfo implements Serializable, Comparable<ReplaceableInfo> {
    private float scale = 1;
    private float offsetX;
    private float offsetY;
    /**
     * 图层逻辑上所在的页数Id
     */
    protected int pageId;
    /**
     * 穿透透传id
     */
    protected int layerId;
    /**
     * 当前layer是否处于激活状态
     */
    private boolean isActive;
    /**
     * 原始宽度，作为基准参照
     */
    protected int pageWidth;
    protected int pageHeight;

    /**
     * 矩形左上角坐标，600宽对应的坐标
     */
    private float left;
    private float top;
    private float rotateDegree;
    private double hudu;

    /**
     * 600宽度基准下的宽和高，绘制时需要乘以当前画布宽度 / 600
     */
    private float width, height;
    /**
     * 是否整个页面就是一张大的图片
     */
    protected boolean isFullPage = false;

    private boolean hasNormalized;

    public ReplaceableInfo(int pageWidth, int pageHeight, int pageId, int layerId, float left, float top, float lbx, float lby, float rtx, float rty) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.pageId = pageId;
        this.layerId = layerId;
        this.left = left;
        this.top = top;
        // The top edge from (left, top) to (rtx, rty) sets the angle; the result is treated as
        // radians and converted to the degrees Canvas.rotate expects.
        this.hudu = PointUtils.computeDegree(rtx, rty, left, top);
        this.rotateDegree = (float) (this.hudu * 180 / Math.PI);


        float offsetRightTopX = rtx - left;
        float offsetRightTopY = rty - top;

        // Width is the length of the top edge and height the length of the left edge, so both stay
        // right for a rotated box; (5, 22) to (167, 22) gives 162.
        this.width = (float) Math.sqrt(offsetRightTopX * offsetRightTopX + offsetRightTopY * offsetRightTopY);

        float offsetLeftBottomX = lbx - left;
        float offsetLeftBottomY = lby - top;

        this.height = (float) Math.sqrt(offsetLeftBottomX * offsetLeftBottomX + offsetLeftBottomY * offsetLeftBottomY);
        // Tested in page pixels before normalising, with exact float equality, so both edges must
        // equal the page size and the angle must be exactly 0.
        if (width == pageWidth && height == pageHeight && hudu == 0D) {
            isFullPage = true;
        } else {
            isFullPage = false;
        }
        //标准化为600宽度的版本
        normalizeToBaseWidth(pageWidth);
    }

    /**
     * 把坐标转换为600基准宽度的版本
     */
    private void normalizeToBaseWidth(float width) {
        // hasNormalized is set only here, so the division happens once per instance.
        if (hasNormalized) {
            return;
        }
        float baseWidth = 600;
        // On a 720-wide page the ratio is 1.2, so left 5 becomes about 4.17 and width 162 becomes
        // 135; y values use the same ratio and the angle is left as it is. A pageWidth of 0 makes
        // the ratio 0 and gives infinite or NaN values.
        float ratio = width * 1f / baseWidth;
        left = left / ratio;
        top = top / ratio;
        this.width = this.width / ratio;
        this.height = this.height / ratio;
        hasNormalized = true;
    }

    /**
     * On a 1080-wide canvas the ratio is 1.8, so a stored width of 135 is drawn 243 pixels wide.
     */
    public void drawEditRect(Canvas canvas, boolean bSolid) {
        //缩放比例
        float ratio = canvas.getWidth() * 1f / 600;

        //进行坐标还原标准化坐标
        float left = getLeft() * ratio;
        float top = getTop() * ratio;
        float width = getWidth() * ratio;
        float height = getHeight() * ratio;


        // Translating before rotating turns the box about its top-left corner, which is why the
        // rect starts at (0, 0); restore keeps both transforms out of later drawing.
        canvas.save();
        canvas.translate(left, top);
        canvas.rotate(getRotateDegree());
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FD4274"));
        if (!bSolid)
            paint.setPathEffect(new DashPathEffect(new float[]{8f, 8f}, 0));
        paint.setStrokeWidth(2f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(new RectF(0, 0, width, height), paint);
        canvas.restore();
    }

    public void draw(Canvas canvas) {

    }

    public Bitmap createCropBitmap() {
        return null;
    }


    /**
     * 重置为正常状态
     */
    public void reInit() {
        scale = 1;
        offsetX = 0;
        offsetY = 0;
    }

    public float getHeight() {
        return height;
    }

    public double getHudu() {
        return hudu;
    }

    public int getLayerId() {
        return layerId;
    }

    public float getLeft() {
        return left;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public float getRotateDegree() {
        return rotateDegree;
    }

    public float getScale() {
        return scale;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isFullPage() {
        return isFullPage;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHudu(double hudu) {
        this.hudu = hudu;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }


    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public int compareTo(ReplaceableInfo o) {
        // Sorts ascending by layerId; comparing the values avoids the overflow a subtraction could
        // cause, and equal ids return 0, so a stable sort keeps their existing order.
        if (this.getLayerId() == o.getLayerId()) {
            return 0;
        } else if (this.getLayerId() < o.getLayerId()) {
            return -1;
        } else {
            return 1;
        }
    }
}
