/*
 * Builds a 600 by 1067 white template from five image units. 6.png has a second value of -30,
 * while 1.png and 2.png share 456, 273 and 473 and differ in their first values, 46 and 311.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate577 extends MaterialTemplate {

    public MaterialTemplate577() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 300, 954, 136, 93, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 39, -30, 561, 158, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 46, 456, 273, 473, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 311, 456, 273, 473, 0));
    }

}
