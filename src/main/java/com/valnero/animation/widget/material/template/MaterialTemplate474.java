/*
 * Composes a 600 by 1067 card from five images and nine text units. The full-canvas image is the
 * only one flagged with setBg(true). The four large characters are separate units, each with its
 * own size and position rather than sharing one text line, so each can be moved or resized alone.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate474 extends MaterialTemplate {
    public MaterialTemplate474() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit("6.png", 0, 0, 600, 1067, 0);
        bg.setBg(true);
        addDrawUnit(bg);

        addDrawUnit(new ImgDrawUnit("5.png", 375, 767, 168, 233, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 685, 215, 314, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 8, 80, 593, 179, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 1, 682, 599, 385, 0));

        // Each character box is as wide as its font size: 200, 117, 117 and 200.
        addDrawUnit(createMaterialTextLineInfo(200, "#FFFFFF", "除", "鸿雷板书简体-正式版", 61, 350, 200, 150, 0));
        addDrawUnit(createMaterialTextLineInfo(117, "#FFFFFF", "夕", "鸿雷板书简体-正式版", 198, 408, 117, 150, 0));
        addDrawUnit(createMaterialTextLineInfo(117, "#FFFFFF", "快", "鸿雷板书简体-正式版", 271, 352, 117, 150, 0));
        addDrawUnit(createMaterialTextLineInfo(200, "#FFFFFF", "乐", "鸿雷板书简体-正式版", 355, 364, 200, 150, 0));
        // The size 50 year sits in a 117-wide box that starts at y 325, above the tops of the
        // character boxes at y 350 to 408.
        addDrawUnit(createMaterialTextLineInfo(50, "#FFFFFF", "2022", "鸿雷板书简体-正式版", 250, 325, 117, 150, 0));

        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "HAPPY NEW YEAR", "思源黑体 极细", 235, 606, 128, 24, 0));
        addDrawUnit(createMaterialTextLineInfo(25, "#FFFFFF", "[ 新年伊始 万象更新 ]", "思源黑体 中等", 182, 630, 235, 38, 0));
        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "- HELLO 2022 -", "思源黑体 细体", 245, 668, 109, 24, 0));
        addDrawUnit(createMaterialTextLineInfo(23, "#F5D075", "虎", "鸿雷板书简体-正式版", 452, 563, 23, 31, 0));
    }
}
