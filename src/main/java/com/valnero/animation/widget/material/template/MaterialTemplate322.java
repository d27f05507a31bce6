/*
 * Builds a 600 by 1067 layout over a flat #90C0E4 background colour rather than a full-canvas
 * image. It then adds five images and four dark-blue text lines, every one of which is set
 * vertical.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate322 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate322() {
        this.setWidth(600);
        this.setHeight(1067);
        this.setBgColor("#90C0E4");
        this.addDrawUnit(new ImgDrawUnit("5.png", 15, 558, 568, 509, 0));
        this.addDrawUnit(new ImgDrawUnit("4.png", 148, 352, 159, 78, 0));
        this.addDrawUnit(new ImgDrawUnit("3.png", 182, 2, 418, 298, 0));
        this.addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 238, 103, 0));
        this.addDrawUnit(new ImgDrawUnit("1.png", 459, 496, 40, 38, 0));
        // One local is reused for every text line. Reassigning it after addDrawUnit leaves the
        // line already added unchanged.
        MaterialTextLineInfo lineInfo;
        // 教师节
        lineInfo = createMaterialTextLineInfo(100, "#083859", "教师节", "鸿雷板书简体-正式版", 429, 85, 100, 390, 0);
        // The box is 100 wide and 390 tall, which fits three characters stacked in one column.
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);
        // 师者，筑灵魂
        lineInfo = createMaterialTextLineInfo(20, "#083859", "师者，筑灵魂", "鸿雷板书简体-正式版", 119, 124, 36, 155, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);
        // 建者，筑品质
        lineInfo = createMaterialTextLineInfo(20, "#083859", "建者，筑品质", "鸿雷板书简体-正式版", 83, 123, 23, 155, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);
        // 皆以传承之匠心
        lineInfo = createMaterialTextLineInfo(20, "#083859", "皆以传承之匠心", "鸿雷板书简体-正式版", 48, 124, 23, 181, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);
    }
}
