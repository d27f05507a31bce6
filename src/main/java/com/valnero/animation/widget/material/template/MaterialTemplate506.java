/*
 * Lays out a 600 by 1067 poster with a white fill, a full-canvas background image, one large image
 * and a white title line near the top.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 万事如意
 */
public class MaterialTemplate506 extends MaterialTemplate{
    public MaterialTemplate506(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // The image starts at 75, 378 and is 453 by 688, so it ends at 528 across and 1066 down.
        drawUnitTemp = new ImgDrawUnit("3.png", 75, 378, 453, 688, 0);
        addDrawUnit(drawUnitTemp);

        // The box starts at x 84 with a 390 width. Its midpoint is 84 + 195 = 279, which is 21
        // left of the canvas center.
        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(100, "#FFFFFF", "万事如意", "江西拙楷", 84, 70, 390, 131,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
