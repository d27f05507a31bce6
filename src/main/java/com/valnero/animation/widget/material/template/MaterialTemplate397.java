/*
 * Builds a 600 by 1067 poster from a full-size background image, two overlay images, an orange
 * rounded rectangle and two text lines, appended through addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate397 extends MaterialTemplate {

    public MaterialTemplate397() {
        super();
        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 16f, 182f, 568, 567, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("3.png", 74f, 734f, 493, 161, 0);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(42, "#F9940F", "万圣节快乐", "思源黑体 加粗", 201, 895, 240, 62, 0.06f);
        addDrawUnit(materialTextLineInfo);

        // The two 22 values are half of the 44 before them. The rectangle is added before the
        // black label, so the label follows it in the unit list. Reading the numbers as position
        // then size, the label's horizontal span of 233 to 408 falls within the rectangle's span
        // of 219 to 422.
        RoundRectangle rect = new RoundRectangle(219f, 970f, 203, 44, 22, 22, "#F9940F", "", 0);
        addDrawUnit(rect);

        materialTextLineInfo = createMaterialTextLineInfo(25, "#000000", "一起来鬼混吧！", "思源黑体 中等", 233F, 980F, 175, 38, 0f);
        addDrawUnit(materialTextLineInfo);
    }

}
