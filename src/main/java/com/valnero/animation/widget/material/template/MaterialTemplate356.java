/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then two images starting at the
 * top edge (y 0). One is a wide 348 by 142 image at x 118 and the other a narrow 58 by 236 image
 * at x 29.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 教鞭 居中突出位置
 */
public class MaterialTemplate356 extends MaterialTemplate {
    public MaterialTemplate356() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 118, 0, 348, 142, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 29, 0, 58, 236, 0));
    }
}
