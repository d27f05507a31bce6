/*
 * Icon option for a progress bar style; passes index, name and icon up.
 */
package com.dalmeren.subtitles.entity;

/**
 * One progress bar style.
 */
public class ProgressBarChooseInfo extends IconOptionInfo {
    public ProgressBarChooseInfo(int index, String name, int iconResId) {
        super(index, name, iconResId);
    }
}
