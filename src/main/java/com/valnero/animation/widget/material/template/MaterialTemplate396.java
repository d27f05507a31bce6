/*
 * Builds a 600 by 1067 poster from one full-size background image and three white text lines,
 * appended through addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate396 extends MaterialTemplate {

    public MaterialTemplate396() {
        super();
        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        // The title at size 42 and the caption at size 17 below it are each a single line, so
        // neither sets a line margin.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(42, "#FFFFFF", "万圣节", "思源黑体 加粗", 228, 220, 144, 62, 0.06f);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(17, "#FFFFFF", "HALLOWEEN", "思源黑体 细体", 253, 290, 96, 24, 0);
        addDrawUnit(materialTextLineInfo);

        // The phrase is split into two lines by a newline and gets setLineMargin(0.13f), the
        // largest line margin set in these templates.
        materialTextLineInfo = createMaterialTextLineInfo(25, "#FFFFFF", "每个南瓜灯里\n都住着一个古灵精怪的自己", "思源黑体 细体", 94F, 383F, 420, 75, 0.1f);
        materialTextLineInfo.setLineMargin(0.13f);
        addDrawUnit(materialTextLineInfo);
    }

}
