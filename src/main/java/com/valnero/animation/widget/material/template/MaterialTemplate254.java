/*
 * Builds a 600 by 338 template with three image units and two text units. The poem text breaks
 * into two lines through an embedded newline, and neither text unit is made vertical.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate254 extends MaterialTemplate {
    public MaterialTemplate254() {
        setWidth(600);
        setHeight(338);

        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 80, 124, 407, 213, 0));
        addDrawUnit(new ImgDrawUnit("0.png", 0, 0, 600, 338, 0));
        addDrawUnit(createMaterialTextLineInfo(56, "#3F4815", "秋收", "杨任东竹石体", 254, 47, 113, 60, 0));
        addDrawUnit(createMaterialTextLineInfo(14, "#2C3606", "林僻来人少，山长去鸟微；\n高秋收画扇，久客掩荆扉。", "杨任东竹石体 常规", 226, 119, 168, 38, 0));
    }
}
