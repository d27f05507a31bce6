/*
 * Builds a 600 by 338 template from three images, a vertical white title, a white rounded
 * rectangle and a vertical subtitle, passed to addDrawUnit one by one.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate271 extends MaterialTemplate {
    public MaterialTemplate271() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 169, 600, 168, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 271, 36, 203, 228, 0));
        MaterialTextLineInfo info = createMaterialTextLineInfo(34, "#FFFFFF", "寒露", "优设标题黑", 537, 26,31,88,0);
        info.setVertical(true);
        addDrawUnit(info);
        addDrawUnit(new RoundRectangle(499, 30, 27, 120, 46, 46, "#FFFFFF", "", 0));
        // The subtitle's box at 503, 39 with size 17 by 108 sits within the rectangle's 499, 30
        // and 27 by 120, and it is added after the rectangle.
        MaterialTextLineInfo info1 = createMaterialTextLineInfo(14, "#615059", "寒露天到天变凉", "锐字真言体", 503, 39,17,108,0);
        info1.setVertical(true);
        addDrawUnit(info1);
    }
}
