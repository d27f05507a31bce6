/*
 * Pairs a rendering Layer with a LayerPos that stores the layer's draw area in a coordinate space
 * 600 units wide. When no area is stored yet, initDrawArea reads the layer's current position and
 * scaled size and converts them into that space. After that, draw (using the canvas width) and
 * compose (using a given width) scale the stored area back out and push size and centre to the
 * layer, so one stored area fits targets of different widths.
 */
package com.valnero.animation.data;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.lansosdk.box.Layer;

/**
 * 混合图层信息
 */
public class LayerInfo {
    private Layer layer;
    private LayerPos layerPos;

    /**
     * Both axes are scaled by width alone, so height plays no part in the conversion.
     */
    public static final int STANDARD_SIZE = 600;

    private boolean mIsSelected = false;


    public LayerInfo(Layer layer, LayerPos layerPos) {
        this.layer = layer;
        this.layerPos = layerPos;
    }

    public Layer getLayer() {
        return layer;
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
    }


    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public LayerPos getLayerPos() {
        return layerPos;
    }


    public void draw(Canvas canvas) {
        if (layer == null) {
            return;
        }
        if (getDrawArea() == null) {
            initDrawArea(canvas.getWidth());
        }
        // Example: a stored width of 300 on a 1080-wide canvas becomes 300 * 1080 / 600 = 540.
        float w = getDrawArea().width() * canvas.getWidth() / STANDARD_SIZE;
        float h = getDrawArea().height() * canvas.getWidth() / STANDARD_SIZE;
        float x = getDrawArea().centerX() * canvas.getWidth() / STANDARD_SIZE;
        float y = getDrawArea().centerY() * canvas.getWidth() / STANDARD_SIZE;
        layer.setScaledValue(w, h);
        layer.setPosition(x, y);
    }


    /**
     * Example: reportWidth 1200 gives scale 0.5, so a layer centred at x 600 with width 400 (edges
     * 400 to 800) is stored with edges 200 to 400.
     */
    public void initDrawArea(int reportWidth) {
        float centerX = layer.getPositionX();
        float centerY = layer.getPositionY();
        float width = layer.getScaleWidth();
        float height = layer.getScaleHeight();
        float left = centerX - width / 2;
        float top = centerY - height / 2;
        float right = centerX + width / 2;
        float bottom = centerY + height / 2;

        int reportStandardSize = STANDARD_SIZE;
        float scale = reportStandardSize * 1f / reportWidth;
        RectF rectF = new RectF(scale * left, scale * top, scale * right, scale * bottom);
        layerPos.setDrawArea(rectF);
    }

    public RectF getDrawArea() {
        return layerPos.getDrawArea();
    }

    public void setDrawArea(RectF drawArea) {
       layerPos.setDrawArea(drawArea);
    }


    /**
     * Same conversion as draw, but for an explicit output width instead of a canvas.
     */
    public void compose(int reportWidth) {
        if (layer == null) {
            return;
        }
        if (getDrawArea() == null) {
            initDrawArea(reportWidth);
        }
        float w = getDrawArea().width() * reportWidth / STANDARD_SIZE;
        float h = getDrawArea().height() * reportWidth / STANDARD_SIZE;
        float x = getDrawArea().centerX() * reportWidth / STANDARD_SIZE;
        float y = getDrawArea().centerY() * reportWidth / STANDARD_SIZE;
        layer.setScaledValue(w, h);
        layer.setPosition(x, y);
    }
}
