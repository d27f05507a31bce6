/*
 * Sets up a 600 by 338 scene on white from a full-canvas background plus one 358 by 196 image
 * added after it, spanning x 130 to 488 and y 119 to 315.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 黑板和书碗场景 黑板和桌椅突出位置
 */
public class MaterialTemplate352 extends MaterialTemplate {
    public MaterialTemplate352() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 130, 119, 358, 196, 0));

    }
}
