/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then a wide 342 by 98 image from
 * x 80 and y 176. Two smaller images are added after it, overlapping that area at (337, 176) and
 * (208, 155).
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 圆珠笔和黑板擦 居中突出位置
 */
public class MaterialTemplate364 extends MaterialTemplate {
    public MaterialTemplate364() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 80, 176, 342, 98, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 337, 176, 33, 16, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 208, 155, 64, 42, 0));
    }
}
