/*
 * Sets up a 600 by 1067 canvas with a flagged full-canvas image, a second image and three text
 * units in two fonts. The two-line block gets a 0.5 line margin before it is added.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate475 extends MaterialTemplate {
    public MaterialTemplate475() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0);
        bg.setBg(true);
        addDrawUnit(bg);

        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 279, 688, 0));

        addDrawUnit(createMaterialTextLineInfo(67, "#FFFFFF", "除夕", "站酷庆科黄油体", 237, 719, 103, 78, 0));

        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(23, "#FFFFFF", "炮竹声中 送去的是祝福新开始\n新征途·新年新起点", "站酷庆科黄油体", 92, 864, 417, 110, 0);
        materialTextLineInfo2.setLineMargin(0.5f);
        addDrawUnit(materialTextLineInfo2);

        // Its box, y 904 to 927, lies inside the two-line block's range of y 864 to 974.
        addDrawUnit(createMaterialTextLineInfo(15, "#FFFFFF", "HAPPY NEW YEAR", "思源黑体 细体", 241, 904, 118, 23, 0));
    }
}
