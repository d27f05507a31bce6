/*
 * Builds a 600 by 1067 layout with a full-canvas background, one small 18 by 30 image and two
 * centred white text lines.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate238 extends MaterialTemplate{
    public MaterialTemplate238() {
        super();
        // width:600,height:1067
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 410, 172, 18, 30, 0));
        addDrawUnit(createMaterialTextLineInfo(83, "#FFFFFF", "国庆", "摄图摩登小方体-iFonts联名", 209, 132, 200, 100, 0.17f));
        // The leading space is part of the string and is kept as given.
        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", " NATIONAL DAY", "苹方 常规", 246, 243, 128, 23, 0));
    }
}
