/*
 * Places five images and two horizontal text lines over a full-size background image on a 600 by
 * 1067 canvas, with no background colour set.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate203 extends MaterialTemplate {
    public MaterialTemplate203() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png", 0,0,600,1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 451,443,149,180, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 98,596,403,322, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 137,194,352,145, 0));
        // With y = -151 and height 302, this box runs from -151 to 151 (-151 + 302), so half of it
        // lies above the top edge.
        addDrawUnit(new ImgDrawUnit("4.png", 149,-151,302,302, 0));
        addDrawUnit(createMaterialTextLineInfo(20, "#FFFFFF", "洒满一地月光 把心中的归途照亮",
                "思源黑体 细体", 125,420, 375, 30, 0.06f));

        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "MIDAUTUMN FESTIVAL",
                "思源黑体 细体", 206, 461, 215, 24, 0.03f));
    }
}
