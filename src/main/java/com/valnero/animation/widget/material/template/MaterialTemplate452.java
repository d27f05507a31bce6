/*
 * Builds a fixed 600 by 1067 layout on a white fill from a background image flagged with setBg,
 * one more image and four text units. Every unit is created, adjusted with its setters and then
 * passed to addDrawUnit inside the constructor, and nothing is computed, so the layout changes
 * only by editing the literal values.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate452 extends MaterialTemplate
{
    public MaterialTemplate452()
    {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");

        // The 600 and 1067 here match the canvas size set above, and setBg(true) marks this image
        // as the background unit.
        DrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 0, 600f, 1067, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        ImgDrawUnit img1 = new ImgDrawUnit("1.png", 110f, 202f, 411f, 664f, 0);
        this.addDrawUnit(img1);

        MaterialTextLineInfo textInfo1 = createMaterialTextLineInfo(18, "#FDDCA6", "HAPPY NEW YEAR\nHAPPY YEAR OF THE TIGER \nNEW YEAR", "思源黑体 极细", 335f, 201f, 225f, 83f, 0f);
        // setAlignLeft gets the same 335 that was passed as the fifth argument, and the two \n
        // breaks in the text give three lines.
        textInfo1.setAlignLeft(335f);
        textInfo1.setLineMargin(0.1f);
        this.addDrawUnit(textInfo1);

        MaterialTextLineInfo textInfo2 = createMaterialTextLineInfo(33, "#FDDCA6", "HAPPY \nNEW YEAR", "思源黑体 极细", 111f, 761f, 155f, 98f, 0f);
        textInfo2.setAlignLeft(111f);
        textInfo2.setLineMargin(0.2f);
        this.addDrawUnit(textInfo2);

        MaterialTextLineInfo textInfo3 = createMaterialTextLineInfo(22, "#FDDCA6", "恭贺新禧虎年大吉", "思源黑体 中等", 38f, 258f, 24f, 253f, 0.1f);
        // The two vertical units share size, colour, font and the 24 and 253 values, and differ
        // only in text and in position, at 38 and 548 on the first coordinate.
        textInfo3.setVertical(true);
        this.addDrawUnit(textInfo3);

        MaterialTextLineInfo textInfo4 = createMaterialTextLineInfo(22, "#FDDCA6", "恭贺新禧元旦快乐", "思源黑体 中等", 548f, 604f, 24f, 253f, 0.1f);
        textInfo4.setVertical(true);
        this.addDrawUnit(textInfo4);
    }
}
