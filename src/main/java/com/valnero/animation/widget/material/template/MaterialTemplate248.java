/*
 * Builds a 600 by 1067 template from one image unit and two text units, reusing one mtli variable.
 * The first unit gets an alpha value and the second is made vertical, each before its addDrawUnit
 * call.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate248 extends MaterialTemplate {
    public MaterialTemplate248() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));

        MaterialTextLineInfo mtli = createMaterialTextLineInfo(167, "#FFFFFF", "CHINA", "庞门正道粗黑体", 73, 26, 483, 231, 0.33f);
        // Only this unit receives setAlpha; the vertical unit added next keeps whatever alpha
        // createMaterialTextLineInfo gives it.
        mtli.setAlpha(71);
        addDrawUnit(mtli);

        mtli = createMaterialTextLineInfo(67, "#FFFFFF", "国庆节", "庞门正道粗黑体", 283, 221, 63, 278, 0.13f);
        mtli.setVertical(true);
        addDrawUnit(mtli);
    }
}
