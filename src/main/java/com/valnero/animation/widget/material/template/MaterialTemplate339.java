/*
 * Builds a 600 by 1067 layout of four images followed by four white text units made by
 * createMaterialTextLineInfo. The constructor only fills state inherited from MaterialTemplate,
 * and units are handed to addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate339 extends MaterialTemplate {

    public MaterialTemplate339() {

        setWidth(600f);
        setHeight(1067f);

        // The last two size numbers here, 600 and 1067, equal the canvas size set above.
        addDrawUnit(new ImgDrawUnit("2.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("3.png",0,413,488,598,0));
        addDrawUnit(new ImgDrawUnit("1.png",465,938,99,96,0));
        addDrawUnit(new ImgDrawUnit("4.png",514,533,34,32,0));

        MaterialTextLineInfo m1 = createMaterialTextLineInfo(20,
                "#FFFFFF", "THANKS\nFOR YOU", "苹方 常规", 32, 32, 118, 55, 0);
        m1.setAlignLeft(32);
        m1.setWordMargin(0.05f);
        addDrawUnit(m1);

        addDrawUnit(createMaterialTextLineInfo(100,
                "#FFFFFF", "致老师", "思源黑体 中等", 248, 109, 300, 148, 0));

        MaterialTextLineInfo m3 = createMaterialTextLineInfo(33,
                "#FFFFFF", "———在我迷蒙的人生道路上\n是老师,您\n做了我的引路人", "思源黑体 细体", 125, 258, 423, 180, 0);
        // 125 and 423 repeat the create call's fifth and seventh arguments, so moving or resizing
        // this block means editing both places.
        m3.setAlignRight(125, 423);
        m3.setLineMargin(0.2f);
        addDrawUnit(m3);

        MaterialTextLineInfo m4 = createMaterialTextLineInfo(50,
                "#FFFFFF", "谢谢您！老师", "思源黑体 中等", 248, 441, 300, 74, 0);
        addDrawUnit(m4);

    }

}
