/*
 * Builds one fixed 600 by 1067 poster layout in its constructor: a flat background color, one
 * picture, twelve text lines and one rounded rectangle. Pictures and text go through addDrawUnit,
 * but the rectangle goes straight into the inherited shapes list, so how it stacks against the
 * other items depends on how the base class walks those two collections. Every position is an
 * absolute number in the canvas size set at the top, so a new canvas size means editing each
 * coordinate by hand.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate182 extends MaterialTemplate {


    public MaterialTemplate182() {
        setBgColor("#D8FBF9");
        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("1.png", 141, 271, 318, 452, 0));

        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(75, "#000000",
                "U", "思源黑体 加粗", 27f, 16f, 62f, 75f, 0.05f);
        addDrawUnit(materialTextLineInfo1);


        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(30, "#000000",
                "TRENDING", "思源黑体 普通", 58f, 100f, 30f, 165f, 0.02f);
        // This vertical line gets a size far taller than wide (30 by 165), and the next vertical
        // line follows the same pattern with 30 by 121.
        materialTextLineInfo2.setVertical(true);
        addDrawUnit(materialTextLineInfo2);


        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(30, "#000000",
                "CREATE", "思源黑体 普通", 24f, 101f, 30f, 121f, 0.02f);
        materialTextLineInfo3.setVertical(true);
        addDrawUnit(materialTextLineInfo3);

        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(43, "#000000",
                "概念形态", "思源黑体 加粗", 379f, 30f, 186f, 43f, 0.03f);
        addDrawUnit(materialTextLineInfo4);


        MaterialTextLineInfo materialTextLineInfo5 = createMaterialTextLineInfo(43, "#6391FF",
                "DESGIN", "思源黑体 加粗", 381, 89f, 181f, 43f, 0.03f);
        addDrawUnit(materialTextLineInfo5);

        MaterialTextLineInfo materialTextLineInfo6 = createMaterialTextLineInfo(133, "#A6F6FF",
                "T", "思源黑体 普通", 138f, 191f, 88f, 133f, 0.09f);
        addDrawUnit(materialTextLineInfo6);

        MaterialTextLineInfo materialTextLineInfo7 = createMaterialTextLineInfo(100, "#EE0A0A",
                "X", "胡晓波真帅体", 276, 756f, 30f, 105, 0.64f);
        addDrawUnit(materialTextLineInfo7);

        // The rectangle spans x 369 to 500 and y 438 to 859, so it encloses the vertical text
        // added next, which runs from x 420 to 450 and y 450 to 835.
        RoundRectangle roundRectangle = new RoundRectangle(369f, 438f, 131f, 421f, 0f, 0f, "#EBFCFC", "", 1);
        shapes.add(roundRectangle);

        MaterialTextLineInfo materialTextLineInfo8 = createMaterialTextLineInfo(36, "#478E89",
                "PACEFUL", "江城律动黑", 420f, 450f, 30f, 385f, 0.23f);
        materialTextLineInfo8.setVertical(true);
        addDrawUnit(materialTextLineInfo8);

        // This entry and the next share a left edge of 27, and the two entries after them repeat
        // the pattern at about x 430, giving two footer columns; the lowest item ends at y 1011
        // plus 28 = 1039, inside the 1067 height.
        MaterialTextLineInfo materialTextLineInfo9 = createMaterialTextLineInfo(43, "#000000",
                "LOGO", "思源黑体 加粗", 27f, 959f, 133f, 43f, 0.03f);
        addDrawUnit(materialTextLineInfo9);


        MaterialTextLineInfo materialTextLineInfo10 = createMaterialTextLineInfo(25, "#000000",
                "2021/07/28", "思源黑体 加粗", 27f, 1011f, 155f, 25f, 0.02f);
        addDrawUnit(materialTextLineInfo10);

        MaterialTextLineInfo materialTextLineInfo11 = createMaterialTextLineInfo(43, "#000000",
                "发布会", "思源黑体 加粗", 430f, 956f, 139f, 43f, 0.03f);
        addDrawUnit(materialTextLineInfo11);


        MaterialTextLineInfo materialTextLineInfo12 = createMaterialTextLineInfo(27, "#535353",
                "中国·北京", "思源黑体 加粗", 432f, 1011f, 136f, 28f, 0.02f);
        addDrawUnit(materialTextLineInfo12);


    }
}
