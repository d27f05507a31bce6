/*
 * Builds a 600 by 1067 poster from a full-size background image, three overlay images, a rounded
 * rectangle and two text lines, appended through addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate393 extends MaterialTemplate {

    public MaterialTemplate393() {
        super();
        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("4.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("3.png", 347f, 3f, 253, 160, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 64f, 160f, 439f, 266, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("1.png", 182f, 500f, 236, 303, 0);
        addDrawUnit(drawUnit);

        // The two 32 values are half of the 64 that precedes them; the stroke width is set after
        // construction rather than passed in.
        RoundRectangle rect = new RoundRectangle(169f, 823f, 263, 64, 32, 32, "", "#E8702C", 0);
        rect.setStrokeWidth(2);
        addDrawUnit(rect);

        // Reading the numbers as position then size, the label's box, x 199 to 401 and y 841 to
        // 886, falls within the rectangle's box, x 169 to 432 and y 823 to 887.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(30, "#D8692B", "万圣节11月1日", "思源黑体 中等", 199f, 841f, 202f, 45, 0f);
        addDrawUnit(materialTextLineInfo);

        // The three lines of body text are split by newline characters, drawn at size 13 with a
        // line margin of 0.07.
        materialTextLineInfo = createMaterialTextLineInfo(13, "#FFFFFF", "为庆祝万圣节的来临，小孩会装扮成各种可爱的鬼怪向逐家逐户地敲门，   要求获得\n糖果，否则就会捣蛋。而同时传说这一晚，各种鬼怪也会装扮成小孩混入群众之中一\n起庆祝万圣节的来临，而人类为了让鬼怪更", "思源黑体 极细", 64f, 915f, 500, 60, 0f);
        materialTextLineInfo.setLineMargin(0.07f);
        addDrawUnit(materialTextLineInfo);
    }

}
