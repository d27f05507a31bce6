/*
 * Builds a 600 by 1067 white template from five image units. 2.png comes first with values 0, 0,
 * 600, 1067, equal to the template size, and 0.png is added last.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate574 extends MaterialTemplate {

    public MaterialTemplate574() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 98, 183, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 216, 0, 370, 149, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 328, 850, 145, 167, 0));
        addDrawUnit(new ImgDrawUnit("0.png", 23, 468, 546, 259, 0));
    }

}
