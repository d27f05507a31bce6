/*
 * Builds a fixed 600 by 1067 poster layout entirely in the constructor. It sets the canvas size
 * and a white fill, then adds a full-canvas image marked as background, a red rounded rectangle
 * and six text units, each registered through addDrawUnit in the order written. Every position,
 * size, color and string is a literal, so changing the layout means editing these numbers
 * directly.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 元宵节模板
 */
public class MaterialTemplate495 extends MaterialTemplate{
    public MaterialTemplate495(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        // The size is set before any unit is added, and the background image below reuses the same
        // width and height locals, so it stays canvas-sized if these two values change.
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        drawUnitTemp = new RoundRectangle(83, 465, 44, 150, 22, 22, "#F02028", "", 1);
        addDrawUnit(drawUnitTemp);

        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(25, "#FFFFFF", "元宵节", "思源宋体 中等", 93, 480, 24, 113, 0.03f);
        // The vertical flag is set after the unit is created but before addDrawUnit, so the unit
        // is already configured when it is registered.
        materialTextLineInfoTemp.setVertical(true);
        addDrawUnit(materialTextLineInfoTemp);

        // These three characters are separate units, so each can have its own size and place. In
        // each one, the leading number reappears as the third number after the font name (200,
        // 117, 150).
        materialTextLineInfoTemp = createMaterialTextLineInfo(200, "#FFFFFF", "猜", "鸿雷板书简体-正式版", 47, 285, 200, 150,0f);
        addDrawUnit(materialTextLineInfoTemp);
        materialTextLineInfoTemp = createMaterialTextLineInfo(117, "#FFFFFF", "灯", "鸿雷板书简体-正式版", 183, 417, 117, 150,0f);
        addDrawUnit(materialTextLineInfoTemp);
        materialTextLineInfoTemp = createMaterialTextLineInfo(150, "#FFFFFF", "谜", "鸿雷板书简体-正式版", 128, 524, 150, 150,0f);
        addDrawUnit(materialTextLineInfoTemp);

        materialTextLineInfoTemp = createMaterialTextLineInfo(25, "#FFFFFF", "THE LANTERN\nFESTIVAL", "思源黑体 细体", 83, 679, 165, 75,0f);
        materialTextLineInfoTemp.setLineMargin(0.15f);
        // The value passed here, 83, is the same as this unit's first number after the font name,
        // so moving the block means changing both values.
        materialTextLineInfoTemp.setAlignLeft(83);
        addDrawUnit(materialTextLineInfoTemp);

        materialTextLineInfoTemp = createMaterialTextLineInfo(25, "#FFFFFF", "元/宵/佳/节/阖//家/团/圆", "思源黑体 中等", 83, 759, 278, 38,0f);
        addDrawUnit(materialTextLineInfoTemp);

    }
}
