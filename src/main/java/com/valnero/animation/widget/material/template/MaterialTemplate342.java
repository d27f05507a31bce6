/*
 * Builds a 600 by 1067 layout of five images, a pink rounded rectangle and one white text line
 * added after it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

//教师节
public class MaterialTemplate342 extends MaterialTemplate {

    public MaterialTemplate342() {

        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("1.png",0,0,600,1067,0));
        addDrawUnit(new ImgDrawUnit("2.png",75,518,480,549,0));
        addDrawUnit(new ImgDrawUnit("3.png",0,168,600,899,0));
        addDrawUnit(new ImgDrawUnit("4.png",273,118,86,63,0));
        addDrawUnit(new ImgDrawUnit("5.png",52,192,497,170,0));

        // Both corner values, 22.5, are half of the 45 passed before them. The text box below,
        // 165, 383, 300, 38, lies within this one at 151, 376, 328, 45.
        addDrawUnit(new RoundRectangle(151,376,328,45,22.5f,22.5f,"#FF8293","",0));
        addDrawUnit(createMaterialTextLineInfo(30,
                "#FFFFFF", "祝福所有老师节日快乐", "鸿雷板书简体-正式版", 165, 383, 300, 38, 0));

    }

}
