/*
 * Builds a 600 by 1067 white template: bg.png at 0, 0, 600, 1067 comes first, then three image
 * units that are created inline and passed directly to addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate569 extends MaterialTemplate {

    public MaterialTemplate569() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 41, 452, 518, 395, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 219, 17, 162, 138, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 61, 900, 208, 147, 0));
    }

}
