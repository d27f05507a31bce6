/*
 * Lays out a 600 by 1067 poster in the constructor. It sets the size and a white fill, adds a
 * background image and two more images, then adds five text units, three of them vertical. All
 * values are literals, and units are registered with addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 元宵节模板
 */
public class MaterialTemplate496 extends MaterialTemplate{
    public MaterialTemplate496(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        // The same "3.png" asset is used here as the full-canvas background and is added again
        // further down as a smaller unit at 174, 643.
        DrawUnit drawUnitTemp = new ImgDrawUnit("3.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // Uses the same 0, 0 origin as the background but a 382 by 725 size, so it covers only the
        // upper-left part of the canvas.
        drawUnitTemp = new ImgDrawUnit("2.png", 0, 0, 382, 725, 0);
        addDrawUnit(drawUnitTemp);

        drawUnitTemp = new ImgDrawUnit("3.png", 174, 643, 416, 238, 0);
        addDrawUnit(drawUnitTemp);

        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(67, "#FFFFFF", "元宵", "思源宋体 中等", 417, 194, 68, 200, 0.2f);
        materialTextLineInfoTemp.setVertical(true);
        addDrawUnit(materialTextLineInfoTemp);

        // The two small labels share x 403, height 24 and the leading 17. They differ only in y
        // (294 and 422), text and width.
        materialTextLineInfoTemp = createMaterialTextLineInfo(17, "#FFFFFF", "YUANXIAO", "思源宋体 中等", 403, 294, 94, 24,0f);
        addDrawUnit(materialTextLineInfoTemp);

        materialTextLineInfoTemp = createMaterialTextLineInfo(17, "#FFFFFF", "农历正月十五", "思源宋体 中等", 403, 422, 100, 24,0f);
        addDrawUnit(materialTextLineInfoTemp);

        materialTextLineInfoTemp = createMaterialTextLineInfo(25, "#FFFFFF", "月满山河璀璨时", "思源宋体 中等", 95, 706, 27, 257,0.12f);
        materialTextLineInfoTemp.setVertical(true);
        addDrawUnit(materialTextLineInfoTemp);

        // This column matches the previous one in y 706, in its 27 by 257 box and in 0.12f. It
        // sits 53 to the right (148 against 95), so the two columns must be moved together to keep
        // their spacing.
        materialTextLineInfoTemp = createMaterialTextLineInfo(25, "#FFFFFF", "阖家欢乐共团圆", "思源宋体 中等", 148, 706, 27, 257,0.12f);
        materialTextLineInfoTemp.setVertical(true);
        addDrawUnit(materialTextLineInfoTemp);

    }
}
