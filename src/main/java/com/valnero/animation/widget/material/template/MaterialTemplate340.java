/*
 * Builds a 600 by 1067 layout of two images and four text units in two pink shades, all added with
 * addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

//教师节
public class MaterialTemplate340 extends MaterialTemplate {

    public MaterialTemplate340() {

        setWidth(600f);
        setHeight(1067f);

        // This image's last two size numbers, 600 and 1067, equal the canvas size set above.
        addDrawUnit(new ImgDrawUnit("2.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("1.png",181,360,205,127,0));

        addDrawUnit(createMaterialTextLineInfo(25,
                "#FEA2D5", "TEACHER'S  DAY", "苹方 常规", 203, 67, 207, 35, 0));

        addDrawUnit(createMaterialTextLineInfo(50,
                "#EE3A78", "老师祝您\n节日快乐", "苹方 常规", 209, 745, 200, 148, 0));

        addDrawUnit(createMaterialTextLineInfo(25,
                "#EE3A78", "感恩有您 一路同行", "思源黑体 细体", 194, 917, 231, 38, 0));

        MaterialTextLineInfo m5 = createMaterialTextLineInfo(15,
                "#EE3A78", "THANK YOU FOR TRAVELING WITH YOU", "思源黑体 细体", 98, 978, 423, 23, 0);
        // Only this last unit gets a word margin; the other three keep whatever
        // createMaterialTextLineInfo sets.
        m5.setWordMargin(0.05f);
        addDrawUnit(m5);


    }

}
