/*
 * Builds a pale green-grey 600 by 1067 poster from four images and five horizontal text units in
 * one dark green colour. No image covers the top 423 rows, so the upper text sits on the
 * background colour. The two Latin lines are given alpha 55, and the other lines keep whatever
 * alpha the helper sets.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate216 extends MaterialTemplate {

    public MaterialTemplate216() {
        // No full-canvas image is added, so this colour shows wherever the images leave gaps,
        // including everything above y 423.
        setBgColor("#D2DEDD");

        setWidth(600);
        setHeight(1067);

        // 添加图片
        addDrawUnit(new ImgDrawUnit("2.png", 30, 423, 323, 308, 0));
        // The images overlap. For example, 5.png (0 to 423, 591 to 1057) covers much of 2.png (30
        // to 353, 423 to 731).
        addDrawUnit(new ImgDrawUnit("3.png", 377, 581, 193, 155, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 95, 851, 137, 69, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 0, 591, 423, 466, 0));

        if (true) {
            // This line sits at y 242, below the longer 42-point line placed at y 173 in the next
            // block.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(42,
                    "#425239",
                    "中秋节",
                    "摄图摩登小方体-iFonts联名",
                    88, 242,
                    125, 50,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            // This box is 429 wide, spanning x 86 to 515.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(42,
                    "#425239",
                    "明月映团圆 阖家共此时",
                    "摄图摩登小方体-iFonts联名",
                    86, 173,
                    429, 50,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17,
                    "#425239",
                    "农历八月十五",
                    "摄图摩登小方体-iFonts联名",
                    97, 311,
                    100, 20,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(50,
                    "#425239",
                    "MID-AUTUMN",
                    "思源宋体 中等",
                    230, 423,
                    368, 72,
                    0);

            // Only the two Latin lines get alpha 55. They sit over the image area from y 423,
            // which 2.png also covers.
            materialTextLineInfo.setAlpha(55);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(50,
                    "#425239",
                    "FESTIVAL",
                    "思源宋体 中等",
                    233, 506,
                    242, 72,
                    0);

            materialTextLineInfo.setAlpha(55);

            addDrawUnit(materialTextLineInfo);
        }
    }
}
