/*
 * Serializable record of one tutorial: title, description, author, cover and use count, each read
 * through a getter; nothing here sets them.
 */
package com.dalmeren.material;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One tutorial of the teach list.
 */
@Keep
public class TeachData implements Serializable {
    private String title;
    private String description;
    private String author;
    private String cover;
    private int use_count;

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getUse_count() {
        return use_count;
    }
}
