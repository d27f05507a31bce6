/*
 * Carries the settings of one web page between activities. It is put into Intent extras under the
 * ARGUMENT key and read back by WebPageActivity. Being Serializable, all its fields are written
 * out, so whatever data refers to must serialize too.
 */
package com.dalmeren.web;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 网页参数
 *
 */
@Keep
 public class WebPageArgument implements Serializable {

    private int mMenuImage;
    private int mMenuText;
    private String mTitle;
    private String mTag;
    private String url;
    private Serializable data;
    /**
     * Extras key shared by WebPageActivity.start and readArgument.
     */
    public static final String ARGUMENT = "argument";

    public WebPageArgument() {

    }

    public WebPageArgument(String title, String url) {
        this.mTitle = title;
        this.url = url;

    }

    public WebPageArgument(String url) {
        this.url = url;

    }


    public Serializable getData() {
        return data;
    }

    public int getMenuImage() {
        return mMenuImage;
    }

    public int getMenuText() {
        return mMenuText;
    }

    public String getTag() {
        return mTag;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Never returns null: a null or empty url gives an empty string, which WebPageActivity treats
     * as no page to load.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url))
            return "";
        return url;
    }

    public void setData( Serializable data) {
        this.data = data;
    }

    public void setMenuImage(int menuImage) {
        mMenuImage = menuImage;
    }

    public void setMenuText(int menuText) {
        mMenuText = menuText;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


    public void setUrl(String url) {
        this.url = url;
    }
}
