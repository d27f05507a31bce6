/*
 * Paints an avatar bitmap, scaled into a 60x60 square at the canvas origin, cut to one of three
 * shapes. Shape 0 is a square with corners rounded by 5, shape 1 is a circle of radius 30, and any
 * other value, including 2, is a plain square. The returned rectangle is always that 60x60 square.
 */
package com.valnero.animation.widget.chat.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class HeaderImgDrawer {
    public static final float HEADER_IMG_SIZE = 60;
    public static final int HEADER_IMG_SHAPE_ROUND_CORNER = 0;
    public static final int HEADER_IMG_SHAPE_CIRCLE = 1;
    public static final int HEADER_IMG_SHAPE_RECTANGLE = 2;
    private static final int CORNER_RADIUS = 5;

    public RectF draw(Canvas canvas, Bitmap bitmap, int shape) {
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF bounds = new RectF(0, 0, HEADER_IMG_SIZE, HEADER_IMG_SIZE);

        // The clip is applied inside a separate layer, and restoreToCount pops the layer and the
        // clip together, so later drawing on the canvas is not clipped.
        int sC = canvas.saveLayer(0, 0, HEADER_IMG_SIZE, HEADER_IMG_SIZE, new Paint(), Canvas.ALL_SAVE_FLAG);
        Path imgPath = new Path();
        if (shape == HEADER_IMG_SHAPE_ROUND_CORNER) {
            imgPath.addRoundRect(bounds, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        } else if (shape == HEADER_IMG_SHAPE_CIRCLE) {
            imgPath.addCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, Path.Direction.CW);
        } else {
            imgPath.addRect(bounds, Path.Direction.CW);
        }

        canvas.clipPath(imgPath);
        canvas.drawBitmap(bitmap, src, bounds, null);
        canvas.restoreToCount(sC);

        return bounds;
    }
}
