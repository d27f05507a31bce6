/*
 * Builds a 600 by 1067 layout on a #E74D4C fill from a background image, two overlaid images, a
 * column of six left-aligned text units and a stack of four circles that each carry one character.
 * Every unit is built inline in the constructor and registered with addDrawUnit, and no position
 * is derived from another, so moving any group means editing each literal coordinate in it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate454 extends MaterialTemplate
{
    public MaterialTemplate454()
    {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#E74D4C");

        DrawUnit drawUnit = new ImgDrawUnit("3.png", 0, 0, 600f, 1067, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 22f, 0, 235f, 869, 0);
        this.addDrawUnit(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("1.png", 152f, 602f, 433f, 403f, 0);
        this.addDrawUnit(imgDrawUnit3);

        MaterialTextLineInfo textInfo1 = createMaterialTextLineInfo(33, "#FFFFFF", "TIGER", "思源黑体 粗体", 269f, 218f, 103f, 49f, 0f);
        // All six column units use 269 both as their fifth argument and as their setAlignLeft
        // value, so they share one left edge, and moving the column means changing all twelve
        // values.
        textInfo1.setAlignLeft(269f);
        this.addDrawUnit(textInfo1);

        MaterialTextLineInfo textInfo2 = createMaterialTextLineInfo(13, "#FFFFFF", "WELCOME THE NEW YEAR", "思源黑体 细体", 269f, 270f, 155f, 20f, 0f);
        textInfo2.setAlignLeft(269f);
        this.addDrawUnit(textInfo2);

        // The row of slashes is drawn as ordinary text in the medium weight, not as a shape.
        MaterialTextLineInfo textInfo3 = createMaterialTextLineInfo(13, "#FFFFFF", "////////////////////////", "思源黑体 中等", 269f, 295f, 125f, 20f, 0f);
        textInfo3.setAlignLeft(269f);
        this.addDrawUnit(textInfo3);

        MaterialTextLineInfo textInfo4 = createMaterialTextLineInfo(45, "#FFFFFF", "HELLO", "思源黑体 加粗", 269f, 319f, 153f, 67f, 0f);
        textInfo4.setAlignLeft(269f);
        this.addDrawUnit(textInfo4);

        MaterialTextLineInfo textInfo5 = createMaterialTextLineInfo(30, "#FFFFFF", "虎年 你好", "思源黑体 加粗", 269f, 378f, 128f, 45f, 0f);
        textInfo5.setAlignLeft(269f);
        this.addDrawUnit(textInfo5);

        // Only this unit in the column has \n breaks and a line margin, and the breaks give three
        // lines.
        MaterialTextLineInfo textInfo6 = createMaterialTextLineInfo(20, "#FFFFFF", "新年来临之际\n祝大家虎年大吉\n万事如意", "思源黑体 极细", 269f, 422f, 148f, 90f, 0f);
        textInfo6.setAlignLeft(269f);
        textInfo6.setLineMargin(0.1f);
        this.addDrawUnit(textInfo6);
        //虎年大吉
        Circle circle1 = new Circle(460f, 201f, 93f, 93f, "#8C1514", 0);
        this.addDrawUnit(circle1);
        Circle circle2 = new Circle(460f, 308f, 93f, 93f, "#8C1514", 0);
        this.addDrawUnit(circle2);
        Circle circle3 = new Circle(460f, 416f, 93f, 93f, "#8C1514", 0);
        this.addDrawUnit(circle3);
        Circle circle4 = new Circle(460f, 523f, 93f, 93f, "#8C1514", 0);
        this.addDrawUnit(circle4);
        // Each character sits 22 past its circle's first value (460 + 22 = 482) and 18 past its
        // second (for the first circle, 201 + 18 = 219). Keep both offsets when a circle moves.
        // The circles are added before the characters.
        MaterialTextLineInfo textInfo7 = createMaterialTextLineInfo(50, "#FFFFFF", "虎", "思源黑体 粗体", 482f, 219f, 50f, 74f, 0f);
        this.addDrawUnit(textInfo7);
        MaterialTextLineInfo textInfo8 = createMaterialTextLineInfo(50, "#FFFFFF", "年", "思源黑体 粗体", 482f, 326f, 50f, 74f, 0f);
        this.addDrawUnit(textInfo8);
        MaterialTextLineInfo textInfo9 = createMaterialTextLineInfo(50, "#FFFFFF", "大", "思源黑体 粗体", 482f, 434f, 50f, 74f, 0f);
        this.addDrawUnit(textInfo9);
        MaterialTextLineInfo textInfo10 = createMaterialTextLineInfo(50, "#FFFFFF", "吉", "思源黑体 粗体", 482f, 541f, 50f, 74f, 0f);
        this.addDrawUnit(textInfo10);
    }
}
