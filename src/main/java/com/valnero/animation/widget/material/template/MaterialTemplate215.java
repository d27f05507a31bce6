/*
 * Builds a white 600 by 1067 poster from four images, one of them full-size, and three vertical
 * dark text columns. Two of the columns use one calligraphic font and one uses a light sans font.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate215 extends MaterialTemplate {

    public MaterialTemplate215() {
        setBgColor("#FFFFFF");

        setWidth(600);
        setHeight(1067);

        // 添加图片
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0));
        // 1.png already fills the whole 600 by 1067 canvas, and the next three images are layered
        // over it.
        addDrawUnit(new ImgDrawUnit("2.png", 148, 580, 410, 277, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 343, 883, 185, 44, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 270, 0, 330, 452, 0));

        // 添加文本控件
        // 中秋
        if (true) {
            // This column box (36 to 136 across, 142 to 402 down) ends at y 402, where the next
            // column begins.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(100,
                    "#131415",
                    "中秋",
                    "鸿雷板书简体-正式版",
                    36, 142,
                    100, 260,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(25,
                    "#131415",
                    "明月映团圆 阖家共此时",
                    "鸿雷板书简体-正式版",
                    92, 402,
                    27, 325,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            // The Latin string is also set vertical, in a 26 by 209 box placed left of the
            // 25-point column at x 92.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20,
                    "#131415",
                    "MIDAUTUMN FESTIVAL",
                    "思源黑体 细体",
                    54, 408,
                    26, 209,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }
    }
}
