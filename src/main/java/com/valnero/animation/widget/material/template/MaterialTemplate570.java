/*
 * Builds a 600 by 1067 white template from bg.png and four image units. 5.png and 6.png share the
 * numbers 901, 117 and 108 and differ only in their first value, 373 versus 111.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate570 extends MaterialTemplate {

    public MaterialTemplate570() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 37, 428, 527, 402, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 275, 608, 212, 203, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 373, 901, 117, 108, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 111, 901, 117, 108, 0));
    }

}
