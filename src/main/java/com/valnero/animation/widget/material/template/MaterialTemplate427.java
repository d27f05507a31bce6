/*
 * Declares a 600 by 338 layout on a #E8FDFF fill with four unflagged image units. 3.png, 2.png and
 * 1.png all reach the bottom edge at 338.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate427 extends MaterialTemplate {
    public MaterialTemplate427() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#E8FDFF");
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 582, 266, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 113, 600, 225, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 309, 222, 291, 116, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 180, 153, 158, 0));
    }
}
