/*
 * Builds a 600 by 1067 white template from bg.png and four image units. 4.png has a second value
 * of 0, while 5.png and 6.png each repeat their last two numbers, 162 and 138.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate571 extends MaterialTemplate {

    public MaterialTemplate571() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 43, 408, 522, 398, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 212, 0, 152, 98, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 126, 871, 162, 162, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 363, 883, 138, 138, 0));
    }

}
