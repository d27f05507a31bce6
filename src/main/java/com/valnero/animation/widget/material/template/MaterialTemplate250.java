/*
 * Builds a 600 by 338 template from four image units, two given the full 600 by 338 values and two
 * starting at x 60. A single vertical text unit with a last argument of 0 follows them.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate250 extends MaterialTemplate {
    public MaterialTemplate250() {
        setWidth(600);
        setHeight(338);

        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 60, 30, 540, 300, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 60, 0, 540, 338, 0));

        MaterialTextLineInfo mtli = createMaterialTextLineInfo(56, "#FFFFFF", "立秋", "鸿雷板书简体-正式版", 10, 48, 56, 146, 0);
        mtli.setVertical(true);
        addDrawUnit(mtli);
    }
}
