/*
 * Lays out a 600 by 1067 poster whose full-canvas image is flagged as background. A second image
 * sits below, with a vertical two-character white title and a year line under the title.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate545 extends MaterialTemplate{
    public MaterialTemplate545() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        //背景
        DrawUnit bg = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        // Only the unit covering the whole canvas is marked as background.
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("2.png", 42, 365, 456, 527, 0));
        //新年
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(
                133, "#FFFFFF", "新年", "今昔豪龙", 284, 38, 133, 267, 0.12f);
        // The 267-high box holds two 133-size characters (2 × 133 = 266), and the year line below
        // shares x 284 and starts at y 318, 13 under this box's bottom at 305.
        materialTextLineInfo1.setVertical(true);
        addDrawUnit(materialTextLineInfo1);
        //2022虎年
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(
                30, "#FFFFFF", "2022虎年","今昔豪龙", 284, 318, 129, 30, 0f);
        addDrawUnit(materialTextLineInfo2);
    }
}
