/*
 * Lays out a 600 by 1067 poster in the constructor. It adds a white-filled canvas, a full-size
 * background image and a lower image band, then one vertical title and two horizontal lines of
 * text, all in the color #FCDB94.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 元宵节模板
 */
public class MaterialTemplate498 extends MaterialTemplate{
    public MaterialTemplate498(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // This band spans the full 600 width, from y 452 down to 452 + 614 = 1066.
        drawUnitTemp = new ImgDrawUnit("2.png", 0, 452, 600, 614, 0);
        addDrawUnit(drawUnitTemp);

        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(123, "#FCDB94", "闹元宵", "鸿雷板书简体-正式版", 249, 73, 133, 400,0f);
        // Only the title is set vertical; the two captions below stay horizontal.
        materialTextLineInfoTemp.setVertical(true);
        addDrawUnit(materialTextLineInfoTemp);

        materialTextLineInfoTemp = createMaterialTextLineInfo(15, "#FCDB94", "HAPPY YEAR OF THE TIGER 2022", "思源黑体 细体", 208, 551, 216, 23,0f);
        addDrawUnit(materialTextLineInfoTemp);

        // Starts at x 166 with a 300 width, so its box is centered: 166 + 150 = 316 is near, but
        // not exactly at, the 300 midpoint. Keep this in mind when adjusting widths.
        materialTextLineInfoTemp = createMaterialTextLineInfo(20, "#FCDB94", "恭祝全国人民阖家幸福元宵节快乐", "思源黑体 细体", 166, 575, 300, 30,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
