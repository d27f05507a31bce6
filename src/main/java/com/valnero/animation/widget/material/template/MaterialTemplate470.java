/*
 * Lays out a 600 by 1067 canvas with a full-canvas image, a small image, three single-line texts
 * in one colour and font, and a multi-line text block. The block is kept in a local variable so
 * its line margin can be set before it is added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate470 extends MaterialTemplate {
    public MaterialTemplate470() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 426, 570, 133, 56, 0));

        addDrawUnit(createMaterialTextLineInfo(67, "#DD6C1C", "你好", "宋体", 233, 133, 133, 93, 0));
        addDrawUnit(createMaterialTextLineInfo(167, "#DD6C1C", "2022", "宋体", 143, 194, 313, 233, 0));
        addDrawUnit(createMaterialTextLineInfo(33, "#DD6C1C", "HAPPY NEW YEAR", "宋体", 142, 375, 317, 47, 0));

        // Three lines split by newline characters share a 105-high box, about 35 per line at size
        // 25.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(25, "#DD6C1C", "新的一年里\n祝大家虎年大吉\n吉祥如意","宋体",213, 425, 175, 105, 0);
        materialTextLineInfo.setLineMargin(0.1f);
        addDrawUnit(materialTextLineInfo);
    }
}
