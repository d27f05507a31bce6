/*
 * Builds a 600 by 1067 layout from two images and five coral text lines. It mixes vertical
 * columns, left- and right-aligned multi-line blocks, and a single line near the bottom.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate326 extends MaterialTemplate {

    /**
     * 无参构造方法.
     */
    public MaterialTemplate326() {
        this.setWidth(600);
        this.setHeight(1067);

        // 背景图片
        this.addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0));
        this.addDrawUnit(new ImgDrawUnit("1.png", 124, 478, 476, 589, 0));

        MaterialTextLineInfo lineInfo;

        lineInfo = createMaterialTextLineInfo(83, "#D47767", "教师节", "站酷文艺体", 41, 59, 83, 250, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);

        lineInfo = createMaterialTextLineInfo(25, "#D47767", "HAPPY\nTEACHER'S\nDAY", "苹方 常规", 182, 63, 398, 105, 0.15f);
        // The arguments repeat the box's x and width, 182 and 398, so the three lines align to the
        // right edge at 580.
        lineInfo.setAlignRight(182, 398);
        this.addDrawUnit(lineInfo);

        // Dashes on their own lines stack the date into five short lines within the 56-wide box.
        // setAlignLeft(61) repeats the box's x.
        lineInfo = createMaterialTextLineInfo(25, "#D47767", "2021\n—\n09\n—\n10", "苹方 常规", 61, 343, 56, 175, 0);
        lineInfo.setAlignLeft(61);
        this.addDrawUnit(lineInfo);

        lineInfo = createMaterialTextLineInfo(25, "#D47767", "尊师道，敬师德，念师恩", "苹方 常规", 56, 553, 33, 385, 0);
        lineInfo.setVertical(true);
        this.addDrawUnit(lineInfo);

        lineInfo = createMaterialTextLineInfo(20, "#D47767", "HAPPY TEACHER'S DAY", "苹方 常规", 56, 998, 517, 28, 0.15f);
        this.addDrawUnit(lineInfo);

    }
}
