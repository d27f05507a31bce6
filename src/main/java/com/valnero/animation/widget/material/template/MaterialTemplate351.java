/*
 * Sets up a 600 by 338 classroom scene on white. It adds the full-canvas background, then a
 * full-width strip from y 217, then a small 35 by 41 image added after it inside that strip.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 教室黑板场景 桌椅展现突出位置
 */
public class MaterialTemplate351 extends MaterialTemplate {
    public MaterialTemplate351() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("桌椅板凳.png", 0, 217, 600, 120, 0));
        addDrawUnit(new ImgDrawUnit("书包.png", 346, 246, 35, 41, 0));
    }
}
