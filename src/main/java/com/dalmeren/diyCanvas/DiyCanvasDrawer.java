package com.dalmeren.diyCanvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * Background of the DIY canvas: a solid colour such as "#FFFFFF" that fills the whole canvas.
 * Until a colour is set nothing is drawn, so the canvas stays transparent.
 */
public class DiyCanvasDrawer {

    private String bgColor;

    public void draw(Canvas canvas) {
        if (!TextUtils.isEmpty(bgColor)) {
            canvas.drawColor(Color.parseColor(bgColor));
        }
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
