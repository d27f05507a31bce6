/*
 * Builds a 600 by 1067 layout on a #E74D4C fill from a background image, two images whose second
 * coordinate is 0, one long vertical text column, a large heading in a separate font, and a
 * two-line English text. Units are added in order through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate458 extends MaterialTemplate
{
    public MaterialTemplate458()
    {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#E74D4C");

        DrawUnit drawUnit = new ImgDrawUnit("3.png", 0, 0, 600f, 1067, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 41f, 0, 179f, 469f, 0);
        this.addDrawUnit(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("1.png", 381f, 0, 173f, 598f, 0);
        this.addDrawUnit(imgDrawUnit3);

        // The eleven-character vertical column has 541 as its fourth number, about 49 per
        // character, and setVertical(true) turns it vertical.
        MaterialTextLineInfo textInfo1 = createMaterialTextLineInfo(33, "#FFEDC8", "岁月常如新旦愿美好常在", "思源黑体 加粗", 281f, 197f, 39f, 541f, 0.16f);
        textInfo1.setVertical(true);
        this.addDrawUnit(textInfo1);

        this.addDrawUnit(createMaterialTextLineInfo(75, "#FFEDBF", "新年快乐", "鸿雷板书简体-正式版", 150f, 859f, 300f, 98f, 0f));

        MaterialTextLineInfo textInfo2 = createMaterialTextLineInfo(15, "#FFEDC8",
                "WELCOME THE NEW YEAR WITH\nTHE NEW YEAR，WELCOME THE NEW YEAR WI", "思源黑体 极细", 92f, 948f, 417f, 45f, 0f);
        // The \n gives two lines, and this is the only unit here with a line margin.
        textInfo2.setLineMargin(0.08f);
        this.addDrawUnit(textInfo2);
    }
}
