/*
 * Builds a 600 by 1067 layout on a white fill from a background image flagged with setBg, two
 * overlaid images and one two-line caption, added in that order through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate453 extends MaterialTemplate
{
    public MaterialTemplate453()
    {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");

        // 3.png serves as the background here, while 2.png and 1.png are added as ordinary units.
        DrawUnit drawUnit = new ImgDrawUnit("3.png", 0, 0, 600f, 1067, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 0, 153f, 576f, 381f, 0);
        this.addDrawUnit(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("1.png", 134f, 515f, 466f, 552f, 0);
        this.addDrawUnit(imgDrawUnit3);

        MaterialTextLineInfo textInfo1 = createMaterialTextLineInfo(25, "#FFEDBF", "HAPPY\nNEW YEAR", "思源黑体 粗体", 37f, 702f, 129f, 75f, 0f);
        // The left alignment value repeats the 37 given as the fifth argument, so the two must
        // change together.
        textInfo1.setAlignLeft(37f);
        textInfo1.setLineMargin(0.1f);
        this.addDrawUnit(textInfo1);
    }
}
