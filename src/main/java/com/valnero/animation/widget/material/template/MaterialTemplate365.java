/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then a 362 by 134 image whose box
 * spans x 119 to 481, centred on x 300.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 四支笔 居中突出位置
 */
public class MaterialTemplate365 extends MaterialTemplate {
    public MaterialTemplate365() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 119, 199, 362, 134, 0));
    }
}
