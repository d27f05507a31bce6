/*
 * Stacks three images and four text units on a 600 by 1067 canvas, and two of the texts are made
 * vertical before they are added. The two side images overlap horizontally: one spans x 0 to 344
 * and the other x 228 to 600.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate472 extends MaterialTemplate {
    public MaterialTemplate472() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 145, 344, 922, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 228, 0, 372, 836, 0));

        // Twelve characters at size 30 share the 520-high vertical box, about 43 each.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(30, "#FFFFFF", "最温暖的家陪伴最团圆的夜", "江西拙楷", 288, 205, 26, 520, 0);
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);
        addDrawUnit(createMaterialTextLineInfo(20, "#FFFFFF", "腊月三十", "思源黑体 极细", 260, 761, 80, 30, 0));
        // Uses a warmer colour than the white used by the other text units.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(67, "#F5DDAA", "除夕", "江西拙楷", 265, 803, 70, 173, 0.1f);
        materialTextLineInfo2.setVertical(true);
        addDrawUnit(materialTextLineInfo2);
        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "HAPPY NEW YEAR", "思源黑体 极细", 234, 998, 132, 24, 0));
    }
}
