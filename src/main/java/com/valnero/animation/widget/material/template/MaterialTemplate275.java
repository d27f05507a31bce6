/*
 * Composes a 600 by 338 template of four images and one vertical title, all created and added in
 * the constructor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate275 extends MaterialTemplate {
    public MaterialTemplate275() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 375, 22, 210, 235, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 118, 375, 189, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 309, 61, 10, 45, 0));
        // The title is made vertical before addDrawUnit. Its 43 by 94 box starts at x = 245, to
        // the left of the narrow 10 by 45 image at 309.
        MaterialTextLineInfo info = createMaterialTextLineInfo(47, "#873904", "寒露", "站酷文艺体", 245, 52,43,94,0);
        info.setVertical(true);
        addDrawUnit(info);
    }
}
