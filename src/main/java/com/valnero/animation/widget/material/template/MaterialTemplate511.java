/*
 * Builds a fixed 600 by 1067 layout over a background colour rather than a background image: one
 * large lower image, a left column of four repeated tiles, a rotated two-line caption and a
 * vertical four-character title laid over the tiles.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate511 extends MaterialTemplate {

    public MaterialTemplate511() {

        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#E06D8A");

        ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 0f, 492f, 579f, 537f, 0);
        this.addDrawUnit(drawUnit);

        // The tiles step down by 125 (67, 192, 317, 442): 113 of height plus a 12 gap.
        drawUnit = new ImgDrawUnit("5.png", 58f, 67f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 58f, 192f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 58f, 317f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 58f, 442f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        MaterialTextLineInfo s = this.createMaterialTextLineInfo(25, "#FFFFFF", "2022  虎年大吉\nHAPPY NEW YEAR", "思源黑体 中等", 116.5f, 148.5f, 236f, 73f, 0f);
        // The align-left value repeats the x passed above; every rotated caption in these
        // templates keeps the two equal.
        s.setAlignLeft(116.5f);
        s.setLineMargin(0.12f);
        s.setRotateDegree(90f);
        this.addDrawUnit(s);

        // The 92-wide box starts at 68, 10 right of the tiles' x of 58, so within the 113-wide
        // column it leaves about 10 on each side.
        MaterialTextLineInfo materialTextLineInfo = this.createMaterialTextLineInfo(92, "#FFFFFF", "恭喜发财", "江西拙楷", 68f, 64f, 92f, 493f, 0.15f);
        materialTextLineInfo.setVertical(true);
        this.addDrawUnit(materialTextLineInfo);

    }

}
