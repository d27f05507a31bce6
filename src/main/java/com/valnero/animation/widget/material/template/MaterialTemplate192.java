/*
 * Sets up a 600 by 1067 sale poster. Eight images are appended first, then five text units in
 * different fonts and colours at fixed coordinates.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate192 extends MaterialTemplate {

    public MaterialTemplate192() {
        setWidth(600);
        setHeight(1067);
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 59, 325, 467, 315, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 127, 336, 153, 161, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 393, 870, 207, 197, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 773, 92, 160, 0));

        addDrawUnit(new ImgDrawUnit("5.png", 532, 179, 67, 109, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 14, 82, 92, 98, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 224, 757, 152, 152, 0));


        addDrawUnit(createMaterialTextLineInfo(128, "#FF9D25", "金秋礼遇", "江西拙楷",38,82,510,168 , 0f));

        addDrawUnit(createMaterialTextLineInfo(69, "#C79825", "SALE·MALL", "胡晓波真帅体",92, 662, 451, 73, 0.16f));

        // The single character sits at the right edge, reaching 512 + 71 = 583 of the 600 width.
        addDrawUnit(createMaterialTextLineInfo(77, "#C79825", "月", "庞门正道标题黑",512,574,71, 77 , 0f));

        addDrawUnit(createMaterialTextLineInfo(29, "#726648", "码上了解", "庞门正道标题黑",245,923,110,29 , 0f));

        // The contact line is a literal string, and its 38-high box leaves room beyond its size of
        // 27.
        addDrawUnit(createMaterialTextLineInfo(27, "#726648", "咨询热线：888-888-888", "苹方 中等",140, 995, 320, 38, 0f));
    }
}
