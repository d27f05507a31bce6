/*
 * Lays out a 600 by 1067 amber poster with a lower image, two vertical columns of seven and six
 * characters, and a right-aligned two-line Latin block to their left.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate544 extends MaterialTemplate{
    public MaterialTemplate544() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFA42E");
        addDrawUnit(new ImgDrawUnit("1.png", 23, 625, 561, 295, 0));
        //新一年虎虎生威
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(
                30, "#6C1700", "新一年虎虎生威", "思源黑体 加粗", 261, 107, 32, 315, 0.15f);
        // The 32-wide box fits the 30 font, and 315 tall for seven characters gives 45 per
        // character, the same as the next column's 270 for six.
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);
        //新年冰雪相聚
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(
                30, "#6C1700", "新年冰雪相聚", "思源黑体 加粗", 331, 197, 32, 270, 0.15f);
        materialTextLineInfo1.setVertical(true);
        addDrawUnit(materialTextLineInfo1);
        //HAPPY NEW YEAR
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(
                17, "#6C1700", "HAPPY\nNEW YEAR", "思源黑体 细体", 238, 433, 78, 48, 0f);
        // The arguments repeat the box's x and width (238 + 78 = 316), and both the alignment and
        // the line margin are applied before adding.
        materialTextLineInfo2.setAlignRight(238, 78);
        materialTextLineInfo2.setLineMargin(0.07f);
        addDrawUnit(materialTextLineInfo2);
    }
}
