/*
 * Builds a 600 by 1067 poster from a full-size background image, a second image of almost full
 * size (600 by 1060), one smaller image and two shadowed text lines, appended through addDrawUnit
 * in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate395 extends MaterialTemplate {

    public MaterialTemplate395() {
        super();
        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("3.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 0f, 0f, 600, 1060, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("1.png", 61f, 355f, 453, 491, 0);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(75, "#FFFFFF", "HALLOWEEN", "鸿雷板书简体-正式版", 100f, 123f, 413, 98, 0f);
        // Both text lines get the same pink shadow with arguments 1, 0 and 2; they differ only in
        // string, x position and box width (413 against 225).
        materialTextLineInfo.setShadow("#FF188D", 1, 0, 2);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(75, "#FFFFFF", "万圣节", "鸿雷板书简体-正式版", 175f, 233f, 225, 98, 0f);
        materialTextLineInfo.setShadow("#FF188D", 1, 0, 2);
        addDrawUnit(materialTextLineInfo);
    }

}
