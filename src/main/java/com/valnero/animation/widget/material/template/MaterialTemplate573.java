/*
 * Builds a 600 by 1067 white template from four image units. 4.png comes first with values
 * matching the template size, then 2.png, 1.png and 00.png follow in that order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate573 extends MaterialTemplate {

    public MaterialTemplate573() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 53, 0, 494, 152, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 27, 497, 546, 228, 0));
        addDrawUnit(new ImgDrawUnit("00.png", 205, 756, 314, 202, 0));
    }

}
