/*
 * Builds a fixed 600 by 1067 layout of nine images and three text units, all added in the
 * constructor through the inherited addDrawUnit. No value is computed; every position, size,
 * colour and font is a literal.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate200 extends MaterialTemplate {
    public MaterialTemplate200() {
        setWidth(600);
        setHeight(1067);

        // Image units reach addDrawUnit in the order listed, one per file name, each with 0 as its
        // last argument.
        addDrawUnit(new ImgDrawUnit("bg.png", 0,0,600,1067, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 0,524,600,542, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0,0,600,576, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0,0,600,900, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 58,516,504,539, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0,848,600,219, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 158,883,301,155, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 0,823,600,243, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 223,847,186,136, 0));

        MaterialTextLineInfo info1 = createMaterialTextLineInfo(20, "#FFFFFF", "- 2021\n- 08\n- 07", "思源宋体 中等",
                523, 18, 56, 88, 0);
        // setAlignRight repeats the x (523) and width (56) given to createMaterialTextLineInfo
        // just above, so moving or resizing this block means changing both calls together.
        info1.setAlignRight(523, 56);
        addDrawUnit(info1);
        addDrawUnit(createMaterialTextLineInfo(20, "#FFFFFF", "MIDAUTUMN\n FESTIVAL", "思源宋体 中等",
                208, 103, 216, 58, 0.09f));
        addDrawUnit(createMaterialTextLineInfo(100, "#FFFFFF", "中\n秋", "鸿雷板书简体-正式版",
                259, 213, 100, 260, 0));
    }
}
