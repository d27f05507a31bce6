/*
 * Lays out a 600 by 281 banner from a full-canvas image and seven smaller images, then five text
 * lines that run downward from y 45 to y 182 in shrinking font sizes.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate314 extends MaterialTemplate {

    public MaterialTemplate314() {
        setWidth(600);
        setHeight(281);
        setBgColor("#6EC9EC");
        addDrawUnit(new ImgDrawUnit("7.png", 0, 0, 600, 281, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 562, 33, 38, 31, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 105, 210, 337, 71, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 39, 33, 491, 94, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 469, 167, 80, 104, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 15, 203, 63, 79, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 46, 125, 28, 35, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 173, 120, 244, 33, 0));
        // The title is centred horizontally: 132 plus half of 335 gives 299.5, the middle of the
        // 600-wide canvas.
        addDrawUnit(createMaterialTextLineInfo(61, "#FFFFFF", "我们开学啦", "龚帆免费体", 132, 45, 335, 70, 0));
        addDrawUnit(createMaterialTextLineInfo(14, "#6EC8EB", "—— 新起点 新的复出 新的收获 ——", "苹方 常规", 181, 127, 230, 20, 0));
        addDrawUnit(createMaterialTextLineInfo(11, "#FFFFFF", "And if the golden sun,Should cease   ", "苹方 常规", 183, 152, 234, 15, 0));
        addDrawUnit(createMaterialTextLineInfo(9, "#FFFFFF",
                "开学季 谆谆人文情怀 同心构建和谐校园 郁郁求知氛围 努力营造成长乐园", "苹方 常规", 110, 168, 381, 13, 0));
        // The embedded newline splits this text into two rows, which is why its box is 21 high
        // while the single-row size 9 line above it uses 13.
        addDrawUnit(createMaterialTextLineInfo(8, "#FFFFFF",
                "The country to generate some people love to, afforestation and land greening promote and protect \nthe ecological environment, which is determined by the festival.", "苹方 常规", 91, 182, 418, 21, 0));
    }
}
