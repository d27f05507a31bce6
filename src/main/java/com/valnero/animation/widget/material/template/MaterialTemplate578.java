/*
 * Builds a 600 by 1067 white template from three image units, with 3.png first at 0, 0, 600, 1067,
 * matching the size set above.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate578 extends MaterialTemplate {

    public MaterialTemplate578() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 300, 0, 300, 122, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 23, 485, 554, 435, 0));
    }

}
