/*
 * Lays out a 600 by 1067 poster on a solid #F24D4F fill. It adds no image flagged as background,
 * so the fill shows wherever the two images and the title leave the canvas uncovered.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 吉祥如意
 */
public class MaterialTemplate507 extends MaterialTemplate{
    public MaterialTemplate507(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#F24D4F");

        // The image starts at x 401 with a 199 width, so its right edge is at 600, flush with the
        // canvas edge.
        DrawUnit drawUnitTemp = new ImgDrawUnit("2.png", 401, 279, 199, 324, 0);
        addDrawUnit(drawUnitTemp);

        // The image starts at y 640 and is 427 tall, so it ends at 1067, filling the full width
        // along the bottom.
        drawUnitTemp = new ImgDrawUnit("3.png", 0, 640, 600, 427, 0);
        addDrawUnit(drawUnitTemp);

        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(100, "#FFFFFF", "吉祥如意", "江西拙楷", 111, 70, 400, 131,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
