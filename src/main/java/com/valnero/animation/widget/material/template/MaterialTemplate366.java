/*
 * Sets up a 600 by 338 canvas with a white background colour and a single image covering it fully;
 * no other draw units are added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 比例：1:1.7
 * 教师节
 */
public class MaterialTemplate366 extends MaterialTemplate {
    public MaterialTemplate366() {
        setWidth(600);
        setHeight(338);
        super.setBgColor("#FFFFFF");

        //背景
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
    }
}
