/*
 * Builds a 600 by 338 template from three images and one white title, each added through
 * addDrawUnit in the constructor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate274 extends MaterialTemplate {
    public MaterialTemplate274() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 127, 68, 151, 201, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 22, 600, 316, 0));
        // The title's box starts at x = 470 and spans 86, ending at 556.
        addDrawUnit(createMaterialTextLineInfo(47, "#FFFFFF", "寒露", "优设标题黑", 470, 22,86,61,0));
    }
}
