/*
 * Holds an artist's name and an image URL for display.
 */
package com.dalmeren.music.entity;

import com.dalmeren.common.BaseObject;

public class Artist extends BaseObject {
    private String img1v1Url;
    private String name;

    public String getImg1v1Url() {
        return img1v1Url;
    }

    public String getName() {
        return name;
    }

    public void setImg1v1Url(String img1v1Url) {
        this.img1v1Url = img1v1Url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
