/*
 * Builds a fixed 600 by 1067 template by adding one image unit and then five text units made
 * through the inherited createMaterialTextLineInfo. The first two text units are switched to
 * vertical before they are added, and the last three stay horizontal.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate245 extends MaterialTemplate {
    public MaterialTemplate245() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));

        MaterialTextLineInfo mtli = createMaterialTextLineInfo(42, "#232D43", "国泰家和", "思源黑体 细体", 233, 138, 48, 247, 0.08f);
        // Each flag is set before its addDrawUnit call, because the mtli variable is reassigned to
        // the second column right after.
        mtli.setVertical(true);
        addDrawUnit(mtli);
        mtli = createMaterialTextLineInfo(42, "#232D43", "盛世华诞", "思源黑体 细体", 319, 138, 48, 247, 0.08f);
        mtli.setVertical(true);
        addDrawUnit(mtli);

        addDrawUnit(createMaterialTextLineInfo(67, "#202940", "国庆", "思源宋体 中等", 221, 438, 160, 96, 0.13f));
        addDrawUnit(createMaterialTextLineInfo(28, "#232D43", "恭祝祖国72周年华诞", "思源黑体 细体", 143, 557, 314, 42, 0.06f));
        addDrawUnit(createMaterialTextLineInfo(20, "#232D43", "NATIONAL DAY", "思源黑体 细体", 210, 611, 181, 30, 0.04f));
    }
}
