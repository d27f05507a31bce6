/*
 * Builds a 600 by 1067 layout of five images, three dark text units in one font and a peach
 * rounded rectangle.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

//教师节
public class MaterialTemplate343 extends MaterialTemplate {

    public MaterialTemplate343() {

        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("5.png",0,0,600,1057,0));
        addDrawUnit(new ImgDrawUnit("4.png",0,0,600,769,0));
        addDrawUnit(new ImgDrawUnit("3.png",0,528,600,469,0));
        addDrawUnit(new ImgDrawUnit("1.png",0,799,600,268,0));
        addDrawUnit(new ImgDrawUnit("2.png",235,932,131,114,0));

        addDrawUnit(createMaterialTextLineInfo(92,
                "#313132", "教师节快乐", "鸿雷板书简体-正式版", 71, 87, 458, 118, 0));
        // The two line breaks split the English greeting into three lines within one unit.
        addDrawUnit(createMaterialTextLineInfo(38,
                "#313132", "HAPPY\nTEACHER'S\nDAY", "鸿雷板书简体-正式版", 194, 193, 213, 225, 0));

        // 22.5 is half of the 45 passed before it. The tag line below starts at the same 433 and
        // is added after this rectangle.
        addDrawUnit(new RoundRectangle(119,433,357,45,22.5f,22.5f,"#FFAA8A","",0));
        addDrawUnit(createMaterialTextLineInfo(38,
                "#313132", "铭记师恩 特惠专场", "鸿雷板书简体-正式版", 139, 433, 323, 50, 0));

    }

}
