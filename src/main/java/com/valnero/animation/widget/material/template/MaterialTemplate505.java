/*
 * Lays out a 600 by 1067 poster with a white fill, a full-canvas background image, one large image
 * and a white title line near the top.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 福星高照
 */
public class MaterialTemplate505 extends MaterialTemplate{
    public MaterialTemplate505(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // The image starts at 48, 378 and is 505 by 689, so it reaches 1067 down, the canvas's
        // bottom edge.
        drawUnitTemp = new ImgDrawUnit("4.png", 48, 378, 505, 689, 0);
        addDrawUnit(drawUnitTemp);

        // The box starts at x 100 with a 400 width, so its midpoint is 300. At y 70 and 131 tall,
        // it ends at 201, well above the image at 378.
        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(100, "#FFFFFF", "福星高照", "江西拙楷", 100, 70, 400, 131,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
