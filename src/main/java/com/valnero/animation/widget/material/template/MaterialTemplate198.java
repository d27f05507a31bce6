/*
 * Assembles a 600 by 1067 half-price poster by adding a full-canvas background, six images and
 * seven text units through addDrawUnit in a fixed order. Every image passes 0 as its last
 * argument. The text units differ mainly in font weight, size and spacing.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate198 extends MaterialTemplate {

    public MaterialTemplate198() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));

        addDrawUnit(new ImgDrawUnit("1.png", 283, 0, 318, 280, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 246, 600, 670, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 254, 870, 92, 92, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 488, 878, 113, 115, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 0, 0, 116, 115, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 0, 476, 72, 116, 0));

        MaterialTextLineInfo m1 = createMaterialTextLineInfo(45, "#FFFFFF", "LOGO", "苹方 中等", 36, 9, 131, 63, 0f);
        addDrawUnit(m1);

        // This is the only text unit here with a non-zero spacing argument, 0.29f.
        MaterialTextLineInfo m2 = createMaterialTextLineInfo(117, "#FFFFFF", "半价促销", "胡晓波真帅体", 101, 115, 408, 122, 0.29f);
        addDrawUnit(m2);
        MaterialTextLineInfo m3 = createMaterialTextLineInfo(108, "#FFFFFF", "2021/10", "苹方 常规", 97, 259, 408, 108, 0f);
        addDrawUnit(m3);

        MaterialTextLineInfo m4 = createMaterialTextLineInfo(319, "#FFFFFF", "50", "苹方 粗体", 121, 360, 359, 239, 0f);
        // The shadow on the large figure uses a grey colour with 7 as its first number and zeros
        // for the other two, unlike the equal 12s in 197.
        m4.setShadow("#A1A1A1", 7, 0, 0);
        addDrawUnit(m4);

        // The percent sign is its own unit at size 83 against the figure's 319, so it keeps its
        // size when the figure is resized.
        MaterialTextLineInfo m5 = createMaterialTextLineInfo(83, "#FFFFFF", "%", "苹方 中等", 354, 523, 83, 116, 0f);
        addDrawUnit(m5);

        // Off and Sale share size, font and the second coordinate 728, but they are two units with
        // different first coordinates and widths.
        MaterialTextLineInfo m6 = createMaterialTextLineInfo(108, "#FFFFFF", "Off", "苹方 常规", 96, 728, 163, 108, 0f);
        addDrawUnit(m6);
        MaterialTextLineInfo m7 = createMaterialTextLineInfo(108, "#FFFFFF", "Sale", "苹方 常规", 300, 728, 221, 108, 0f);
        addDrawUnit(m7);
    }
}
