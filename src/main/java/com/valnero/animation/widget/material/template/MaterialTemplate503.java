/*
 * Lays out a 600 by 1067 poster with a white fill, a full-canvas background image, one large image
 * in the lower area and a single title line near the top.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 万事如意
 */
public class MaterialTemplate503 extends MaterialTemplate{
    public MaterialTemplate503(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // The image starts at 73, 366 and is 488 by 623, so it ends at 561 across and 989 down.
        drawUnitTemp = new ImgDrawUnit("2.png", 73, 366, 488, 623, 0);
        addDrawUnit(drawUnitTemp);

        // The box starts at x 100 with a 400 width, so its midpoint is 300, the canvas center.
        // Keep these two numbers paired if either one changes.
        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(100, "#311C07", "万事如意", "鸿雷板书简体-正式版", 100, 90, 400, 130,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
