/*
 * Builds a 600 by 281 layout on a yellow background from thirteen images and two title lines, each
 * of which is created, given a border and only then added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate315 extends MaterialTemplate {

    public MaterialTemplate315() {
        setWidth(600);
        setHeight(281);
        setBgColor("#F4CB1E");
        addDrawUnit(new ImgDrawUnit("7.png", 128, 20, 345, 217, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 479, 231, 58, 49, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 211, 235, 177, 45, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 416, 256, 184, 24, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 104, 43, 75, 59, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 32, 102, 547, 69, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 456, 187, 42, 59, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 487, 0, 113, 40, 0));
        addDrawUnit(new ImgDrawUnit("9.png", 0, 0, 113, 40, 0));
        addDrawUnit(new ImgDrawUnit("10.png", 554, 205, 26, 16, 0));
        addDrawUnit(new ImgDrawUnit("11.png", 57, 169, 47, 30, 0));
        addDrawUnit(new ImgDrawUnit("12.png", 40, 259, 203, 23, 0));
        addDrawUnit(new ImgDrawUnit("13.png", 0, 221, 237, 60, 0));

        // The text colour equals the background colour #F4CB1E, so the glyphs stand out only
        // through the 5-wide white border set next; the box centre is 218 plus 82.5, about 300.
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(75, "#F4CB1E", "我们", "龚帆免费体", 218, 40, 165, 86, 0);
        materialTextLineInfo1.setBorder("#FFFFFF", 5);
        addDrawUnit(materialTextLineInfo1);
        // It uses the same border as the first line but blue text, and 176 plus half of 248 gives
        // 300, so both lines share one vertical centre line.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(75, "#4578BC", "开学啦", "龚帆免费体", 176, 108, 248, 86, 0);
        materialTextLineInfo2.setBorder("#FFFFFF", 5);
        addDrawUnit(materialTextLineInfo2);
    }
}
