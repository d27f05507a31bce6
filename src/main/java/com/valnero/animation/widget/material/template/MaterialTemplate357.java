/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, a 263 by 111 image low on the
 * left at y 150, and a narrow 40 by 122 image from the top edge at x 76.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 图钉 居中突出位置
 */
public class MaterialTemplate357 extends MaterialTemplate {
    public MaterialTemplate357() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 6, 150, 263, 111, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 76, 0, 40, 122, 0));

    }
}
