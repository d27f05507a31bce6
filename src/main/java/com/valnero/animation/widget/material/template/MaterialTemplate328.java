/*
 * Builds a 600 by 1067 layout from a full-canvas image, an overlaid picture and two caption lines
 * centred near the bottom.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate328 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate328() {
        this.setWidth(600);
        this.setHeight(1067);

        // 背景图片
        this.addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0));
        this.addDrawUnit(new ImgDrawUnit("1.png", 58, 204, 484, 419, 0));

        MaterialTextLineInfo lineInfo;

        // Box centres are 193 + 213/2 = 299.5 and 89 + 422/2 = 300, so both sit on the canvas
        // midline at x 300.
        lineInfo = createMaterialTextLineInfo(40, "#083859", "教师节·快乐", "鸿雷板书简体-正式版", 193, 836, 213, 57, 0);
        this.addDrawUnit(lineInfo);

        lineInfo = createMaterialTextLineInfo(20, "#365E77", "HAPPY TEACHER'S DAY", "苹方 常规", 89, 898, 422, 28, 0);
        this.addDrawUnit(lineInfo);
    }
}
