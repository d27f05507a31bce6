/*
 * Builds a 600 by 338 card from five images and four text boxes. Nothing is computed: every
 * position and size is a literal, and addDrawUnit registers the units in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate260 extends MaterialTemplate {

    public MaterialTemplate260() {
        setWidth(600);
        setHeight(338);

        // Only this image matches the full 600 by 338 canvas.
        ImgDrawUnit img0 = new ImgDrawUnit("5.png", 0, 0, 600, 338, 0);
        addDrawUnit(img0);

        ImgDrawUnit img1 = new ImgDrawUnit("4.png", 0, 0, 227, 190, 0);
        addDrawUnit(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("3.png", 367, 160, 142, 122, 0);
        addDrawUnit(img2);

        ImgDrawUnit img3 = new ImgDrawUnit("2.png", 128, 150, 150, 122, 0);
        addDrawUnit(img3);

        ImgDrawUnit img4 = new ImgDrawUnit("1.png", 245, 19, 193, 263, 0);
        addDrawUnit(img4);

        MaterialTextLineInfo line1 = createMaterialTextLineInfo(34, "#46210A", "秋游", "优设标题黑", 508f, 26f, 62f, 44f, 0f);
        addDrawUnit(line1);

        // The opening quote mark is its own small box at 338,66, just left of the verse box that
        // starts at 354.
        MaterialTextLineInfo line2 = createMaterialTextLineInfo(12, "#46210A", "“", "思源宋体 中等", 338f, 66f, 12f, 9f, 0f);
        addDrawUnit(line2);

        // Two verse lines are split by the newline, and the first keeps a trailing space before
        // it.
        MaterialTextLineInfo line3 = createMaterialTextLineInfo(14, "#46210A", "下马闲行伊水头，凉风清景胜春游。 \n何事古今诗句里，不多说著洛阳秋。", "思源宋体 中等", 354f, 70f, 229f, 41f, 0f);
        addDrawUnit(line3);


        // The closing quote sits at 578,106, near the end of the verse box that runs 229 wide from
        // 354.
        MaterialTextLineInfo line4 = createMaterialTextLineInfo(12, "#46210A", "”", "思源宋体 中等", 578f, 106f, 12f, 9f, 0f);
        addDrawUnit(line4);

    }

}
