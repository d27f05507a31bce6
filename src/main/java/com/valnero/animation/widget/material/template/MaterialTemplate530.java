/*
 * Follows the 520 arrangement on a light orange background, swapping in another large image and
 * title: a right-hand column of four tiles, a rotated two-line caption and a vertical title.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板530
 */

public class MaterialTemplate530 extends MaterialTemplate {
    public MaterialTemplate530() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFA470");
        addDrawUnit(new ImgDrawUnit("1.png", 55f, 438f, 438f, 567f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 439f, 63f, 113f, 113f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 439f, 188f, 113f, 113f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 439f, 313f, 113f, 113f, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 439f, 438f, 113f, 113f, 0));
        MaterialTextLineInfo line1 = createMaterialTextLineInfo(25, "#FFFFFF", "2022  虎年大吉\nHAPPY NEW YEAR"
                , "思源黑体 中等", 261.5f, 146.5f, 236f, 73f, 0f);
        // Must track the fifth argument, 261.5, passed just above.
        line1.setAlignLeft(261.5f);
        line1.setLineMargin(0.12f);
        line1.setRotateDegree(90f);
        addDrawUnit(line1);

        // 450 sits 11 past the tiles' 439, and the seventh argument, 92, is narrower than the
        // tiles' 113.
        MaterialTextLineInfo line2 = createMaterialTextLineInfo(92, "#FFFFFF", "欢天喜地"
                , "江西拙楷", 450f, 63f, 92f, 617f, 0.15f);
        line2.setVertical(true);
        addDrawUnit(line2);
    }
}
