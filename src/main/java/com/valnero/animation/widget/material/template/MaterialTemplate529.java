/*
 * Uses the 527 arrangement on a coral background, with its own large image and title text: tiles
 * on the left, a rotated two-line caption and a vertical title.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板529
 */

public class MaterialTemplate529 extends MaterialTemplate {
    public MaterialTemplate529() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FB7151");
        addDrawUnit(new ImgDrawUnit("1.png", 39f, 468f, 536f, 563f, 0));
        // The four tiles differ only in the third argument, 63 to 438 in steps of 125.
        addDrawUnit(new ImgDrawUnit("5.png", 73f, 63f, 113f, 113f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 73f, 188f, 113f, 113f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 73f, 313f, 113f, 113f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 73f, 438f, 113f, 113f, 0));
        MaterialTextLineInfo line1 = createMaterialTextLineInfo(25, "#FFFFFF", "2022  虎年大吉\nHAPPY NEW YEAR"
                , "思源黑体 中等", 132.5f, 146.5f, 236f, 73f, 0f);
        line1.setAlignLeft(132.5f);
        line1.setLineMargin(0.12f);
        line1.setRotateDegree(90f);
        addDrawUnit(line1);

        // 84 is 11 past the tile column's 73, the same offset template 528 uses between 450 and
        // 439.
        MaterialTextLineInfo line2 = createMaterialTextLineInfo(92, "#FFFFFF", "喜气洋洋"
                , "江西拙楷", 84f, 63f, 92f, 617f, 0.15f);
        line2.setVertical(true);
        addDrawUnit(line2);
    }
}
