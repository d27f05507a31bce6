/*
 * Builds a 600 by 1067 layout on a red background colour instead of white, with a flagged
 * full-canvas image, three more images, a two-line text block and a vertical title. The line
 * margin and the vertical mode are set on their units before addDrawUnit is called.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate477 extends MaterialTemplate {
    public MaterialTemplate477() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#CD0D0D");

        DrawUnit bg = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        bg.setBg(true);
        addDrawUnit(bg);

        addDrawUnit(new ImgDrawUnit("2.png", 131, 294, 340, 280, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 23, 477, 556, 575, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 411, 0, 168, 246, 0));

        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(20, "#FFFFFF", "农历腊月三十 除夕夜\n归家团圆 辞旧迎新", "思源黑体 中等", 78, 141, 417, 60, 0.05f);
        materialTextLineInfo.setLineMargin(0.1f);
        addDrawUnit(materialTextLineInfo);

        // The vertical box, y 655 to 938, falls within the image that spans y 477 to 1052.
        MaterialTextLineInfo textDrawUnit1 = createMaterialTextLineInfo(125, "#FFFFFF", "除夕", "庞门正道粗黑体", 238, 655, 125, 283, 0.17f);
        textDrawUnit1.setVertical(true);
        addDrawUnit(textDrawUnit1);
    }
}
