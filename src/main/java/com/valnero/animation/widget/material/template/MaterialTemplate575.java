/*
 * Builds a 600 by 1067 white template from four image units. 1.png and 2.png share the numbers
 * 429, 275 and 434 and differ only in their first value.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate575 extends MaterialTemplate {

    public MaterialTemplate575() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("0.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 298, 429, 275, 434, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 23, 429, 275, 434, 0));
        // A second value of -80 is the only negative number in this template.
        addDrawUnit(new ImgDrawUnit("5.png", 298, -80, 303, 166, 0));
    }

}
