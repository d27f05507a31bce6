/*
 * Places a full-canvas image, a small image and five white text units in one font on a 600 by 1067
 * canvas. Four of the text units are switched to vertical with setVertical(true) between creation
 * and addDrawUnit. The horizontal Chu Xi line is added directly.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate471 extends MaterialTemplate {
    public MaterialTemplate471() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 189, 375, 40, 64, 0));

        // For vertical text the box is tall and narrow: its width of 133 equals the font size, and
        // its height is 347.
        MaterialTextLineInfo textDrawUnit1 = createMaterialTextLineInfo(133, "#FFFFFF", "除夕", "鸿雷板书简体-正式版", 63, 78, 133, 347, 0.4f);
        textDrawUnit1.setVertical(true);
        addDrawUnit(textDrawUnit1);
        addDrawUnit(createMaterialTextLineInfo(30, "#FFFFFF", "Chu Xi", "鸿雷板书简体-正式版", 89, 223, 86, 38, 0));
        // This box, x 194 to 224 and y 381 to 441, overlaps the small image at x 189 to 229 and y
        // 375 to 439.
        MaterialTextLineInfo textDrawUnit2 = createMaterialTextLineInfo(25, "#FFFFFF", "新年", "鸿雷板书简体-正式版", 194, 381, 30, 60, 0);
        textDrawUnit2.setVertical(true);
        addDrawUnit(textDrawUnit2);
        MaterialTextLineInfo textDrawUnit3 = createMaterialTextLineInfo(30, "#FFFFFF", "新年除夕夜", "鸿雷板书简体-正式版", 89, 439, 32, 192, 0.08f);
        textDrawUnit3.setVertical(true);
        addDrawUnit(textDrawUnit3);
        MaterialTextLineInfo textDrawUnit4 = createMaterialTextLineInfo(30, "#FFFFFF", "普天同庆团圆时", "鸿雷板书简体-正式版", 147, 472, 28, 268, 0.08f);
        textDrawUnit4.setVertical(true);
        addDrawUnit(textDrawUnit4);
    }
}
