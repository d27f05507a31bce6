package com.dalmeren.handdraw.entity;

import com.dalmeren.common.FileManager;

import java.io.Serializable;

/**
 * One hand-draw element from the server. cover is the element file to download, bgUrl its
 * preview picture, and getPath the local file the download is written to.
 */
public class Element implements Serializable {
    private String id;
    private String name;
    private String cover;
    private String bgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    /**
     * The local file keeps the name of the cover url, e.g. ".../a.svg" maps to
     * "hand_draw_element/a.svg", the folder the local element list reads.
     */
    public String getPath() {
        return FileManager.get().getResource("hand_draw_element", cover.substring(cover.lastIndexOf("/") + 1));
    }
}
