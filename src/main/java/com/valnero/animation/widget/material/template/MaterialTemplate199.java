/*
 * Sets up a 600 by 1067 festival poster from a background and seven images. Three text units
 * follow: two marked vertical and one English line that is rotated and faded. The images are added
 * in numbered file order, not in order of position on the page.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate199 extends MaterialTemplate {

    public MaterialTemplate199() {
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));

        addDrawUnit(new ImgDrawUnit("1.png", 303, 94, 140, 143, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 212, 311, 131, 110, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 203, 568, 350, 298, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 243, 393, 328, 288, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 0, 777, 327, 290, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 67, 538, 137, 93, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 273, 893, 237, 174, 0));

        // Both column texts are switched to vertical with setVertical(true) before addDrawUnit.
        MaterialTextLineInfo m1 = createMaterialTextLineInfo(45, "#FFFFFF", "中秋团圆", "胡晓波男神体", 76, 92, 45, 300, 0.2f);
        m1.setVertical(true);
        addDrawUnit(m1);

        MaterialTextLineInfo m2 = createMaterialTextLineInfo(20, "#FFFFFF", "明月入堂前，良辰共团圆", "胡晓波男神体", 168, 77, 19, 330, 0.1f);
        m2.setVertical(true);
        addDrawUnit(m2);

        // m3 is turned 90 degrees with setRotateDegree instead of being made vertical.
        // setAlpha(30) fades it.
        MaterialTextLineInfo m3 = createMaterialTextLineInfo(48, "#FFFFFF", "MID-AUTUMN FESTIVAL", "胡晓波男神体", 9, 648, 51, 661, 0f);
        m3.setAlpha(30);
        m3.setRotateDegree(90);
        addDrawUnit(m3);
    }
}
