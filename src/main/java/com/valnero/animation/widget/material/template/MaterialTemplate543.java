/*
 * Lays out a 600 by 1067 amber poster with a centred image, a vertical two-character title, a
 * small Latin line across the title and a single verse line near the bottom edge.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate543 extends MaterialTemplate{
    public MaterialTemplate543() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFA42E");
        addDrawUnit(new ImgDrawUnit("1.png", 178, 428, 280, 492, 0));
        //回家
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(
                67, "#79372D", "回家", "思源宋体 中等", 278, 130, 68, 200, 0.26f);
        // The vertical title box covers x 278 to 346 and y 130 to 330.
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);
        //GUOXINNIAN
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(
                17, "#79372D", "GUOXINNIAN", "思源宋体 中等", 253, 225, 117, 24, 0);
        // This Latin line's box, y 225 to 249, falls inside the title's vertical span, while its x
        // range of 253 to 370 extends past both sides of the title.
        addDrawUnit(materialTextLineInfo1);
        //守岁共团圆 家和万事兴
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(
                23, "#9E3100", "守岁共团圆 家和万事兴", "思源宋体 中等", 58, 984, 515, 33, 0.25f);
        // The verse box runs from x 58 to 573 and from y 984 to 1017, inside the 1067 height.
        addDrawUnit(materialTextLineInfo2);
    }
}
