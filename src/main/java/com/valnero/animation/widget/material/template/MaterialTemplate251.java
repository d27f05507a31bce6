/*
 * Builds a 600 by 338 template in three stages: seven image units, then two RoundRectangle
 * outlines passed to addDrawUnit like any other unit, then two horizontal text units. Both text
 * units start at x 260, and the smaller Latin line has the larger y.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate251 extends MaterialTemplate {
    public MaterialTemplate251() {
        setWidth(600);
        setHeight(338);

        addDrawUnit(new ImgDrawUnit("7.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 0, 53, 591, 176, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 183, 600, 46, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 201, 600, 137, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 198, 600, 140, 0));

        addDrawUnit(new ImgDrawUnit("1.png", 371, 196, 67, 55, 0));
        addDrawUnit(new ImgDrawUnit("0.png", 348, 224, 143, 32, 0));

        RoundRectangle roundRectangle = new RoundRectangle(241, 35, 118, 94, 0, 0, "", "#FFFFFF", 0);
        roundRectangle.setStrokeWidth(1);
        addDrawUnit(roundRectangle);

        // The variable is reassigned for a second rectangle whose values sit a few units inside
        // the first (247,39 against 241,35). It has a stroke width of 2 instead of 1.
        roundRectangle = new RoundRectangle(247, 39, 107, 86, 0, 0, "", "#FFFFFF", 0);
        roundRectangle.setStrokeWidth(2);
        addDrawUnit(roundRectangle);

        addDrawUnit(createMaterialTextLineInfo(28, "#FFFFFF", "立秋", "今昔豪龙", 260, 55, 82, 78, 0.1f));
        addDrawUnit(createMaterialTextLineInfo(8, "#FFFFFF", "AUTUMN BEGINS", "思源黑体 细体", 260, 98, 82, 13, 0.01f));
    }
}
