/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then a 107 by 69 image centred at
 * about x 309.5 and y 207.5.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 粉笔 居中突出位置
 */
public class MaterialTemplate355 extends MaterialTemplate {
    public MaterialTemplate355() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 256, 173, 107, 69, 0));
    }
}
