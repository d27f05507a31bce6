/*
 * Builds a 600 by 1067 white template from three image units; the first, bg.png, uses 0, 0, 600,
 * 1067, the same size set just above.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate562 extends MaterialTemplate {

    public MaterialTemplate562() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 11, 502, 562, 497, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 428, 111, 68, 76, 0));
    }

}
