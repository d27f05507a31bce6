/*
 * Builds a 600 by 1067 white template from seven image units, starting with 4.png at full template
 * size.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate579 extends MaterialTemplate {

    public MaterialTemplate579() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 1067, 0));
        // 0.png is added twice as two separate units, with first values 68 and 438 and all other
        // numbers identical.
        addDrawUnit(new ImgDrawUnit("0.png", 68, 18, 84, 158, 0));
        addDrawUnit(new ImgDrawUnit("0.png", 438, 18, 84, 158, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 48, 356, 237, 146, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 319, 356, 237, 146, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 23, 487, 301, 459, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 294, 476, 301, 459, 0));
    }

}
