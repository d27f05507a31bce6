package com.daldazo.video.entity;

import com.dalmeren.request.Result;

/**
 * Response shape for /appVersion/latest: the newest published build and where to get it.
 */
public class VersionResult extends Result {

    private int versionCode;
    private String versionName;
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
