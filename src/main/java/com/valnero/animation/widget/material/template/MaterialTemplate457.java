/*
 * Builds a 600 by 1067 layout on a #E74D4C fill from a background image, one overlaid image, a
 * large two-line heading in a separate font, and three text units whose fifth arguments run from
 * 348 to 493. Positions are literal, and units are added in order through addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate457 extends MaterialTemplate
{
    public MaterialTemplate457()
    {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#E74D4C");

        DrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 0, 600f, 1067, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        ImgDrawUnit img = new ImgDrawUnit("1.png", 0, 40f, 478f, 988f, 0);
        this.addDrawUnit(img);

        this.addDrawUnit(createMaterialTextLineInfo(117, "#FFC192", "新年\n快乐", "庞门正道粗黑体", 348f, 151f, 233f, 250f, 0f));

        // The leading space on the fourth line is part of the text, and setAlignRight gets the
        // same 348 and 211 given as the fifth and seventh arguments.
        MaterialTextLineInfo textInfo1 = createMaterialTextLineInfo(17, "#FFEDC8", "辞旧迎新\n温故知新\n祝您和您的家人\n 新春快乐阖家团圆 虎年大吉", "思源黑体 细体", 348f, 452f, 211f, 97f, 0f);
        textInfo1.setLineMargin(0.07f);
        textInfo1.setAlignRight(348f, 211f);
        this.addDrawUnit(textInfo1);
        // Unlike the block above, this unit has no alignment call.
        MaterialTextLineInfo textInfo2 = createMaterialTextLineInfo(17, "#FFEDC8", "新的开始\n新的起点", "思源黑体 细体", 493f, 698f, 67f, 48f, 0f);
        textInfo2.setLineMargin(0.07f);
        this.addDrawUnit(textInfo2);
        this.addDrawUnit(createMaterialTextLineInfo(50, "#FFEDC8", "2022", "思源黑体 加粗", 437f, 768f, 123f, 74f,0f));
    }
}
