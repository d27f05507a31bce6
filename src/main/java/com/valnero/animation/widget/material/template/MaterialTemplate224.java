/*
 * Places a background and one oversized image, then two vertical text lines sharing one font and
 * colour, all through addDrawUnit in the constructor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 肌理中秋矢量风格
 */
public class MaterialTemplate224 extends MaterialTemplate {
    public MaterialTemplate224() {
        setWidth(600);
        setHeight(1067);
        //背景图
        {
            ImgDrawUnit unit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
            addDrawUnit(unit);
        }
        //灯笼
        {
            // 1.png starts above the canvas at -102 and, at 38 plus 795, reaches 833, past the 600
            // canvas width.
            ImgDrawUnit unit = new ImgDrawUnit("1.png", 38, -102, 795, 795, 0);
            addDrawUnit(unit);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(100, "#F7EA83", "中秋节",
                    "鸿雷板书简体-正式版", 128, 622, 100, 390, 0f);
            info.setVertical(true);
            addDrawUnit(info);
        }

        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(25, "#F7EA83", "明月映团圆 阖家共此时",
                    "鸿雷板书简体-正式版", 246, 653, 27, 325, 0);
            info.setVertical(true);
            addDrawUnit(info);
        }

    }
}
