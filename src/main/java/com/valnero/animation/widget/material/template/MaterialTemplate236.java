/*
 * Builds a fixed 600 by 1067 layout in its constructor: a background image that spans the whole
 * canvas, three smaller images across the middle, and two white text lines.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate236 extends MaterialTemplate{
    public MaterialTemplate236() {
        super();

        // width:600,height:1067
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 23, 464, 258, 255, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 279, 433, 192, 132, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 471, 468, 129, 166, 0));

        addDrawUnit(createMaterialTextLineInfo(50, "#FFFFFF", "喜迎国庆", "苹方 常规", 180,164, 240,70, 0.1f));
        // The newline splits this string into a date line and a caption line, both inside one 404
        // by 70 box.
        addDrawUnit(createMaterialTextLineInfo(25, "#FFFFFF", "2021.10.1\n热烈庆祝中华人民共和国成立72周年", "苹方 常规", 98,283, 404,70, 0));
    }
}
