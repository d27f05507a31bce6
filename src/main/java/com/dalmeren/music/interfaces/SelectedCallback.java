/*
 * Single-method callback that hands a chosen Music entity to whoever registered it.
 */
package com.dalmeren.music.interfaces;

import androidx.annotation.Keep;

import com.dalmeren.music.entity.Music;

@Keep
public interface SelectedCallback {
    public void callback(Music music);
}
