/*
 * Builds a 600 by 1067 layout of three images and two white text units that are both set vertical.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

//教师节
public class MaterialTemplate341 extends MaterialTemplate {

    public MaterialTemplate341() {

        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("3.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("2.png",167,473,318,566,0));
        addDrawUnit(new ImgDrawUnit("1.png",487,138,49,252,0));

        // Both text units pass a non-zero trailing float, 0.05 here and 0.02 below, where most
        // calls in these templates pass 0.
        MaterialTextLineInfo m1 = createMaterialTextLineInfo(50,
                "#FFFFFF", "教师节", "苹方 常规", 408, 124, 50, 210, 0.05f);
        // setVertical is applied after creation and before addDrawUnit, the same order used for
        // every modifier in these templates.
        m1.setVertical(true);
        addDrawUnit(m1);
        MaterialTextLineInfo m2 = createMaterialTextLineInfo(20,
                "#FFFFFF", "仰之弥高钻之弥坚", "苹方 常规", 501, 140, 25, 240, 0.02f);
        m2.setVertical(true);
        addDrawUnit(m2);
    }

}
