package com.valnero.animation.utils;

/**
 * 贝塞尔曲线
 */
public class BesselUtil {

    /**
     * @param fraction 插值因子
     * @return interpolator
     */
    public static double linear(float fraction) {
        return getInterpolation(fraction, 0.0, 0.0, 1.0, 1.0);
    }

    /**
     * @param fraction 插值因子
     * @return interpolator
     */
    public static double easyIn(float fraction) {
        return getInterpolation(fraction, 0.42, 0.0, 1.0, 1.0);
    }

    /**
     * @param fraction 插值因子
     * @return interpolator
     */
    public static double easyOut(float fraction) {
        return getInterpolation(fraction, 0.0, 0.0, 0.58, 1.0);
    }

    /**
     * @param fraction 插值因子
     * @return interpolator
     */
    public static double easeInOut(float fraction) {
        return getInterpolation(fraction, 0.42, 0.0, 0.58, 1.0);
    }

    /**
     * @param fraction 插值因子
     * @return interpolator
     */
    public static double ease(float fraction) {
        return getInterpolation(fraction, 0.25, 0.1, 0.25, 1.0);
    }

    /**
     * 以起点0、终点1的三次贝塞尔曲线求值，中间两个控制值取p1y和p2y
     *
     * @param v 插值因子
     * @param p1x 控制点1 x
     * @param p1y 控制点1 y
     * @param p2x 控制点2 x
     * @param p2y 控制点2 y
     * @return 插值器
     */
    private static float getInterpolation(float v, double p1x, double p1y, double p2x, double p2y) {
        // The end values are fixed at 0 and 1, so v = 0 gives 0 and v = 1 gives 1 whatever control
        // values are passed.
        double interpolation = cubicCurves(v, 0, p1y, p2y, 1);
        // 避免返回无限接近1的数
        if (interpolation > 0.999) {
            interpolation = 1;
        }

        return (float)interpolation;
    }

    /**
     * 求解三次贝塞尔曲线的估计点，公式为
     *      B(t) = (1-t)^3*P0 + 3t(1-t)^2*P1 + 3t^2(1-t)*P2 + t^3*P3, 0<=t<=1
     * 其中，P0, P1, P2, P3为起始点，两个控制点，结束点，t是关于时间的函数
     *
     * @param t 时间t
     * @param point0 起点
     * @param point1 控制点1
     * @param point2 控制点2
     * @param point3 终点
     * @return 曲线上的估计点
     */
    private static double cubicCurves(double t, double point0, double point1, double point2, double point3) {
        double oneMinus = 1.0 - t;

        double partA = oneMinus * oneMinus * oneMinus;
        double partB = 3.0 * t * oneMinus * oneMinus;
        double partC = 3.0 * t * t * oneMinus;
        double partD = t * t * t;

        // Example: t = 0.5 weights the four points 0.125, 0.375, 0.375 and 0.125, so points 0, 0,
        // 1, 1 give 0.5.
        return partA * point0 + partB * point1 + partC * point2 + partD * point3;
    }
}
