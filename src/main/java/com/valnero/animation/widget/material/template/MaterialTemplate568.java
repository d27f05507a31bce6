/*
 * Builds a 600 by 1067 white template from bg.png plus three images. 4.png and 5.png have second
 * values of 939 and 931, close to the template height of 1067.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate568 extends MaterialTemplate {

    public MaterialTemplate568() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 10, 469, 563, 415, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 91, 939, 120, 123, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 345, 931, 134, 136, 0));
    }

}
