/*
 * Builds a 600 by 1067 layout of two images and three white text units: two set vertical and one
 * rotated.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

//教师节
public class MaterialTemplate344 extends MaterialTemplate {

    public MaterialTemplate344() {

        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("2.png",78,743,182,294,0));

        MaterialTextLineInfo m1 = createMaterialTextLineInfo(50,
                "#FFFFFF", "教师节", "苹方 常规", 483, 124, 50, 210, 0.1f);
        m1.setVertical(true);
        addDrawUnit(m1);
        MaterialTextLineInfo m2 = createMaterialTextLineInfo(15,
                "#FFFFFF", "HAPPY\nTEACHER'S  DAY", "苹方 常规", 539, 395, 33, 124, 0);
        // 539 and 33 repeat the create call's fifth and seventh arguments, so moving this unit
        // means changing both. The -90 rotation set next then turns its two lines on their side.
        m2.setAlignRight(539,33);
        m2.setRotateDegree(-90f);
        addDrawUnit(m2);
        MaterialTextLineInfo m3 = createMaterialTextLineInfo(20,
                "#FFFFFF", "您教诲的规矩 已成为我人生的方圆", "苹方 常规", 503, 504, 22, 350, 0);
        m3.setVertical(true);
        addDrawUnit(m3);

    }

}
