/*
 * Describes one selectable background: its id, cover images, download url, title, category, rank,
 * alpha, and loading and selection flags. Identity and ordering both rest only on the id. Equals
 * treats two entries with the same id as the same background, and compareTo sorts them by
 * ascending id. getPath turns the url, or the cover when no url is set, into a local resource path
 * through FileManager.
 */
package com.dalmeren.subtitles.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;
import com.dalmeren.common.FileManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 背景信息：id和图片地址
 */
@Keep
public class Background extends BaseObject implements Comparable<Background> {
    /**
     * Public selection flag that is read and written directly; equals and compareTo ignore it.
     */
    public boolean isSelect;

    /**
     * Reserved ids for no background and a locally chosen background. Being negative, they sort
     * before any positive id, with -2 ahead of -1.
     */
    public static final int BACKGROUND_ID_CLEAR = -1;
    public static final int BACKGROUND_ID_CUSTOM = -2;

    private int id;
    private String smallCover;
    private String cover;
    private String url;
    private String title;
    private String category;
    private String path;

    /** 是否正加载 */
    private boolean loading;

    private int rank;

    private int alpha = 0;

    /**
     * Matches on id alone, so two entries with different urls or titles are still equal. A
     * non-Background argument falls back to the superclass check.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Background) {
            Background p = (Background) o;
            return this.getId() == p.getId();
        } else {
            return super.equals(o);
        }
    }

    public int getAlpha() {
        return this.alpha;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCover() {
        return this.cover;
    }

    /**
     * 背景ID <br>
     * -1：无背景 <br>
     * -2：自定义背景，本地选择
     */
    public int getId() {
        return this.id;
    }

    /**
     * Uses the last path segment of the url, URL-decoded as UTF-8, so a url ending in
     * /sky%20blue.jpg looks up resource "sky blue.jpg". When the url is empty it uses the raw last
     * segment of the cover instead. With neither url nor cover it returns an empty string without
     * calling FileManager.
     */
    public String getPath() {
        String fileName = "";
        if (TextUtils.isEmpty(this.url)) {
            if (!TextUtils.isEmpty(this.cover)) {
                fileName = this.cover.substring(this.cover.lastIndexOf("/") + 1);
                return FileManager.get().getResource(fileName);
            } else {
                return "";
            }
        }

        try {
            fileName = URLDecoder.decode(this.url.substring(this.url.lastIndexOf("/") + 1), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String path = "";
        if (!TextUtils.isEmpty(this.url)) {
            path = FileManager.get().getResource(fileName);
        }
        return path;
    }

    public int getRank() {
        return this.rank;
    }

    public String getSmallCover() {
        return this.smallCover;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSmallCover(String smallCover) {
        this.smallCover = smallCover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns -1, 0 or 1 from the ids. For ids -2 and 7 the result is -1, so the custom entry
     * sorts first.
     */
    @Override
    public int compareTo(Background another) {
        if (this.id == another.id) {
            return 0;
        }
        if (this.id < another.id) {
            return -1;
        }
        return 1;
    }

}
