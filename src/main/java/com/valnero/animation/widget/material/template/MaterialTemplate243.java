/*
 * Builds a 600 by 1067 layout with a full-canvas background, one vertical text column and two
 * centred lines under it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate243 extends MaterialTemplate{
    public MaterialTemplate243() {
        super();
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
        // The tall 53 by 465 box holds the vertical column, including the space between its two
        // phrases.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(35, "#5A0613", "盛世华诞 国泰家和", "思源黑体 中等",
               274,72,53,465, 0.07f);
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);

        // This uses the same x, 160 by 96 box and 0.13f as the matching line in
        // MaterialTemplate241, placed lower at y 577, just under the column's end at 537.
        addDrawUnit(createMaterialTextLineInfo(67, "#5A0613", "国庆", "思源宋体 中等", 221, 577,
                160, 96, 0.13f));

        addDrawUnit(createMaterialTextLineInfo(25, "#5A0613",
                "恭祝祖国72周年华诞", "思源黑体 细体",
                162,688, 278,38, 0.05f));
    }
}
