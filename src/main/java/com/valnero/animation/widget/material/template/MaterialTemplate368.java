/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then an 81 by 77 image right of
 * centre, spanning x 338 to 419 and y 150 to 227.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 倒数计时 突出位置
 */
public class MaterialTemplate368 extends MaterialTemplate {
    public MaterialTemplate368() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 338, 150, 81, 77, 0));
    }
}
