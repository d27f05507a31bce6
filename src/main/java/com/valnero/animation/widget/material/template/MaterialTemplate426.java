/*
 * Builds a 600 by 338 layout on a #9FEDFD fill from five unflagged image units. 2.png is added
 * after 1.png, breaking the descending name order used for the rest.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate426 extends MaterialTemplate {
    public MaterialTemplate426() {
        setWidth(600f);
        setHeight(338f);
        setBgColor("#9FEDFD");
        addDrawUnit(new ImgDrawUnit("5.png", 0, 0, 501, 338, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 520, 0, 80, 230, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 343, 72, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 260, 585, 78, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 169, 215, 203, 108, 0));
    }
}
