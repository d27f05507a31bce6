/*
 * Builds a 600 by 338 template from four image units and two text units that share one color and
 * one font, and that both start at x 146.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate257 extends MaterialTemplate {
    public MaterialTemplate257() {
        setWidth(600);
        setHeight(338);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 540, 300, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("0.png", 0, 214, 600, 124, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 85, 61, 447, 276, 0));

        addDrawUnit(createMaterialTextLineInfo(34, "#974826", "秋游", "站酷小微LOGO体", 146, 28, 68, 36, 0));
        MaterialTextLineInfo mtli = createMaterialTextLineInfo(15, "#974826", "自秋分至冬至之时地更上游\n名之曰秋游", "站酷小微LOGO体", 146, 64, 180, 32, 0);
        // setAlignLeft receives the same 146 as this unit's x argument, so the two-line body lines
        // up with the title, which sits at a smaller y.
        mtli.setAlignLeft(146);
        addDrawUnit(mtli);
    }
}
