/*
 * Lays out a 600 by 1067 poster in the constructor. It adds a background image, two corner images
 * and a column of four identical square images, then a rotated two-line caption and a vertical
 * title. Every value is a literal, and each unit is handed to addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 元宵节模板
 */
public class MaterialTemplate497 extends MaterialTemplate{
    public MaterialTemplate497(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("3.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        drawUnitTemp = new ImgDrawUnit("2.png", 271, 533, 286, 318, 0);
        addDrawUnit(drawUnitTemp);

        // "3.png" also serves as the full-canvas background above. Here it is placed again at x
        // 368 with a 233 width, so its right edge lands at 601.
        drawUnitTemp = new ImgDrawUnit("3.png", 368, 0, 233, 375, 0);
        addDrawUnit(drawUnitTemp);

        // The four copies of "5.png" share x 75 and a 113 by 113 size and step down by 125 (157,
        // 282, 407, 532). That leaves a 12-unit gap between squares; the column ends at 645.
        drawUnitTemp = new ImgDrawUnit("5.png", 75, 157, 113, 113, 0);
        addDrawUnit(drawUnitTemp);
        drawUnitTemp = new ImgDrawUnit("5.png", 75, 282, 113, 113, 0);
        addDrawUnit(drawUnitTemp);
        drawUnitTemp = new ImgDrawUnit("5.png", 75, 407, 113, 113, 0);
        addDrawUnit(drawUnitTemp);
        drawUnitTemp = new ImgDrawUnit("5.png", 75, 532, 113, 113, 0);
        addDrawUnit(drawUnitTemp);

        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(25, "#FFFFFF", "2022 虎年大吉\nHAPPY NEW YEAR", "思源宋体 中等", 124, 254, 417, 73,0f);
        // The left-align value 124 equals this unit's first position number. Rotation by 90 is
        // applied to the configured unit before it is added.
        materialTextLineInfoTemp.setAlignLeft(124);
        materialTextLineInfoTemp.setRotateDegree(90);
        addDrawUnit(materialTextLineInfoTemp);

        // The box given here, starting at 86, 147 and sized 92 by 493, spans nearly the same
        // vertical range as the four squares above (157 to 645).
        materialTextLineInfoTemp = createMaterialTextLineInfo(87, "#FFFFFF", "元宵快乐", "思源宋体 中等", 86, 147, 92, 493,0f);
        materialTextLineInfoTemp.setVertical(true);
        addDrawUnit(materialTextLineInfoTemp);

    }
}
