/*
 * Builds a layout on a dark-blue #071E34 background colour with eight images and seven white text
 * units on a 600 by 1067 canvas. Three large characters each get their own unit, and four smaller
 * texts are set vertical before being added. No full-canvas bg.png is used; the tallest image box
 * reaches y=940.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate206 extends MaterialTemplate {
    public MaterialTemplate206() {
        setBgColor("#071E34");
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("5.png", 0,0,600,940, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 456,342,23,24, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 23,619,278,321, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 8,788,584,134, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0,830,600,126, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 395,0,205,205, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 0,788,600,192, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 476,716,124,279, 0));

        // Each size-150 character has its own unit and box, so they can be staggered: x runs 300,
        // 262, 343 and y runs 268, 394, 470, instead of lying on one line.
        addDrawUnit(createMaterialTextLineInfo(150, "#FFFFFF", "贺",
                "鸿雷板书简体-正式版", 300, 268,150, 194, 0));
        addDrawUnit(createMaterialTextLineInfo(150, "#FFFFFF", "中",
                "鸿雷板书简体-正式版", 262, 394,133, 173, 0));
        addDrawUnit(createMaterialTextLineInfo(150, "#FFFFFF", "秋",
                "鸿雷板书简体-正式版", 343, 470,133, 173, 0));
        // This column and the next both start at y=378 and are 22 apart in x (447 and 469).
        MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFFFF", "中秋佳节",
                "思源黑体 细体", 447, 378,18, 97, 0.05f);
        info.setVertical(true);
        addDrawUnit(info);
        MaterialTextLineInfo info1 = createMaterialTextLineInfo(17, "#FFFFFF", "农历八月十五",
                "思源黑体 细体", 469, 378,23, 145, 0.05f);
        info1.setVertical(true);
        addDrawUnit(info1);

        // These two columns share y=231, size 20 and box height 250, and sit 47 apart in x (72 and
        // 119).
        MaterialTextLineInfo info2 = createMaterialTextLineInfo(20, "#FFFFFF", "千里共婵娟",
                "思源黑体 细体", 72, 231,18, 250, 0.06f);
        info2.setVertical(true);
        addDrawUnit(info2);
        MaterialTextLineInfo info3 = createMaterialTextLineInfo(20, "#FFFFFF", "但愿人长久",
                "思源黑体 细体", 119, 231,18, 250, 0.06f);
        info3.setVertical(true);
        addDrawUnit(info3);
    }
}
