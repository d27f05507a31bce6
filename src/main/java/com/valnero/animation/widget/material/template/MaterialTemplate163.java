/*
 * Builds a 600 by 1067 poster on a light blue background through addDrawUnit and
 * createMaterialTextLineInfo, instead of appending to the lists and setting up LineInfo by hand.
 * Every unit here passes 0 as its last argument.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate163 extends MaterialTemplate {

    public MaterialTemplate163() {
        super();

        bgColor = "#B5E3EF";

        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 114, 324, 402, 598, 0));


        addDrawUnit(new ImgDrawUnit("2.png", 23, 640, 555, 387, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 335, 104, 82, 0));
        addDrawUnit(new ImgDrawUnit("位图备份.png", 493, 554, 107, 117, 0));

        addDrawUnit(createMaterialTextLineInfo(128, "#457092", "箱包专场", "锐字真言体", 45, 73, 510, 130, 0));
        addDrawUnit(createMaterialTextLineInfo(22, "#000000", "经典造型 个性搭配", "锐字真言体", 395, 324, 184, 22, 0));

        // The paragraph breaks into four rows at its newline characters. setAlignLeft receives
        // 396, the same x passed to createMaterialTextLineInfo, before the unit is added.
        MaterialTextLineInfo t3= createMaterialTextLineInfo(11, "#000000", "WHEN THE BUSTLING AND QUIET \nCAUSE DISAGREEMENT, THE MOST \nBEAUTIFUL IS NOT HELPLESS \nTURNED,BUT ITS CAPABILITY. ", "庞门正道标题黑", 396, 354, 204, 50, 0);
        t3.setAlignLeft(396);
        addDrawUnit(t3);
        addDrawUnit(createMaterialTextLineInfo(20, "#FFFFFF", "——女 性 专 场——", "锐字真言体", 205, 1028, 190, 21, 0));
    }

}
