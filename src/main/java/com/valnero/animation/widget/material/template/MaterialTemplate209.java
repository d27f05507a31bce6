/*
 * Builds a fixed 600 by 1067 poster layout on a dark red background colour. It registers five
 * images and then three white text units through the base class helpers. Image units take a file
 * name, then left, top, width and height, then a last value of 0.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate209 extends MaterialTemplate {

    public MaterialTemplate209() {
        setBgColor("#911D3D");

        // The canvas is 600 by 1067, so bg.png placed at 0,0 with size 600 by 1067 covers it
        // exactly.
        setWidth(600);
        setHeight(1067);

        // 添加图片
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 66, 763, 457, 234, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 40, 427, 520, 338, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 190, 596, 220, 168, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 182, 761, 234, 122, 0));
        // Text units are added after every image. The third text holds "\n    \n" between its two
        // phrases, so it breaks into three lines with a middle line of only spaces.
        addDrawUnit(new ImgDrawUnit("5.png", 1, 762, 599, 6, 0));

        // 添加文本控件
        // 今夜披星戴月
        addDrawUnit(createMaterialTextLineInfo(25,
                "#FFFFFF",
                "今夜披星戴月",
                "思源黑体 细体",
                48, 120,
                506, 38,
                0.5f));

        // 中秋节
        addDrawUnit(createMaterialTextLineInfo(50,
                "#FFFFFF",
                "中秋节",
                "思源黑体 中等",
                192, 181,
                218, 74,
                0.23f));

        // 月圆中秋夜
        addDrawUnit(createMaterialTextLineInfo(25,
                "#FFFFFF",
                "月圆中秋夜\n    \n团员共此时",
                "思源黑体 细体",
                196, 265,
                208, 75,
                0.17f));
    }
}
