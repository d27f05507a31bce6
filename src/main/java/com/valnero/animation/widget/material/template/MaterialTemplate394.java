/*
 * Builds a 600 by 1067 poster from a full-size background image, two overlay images and two white
 * text lines, appended through addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate394 extends MaterialTemplate {

    public MaterialTemplate394() {
        super();
        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 0f, 608f, 600, 459, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("3.png", 66f, 181f, 441f, 332, 0);
        addDrawUnit(drawUnit);

        // The English caption is two lines split by a newline, with setLineMargin(0.08f) applied.
        // The Chinese line added after it is a single line in a bolder font and has no margin set.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(15, "#FFFFFF", "PASSED DOWN FROM GENERATION TO GENERATION\nDRAGON BOAT FESTIVAL HAPPINESS", "思源黑体 细体", 150f, 539f, 353, 45, 0f);
        materialTextLineInfo.setLineMargin(0.08f);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(25, "#FFFFFF", "万圣节——我们一起狂欢", "思源黑体 加粗", 193f, 602f, 268, 38, 0f);
        addDrawUnit(materialTextLineInfo);
    }

}
