/*
 * Builds a fixed 600 by 1067 layout with a background colour, a large lower image, a right-hand
 * column of four repeated tiles, a rotated two-line caption and a vertical four-character title
 * placed on that column.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate512 extends MaterialTemplate {

    public MaterialTemplate512() {

        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FB7851");

        ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 16f, 478f, 571f, 552f, 0);
        this.addDrawUnit(drawUnit);

        // The column sits at x 434 and steps down by 125 (63, 188, 313, 438), each tile 113 square
        // with a 12 gap.
        drawUnit = new ImgDrawUnit("5.png", 434f, 63f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 434f, 188f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 434f, 313f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 434f, 438f, 113f, 113f, 0);
        this.addDrawUnit(drawUnit);

        MaterialTextLineInfo s = this.createMaterialTextLineInfo(25, "#FFFFFF", "2022  虎年大吉\nHAPPY NEW YEAR", "思源黑体 中等", 257.5f, 149.5f, 236f, 73f, 0f);
        // Align-left mirrors the x of 257.5 given above; moving the caption means changing both.
        s.setAlignLeft(257.5f);
        s.setLineMargin(0.12f);
        s.setRotateDegree(90f);
        this.addDrawUnit(s);

        // At x 445 the 92-wide box is offset 11 into the 113-wide column at 434, keeping the
        // characters near its middle.
        MaterialTextLineInfo materialTextLineInfo = this.createMaterialTextLineInfo(92, "#FFFFFF", "新年快乐", "江西拙楷", 445f, 63f, 92f, 493f, 0.15f);
        materialTextLineInfo.setVertical(true);
        this.addDrawUnit(materialTextLineInfo);

    }

}
