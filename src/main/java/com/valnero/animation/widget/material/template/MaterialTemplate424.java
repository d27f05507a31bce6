/*
 * Declares a 600 by 338 layout on a #FEE477 fill with five image units and no unit flagged as
 * background, added from 5.png down to 1.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate424 extends MaterialTemplate {
    public MaterialTemplate424() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#FEE477");
        addDrawUnit(new ImgDrawUnit("5.png", 0, 222, 600, 115, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 224, 212, 50, 58, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 83, 0, 220, 135, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 329, 161, 149, 114, 0));
        // Both 1.png and 5.png span the full 600 width, and 1.png is added last.
        addDrawUnit(new ImgDrawUnit("1.png", 0, 212, 600, 125, 0));
    }
}
