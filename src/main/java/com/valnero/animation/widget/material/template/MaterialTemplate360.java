/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then a 106 by 120 image in the
 * lower right, from x 470 to 576 and y 211 to 331.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 手势++++-- 突出位置
 */
public class MaterialTemplate360 extends MaterialTemplate {
    public MaterialTemplate360() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 470, 211, 106, 120, 0));
    }
}
