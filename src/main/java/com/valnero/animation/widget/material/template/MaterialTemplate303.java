/*
 * Builds a 600 by 281 banner on a yellow background. It adds eight PNG images, then five red
 * circles in a row, then five single white characters, one placed over each circle. Every unit
 * goes through addDrawUnit in the order written. The circles and characters share one horizontal
 * step, so their positions must be kept in step when either set changes.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate303 extends MaterialTemplate {
    public MaterialTemplate303() {
        super();


        MaterialTextLineInfo info = null;
        setWidth(600);
        setHeight(281);

        // The background goes through setBgColor here, while the older templates assign the
        // bgColor field directly.
        setBgColor("#F4CB1E");

        ImgDrawUnit b1;
        // The first image covers the full 600 by 281 canvas from the origin.
        b1 = new ImgDrawUnit("1.png",
                0, 0,
                600, 281, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("6.png",
                92, 31,
                440, 162, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("2.png",
                172, 166,
                30, 26, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("3.png",
                0, 128,
                600, 153, 0);
        addDrawUnit(b1);

        // 3-1.png is added right after 3.png, with a slightly higher y (112 vs 128) and a narrower
        // width (563 vs 600).
        b1 = new ImgDrawUnit("3-1.png",
                0, 112,
                563, 138, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("5.png",
                455, 159,
                122, 91, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("7.png",
                24, 158,
                91, 95, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("8.png",
                149, 250,
                25, 18, 0);
        addDrawUnit(b1);

        // The five circles are 25 by 25 at x 215, 253, 291, 329 and 367, a fixed step of 38, and
        // all sit at y 167.
        Circle circle = new Circle(215, 167, 25, 25, "#DF3C12",0);
        addDrawUnit(circle);

        circle = new Circle(253, 167, 25, 25, "#DF3C12",0);
        addDrawUnit(circle);

        circle = new Circle(291, 167, 25, 25, "#DF3C12",0);
        addDrawUnit(circle);

        circle = new Circle(329, 167, 25, 25, "#DF3C12",0);
        addDrawUnit(circle);

        circle = new Circle(367, 167, 25, 25, "#DF3C12",0);
        addDrawUnit(circle);

        // Each character is 6 right and 5 below its circle's position: 215 + 6 = 221 and 167 + 5 =
        // 172. The character x values keep the same step of 38, so moving a circle means moving
        // its character by the same amount.
        info = createMaterialTextLineInfo(13, "#FFFFFF",
                "加", "思源黑体 中等", 221, 172, 13, 19, 0);
        addDrawUnit(info);

        // The x of 259 is 253 + 6, which ties this character to the second circle.
        info = createMaterialTextLineInfo(13, "#FFFFFF",
                "油", "思源黑体 中等", 259, 172, 13, 19, 0);
        addDrawUnit(info);

        info = createMaterialTextLineInfo(13, "#FFFFFF",
                "新", "思源黑体 中等", 297, 172, 13, 19, 0);
        addDrawUnit(info);

        info = createMaterialTextLineInfo(13, "#FFFFFF",
                "学", "思源黑体 中等", 335, 172, 13, 19, 0);
        addDrawUnit(info);

        info = createMaterialTextLineInfo(13, "#FFFFFF",
                "期", "思源黑体 中等", 373, 172, 13, 19, 0);
        addDrawUnit(info);


    }
}
