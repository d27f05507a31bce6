/*
 * Sets up a 600 by 338 scene on white from bg.png, which covers the whole canvas, plus a tall 54
 * by 145 image added after it near the left edge at x 47.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 黑板擦 突出位置
 */
public class MaterialTemplate354 extends MaterialTemplate {
    public MaterialTemplate354() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 47, 122, 54, 145, 0));
    }
}
