/*
 * Sets up a 600 by 338 white template from eight image units; no unit here is passed to setBg,
 * unlike the first unit of the other templates in this package.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate449 extends MaterialTemplate {
    public MaterialTemplate449() {
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("14.png",0,234,600,104,0));
        addDrawUnit(new ImgDrawUnit("13.png",0,0,600,289,0));
        addDrawUnit(new ImgDrawUnit("5.png",164,18,253,104,0));
        addDrawUnit(new ImgDrawUnit("4.png",12,0,577,115,0));
        addDrawUnit(new ImgDrawUnit("3.png",206,17,169,39,0));
        // 2.png is added twice with the same sizes, and only this first copy, at x 42, is mirrored
        // on x.
        ImgDrawUnit unit2 = new ImgDrawUnit("2.png",42,91,183,218,0);
        unit2.setMirrorX(true);
        addDrawUnit(unit2);
        addDrawUnit(new ImgDrawUnit("2.png",364,91,183,218,0));
        addDrawUnit(new ImgDrawUnit("1.png",0,0,580,338,0));
    }
}
