/*
 * Builds a 600 by 1067 layout from a full-canvas image, one smaller image and four white text
 * lines in a single font, each passed to addDrawUnit as soon as it is constructed.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate469 extends MaterialTemplate {
    public MaterialTemplate469() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 82, 345, 437, 211, 0));

        addDrawUnit(createMaterialTextLineInfo(35, "#FFFFFF", "岁序更替 · 世界壹始", "江西拙楷", 125, 687, 312, 46, 0));
        addDrawUnit(createMaterialTextLineInfo(20, "#FFFFFF", "壬寅年 农历十一月廿九", "江西拙楷", 178, 767, 208, 26, 0));
        // Size 75 is the largest text here; its box runs from x 137 to 437 and is 300 by 98.
        addDrawUnit(createMaterialTextLineInfo(75, "#FFFFFF", "新年大吉", "江西拙楷", 137, 827, 300, 98, 0));
        addDrawUnit(createMaterialTextLineInfo(25, "#FFFFFF", "—— HAPPY NEW YEAR ——", "江西拙楷", 135, 925, 292, 38, 0));
    }
}
