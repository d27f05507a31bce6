package com.daldazo.video.entity;

import com.dalmeren.common.BaseObject;

/**
 * One banner of /banner/getList: the picture shown, the link that makes it clickable and the tag
 * that picks the feature it opens.
 */
public class BannerData extends BaseObject {

    private String preview_pic;
    private String url;
    private String tag;

    public String getPreview_pic() {
        return preview_pic;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
