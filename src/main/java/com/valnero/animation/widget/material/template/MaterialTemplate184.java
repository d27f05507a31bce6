/*
 * Builds a 600 by 1067 layout on a white color with one large rounded rectangle, three overlapping
 * pictures and five text lines. The rectangle goes to the inherited shapes list and the pictures
 * and text go through addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate184 extends MaterialTemplate {


    public MaterialTemplate184() {
        setBgColor("#FFFFFF");
        setWidth(600f);
        setHeight(1067f);


        // The panel runs from x 56 to 544 and y 99 to 967. The first picture matches its 488
        // width, while 2.png (x 12 to 590) reaches past both of its sides.
        RoundRectangle roundRectangle1 = new RoundRectangle(56, 99, 488, 868, 0f, 0f, "#E7E9E8", "", 1);
        shapes.add(roundRectangle1);


        addDrawUnit(new ImgDrawUnit("1.png", 57, 190, 488f, 687f, 0));

        addDrawUnit(new ImgDrawUnit("2.png", 12, 206, 578f, 655f, 0));

        addDrawUnit(new ImgDrawUnit("3.png", 193, 224, 352f, 333f, 0));


        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(13, "#505050",
                "STICK UP KIDS   /    LIKEADRUNK   /    LEON\n" +
                        "   \n" +
                        "RAGGED DAWN   /   FANFARE   /    TOWER   /   WEBELONG",
                "江城律动黑", 121f, 117f, 360f, 45, 0.01f);
        addDrawUnit(materialTextLineInfo1);

        // The title box is 540 wide and starts at 30, which leaves 30 on each side of the 600
        // canvas; the subtitle below is also centered, since 181 plus half of 238 gives 300.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(118, "#FFFFFF",
                "创想未来", "思源黑体 加粗", 30, 470F, 540f, 118f, 0.17f);
        addDrawUnit(materialTextLineInfo2);

        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(30, "#FFFFFF",
                "激发你的大脑", "思源黑体 中等", 181, 617f, 238f, 30f, 0.1f);
        addDrawUnit(materialTextLineInfo3);

        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(27, "#888888",
                "概念艺术展", "思源黑体 加粗", 222, 881f, 147f, 27f, 0.03f);
        addDrawUnit(materialTextLineInfo4);

        MaterialTextLineInfo materialTextLineInfo5 = createMaterialTextLineInfo(27, "#888888",
                "2021/07/28", "思源黑体 加粗", 223, 913f, 147f, 27f, 0.00f);
        addDrawUnit(materialTextLineInfo5);

    }
}
