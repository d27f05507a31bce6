/*
 * Builds a 600 by 1067 white template from three image units only, starting with bg.png, whose
 * numbers repeat the template's full width and height.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate561 extends MaterialTemplate {

    public MaterialTemplate561() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 23, 199, 100, 113, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 11, 502, 562, 428, 0));
    }

}
