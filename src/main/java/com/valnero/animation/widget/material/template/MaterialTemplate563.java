/*
 * Builds a 600 by 1067 white template from four image units added in order, beginning with bg.png
 * at 0, 0 with the template's own width and height.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate563 extends MaterialTemplate {

    public MaterialTemplate563() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 9, 506, 565, 417, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 412, 202, 172, 180, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 227, 283, 93, 60, 0));
    }

}
