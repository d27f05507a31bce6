/*
 * Builds a 600 by 281 template with a background color, sixteen image units and four one-character
 * text lines, all registered through addDrawUnit in the order written. The heading is not one
 * line: each character is a separate unit with its own box, so changing the heading means changing
 * four calls.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate312 extends MaterialTemplate {
    public MaterialTemplate312() {
        super();
        setWidth(600);
        setHeight(281);
        setBgColor("#f1d0c4");
        ImgDrawUnit imgDrawUnit;
        MaterialTextLineInfo materialTextLineInfo;

        imgDrawUnit = new ImgDrawUnit("0.png", 111, 11, 379, 175, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 216, 600, 66, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 74, 216, 452, 41, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("6.png", 0, 0, 600, 61, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("7.png", 2, 0, 596, 72, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("8.png", 553, 101, 47, 143, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("9.png", 570, 135, 30, 85, 0);
        addDrawUnit(imgDrawUnit);
        // This image's box runs from 131 to 469 across and 11 to 88 down, which contains all four
        // character boxes added below.
        imgDrawUnit = new ImgDrawUnit("10.png", 131, 11, 338, 77, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("11.png", 398, 111, 68, 124, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("12.png", 150, 109, 46, 128, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("13.png", 252, 111, 68, 131, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("14.png", 0, 108, 82, 173, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("15.png", 496, 19, 104, 114, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("16.png", 0, 248, 600, 33, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("17.png", 8, 267, 74, 14, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("18.png", 513, 259, 80, 23, 0);
        addDrawUnit(imgDrawUnit);

        // The four boxes share y 31, a size of 38 by 37 and a font size of 38. Their left edges
        // are 149, 238, 326 and 415, steps of 89, 88 and 89, so moving one character means keeping
        // that spacing by hand.
        materialTextLineInfo = createMaterialTextLineInfo(38, "#ffffff", "开", "站酷文艺体",
                149, 31, 38, 37, 0);
        addDrawUnit(materialTextLineInfo);
        materialTextLineInfo = createMaterialTextLineInfo(38, "#ffffff", "学", "站酷文艺体",
                238, 31, 38, 37, 0);
        addDrawUnit(materialTextLineInfo);
        materialTextLineInfo = createMaterialTextLineInfo(38, "#ffffff", "典", "站酷文艺体",
                326, 31, 38, 37, 0);
        addDrawUnit(materialTextLineInfo);
        materialTextLineInfo = createMaterialTextLineInfo(38, "#ffffff", "礼", "站酷文艺体",
                415, 31, 38, 37, 0);
        addDrawUnit(materialTextLineInfo);
    }
}
