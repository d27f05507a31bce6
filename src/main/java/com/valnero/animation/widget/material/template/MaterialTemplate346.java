/*
 * Builds a 600 by 1067 layout of two images and three white text units: a right-aligned English
 * block, a vertical Chinese line and a rotated English line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

//教师节
public class MaterialTemplate346 extends MaterialTemplate {

    public MaterialTemplate346() {

        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("2.png",376,566,156,175,0));

        MaterialTextLineInfo m2 = createMaterialTextLineInfo(20,
                "#FFFFFF", "HAPPY\nTEACHER'S\nDAY", "苹方 常规", 406, 38, 158, 83, 0.04f);
        // 406 and 158 repeat the create call's fifth and seventh arguments.
        m2.setAlignRight(406,158);
        addDrawUnit(m2);
        MaterialTextLineInfo m3 = createMaterialTextLineInfo(20,
                "#FFFFFF", "教我世界的宽度 也识得人生高度", "苹方 粗体", 118, 584, 20, 385, 0);
        m3.setVertical(true);
        addDrawUnit(m3);

        // The box starts at -155 and is 498 wide, so its midpoint lies at -155 + 249 = 94 before
        // the 90 degree rotation is set.
        MaterialTextLineInfo m4 = createMaterialTextLineInfo(20,
                "#FFFFFF", "Teach me the width of the world and the height of life", "苹方 细体", -155, 738, 498, 27, 0);
        m4.setRotateDegree(90f);
        addDrawUnit(m4);

    }

}
