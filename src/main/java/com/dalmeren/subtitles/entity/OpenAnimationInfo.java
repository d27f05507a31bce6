/*
 * Icon option for an opening animation; adds nothing to IconOptionInfo.
 */
package com.dalmeren.subtitles.entity;

/**
 * One opening animation.
 */
public class OpenAnimationInfo extends IconOptionInfo {
    public OpenAnimationInfo(int index, String name, int iconResId) {
        super(index, name, iconResId);
    }
}
