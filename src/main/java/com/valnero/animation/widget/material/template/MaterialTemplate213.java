/*
 * Builds a white 600 by 1067 poster from nine layered images and four dark text units. One of the
 * text units is vertical. bg.png is only 900 tall, and the lower part of the canvas is covered by
 * the stacked images 6.png and 8.png, which reach y 1067.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate213 extends MaterialTemplate {

    public MaterialTemplate213() {
        setBgColor("#FFFFFF");

        // bg.png below is 600 by 900, leaving 167 rows of the 1067 height that it does not cover.
        setWidth(600);
        setHeight(1067);

        // 添加图片
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 900, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 534, 0, 66, 91, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 343, 36, 205, 343, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 401, 600, 310, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 583, 600, 195, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 142, 853, 458, 188, 0));
        // 6.png (719 to 1067) and 8.png (711 to 1067) both end exactly at the canvas bottom and
        // overlap almost entirely.
        addDrawUnit(new ImgDrawUnit("6.png", 0, 719, 600, 348, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 25, 617, 550, 352, 0));
        addDrawUnit(new ImgDrawUnit("8.png", 0, 711, 600, 356, 0));

        // 添加文本控件
        // 中秋
        if (true) {
            // A two-character vertical column in an 84 by 192 box, centred near x 300 (258 + 42).
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(67,
                    "#131415",
                    "中秋",
                    "思源宋体 中等",
                    258, 188,
                    84, 192,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20,
                    "#131415",
                    "MID-AUTUMN",
                    "思源宋体 中等",
                    227, 386,
                    148, 29,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20,
                    "#131415",
                    "FESTIVAL",
                    "思源宋体 中等",
                    252, 421,
                    97, 29,
                    0);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            // This is the only unit here with a non-zero trailing float (0.1f). Its 417-wide box
            // spans x 93 to 510.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(25,
                    "#131415",
                    "一叶知秋意·夏尽待丰收",
                    "思源宋体 中等",
                    93, 519,
                    417, 37,
                    0.1f);

            addDrawUnit(materialTextLineInfo);
        }
    }
}
