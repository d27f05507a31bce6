/*
 * Builds a smooth curve through an ordered list of points and hands it to a PathMeasure. Each step
 * keeps a sliding window of four points (the one before the previous one, the previous one, the
 * current one and the next one). It joins the previous point to the current one with a cubic
 * segment whose control points lean along the neighbouring chords by a factor of 0.3.
 */
package com.valnero.animation.widget.book;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;

import java.util.List;

public class BezierUtils {
    /**
     * Fraction of a neighbouring chord used to offset each control point; a value of 0 would make
     * every segment straight.
     */
    private static final float SMOOTH = 0.3f;
    public static void measurePath(PathMeasure measure, List<Point> points) {
        Path path = new Path();
        int length = points.size();
        float x1 = Float.NaN,
                y1 = Float.NaN,
                x2 = Float.NaN,
                y2 = Float.NaN,
                x3 = Float.NaN,
                y3 = Float.NaN,
                x4 = Float.NaN,
                y4 = Float.NaN;
        // The NaN checks fire only on the first pass, because later passes get x1 to x3 from the
        // shift at the end of the loop. At either end of the list the missing neighbour is
        // replaced by the nearest point.
        for (int i = 0; i < length; i++) {
            if (Float.isNaN(x2)) {
                x2 = points.get(i).x;
                y2 = points.get(i).y;
            }
            if (Float.isNaN(x1)) {
                if (i > 0) {
                    x1 = points.get(i - 1).x;
                    y1 = points.get(i - 1).y;
                } else {
                    x1 = x2;
                    y1 = y2;
                }
            }
            if (Float.isNaN(x3)) {
                if (i > 1) {
                    x3 = points.get(i - 2).x;
                    y3 = points.get(i - 2).y;
                } else {
                    x3 = x1;
                    y3 = y1;
                }
            }
            if (i < length - 1) {
                x4 = points.get(i + 1).x;
                y4 = points.get(i + 1).y;
            } else {
                x4 = x2;
                y4 = y2;
            }
            if (i == 0) {
                path.moveTo(x2, y2);
            } else {
                // Example: for (0,0), (10,0), (20,10) the segment to (10,0) gets the controls
                // (3,0) and (4,-3).
                float ctrl1_x = x1 + (x2 - x3) * SMOOTH;
                float ctrl1_y = y1 + (y2 - y3) * SMOOTH;
                float ctrl2_x = x2 - (x4 - x1) * SMOOTH;
                float ctrl2_y = y2 - (y4 - y1) * SMOOTH;
                path.cubicTo(ctrl1_x, ctrl1_y, ctrl2_x, ctrl2_y, x2, y2);
            }
            x3 = x1;
            y3 = y1;
            x1 = x2;
            y1 = y2;
            x2 = x4;
            y2 = y4;
        }
        // false keeps the path open, so no closing segment joins the last point to the first. An
        // empty list gives an empty path, and a single point gives only a moveTo.
        measure.setPath(path, false);
    }
}
