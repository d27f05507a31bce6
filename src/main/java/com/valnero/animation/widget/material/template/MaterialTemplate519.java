/*
 * Builds a fixed 600 by 1067 layout with a background colour, a large image on the right lower
 * part, a left column of four repeated tiles, a rotated two-line caption and a vertical
 * four-character title on the column.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate519 extends MaterialTemplate {

    public MaterialTemplate519() {

        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FB6951");

        ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 150f, 370f, 432f, 617f, 0);
        this.addDrawUnit(drawUnit);

        // The tiles share x 73 and step down by 125 (63 to 438), 113 tall with 12 between.
        drawUnit = new ImgDrawUnit("5.png", 73f, 63f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 73f, 188f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 73f, 313f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 73f, 438f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        MaterialTextLineInfo s = this.createMaterialTextLineInfo(25, "#FFFFFF", "2022  虎年大吉\nHAPPY NEW YEAR", "思源黑体 中等", 132.5f, 146.5f, 236f, 73f, 0f);
        // Align-left copies the 132.5 x from the call above, so both need changing together.
        s.setAlignLeft(132.5f);
        s.setLineMargin(0.12f);
        s.setRotateDegree(90f);
        this.addDrawUnit(s);

        // The box at 84 sits 11 inside the column at 73; its 617 height runs to 680, past the last
        // tile's bottom at 551.
        MaterialTextLineInfo materialTextLineInfo = this.createMaterialTextLineInfo(92, "#FFFFFF", "多福多寿", "江西拙楷", 84f, 63f, 92f, 617f, 0.15f);
        materialTextLineInfo.setVertical(true);
        this.addDrawUnit(materialTextLineInfo);

    }

}
