/*
 * Builds a fixed 600 by 338 layout from two full-canvas images and two text lines. Everything is
 * set once in the constructor through the base class setters and addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate267 extends MaterialTemplate {
    public MaterialTemplate267() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        MaterialTextLineInfo info = createMaterialTextLineInfo(38, "#422102", "立秋", "摄图摩登小方体-iFonts联名", 38, 67,47,90,0);
        // The title is made vertical before it is handed to addDrawUnit, so the flag is already
        // set when the unit is added.
        info.setVertical(true);
        addDrawUnit(info);
        addDrawUnit(createMaterialTextLineInfo(11, "#422102", "画檐鸣雨早秋天，不喜新凉喜有年。\n眼里香粳三万顷，寄声父老共欣然。", "思源宋体 中等", 49,180,180,33,0));
    }
}
