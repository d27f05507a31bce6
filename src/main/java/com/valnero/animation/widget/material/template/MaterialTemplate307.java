/*
 * Builds a 600 by 281 template with a background color and seven image units, then a text group on
 * the left. The group is a heading, a second line, and a filled rounded rectangle with white text
 * over it. Everything is registered through addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate307 extends MaterialTemplate {
    public MaterialTemplate307() {
        super();
        setWidth(600);
        setHeight(281);
        setBgColor("#def4ff");
        ImgDrawUnit imgDrawUnit;
        MaterialTextLineInfo materialTextLineInfo;

        imgDrawUnit = new ImgDrawUnit("8.png", 536, 77, 64, 180, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 113, 182, 77, 46, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("5.png", 0, 193, 600, 88, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("6.png", 501, 0, 99, 62, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("4.png", 139, 78, 423, 203, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 456, 40, 44, 26, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 147, 0, 133, 40, 0);
        addDrawUnit(imgDrawUnit);

        RoundRectangle roundRectangle;

        materialTextLineInfo = createMaterialTextLineInfo(42, "#387C5E", "开学啦", "站酷小微LOGO体",
                18, 40, 127, 45, 0);
        addDrawUnit(materialTextLineInfo);
        materialTextLineInfo = createMaterialTextLineInfo(19, "#387C5E", "新学期要继续努力哦", "站酷小微LOGO体",
                21, 88, 169, 20, 0);
        addDrawUnit(materialTextLineInfo);
        // The two 13.5 values are half of the 27 given as the fourth argument. The rectangle is
        // registered before the white text, so that text follows it in the list.
        roundRectangle = new RoundRectangle(23, 122, 113, 27, 13.5f, 13.5f, "#387C5E", "", 0);
        addDrawUnit(roundRectangle);
        // This text box, 31, 126, 94, 20, lies within the rectangle's span of 23 to 136 across and
        // 122 to 149 down.
        materialTextLineInfo = createMaterialTextLineInfo(19, "#ffffff", "开启新面貌", "站酷小微LOGO体",
                31, 126, 94, 20, 0);
        addDrawUnit(materialTextLineInfo);
    }
}
