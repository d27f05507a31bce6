/*
 * Integer codes for media kinds and click modes, plus string keys for passing the media type,
 * count limit, picture path and click type.
 */
package com.valnero.animation.constants;

/**
 * @ Description:常量
 */
public class MediaConstant {
    /**
     * 全部媒体
     */
    public static final int ALL_MEDIA = 0;
    /**
     * 视频
     */
    public static final int VIDEO = 1;
    /**
     * 图片
     */
    public static final int IMAGE = 2;

    /**
     * Lists the codes in order, so each code equals its own index.
     */
    public static final int[] MEDIATYPECOUNT = {ALL_MEDIA, VIDEO, IMAGE};

    public static final String MEDIA_TYPE = "media_type";
    public static final String LIMIT_COUNT = "limitMediaCount";
    public static final String SINGLE_PICTURE_PATH = "picturePath";
    public static final String KEY_CLICK_TYPE = "clickType";
    public static final int TYPE_ITEMCLICK_SINGLE = 0;
    public static final int TYPE_ITEMCLICK_MULTIPLE = 1;
}
