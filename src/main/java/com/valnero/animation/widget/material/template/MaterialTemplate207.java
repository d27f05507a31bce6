/*
 * Lays out a full background image, two more images and three text units, all in the dark-brown
 * #6F2800, on a 600 by 1067 canvas.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate207 extends MaterialTemplate {
    public MaterialTemplate207() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png", 0,0,600,1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0,378,600,448, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 163,496,340,391, 0));
        addDrawUnit(createMaterialTextLineInfo(67, "#6F2800", "中秋节",
                "思源宋体 中等", 185, 119, 230, 96, 0.1f));
        addDrawUnit(createMaterialTextLineInfo(20, "#6F2800", "ZHONG QIU JIE",
                "思源宋体 中等", 201, 234, 198, 29, 0.03f));
        // The middle line holds only spaces, which separates the two phrases by a blank line
        // within the 75-high box.
        addDrawUnit(createMaterialTextLineInfo(25, "#6F2800", "月满人团圆\n    \n不枉此中秋",
                "思源黑体 细体", 207, 330 ,188, 75, 0.13f));
    }
}
