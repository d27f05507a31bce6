/*
 * Builds a 600 by 1067 white template from bg.png and three more images. 4.png and 5.png share the
 * numbers 953, 103 and 105 and differ only in their first value, 108 versus 373.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate565 extends MaterialTemplate {

    public MaterialTemplate565() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 11, 502, 562, 428, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 108, 953, 103, 105, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 373, 953, 103, 105, 0));
    }

}
