/*
 * Icon option for a canvas ratio; adds nothing to IconOptionInfo.
 */
package com.dalmeren.subtitles.entity;

/**
 * One canvas ratio.
 */
public class ScaleInfo extends IconOptionInfo {
    public ScaleInfo(int index, String name, int iconResId) {
        super(index, name, iconResId);
    }
}
