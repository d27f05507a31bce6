/*
 * Builds a 600 by 281 layout from eighteen images, listed from 19.png downward, followed by a
 * three-part bordered title in one font and size.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate320 extends MaterialTemplate {

    public MaterialTemplate320() {
        setWidth(600);
        setHeight(281);
        // This is the first unit added and the only one that covers the full canvas, since no
        // background colour is set here.
        addDrawUnit(new ImgDrawUnit("19.png", 0, 0, 600, 281, 0));
        addDrawUnit(new ImgDrawUnit("18.png", 137, 176, 315, 80, 0));
        addDrawUnit(new ImgDrawUnit("16.png", 0, 154, 275, 127, 0));
        addDrawUnit(new ImgDrawUnit("15.png", 483, 36, 53, 48, 0));
        addDrawUnit(new ImgDrawUnit("14.png", 92, 98, 19, 19, 0));
        addDrawUnit(new ImgDrawUnit("13.png", 5, 230, 559, 51, 0));
        addDrawUnit(new ImgDrawUnit("12.png", 474, 141, 126, 138, 0));
        addDrawUnit(new ImgDrawUnit("11.png", 0, 231, 137, 50, 0));
        addDrawUnit(new ImgDrawUnit("10.png", 365, 214, 235, 67, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 56, 187, 90, 87, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 514, 198, 86, 72, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 300, 36, 46, 29, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 447, 98, 36, 32, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 102, 59, 22, 22, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 435, 32, 12, 12, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 268, 56, 9, 9, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 147, 51, 54, 38, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 192, 44, 19, 33, 0));
        // Each title part is created, given a 5-wide white border on the returned object and then
        // added, so the border is already in place when the unit joins the list.
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(72, "#FC579B", "我们", "站酷庆科黄油体", 147, 89, 111, 84, 0);
        materialTextLineInfo1.setBorder("#FFFFFF", 5);
        addDrawUnit(materialTextLineInfo1);
        // It starts at 258, exactly where the 111-wide first part ends (147 plus 111), and keeps
        // the same pink colour.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(72, "#FC579B", "开学", "站酷庆科黄油体", 258, 89, 111, 84, 0);
        materialTextLineInfo2.setBorder("#FFFFFF", 5);
        addDrawUnit(materialTextLineInfo2);
        // This part is about half as wide as the two-character parts because it holds one
        // character, and it starts 4 past the end of the second part (258 plus 111 is 369) and
        // switches to yellow.
        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(72, "#FFCC3C", "啦", "站酷庆科黄油体", 373, 89, 56, 84, 0);
        materialTextLineInfo3.setBorder("#FFFFFF", 5);
        addDrawUnit(materialTextLineInfo3);
    }
}
