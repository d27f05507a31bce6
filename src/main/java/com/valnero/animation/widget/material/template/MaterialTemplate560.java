/*
 * Builds a 600 by 1067 template with a coloured background, one image, two white text units and a
 * white rounded rectangle followed by a date line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate560 extends MaterialTemplate {

    public MaterialTemplate560() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FB7846");
        addDrawUnit(new ImgDrawUnit("1.png", 9, 533, 582, 424, 0));

        addDrawUnit(createMaterialTextLineInfo(83, "#FFFFFF", "HAPPY\nNEW YEAR", "思源黑体 粗体", 85, 146, 431, 167, 0));
        addDrawUnit(createMaterialTextLineInfo(30, "#FFFFFF", "—— 新年快乐 ——", "思源黑体 细体", 183, 333, 233, 45, 0));

        // The rectangle is added before the date text, whose colour matches the page background;
        // the text's first two numbers sit 10 and 6 past the rectangle's.
        addDrawUnit(new RoundRectangle(251, 399, 99, 28, 14f, 14f, "#FFFFFF", "", 14));
        addDrawUnit(createMaterialTextLineInfo(17, "#FB7846", "2022.02.01", "思源黑体 细体", 261, 405, 80, 24, 0));
    }

}
