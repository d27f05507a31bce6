/*
 * Composes a 600 by 338 scene from four images and three vertical text lines that share one colour
 * and font, adding each unit in constructor order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate270 extends MaterialTemplate {
    public MaterialTemplate270() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("3.png", 0, 0, 600, 300, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 173, 600, 164, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 23, 111, 207, 161, 0));
        addDrawUnit(new ImgDrawUnit("0.png", 0, 0, 600, 300, 0));
        MaterialTextLineInfo info = createMaterialTextLineInfo(34, "#0D3456", "立秋", "腾祥潮圆简", 521, 27,34,82,0);
        info.setVertical(true);
        addDrawUnit(info);
        // Both 14-size verse lines use the same 17 by 108 box and step leftwards from the title's
        // x of 521, first to 486 and then to 463, 23 apart. Each must have setVertical called
        // before it is added.
        MaterialTextLineInfo info1 = createMaterialTextLineInfo(14, "#0D3456", "若干生命若干春", "腾祥潮圆简", 486, 35,17,108,0);
        info1.setVertical(true);
        addDrawUnit(info1);
        MaterialTextLineInfo info2 = createMaterialTextLineInfo(14, "#0D3456", "有所丰收有所贫", "腾祥潮圆简", 463, 53,17,108,0);
        info2.setVertical(true);
        addDrawUnit(info2);
    }
}
