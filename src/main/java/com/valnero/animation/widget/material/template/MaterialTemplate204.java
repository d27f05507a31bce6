/*
 * Puts one full-canvas background image and five white text units on a 600 by 1067 layout, and
 * uses no other images.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate204 extends MaterialTemplate {
    public MaterialTemplate204() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png", 0,0,600,1067, 0));
        // The two middle lines hold only spaces, so the two characters are three line breaks apart
        // inside the 253-high box.
        addDrawUnit(createMaterialTextLineInfo(58, "#FFFFFF", "中\n    \n    \n秋",
                "思源宋体 普通", 268,99, 55, 253, 0.26f));

        addDrawUnit(createMaterialTextLineInfo(15, "#FFFFFF", "农历八月十五", "思源黑体 细体",
                250, 226, 90, 23, 0.00f));
        addDrawUnit(createMaterialTextLineInfo(8, "#FFFFFF", "MIDAUTUMN FESTIVAL", "思源黑体 细体",
                245, 253, 100, 13, 0.01f));
        addDrawUnit(createMaterialTextLineInfo(25, "#FFFFFF", "明月几时有·把酒问青天", "思源黑体 细体",
                143,437, 305, 38, 0.04f));
        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "MIDAUTUMN FESTIVAL", "思源黑体 细体",
                188, 489, 215, 24, 0.03f));
    }
}
