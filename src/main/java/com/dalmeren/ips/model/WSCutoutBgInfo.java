/*
 * JSON-shaped model for cutout backgrounds: a code, then a page with a first flag and a list of
 * details. @Keep keeps field names for reflection-based parsing. Each detail's btn chooses its
 * background kind.
 */
package com.dalmeren.ips.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WSCutoutBgInfo implements Serializable{

    public int code;
    public WSCutoutBgInfoData data;

    @Keep
    public static class WSCutoutBgInfoData implements Serializable {
        public boolean first;
        public List<WSCutoutBgInfoDetail> content;
    }

    @Keep
    public static class WSCutoutBgInfoDetail implements Serializable {
        public int id;
        public String cover;
        public String smallCover;
        public String category;

        // 0:图片背景 1：透明背景 2.自定义背景 3.颜色背景
        public int btn;

        public int color;

        /**
         * Builds a color background: btn is always 3, and cover fields stay null.
         */
        public WSCutoutBgInfoDetail(int id, int color) {
            this.id = id;
            this.btn = 3;
            this.color = color;
        }

        /**
         * For the other btn kinds; id and color stay 0.
         */
        public WSCutoutBgInfoDetail(int btn){
            this.btn = btn;
        }
    }
}
