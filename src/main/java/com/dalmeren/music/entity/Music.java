/*
 * Describes one music track: its id, display text, cover, remote URL and local path, lyric, trim
 * positions, duration and playback volume, with getPath deciding where the local audio file lives.
 */
package com.dalmeren.music.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;
import com.dalmeren.common.FileManager;

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
public class Music extends BaseObject {

    private String id;
    private String name;
    private String author;
    public String path;
    private String url;
    private String cover;
    private String lyric;
    private int startPosition;
    private int endPosition;
    private int duration;
    private long clipStartPosition;
    private long clipEndPosition;
    /**
     * Playback volume starts at 0.6 for every new track.
     */
    private float volume = 0.6f;
    public Music clipMusic;

    public Music() {
    }

    /**
     * Copies identity, text, locations, positions, duration and volume, but leaves lyric, both
     * clip positions and clipMusic at their defaults.
     */
    public Music(Music music) {
        this.id = music.id;
        this.name = music.name;
        this.author = music.author;
        this.path = music.path;
        this.url = music.url;
        this.cover = music.cover;
        this.startPosition = music.startPosition;
        this.endPosition = music.endPosition;
        this.duration = music.duration;
        this.volume = music.volume;
    }

    public String getAuthor() {
        return author;
    }

    public long getClipEndPosition() {
        return clipEndPosition;
    }

    public long getClipStartPosition() {
        return clipStartPosition;
    }

    public String getCover() {
        return cover;
    }

    public int getDuration() {
        return duration;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public String getId() {
        return id;
    }

    public String getLyric() {
        return lyric;
    }

    public String getName() {
        return name;
    }

    /**
     * With no id the result is null whatever path holds; with an id but no path, id 42 resolves to
     * the resource 42.mp3 from FileManager; an explicit path is returned as set.
     */
    public String getPath() {
        if (TextUtils.isEmpty(id)){
            return null;
        }
        if (TextUtils.isEmpty(path)){
            return FileManager.get().getResource(id+".mp3");
        }
        return path;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getUrl() {
        return url;
    }

    public float getVolume() {
        return volume;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setClipEndPosition(long clipEndPosition) {
        this.clipEndPosition = clipEndPosition;
    }

    public void setClipStartPosition(long clipStartPosition) {
        this.clipStartPosition = clipStartPosition;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
