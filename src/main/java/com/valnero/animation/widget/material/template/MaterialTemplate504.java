/*
 * Lays out a 600 by 1067 poster with a white fill, a full-canvas background image, one large image
 * in the lower area and a single title line near the top.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 喜气洋洋
 */
public class MaterialTemplate504 extends MaterialTemplate{
    public MaterialTemplate504(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // The image starts at 87, 382 and is 486 by 596, so it ends at 573 across and 978 down.
        drawUnitTemp = new ImgDrawUnit("2.png", 87, 382, 486, 596, 0);
        addDrawUnit(drawUnitTemp);

        // The box starts at x 111 with a 400 width. Its midpoint is 311, so the title sits 11
        // right of the canvas center.
        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(100, "#311C07", "喜气洋洋", "鸿雷板书简体-正式版", 111, 90, 400, 130,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
