/*
 * Builds a 600 by 1067 layout with a full-canvas background picture, a central picture, two thin
 * outlined rectangles nested one inside the other, and six text lines. Most text boxes are
 * centered on x 300 by their numbers, and a two-line date box is placed toward the right.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate186 extends MaterialTemplate {


    public MaterialTemplate186() {
        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0));

        addDrawUnit(new ImgDrawUnit("1.png", 88, 204, 425f, 659f, 0));


        // The outer frame covers x 30 to 570 and y 65 to 1003, and the inner frame below covers x
        // 48 to 551 and y 98 to 971. That leaves a gap of 18 on the left, 19 on the right, 33 at
        // the top and 32 at the bottom.
        RoundRectangle roundRectangle1 = new RoundRectangle(30f, 65f, 540f, 938f, 0f, 0f, "", "#FF0000", 1);
        roundRectangle1.setStrokeWidth(1f);
        shapes.add(roundRectangle1);


        RoundRectangle roundRectangle2 = new RoundRectangle(48f, 98f, 503f, 873f, 0f, 0f, "", "#FF0000", 1);
        roundRectangle2.setStrokeWidth(1f);
        shapes.add(roundRectangle2);


        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(43, "#FFFFFF",
                "LOGO", "思源黑体 中等", 64f, 123f, 131f, 43f, 0.03f);
        addDrawUnit(materialTextLineInfo1);

        // setAlignLeft repeats the fifth argument, 402, and the box ends at 402 plus 143 = 545.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(33, "#FFFFFF",
                "2021/07\n21", "思源黑体 中等", 402f, 123F, 143f, 78f, 0.02f);
        materialTextLineInfo2.setAlignLeft(402);
        addDrawUnit(materialTextLineInfo2);


        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(105, "#FFFFFF",
                "COLOUR", "王汉宗粗黑体一实阴", 68f, 449F, 463f, 105f, 0.07f);
        addDrawUnit(materialTextLineInfo3);


        // This line and the next are centered on the canvas middle: 177 plus half of 248 is 301,
        // and 195 plus half of 211 is 300.5.
        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(53, "#FFFFFF",
                "ELASTIC", "方正黑体简体", 177f, 649F, 248f, 59f, 0.04f);
        addDrawUnit(materialTextLineInfo4);


        MaterialTextLineInfo materialTextLineInfo5 = createMaterialTextLineInfo(53, "#FFFFFF",
                "SOUND", "方正黑体简体", 195f, 710F, 211f, 59f, 0.04f);
        addDrawUnit(materialTextLineInfo5);


        MaterialTextLineInfo materialTextLineInfo6 = createMaterialTextLineInfo(14, "#FFFFFF",
                "WHEN THE BUSTLING AND QUIET CAUSE DISAGREEMENT,\n" +
                        "THE MOST BEAUTIFUL IS NOT HELPLESS TURNED, BUT ITS \n" +
                        "CAPABILITY.", "思源黑体 普通",
                93f, 892F, 417f, 43f, 0.0f);
        addDrawUnit(materialTextLineInfo6);
    }
}
