/*
 * Sets up a 600 by 338 white canvas with two images, 1.png spanning 0,0,600,338 and 2.png in a 73
 * by 41 box at 411,247.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板图片
 */
public class MaterialTemplate370 extends MaterialTemplate {
    public MaterialTemplate370(){
        setWidth(600);
        setHeight(338);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,338,0));

        addDrawUnit(new ImgDrawUnit("2.png",411,247,73,41,0));
    }
}
