/*
 * Builds a 600 by 1067 layout whose background is a picture sized to the full canvas rather than a
 * color, then adds a central picture, two rounded rectangles and ten text lines. Five
 * single-letter lines with large glyph sizes are spread across the page and alternate between two
 * colors, and a three-line caption fills the bottom strip. The rectangles go into the inherited
 * shapes list and everything else goes through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate183 extends MaterialTemplate {


    public MaterialTemplate183() {
        setWidth(600f);
        setHeight(1067f);

        // Origin 0,0 with size 600 by 1067 matches the setWidth and setHeight values, so this
        // picture covers the whole canvas; a change to the canvas size must be repeated here.
        addDrawUnit(new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0));

        addDrawUnit(new ImgDrawUnit("1.png", 98, 319, 403f, 428f, 0));







        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(50, "#FFFFFF",
                "LOGO", "思源黑体 中等", 25f, 25f, 150f, 50f, 0f);
        addDrawUnit(materialTextLineInfo1);

        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(34, "#363636",
                "MAKE\nBELIEVE", "思源黑体 中等", 424f, 25f, 135f, 68f, 0f);
        addDrawUnit(materialTextLineInfo2);

        // Both rectangles are 130 by 28 and share nearly the same left edge: one sits just above
        // the central picture, which starts at y 319, and the other sits just below it, since the
        // picture ends at 319 plus 428 = 747.
        RoundRectangle roundRectangle1 = new RoundRectangle(35, 291, 130, 28, 0f, 0f, "#FFFFFF", "", 1);
        shapes.add(roundRectangle1);

        RoundRectangle roundRectangle2 = new RoundRectangle(33, 748, 130, 28, 0f, 0f, "#FFFFFF", "", 1);
        shapes.add(roundRectangle2);


        // The letters are placed one by one rather than in a single line, so each letter's
        // position and color can be set on its own; their colors alternate, with the first, third
        // and fifth using one color and the second and fourth white.
        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(187, "#A6F6FF",
                "V", "思源黑体 加粗", 438, 155f, 128f, 187f, 0.13f);
        addDrawUnit(materialTextLineInfo3);

        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(187, "#FFFFFF",
                "A", "思源黑体 加粗", 33, 417f, 133f, 187f, 0.13f);
        addDrawUnit(materialTextLineInfo4);

        MaterialTextLineInfo materialTextLineInfo5 = createMaterialTextLineInfo(181, "#A6F6FF",
                "L", "思源黑体 加粗", 241, 422f, 117f, 181f, 0.12f);
        addDrawUnit(materialTextLineInfo5);


        MaterialTextLineInfo materialTextLineInfo6 = createMaterialTextLineInfo(187, "#FFFFFF",
                "U", "思源黑体 加粗", 424, 417f, 153f, 187f, 0.13f);
        addDrawUnit(materialTextLineInfo6);

        MaterialTextLineInfo materialTextLineInfo7 = createMaterialTextLineInfo(187, "#A6F6FF",
                "E", "思源黑体 加粗", 438f, 723f, 128f, 187f, 0.13f);
        addDrawUnit(materialTextLineInfo7);

        MaterialTextLineInfo materialTextLineInfo8 = createMaterialTextLineInfo(54, "#FFFFFF",
                "CREATE", "思源黑体 加粗", 33f, 938f, 226f, 54f, 0.04f);
        addDrawUnit(materialTextLineInfo8);

        MaterialTextLineInfo materialTextLineInfo9 = createMaterialTextLineInfo(54, "#FFFFFF",
                "NEWS", "思源黑体 加粗", 277f, 938f, 173f, 54f, 0.04f);
        addDrawUnit(materialTextLineInfo9);

        // The line breaks in the string set the three rows by hand, and setAlignLeft below repeats
        // the fifth argument, 35, so moving this text means changing both values.
        MaterialTextLineInfo materialTextLineInfo10 = createMaterialTextLineInfo(13, "#FFFFFF", "" +
                " Whole network starting brand children's casual shoes  Whole\n" + "" +
                "network starting brand children's casual shoes Whole network starting brand\n" +
                "children's casual shoes Whole network starting brand children's casual shoes", "思源黑体 中等", 35F, 1003F, 532f, 40f, 0.0f);

        materialTextLineInfo10.setAlignLeft(35F);
        addDrawUnit(materialTextLineInfo10);


    }
}
