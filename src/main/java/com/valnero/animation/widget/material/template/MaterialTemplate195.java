/*
 * Builds a fixed 600 by 1067 poster layout in the constructor. Four image units are added first,
 * then six text units that all use the same font. Each text unit is given a rotation before it is
 * added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate195 extends MaterialTemplate {

    public MaterialTemplate195() {
        setWidth(600);
        setHeight(1067);

        // The first image spans exactly the width and height set above. The second image stops
        // three units short of the bottom, at 1064.
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1064, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 28, 758, 130, 246, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 388, 17, 213, 246, 0));

        MaterialTextLineInfo m1 = createMaterialTextLineInfo(134, "#FFCA00", "50%", "方正书宋简体", 184, 100, 293, 268, 0);
        // m1 through m5 all share a rotation of -25 degrees.
        m1.setRotateDegree(-25);
        addDrawUnit(m1);
        MaterialTextLineInfo m2 = createMaterialTextLineInfo(56, "#FFCA00", "SALE", "方正书宋简体", 28, 348, 157, 129, 0);
        m2.setRotateDegree(-25);
        addDrawUnit(m2);
        MaterialTextLineInfo m3 = createMaterialTextLineInfo(56, "#FFCA00", "2021/10", "方正书宋简体", 9, 418, 203, 151, 0);
        m3.setRotateDegree(-25);
        addDrawUnit(m3);

        MaterialTextLineInfo m4 = createMaterialTextLineInfo(68, "#E0B40B", "秋季礼遇", "方正书宋简体", 324, 354, 289, 199, 0);
        m4.setRotateDegree(-25);
        addDrawUnit(m4);

        MaterialTextLineInfo m5 = createMaterialTextLineInfo(40, "#FFCA00", "买一赠一", "方正书宋简体", 373, 480, 168, 111, 0);
        m5.setRotateDegree(-25);
        addDrawUnit(m5);

        // m6 is the only text unit turned the other way, by a positive 60 degrees. Its colour
        // string matches m1, m2, m3 and m5, while m4 uses a different one.
        MaterialTextLineInfo m6 = createMaterialTextLineInfo(56, "#FFCA00", "折扣特卖", "方正书宋简体", 212, 680, 167, 238, 0);
        m6.setRotateDegree(60);
        addDrawUnit(m6);
    }
}
