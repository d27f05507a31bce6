/*
 * Builds a 600 by 1067 layout on one full-canvas image with two vertical slate-blue text columns.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate329 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate329() {
        this.setWidth(600);
        this.setHeight(1067);

        // 背景图片
        this.addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));

        MaterialTextLineInfo lineInfo;

        lineInfo = createMaterialTextLineInfo(83, "#365E77", "老师", "鸿雷板书简体-正式版", 107, 247, 83, 217, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);

        // This column sits right of the first, at x 208 against 107. It also starts lower, at y
        // 335 against 247.
        lineInfo = createMaterialTextLineInfo(67, "#365E77", "辛苦了", "鸿雷板书简体-正式版", 208, 335, 53, 258, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);

    }
}
