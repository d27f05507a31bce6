/*
 * Builds a 600 by 1067 white template from a full-size bg.png and three more image units, each
 * passed straight to the template with no further setters.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate566 extends MaterialTemplate {

    public MaterialTemplate566() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 10, 470, 563, 415, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 229, 9, 142, 158, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 267, 795, 126, 102, 0));
    }

}
