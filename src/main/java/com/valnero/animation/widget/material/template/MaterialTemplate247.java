/*
 * Builds a 600 by 1067 template from one image unit given the template's own width and height,
 * followed by three horizontal text units. The title line repeats the size, color and x of
 * template 245's title at a smaller y.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate247 extends MaterialTemplate {
    public MaterialTemplate247() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));

        addDrawUnit(createMaterialTextLineInfo(67, "#202940", "国庆", "思源宋体 中等", 221, 218, 160, 96, 0.13f));
        addDrawUnit(createMaterialTextLineInfo(28, "#232D43", "恭祝祖国72周年华诞", "思源黑体 细体", 143, 363, 314, 42, 0.06f));
        addDrawUnit(createMaterialTextLineInfo(20, "#232D43", "HAPPY NATIONAL DAY", "思源黑体 细体", 210, 417, 181, 30, 0.04f));
    }
}
