/*
 * Assembles a 600 by 281 scene from fourteen images, mostly wide strips in the lower half, and
 * finishes with two text lines in one font.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate319 extends MaterialTemplate {

    public MaterialTemplate319() {
        setWidth(600);
        setHeight(281);
        // This is the only image that spans the whole canvas, while several of the later strips
        // reach full or nearly full width from about y 121 down.
        addDrawUnit(new ImgDrawUnit("16.png", 0, 0, 600, 281, 0));
        addDrawUnit(new ImgDrawUnit("15.png", 90, 9, 424, 44, 0));
        addDrawUnit(new ImgDrawUnit("14.png", 0, 122, 590, 159, 0));
        addDrawUnit(new ImgDrawUnit("13.png", 0, 121, 600, 160, 0));
        addDrawUnit(new ImgDrawUnit("12.png", 463, 0, 137, 83, 0));
        addDrawUnit(new ImgDrawUnit("11.png", 0, 162, 596, 119, 0));
        addDrawUnit(new ImgDrawUnit("10.png", 0, 182, 541, 83, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 0, 223, 596, 58, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 34, 134, 80, 56, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 110, 8, 381, 266, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 25, 12, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 153, 590, 103, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 6, 162, 580, 61, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 220, 600, 61, 0));
        // The title box spans x 205 to 437 and the subtitle below it spans x 220 to 437, so both
        // lines end at the same right edge.
        addDrawUnit(createMaterialTextLineInfo(70, "#1BA27A", "开学季", "龚帆免费体", 205, 69, 232, 81, 0));
        addDrawUnit(createMaterialTextLineInfo(33, "#FE8C03", "我们要上学啦", "龚帆免费体", 220, 155, 217, 38, 0));
    }
}
