/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then a 98 by 125 image in the
 * lower left area, starting at x 101 and y 181.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 钢笔 突出位置
 */
public class MaterialTemplate361 extends MaterialTemplate {
    public MaterialTemplate361() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 101, 181, 98, 125, 0));
    }
}
