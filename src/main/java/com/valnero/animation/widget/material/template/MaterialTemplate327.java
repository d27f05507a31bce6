/*
 * Builds a 600 by 1067 layout on one full-canvas image with four navy text pieces: a single large
 * character followed by three vertical columns.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate327 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate327() {
        this.setWidth(600);
        this.setHeight(1067);

        // 背景图片
        this.addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));

        MaterialTextLineInfo lineInfo;

        lineInfo = createMaterialTextLineInfo(75, "#083859", "尊", "鸿雷板书简体-正式版", 474, 70, 75, 98, 0);
        this.addDrawUnit(lineInfo);

        // The three columns step left at x 488, 427 and 366, each 48 wide. That leaves a 13-pixel
        // gap between neighbouring columns.
        lineInfo = createMaterialTextLineInfo(45, "#083859", "师道", "鸿雷板书简体-正式版", 488, 158, 48, 117, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);

        lineInfo = createMaterialTextLineInfo(45, "#083859", "敬师德", "鸿雷板书简体-正式版", 427, 143, 48, 175, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);

        lineInfo = createMaterialTextLineInfo(45, "#083859", "念师恩", "鸿雷板书简体-正式版", 366, 197, 48, 175, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);
    }
}
