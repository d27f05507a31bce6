/*
 * Builds a 600 by 1067 template on white: a full-size image marked with setBg, a second image, and
 * then two red text units. Both text units get the same yellow border of width 14.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate559 extends MaterialTemplate {

    public MaterialTemplate559() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        // Its numbers 0, 0, 600 and 1067 repeat the width and height set above, and setBg(true)
        // marks this unit apart from the others.
        DrawUnit bg = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        bg.setBg(true);
        addDrawUnit(bg);

        addDrawUnit(new ImgDrawUnit("2.png", 119, 201, 362, 467, 0));

        MaterialTextLineInfo info = createMaterialTextLineInfo(100, "#D4000C", "2022", "江西拙楷", 178, 633, 245, 131, 0);
        info.setBorder("#FFD64F", 14);
        addDrawUnit(info);

        info = createMaterialTextLineInfo(83, "#D4000C", "新年快乐", "江西拙楷", 134, 786, 333, 109, 0);
        info.setBorder("#FFD64F", 14);
        addDrawUnit(info);
    }

}
