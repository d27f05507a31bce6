/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then a small 42 by 46 image near
 * the right edge at x 511, y 174.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 进入教师节 突出位置
 */
public class MaterialTemplate367 extends MaterialTemplate {
    public MaterialTemplate367() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 511, 174, 42, 46, 0));
    }
}
