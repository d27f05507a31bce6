/*
 * Builds a 600 by 1067 layout on a #E74D4C fill from only a background image and three text units:
 * one vertical heading and two horizontal captions. Units are added in order through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate459 extends MaterialTemplate
{
    public MaterialTemplate459()
    {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#E74D4C");

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 600f, 1067, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        // The space inside the text is passed as it is, and this is the only unit switched to
        // vertical.
        MaterialTextLineInfo textInfo1 = createMaterialTextLineInfo(75, "#FFEDBF", "新年 快乐", "站酷庆科黄油体", 269f, 105f, 63f, 438f, 0.13f);
        textInfo1.setVertical(true);
        this.addDrawUnit(textInfo1);
        // These two captions get no setters but still pass non-zero final arguments, 0.1 and 0.2.
        this.addDrawUnit(createMaterialTextLineInfo(17, "#F2C999", "· HAPPY NEW YEAR ·", "思源黑体 中等", 216f, 300f, 169f, 24f, 0.1f));
        this.addDrawUnit(createMaterialTextLineInfo(25, "#F2C999", "虎年大吉 虎虎生威", "思源黑体 中等", 108f, 644f, 386f, 38f, 0.2f));
    }
}
