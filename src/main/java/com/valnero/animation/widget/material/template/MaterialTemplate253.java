/*
 * Builds a 600 by 338 template from two image units and one text unit. Its two characters are
 * split by an embedded newline instead of being made vertical with setVertical.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate253 extends MaterialTemplate {
    public MaterialTemplate253() {
        setWidth(600);
        setHeight(338);

        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 169, 600, 168, 0));
        addDrawUnit(createMaterialTextLineInfo(56, "#FFFFFF", "秋\n收", "优设标题黑", 51, 23, 52, 146, 0));
    }
}
