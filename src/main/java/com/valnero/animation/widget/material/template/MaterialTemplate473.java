/*
 * Builds a 600 by 1067 layout with two images and four text units: one vertical, one plain, one
 * rotated 90 degrees and a right-aligned two-line block. Each special setting is applied to its
 * unit before addDrawUnit is called.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate473 extends MaterialTemplate {
    public MaterialTemplate473() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 326, 0, 274, 367, 0));

        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(133, "#FFFFFF", "除夕", "胡晓波骚包体", 63, 51, 133, 378, 0);
        materialTextLineInfo3.setVertical(true);
        addDrawUnit(materialTextLineInfo3);
        addDrawUnit(createMaterialTextLineInfo(30, "#FFFFFF", "2022虎年", "胡晓波骚包体", 83, 217, 102, 43, 0));

        // The colour has eight hex digits where the others have six, and the box is 276 by 43
        // before rotation.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(30, "#9FFFFFFF", "HAPPY NEW YEAR", "胡晓波骚包体", 97, 241, 276, 43, 0.08f);
        materialTextLineInfo2.setRotateDegree(90f);
        addDrawUnit(materialTextLineInfo2);

        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20, "#FFFFFF", "农历腊月三十 除夕夜\n归家团圆 辞旧迎新", "思源黑体 中等", 141, 503, 417, 60, 0.05f);
        // Receives the same x and width as the creation call, so the right edge is 141 + 417 =
        // 558.
        materialTextLineInfo.setAlignRight(141, 417);
        materialTextLineInfo.setLineMargin(0.1f);
        addDrawUnit(materialTextLineInfo);

    }
}
