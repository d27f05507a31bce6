/*
 * Builds a 600 by 338 template from four image units and three text units. Only the title is
 * vertical; the Latin line shares its color, and the poem line is white with a final argument of
 * 0.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate252 extends MaterialTemplate {
    public MaterialTemplate252() {
        setWidth(600);
        setHeight(338);

        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 100, 0, 500, 330, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 131, 600, 207, 0));

        MaterialTextLineInfo mtli;
        // mtli is declared on its own only because the vertical title needs a reference for
        // setVertical; the other two units go straight to addDrawUnit.
        mtli = createMaterialTextLineInfo(56, "#875428", "立秋", "今昔豪龙", 72, 30, 56, 113, 0.1f);
        mtli.setVertical(true);
        addDrawUnit(mtli);

        addDrawUnit(createMaterialTextLineInfo(8, "#875428", "AUTUMN BEGINS", "思源黑体 细体", 72, 162, 82, 13, 0.01f));
        addDrawUnit(createMaterialTextLineInfo(14, "#FFFFFF", "万事销身外，生涯在镜中。唯将满鬓雪，明日对秋风。", "庞门正道粗黑体", 131, 305, 338, 19, 0));
    }
}
