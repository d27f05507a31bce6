/*
 * Builds a 600 by 1067 white template from four image units. bg.png comes first and repeats the
 * width and height set above, then 3.png, 4.png and 5.png follow.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate567 extends MaterialTemplate {

    public MaterialTemplate567() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 19, 473, 562, 497, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 399, 798, 158, 135, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 215, 22, 170, 173, 0));
    }

}
