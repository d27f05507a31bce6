/*
 * Pairs a font entry with the time it was last used, copies the entry's id at construction, and
 * orders instances newest first.
 */
package com.dalmeren.fonts;

import com.dalmeren.subtitles.entity.Background;

import java.io.Serializable;

/**
 * 最近使用的字体
 */
public class RecentFont implements Serializable, Comparable<RecentFont> {


    private int id;
    private Background background; //字体效果

    private long recentUseTime; //最近一次使用的时间

    public RecentFont(Background background, long recentUseTime) {
        // background must be non-null here. The id is copied once, so a later setBackground does
        // not change it.
        this.id = background.getId();
        this.background = background;
        this.recentUseTime = recentUseTime;
    }

    public Background getBackground() {
        return background;
    }

    public int getId() {
        return id;
    }


    public long getRecentUseTime() {
        return recentUseTime;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setRecentUseTime(long recentUseTime) {
        this.recentUseTime = recentUseTime;
    }

    @Override
    public int compareTo(RecentFont o) {
        if (recentUseTime < o.recentUseTime) {
            return 1;
        } else if (recentUseTime > o.recentUseTime) {
            return -1;
        } else {
            return 0;
        }
    }

}
