/*
 * Builds a 600 by 338 template from four image units and three text units, of which only the title
 * is vertical. The two smaller lines reuse the title's color at size 11 and both start at x 125.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate255 extends MaterialTemplate {
    public MaterialTemplate255() {
        setWidth(600);
        setHeight(338);

        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 300, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 102, 26, 76, 32, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 38, 600, 300, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 352, 242, 122, 96, 0));

        MaterialTextLineInfo mtli;
        mtli = createMaterialTextLineInfo(38, "#422102", "立秋", "思源宋体 普通", 117, 63, 47, 108, 0);
        mtli.setVertical(true);
        addDrawUnit(mtli);

        addDrawUnit(createMaterialTextLineInfo(11, "#422102", "AUTUMN BEGINS", "思源宋体 普通", 125, 181, 98, 16, 0));
        // The string is wrapped across two source lines only because of its length; it is still a
        // single string argument.
        addDrawUnit(createMaterialTextLineInfo(11, "#422102", "春种一粒粟，秋收万颗子，转眼已是深秋，漫步田野，沉甸甸的稻穗随风摆动",
                "杨任东竹石体 常规", 125, 202, 383, 16, 0));
    }
}
