/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then a 103 by 126 image near the
 * right edge, from x 451 to 554 and y 125 to 251.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 办公室场景 教师与台灯突出位置
 */
public class MaterialTemplate353 extends MaterialTemplate {
    public MaterialTemplate353() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 451, 125, 103, 126, 0));
    }
}
