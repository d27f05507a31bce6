/*
 * Builds a 600 by 338 template from seven image units added in a fixed sequence, followed by one
 * vertical text unit whose last argument is 0 rather than a fraction.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate249 extends MaterialTemplate {
    public MaterialTemplate249() {
        setWidth(600);
        setHeight(338);

        // The file names are not in call order (8, 5, 1, 7, 2, 3, 6), so keep this call sequence
        // when editing rather than sorting the calls by name.
        addDrawUnit(new ImgDrawUnit("8.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 102, 38, 137, 300, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 594, 338, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 226, 0, 374, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 34, 591, 304, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 279, 83, 54, 103, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 345, 92, 108, 210, 0));
        MaterialTextLineInfo mtli = createMaterialTextLineInfo(31, "#FFFFFF", "立秋", "江西拙楷", 291, 94, 31, 82, 0);
        mtli.setVertical(true);
        addDrawUnit(mtli);

    }
}
