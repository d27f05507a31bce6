/*
 * Holds two integer volumes, one for added music and one for the original sound. Setters store
 * values as given with no range check, and the getters read them back unchanged.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.common.BaseObject;

/**
 * 音乐设置：音乐音量和原声音量
 */
public class MusicSettingItem extends BaseObject {

    /** 音乐音量 */
    private int musicVolume;

    /** 原声音量 */
    private int orignalVolume;

    public int getMusicVolume() {
        return this.musicVolume;
    }

    public int getOrignalVolume() {
        return this.orignalVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public void setOrignalVolume(int orignalVolume) {
        this.orignalVolume = orignalVolume;
    }

}
