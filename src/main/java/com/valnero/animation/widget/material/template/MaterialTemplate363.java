/*
 * Sets up a 600 by 338 scene on white: a full-canvas background, then a wide 221 by 67 image near
 * the bottom, spanning x 158 to 379 and y 245 to 312.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 长书笔和钢笔 居中突出位置
 */
public class MaterialTemplate363 extends MaterialTemplate {
    public MaterialTemplate363() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 158, 245, 221, 67, 0));
    }
}
