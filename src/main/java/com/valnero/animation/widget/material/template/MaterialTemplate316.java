/*
 * Composes a 600 by 281 picture purely from sixteen images, with no text units and no background
 * colour set.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate316 extends MaterialTemplate {

    public MaterialTemplate316() {
        setWidth(600);
        setHeight(281);
        // Both 15.png and 14.png span the full canvas from the origin, giving two full-size layers
        // ahead of the smaller pieces.
        addDrawUnit(new ImgDrawUnit("15.png", 0, 0, 600, 281, 0));
        addDrawUnit(new ImgDrawUnit("14.png", 0, 0, 600, 281, 0));
        addDrawUnit(new ImgDrawUnit("13.png", 0, 0, 182, 122, 0));
        addDrawUnit(new ImgDrawUnit("12.png", 484, 0, 116, 80, 0));
        addDrawUnit(new ImgDrawUnit("11.png", 0, 151, 600, 130, 0));
        addDrawUnit(new ImgDrawUnit("10.png", 0, 202, 600, 79, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 473, 151, 28, 38, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 510, 166, 21, 24, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 114, 195, 31, 46, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 59, 105, 38, 34, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 44, 171, 29, 74, 0));
        addDrawUnit(new ImgDrawUnit("3-1.png", 240, 227, 51, 54, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 520, 0, 80, 61, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 369, 18, 132, 45, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 417, 45, 103, 35, 0));
        // Added last, this 371 by 116 image is the largest piece outside the full-width layers and
        // strips, spanning x 130 to 501 near the top.
        addDrawUnit(new ImgDrawUnit("16.png", 130, 39, 371, 116, 0));
    }
}
