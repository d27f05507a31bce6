/*
 * Sets a white background colour and places five images, most of them starting at y=0, plus four
 * text units in #131415 on a 600 by 1067 canvas. No full-canvas background image is added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate208 extends MaterialTemplate {
    public MaterialTemplate208() {
        setBgColor("#FFFFFF");
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0,0,600,769, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 85,0,189,258, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 413,0,114,147, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 2,0,598,146, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 297,858,30,30, 0));

        addDrawUnit(createMaterialTextLineInfo(45, "#131415", "中秋节",
                "思源黑体 中等", 225,708, 196, 67, 0.2f));
        addDrawUnit(createMaterialTextLineInfo(25, "#131415", "2021/09/21",
                "思源黑体 极细", 224, 777, 174, 38, 0.03f));
        // The gap between the two phrases is made by spaces inside a single string, not by two
        // units, so widening it means editing the string.
        addDrawUnit(createMaterialTextLineInfo(25, "#131415", "明月寄相思       美好共此时",
                "思源黑体 细体", 139, 859, 346, 38, 0.03f));
        addDrawUnit(createMaterialTextLineInfo(17, "#131415", "MIDAUTUMN FESTIVAL",
                "思源黑体 细体", 204, 905, 215, 24, 0.03f));
    }
}
