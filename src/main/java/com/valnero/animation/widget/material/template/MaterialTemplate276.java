/*
 * Lays out a 600 by 338 template of three images, a large title and a small Latin-letter subtitle
 * in the same colour, each added through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate276 extends MaterialTemplate {
    public MaterialTemplate276() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 46, 600, 291, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 202, 230, 77, 61, 0));
        addDrawUnit(createMaterialTextLineInfo(38, "#673818", "秋收", "龚帆免费体", 364, 49,94,43,0));
        // The subtitle's x of 391 sits 27 to the right of the title's 364, at y = 97.
        addDrawUnit(createMaterialTextLineInfo(8, "#673818", "QIUYOU", "思源黑体 细体", 391, 97,38,13,0));
    }
}
