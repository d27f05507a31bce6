/*
 * Builds a white 600 by 1067 poster from eight overlapping images and a set of text units. Some of
 * the text runs vertically. It draws one filled circle, made with a RoundRectangle, that goes
 * straight into the inherited shapes list, and a white character sits on top of it. Every other
 * unit goes through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate211 extends MaterialTemplate {

    public MaterialTemplate211() {
        setBgColor("#FFFFFF");

        // Several images reach the right or bottom edge: 0.png spans 395 to 1067 and 6.png spans
        // 200 to 600.
        setWidth(600);
        setHeight(1067);

        // 添加图片
        addDrawUnit(new ImgDrawUnit("0.png", 0, 395, 600, 672, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 254, 338, 346, 282, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 338, 332, 426, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 33, 420, 267, 191, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 122, 516, 213, 168, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 86, 72, 514, 462, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 200, 0, 400, 541, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 0, 0, 257, 164, 0));

        // 添加文本控件
        // 中秋
        if (true) {
            // Each if (true) block always runs. It only scopes materialTextLineInfo so the same
            // name can be declared again in the next block.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(133,
                    "#A98E8D",
                    "中秋",
                    "思源宋体 中等",
                    246, 110,
                    143, 317,
                    0);

            // This narrow, tall box (143 by 317) holds two characters set as a vertical column.
            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17,
                    "#A98E8D",
                    "但愿人长久",
                    "思源宋体 中等",
                    222, 271,
                    27, 121,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17,
                    "#A98E8D",
                    "千里共婵娟",
                    "思源宋体 中等",
                    196, 316,
                    26, 121,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            // 节
            RoundRectangle roundRectangle = new RoundRectangle(
                    273, 478, 61, 61,
                    30.5F, 30.5F,
                    "#A98E8D",
                    "", 1);

            // The corner radii of 30.5 are exactly half the 61 by 61 size, so the shape is a
            // circle spanning x 273 to 334 and y 478 to 539. It is added to shapes directly rather
            // than through addDrawUnit.
            shapes.add(roundRectangle);

            // The white character's box (282 to 327 across, 476 to 540 down) sits over the circle,
            // which is filled with the same colour as the other text.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(45,
                    "#FFFFFF",
                    "节",
                    "思源宋体 中等",
                    282, 476,
                    45, 64,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        // The two Latin lines at 340,478 and 343,513 sit beside the circle's right edge at x 334.
        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20,
                    "#A98E8D",
                    "MID-AUTUMN",
                    "思源宋体 中等",
                    340, 478,
                    148, 29,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20,
                    "#A98E8D",
                    "FESTIVAL",
                    "思源宋体 中等",
                    343, 513,
                    97, 29,
                    0);

            addDrawUnit(materialTextLineInfo);
        }


        // The white lines from here down sit over the lower images, in the area covered by 0.png.
        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(33,
                    "#FFFFFF",
                    "09/24",
                    "思源宋体 中等",
                    260, 747,
                    84, 48,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        // This box is 552 wide, so the text spans x 27 to 579 inside the 600-wide canvas.
        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(75,
                    "#FFFFFF",
                    "MID-AUTUMN",
                    "思源宋体 中等",
                    27, 785,
                    552, 108,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(33,
                    "#FFFFFF",
                    "FESTIVAL",
                    "思源宋体 中等",
                    222, 875,
                    162, 48,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        // The string contains two spaces between its two phrases, and they stay as written in a
        // single line.
        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20,
                    "#FFFFFF",
                    "情满中秋豪礼相送  中秋活动进行中",
                    "思源宋体 中等",
                    136, 940,
                    311, 29,
                    0);

            addDrawUnit(materialTextLineInfo);
        }
    }
}
