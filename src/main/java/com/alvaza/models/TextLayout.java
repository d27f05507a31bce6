/*
 * Holds the text, target size, padding, alignment and orientation that a native renderer uses to
 * lay out text. draw passes this layout together with the paints to the renderer, gets back a
 * bitmap, draws it at the given position and recycles it.
 */
package com.alvaza.models;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;
import com.alvaza.utils.effects.NativeTextRenderer;

/**
 * 文字排版与渲染
 */
public final class TextLayout {
    /**
     * 文字内容
     */
    private String textContent;
    private int width;
    private int height;
    /**
     * 渲染的边框
     */
    private Rect padding = new Rect();
    /**
     * 对齐方式
     */
    private Alignment alignment;
    /**
     * 是否按照竖排文字进行排版
     */
    private boolean vertical;
    /**
     * 渲染时使用的字体大小,默认为0
     */
    private int fontSize = 0;

    public TextLayout(int width, int height, String textContent, Rect padding, Alignment alignment) {
        this.width = width;
        this.height = height;
        this.textContent = textContent;
        // The caller's Rect replaces the default one, so passing null makes getPadding return
        // null.
        this.padding = padding;
        this.alignment = alignment;
    }

    public final void draw(Canvas canvas, int x, int y, Paint paint) {
        // Passes no stroke paint.
        draw(canvas, x, y, paint, null);
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getHeight() {
        return height;
    }

    public Rect getPadding() {
        return padding;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getWidth() {
        return width;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public final void draw(Canvas canvas, int x, int y, Paint paint, Paint stroke) {

        // Renders anew on each call. If the renderer returns null, nothing is drawn.
        final BitmapEx bmpText = NativeTextRenderer.getInstance().render(this,
                getTextContent(), paint, stroke);
        if (bmpText != null) {
            float textdst_xLeft = x;
            float textdst_xRight = x + bmpText.getWidth();
            float textdst_yTop = y;
            float textdst_yBottom = y + bmpText.getHeight();
            // The bitmap keeps its own size with its top-left at (x, y). A 200x50 bitmap drawn at
            // (10, 20) covers 10,20 to 210,70.
            canvas.drawBitmap(bmpText, null, new RectF(textdst_xLeft,
                    textdst_yTop, textdst_xRight, textdst_yBottom), null);
            // Recycled right after drawing, so the bitmap is never reused between calls.
            bmpText.recycle();
        }
    }

    public enum Alignment {
        right, center, left
    }
}
