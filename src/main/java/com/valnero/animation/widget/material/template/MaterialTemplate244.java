/*
 * Builds a 600 by 1067 layout from three images and three dark text lines. The Latin line is
 * rotated, while the two Chinese lines are made vertical.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate244 extends MaterialTemplate{
    public MaterialTemplate244() {
        super();
        setWidth(600);
        setHeight(1067);

        // Units are added out of file-name order: 3.png spans the full canvas and goes in first,
        // then 1.png covers the top 882 rows.
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 882, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 63, 450, 33, 57, 0));

        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(25, "#363639",
                "NATIONAL DAY", "思源黑体 细体",
                59, 640,38,225, 0.05f);
        // The Latin text is turned 90 degrees to fit the narrow 38 by 225 box, instead of being
        // stacked one character at a time.
        materialTextLineInfo.setRotateDegree(90);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(40, "#363639",
                "盛世华诞与国同行", "思源黑体 细体",
                120, 443,49,473, 0.08f);
        // A 49 by 473 box holds the eight characters as one vertical column.
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(20, "#363639",
                "恭祝祖国72周年华诞", "思源黑体 细体",
                340, 640,33,270, 0.05f);
        // This second, smaller column sits at x 340 and starts at the same y 640 as the rotated
        // line.
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);
    }
}
