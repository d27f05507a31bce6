package com.dalmeren.util;

/**
 * 贝塞尔曲线工具
 */
public class BesselUtil {

    /**
     * 计算平滑动画的位移插值
     */
    public static double bezierEase(float p) {
        return computeBezier(p, 0.25, 0.1, 0.25, 1.0);
    }


    private static float computeBezier(float p, double x1, double y1, double x2, double y2) {
        // Evaluates the curve 0, y1, y2, 1 at p. Example: p = 0.5 gives 0.375*0.1 + 0.375*1.0 +
        // 0.125 = 0.5375.
        double f = cubicBezier(p, 0, y1, y2, 1);
        // Snaps values above 0.999 to exactly 1 so the motion ends on its target.
        if (f > 0.999) {
            return 1f;
        } else {
            return (float) f;
        }
    }


    /**
     * 贝塞尔插值（三阶）
     * P(t) = P0  (1-t)^3 + 3P1  t (1-t)^2 + 3P2  t^2  (1-t) + P3  t^3
     *          t越往1， cp0相对作用越小
     */
    private static double cubicBezier(double t, double cp0, double cp1, double cp2, double cp3) {
        double cube = (1 - t) * (1 - t) * (1 - t);
        return cube * cp0 + 3 * t * (1 - t) * (1 - t) * cp1
                + 3 * t * t * (1 - t) * cp2 + t * t * t * cp3;
    }

}
