/*
 * Builds a 600 by 338 template from three image units and one text unit. The unit's two characters
 * are stacked with an embedded newline rather than with setVertical.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate256 extends MaterialTemplate {
    public MaterialTemplate256() {
        setWidth(600);
        setHeight(338);

        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 124, 224, 20, 68, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 359, 0, 241, 337, 0));
        addDrawUnit(createMaterialTextLineInfo(56, "#FFFFFF", "霜\n降", "摄图摩登小方体-iFonts联名", 59, 74, 56, 135, 0));
    }
}
