/*
 * Builds a 600 by 1067 card on a dark blue background colour. It layers six images at set
 * positions and adds one centred white text line between them.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate229 extends MaterialTemplate {

    public MaterialTemplate229() {

        setBgColor("#0F3876");

        setWidth(600);
        setHeight(1067);


        addDrawUnit(new ImgDrawUnit("1.png", 77, 443, 466, 135, 0));


        // It starts at y 763 with height 303, so it reaches 1066, one short of the 1067 canvas
        // height.
        addDrawUnit(new ImgDrawUnit("2.png", 0, 763, 600, 303, 0));

        addDrawUnit(new ImgDrawUnit("3.png", 73, 663, 454, 366, 0));


        addDrawUnit(new ImgDrawUnit("4.png", 293, 318, 19, 31, 0));

        addDrawUnit(new ImgDrawUnit("5.png", 27, 212, 516, 142, 0));


        // It starts at x 1 with width 599, so it ends exactly at the 600 edge.
        addDrawUnit(new ImgDrawUnit("6.png", 1, 2, 599, 171, 0));


        // The last argument is 0.06f here.
        MaterialTextLineInfo line2 = createMaterialTextLineInfo(30, "#FFFFFF",
                "— 欢度中秋 喜迎国庆 —", "苹方 常规",
                139, 375, 335, 24, 0.06f);

        addDrawUnit(line2);
    }


}
