/*
 * Lays out a 600 by 1067 poster with a white fill, a full-canvas background image, one large image
 * in the lower area and a single title line near the top.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 虎年大吉
 */
public class MaterialTemplate502 extends MaterialTemplate{
    public MaterialTemplate502(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // The image starts at 53, 385 and is 532 by 598, so it ends at 585 across and 983 down.
        drawUnitTemp = new ImgDrawUnit("2.png", 53, 385, 532, 598, 0);
        addDrawUnit(drawUnitTemp);

        // The box starts at x 108 with a 400 width. Its midpoint is 308, 8 right of the canvas
        // center, unlike layouts that start at 100.
        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(100, "#311C07", "虎年大吉", "鸿雷板书简体-正式版", 108, 90, 400, 130,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
