/*
 * Builds a 600 by 1067 layout with a full-canvas background, a central 433 by 512 image, a caption
 * above it and two text lines below it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate242 extends MaterialTemplate{
    public MaterialTemplate242() {
        super();

        setWidth(600);
        setHeight(1067);
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 83, 223, 433, 512, 0));

        addDrawUnit(createMaterialTextLineInfo(20, "#FFFFFF", "CELEBRATE NATIONAL DAY", "思源黑体 细体",
                130, 112, 330, 30, 0.04f));

        addDrawUnit(createMaterialTextLineInfo(67, "#F3F3F3", "庆华诞 同欢乐", "思源黑体 加粗",
                46, 783, 509, 99, 0.13f));

        // The middle line holds only spaces, giving a blank spacer between the year range and the
        // caption inside one 423 by 63 box.
        addDrawUnit(createMaterialTextLineInfo(22, "#F3F3F3",
                "1949-2021\n  \n  热烈庆祝中华人民共和国成立72周年", "思源黑体 细体",
                83,901, 423, 63, 0.04f));
    }
}
