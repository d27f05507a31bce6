package com.valnero.animation.utils;

import android.graphics.Point;

/**
 * Point rotation and angle helpers for the touch views. Angles are in radians.
 */
public class PointUtils {

    /**
     * Rotates point around center by radian (clockwise on screen for a positive value, since y
     * grows downward) and rounds to whole pixels.
     */
    public static Point rotate(Point point, Point center, double radian) {
        double dx = point.x - center.x;
        double dy = point.y - center.y;
        double cos = Math.cos(radian);
        double sin = Math.sin(radian);
        int x = (int) Math.round(center.x + dx * cos - dy * sin);
        int y = (int) Math.round(center.y + dx * sin + dy * cos);
        return new Point(x, y);
    }

    /**
     * The angle of (x, y) seen from (centerX, centerY), in radians from -PI to PI, measured from
     * the positive x axis.
     */
    public static double computeDegree(double x, double y, double centerX, double centerY) {
        return Math.atan2(y - centerY, x - centerX);
    }
}
