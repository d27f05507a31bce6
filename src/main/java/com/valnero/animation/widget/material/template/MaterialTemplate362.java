/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, a 74 by 99 image on the right at
 * x 453, and a 79 by 68 image on the left at x 81.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 书中狐头话保 突出位置
 */
public class MaterialTemplate362 extends MaterialTemplate {
    public MaterialTemplate362() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 453, 143, 74, 99, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 81, 199, 79, 68, 0));
    }
}
