/*
 * Icon option for an indicator button shape; adds nothing to IconOptionInfo.
 */
package com.dalmeren.subtitles.entity;

/**
 * One indicator button shape.
 */
public class IndicatorShapeInfo extends IconOptionInfo {
    public IndicatorShapeInfo(int index, String name, int iconResId) {
        super(index, name, iconResId);
    }
}
