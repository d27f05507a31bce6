/*
 * Single callback through which settings pages report a code and a payload; confirm buttons send
 * -1 and null.
 */
package com.dalmeren.subtitles.interfaces;

public interface SettingChangedListener {
    public void onItemClick(int code, Object object);
}
