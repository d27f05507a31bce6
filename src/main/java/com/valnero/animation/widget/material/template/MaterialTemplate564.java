/*
 * Builds a 600 by 1067 white template from bg.png at full template size, followed by two smaller
 * image units, 3.png and 4.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate564 extends MaterialTemplate {

    public MaterialTemplate564() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 11, 502, 562, 428, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 121, 533, 78, 130, 0));
    }

}
