/*
 * Builds a 600 by 1067 layout on a #E74D4C fill from a background image, one overlaid image, a
 * stroked rounded rectangle around a short caption, and three text units below it. Units are added
 * through addDrawUnit in order, and the rectangle comes before the caption placed over it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate456 extends MaterialTemplate
{
    public MaterialTemplate456()
    {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#E74D4C");

        DrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 0, 600f, 1067, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("1.png", 148f, 201f, 303f, 506f, 0);
        this.addDrawUnit(imgDrawUnit2);

        // The caption's 201 and 113 sit 16 and 6 past the rectangle's 185 and 107, and the
        // caption's 199 is 31 less than the rectangle's 230, so shift both units together.
        RoundRectangle roundRectangle = new RoundRectangle(185f, 107f, 230f, 28f,14f, 14f, "", "#F2C999", 26);
        roundRectangle.setStrokeWidth(1);
        this.addDrawUnit(roundRectangle);
        this.addDrawUnit(createMaterialTextLineInfo(17, "#F2C999", "—— HAPPY NEW YEAR——", "思源黑体 中等", 201f, 113f, 199f, 24f, 0f));
        this.addDrawUnit(createMaterialTextLineInfo(30, "#FFEDC8", "庆｜元｜旦    迎｜新｜年", "思源黑体 粗体", 148f, 764f, 327f, 45f, 0f));
        // The \n splits this text into two lines, and it is the only unit here given a line
        // margin.
        MaterialTextLineInfo textInfo1 = createMaterialTextLineInfo(17, "#FFEDC8", "WELCOME THE NEW YEAR WITH\nTHE NEW YEAR，WELCOME THE NEW YEAR WI", "思源黑体 细体", 92f, 825f, 417f, 48f, 0f);
        textInfo1.setLineMargin(0.07f);
        this.addDrawUnit(textInfo1);
        this.addDrawUnit(createMaterialTextLineInfo(20, "#FFEDC8", "新年快乐！新年新气象！", "思源黑体 粗体", 190f, 885f, 220f, 30f, 0f));

    }
}
