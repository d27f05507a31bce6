/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then one small 83 by 50 image at
 * x 342, y 157, added after the background.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 粉笔盒
 */
public class MaterialTemplate358 extends MaterialTemplate {
    public MaterialTemplate358() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 342, 157, 83, 50, 0));

    }
}
