/*
 * Builds a 600 by 1067 layout from four images, a white panel, an outlined pill-shaped box and
 * five text lines, added one after another with addDrawUnit. The panel sits at y 617, just under
 * the banner image at y 568 to 638, so the lower text block sits on the panel.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate237 extends MaterialTemplate{

    public MaterialTemplate237() {
        super();
        // width::600, height::1067
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 44, 116, 510, 472, 0));
        addDrawUnit(new ImgDrawUnit("0.png", 164, 70, 271, 65, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 78, 149, 443, 405, 0));

        // Both corner radii are 0, so this is a plain rectangle, filled white with an empty stroke
        // colour.
        addDrawUnit(new RoundRectangle(46, 617, 508, 353, 0, 0, "#FFFFFF", "", 0));

        addDrawUnit(new ImgDrawUnit("3.png", 113, 568, 374, 70, 0));
        // A radius of 23 is half of the 46 height, so the short ends become full semicircles. The
        // fill is empty and the stroke is black, so only an outline is given.
        RoundRectangle roundRectangle = new RoundRectangle(323, 830, 203, 46, 23, 23, "", "#000000",1);
        roundRectangle.setStrokeWidth(1);
        addDrawUnit(roundRectangle);
        addDrawUnit(createMaterialTextLineInfo(33, "#FFFFFF", "早安· 国庆", "思源宋体 中等",
                223, 74, 153, 48, 0));
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20, "#000000",
                "GOOD MORNING", "苹方 常规",
                75, 661, 171, 29, 0);
        // Only this line has its alpha changed; the other text lines keep the default.
        materialTextLineInfo.setAlpha(100);
        addDrawUnit(materialTextLineInfo);
         // The two newlines give three lines of text within one 443 by 110 box.
         addDrawUnit(createMaterialTextLineInfo(25, "#000000", "在最美的年华 做最喜欢的事情 别辜负了\n美好时光 时光之手暖一处花开  借一方\n晴空 拥抱梦想",
                "思源宋体 中等", 78, 695, 443, 110, 0));

         // This box starts 12 right of and 5 below the pill outline at 323,830, so the text sits
         // inside the outline.
         addDrawUnit(createMaterialTextLineInfo(25, "#000000",
                 "农历八月廿十五", "思源宋体 中等",
                 335, 835, 175, 37, 0));
        addDrawUnit(createMaterialTextLineInfo(50, "#000000",
                "2021.10.1", "思源宋体 中等",
                302, 880, 248, 72, 0));
    }
}
