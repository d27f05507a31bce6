/*
 * Lays out a 600 by 1067 poster from a 900-tall background image, three more images and three
 * white vertical text columns. It sets no background colour. The two small columns share top 342
 * and the same 0.05F trailing value.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate214 extends MaterialTemplate {

    public MaterialTemplate214() {
        // bg.png is 600 by 900. 1.png (614 to 1067) and 2.png (842 to 1067) reach the canvas
        // bottom.
        setWidth(600);
        setHeight(1067);

        // 添加图片
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 900, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 614, 600, 453, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 43, 842, 557, 225, 0));
        // A 23 by 24 image at 287,306 sits just above the two small text columns that start at y
        // 342.
        addDrawUnit(new ImgDrawUnit("4.png", 287, 306, 23, 24, 0));

        // 添加文本控件
        // 中秋节
        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(50,
                    "#FFFFFF",
                    "中秋节",
                    "江西拙楷",
                    263, 93,
                    75, 198,
                    0);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            // This column and the next sit side by side at x 278 and 300. They are 18 and 23 wide,
            // so they span 278 to 296 and 300 to 323.
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17,
                    "#FFFFFF",
                    "中秋佳节",
                    "思源黑体 细体",
                    278, 342,
                    18, 97,
                    0.05F);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }

        if (true) {
            MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(17,
                    "#FFFFFF",
                    "农历八月十五",
                    "思源黑体 细体",
                    300, 342,
                    23, 145,
                    0.05F);

            materialTextLineInfo.setVertical(true);

            addDrawUnit(materialTextLineInfo);
        }
    }
}
