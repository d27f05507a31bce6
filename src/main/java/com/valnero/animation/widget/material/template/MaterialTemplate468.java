/*
 * Defines a fixed 600 by 1067 layout: a full-canvas image, two smaller images and two white text
 * lines, all registered in the constructor through addDrawUnit in the order listed.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate468 extends MaterialTemplate {
    public MaterialTemplate468() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 142, 412, 317, 196, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 108, 172, 385, 319, 0));

        // The box spans x 240 to 360, so it is centred on 300, half of the 600 canvas width.
        addDrawUnit(createMaterialTextLineInfo(30, "#FFFFFF", "新年快乐", "思源黑体 中等", 240, 853, 120, 45, 0));
        addDrawUnit(createMaterialTextLineInfo(20, "#FFFFFF", "—— HAPPY NEW YEAR ——", "思源黑体 细体", 183, 917, 233, 30, 0));
    }
}
