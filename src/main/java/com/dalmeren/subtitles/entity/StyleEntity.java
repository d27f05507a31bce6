/*
 * Holds one text style entry as public fields: type, category, background and font urls, cover,
 * title, id, rank, version, three extra strings and a selected flag. Sorting uses rank alone, in
 * ascending order.
 */
package com.dalmeren.subtitles.entity;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

/**
 * 样式信息：id和图片地址
 */
@Keep
public class StyleEntity extends BaseObject implements Comparable<StyleEntity> {

    /** 样式类型 */
    public String type;

    public String category;

    // 背景图片地址
    public String bgUrl;

    // 字体文件地址
    public String fontUrl;

    // 样式分类封面
    public String cover;

    public String title;
    public int id;
    public int rank;

    /** 版本号 */
    public int version;

    public String ext1;

    public String ext2;

    public String ext3;

    /** 是否是选中主题 */
    public boolean isSelect;

    /**
     * Subtracts ranks, so rank 3 compared with rank 5 gives -2 and the lower rank sorts first.
     */
    @Override
    public int compareTo(StyleEntity other) {
        return this.rank - other.rank;
    }
}
