/*
 * Builds a 600 by 1067 layout on a #E74D4C fill from a background image, a second image, one
 * decoration image placed twice, two vertical text columns and a block of horizontal text. All
 * units use literal positions and are added in sequence through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate455 extends MaterialTemplate
{
    public MaterialTemplate455()
    {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#E74D4C");

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 600f, 1067, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        ImgDrawUnit img = new ImgDrawUnit("2.png", 83f, 119f, 435f, 539f, 0);
        this.addDrawUnit(img);

        // The same 3.png asset is added twice, and the second copy has -99 as its first
        // coordinate, so it starts below zero.
        ImgDrawUnit img1 = new ImgDrawUnit("3.png", 319f, 48f, 198f, 188f, 0);
        this.addDrawUnit(img1);
        ImgDrawUnit img2 = new ImgDrawUnit("3.png", -99f, 739f, 198f, 188f, 0);
        this.addDrawUnit(img2);

        // Both vertical columns use a final argument of 0.15, and their fourth numbers, 225 and
        // 270, both work out to 45 per character for five and six characters.
        MaterialTextLineInfo textInfo1 = createMaterialTextLineInfo(30, "#FFEDC8", "岁月常如新", "思源黑体 细体", 257f, 202f, 32f, 225f, 0.15f);
        textInfo1.setVertical(true);
        this.addDrawUnit(textInfo1);
        MaterialTextLineInfo textInfo2 = createMaterialTextLineInfo(30, "#FFEDC8", "旦愿美好常在", "思源黑体 细体", 327f, 292f, 32f, 270f, 0.15f);
        textInfo2.setVertical(true);
        this.addDrawUnit(textInfo2);

        MaterialTextLineInfo textInfo3 = createMaterialTextLineInfo(17, "#FFEDBF", "HAPPY\nNEW YEAR", "思源黑体 极细", 195f, 503f, 78f, 48f, 0f);
        textInfo3.setLineMargin(0.07f);
        // setAlignRight gets the same two values, 195 and 78, that were passed as the fifth and
        // seventh arguments.
        textInfo3.setAlignRight(195f, 78f);
        this.addDrawUnit(textInfo3);
        // The last three units go straight to addDrawUnit with no setters, so they keep whatever
        // createMaterialTextLineInfo gives them.
        this.addDrawUnit(createMaterialTextLineInfo(20, "#FFEDC8", "2022年2月1日", "思源黑体 极细", 238f, 861f, 125f, 30f, 0f));
        this.addDrawUnit(createMaterialTextLineInfo(30, "#FFEDBF", "HAPPY NEW YEAR", "思源黑体 中等", 175f, 893f, 250f, 45f, 0f));
        this.addDrawUnit(createMaterialTextLineInfo(30, "#FFEDBF", "新年快乐", "思源黑体 中等", 240f, 938f, 120f, 45f, 0f));
    }
}
