/*
 * Builds a 600 by 1067 layout on a flat color from three full-width pictures, one outlined
 * rectangle and nine text lines. Some text entries get extra settings after creation: an alpha
 * value, a shadow, or a left alignment that repeats their fifth argument. Several text boxes are
 * placed so that their right ends meet the rectangle's right side at x 545.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate185 extends MaterialTemplate {


    public MaterialTemplate185() {
        setBgColor("#EADEEC");
        setWidth(600f);
        setHeight(1067f);

        // Both of the first two pictures end exactly at the canvas bottom, because 291 plus 776
        // and 231 plus 836 each give 1067.
        addDrawUnit(new ImgDrawUnit("1.png", 0f, 291, 600f, 776f, 0));

        addDrawUnit(new ImgDrawUnit("2.png", 0f, 231, 600f, 836f, 0));

        // Only the second color string is set here, and setStrokeWidth gives it 20; the frame
        // spans x 54 to 545 and y 163 to 903.
        RoundRectangle roundRectangle1 = new RoundRectangle(54, 163, 491, 740, 0f, 0f, "", "#FFFFFF", 0);
        roundRectangle1.setStrokeWidth(20f);
        shapes.add(roundRectangle1);

        addDrawUnit(new ImgDrawUnit("4.png", 0f, 175, 600f, 715f, 0));


        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(39, "#264776",
                "LOGO", "江城律动黑", 54F, 18f, 113f, 47f, 0.02f);
        addDrawUnit(materialTextLineInfo1);


        // CREATE ends at 388 plus 157 = 545 and NEWS at 425 plus 119 = 544, so both line up with
        // the frame's right side, as does the date further down at 402 plus 143 = 545.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(38, "#4A5380",
                "CREATE", "思源黑体 加粗", 388, 173F, 157f, 38f, 0.03f);
        addDrawUnit(materialTextLineInfo2);
        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(38, "#4A5380",
                "NEWS", "思源黑体 加粗", 425, 217F, 119f, 38f, 0.03f);
        addDrawUnit(materialTextLineInfo3);


        // These three short lines share x 75 and step down from y 203 to 256 to 307. The second
        // and third get setAlpha values of 178 and 80, while this first one keeps its default.
        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(33, "#FFFFFF",
                "新时尚", "江城律动黑", 75, 203F, 104f, 39f, 0.02f);
        addDrawUnit(materialTextLineInfo4);


        MaterialTextLineInfo materialTextLineInfo5 = createMaterialTextLineInfo(33, "#FFFFFF",
                "新造诣", "江城律动黑", 75, 256F, 104f, 39f, 0.02f);
        materialTextLineInfo5.setAlpha(178);
        addDrawUnit(materialTextLineInfo5);

        MaterialTextLineInfo materialTextLineInfo6 = createMaterialTextLineInfo(33, "#FFFFFF",
                "新感动", "江城律动黑", 75, 307F, 104f, 39f, 0.02f);
        materialTextLineInfo6.setAlpha(80);
        addDrawUnit(materialTextLineInfo6);

        MaterialTextLineInfo materialTextLineInfo7 = createMaterialTextLineInfo(105, "#172D88",
                "艺术巡展", "江城律动黑", 75f, 470F, 449f, 126f, 0.07f);
        materialTextLineInfo7.setShadow("#C9407E", 10f, 0, 15);
        addDrawUnit(materialTextLineInfo7);

        MaterialTextLineInfo materialTextLineInfo10 = createMaterialTextLineInfo(33, "#3C4672",
                "2021/07\n28", "江城律动黑", 402f, 812F, 143f, 78f, 0.02f);
        // The value passed to setAlignLeft, 402, repeats this entry's fifth argument, so the two
        // must be changed together.
        materialTextLineInfo10.setAlignLeft(402F);
        addDrawUnit(materialTextLineInfo10);

        MaterialTextLineInfo materialTextLineInfo11 = createMaterialTextLineInfo(27, "#475382",
                "赋予生活更多色彩", "江城律动黑", 89f, 1014F, 422f, 32f, 0.26f);
        addDrawUnit(materialTextLineInfo11);
    }
}
