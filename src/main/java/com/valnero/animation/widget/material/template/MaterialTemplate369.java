/*
 * Sets up a 600 by 338 white canvas with two images, 1.png spanning 0,0,600,338 and 2.png in a 168
 * by 70 box.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板图片
 */
public class MaterialTemplate369 extends MaterialTemplate {
    public MaterialTemplate369(){
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,338,0));

        addDrawUnit(new ImgDrawUnit("2.png",241,246,168,70,0));
    }
}
