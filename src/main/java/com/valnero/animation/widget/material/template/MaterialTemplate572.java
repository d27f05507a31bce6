/*
 * Builds a 600 by 1067 white template. Here 4.png, not bg.png, carries the values 0, 0, 600, 1067
 * that match the template size, and it is followed by 1.png and 3.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate572 extends MaterialTemplate {

    public MaterialTemplate572() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 92, 112, 418, 167, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 42, 406, 523, 472, 0));
    }

}
