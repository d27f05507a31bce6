/*
 * Lays out a 600 by 1067 poster on a dark red fill. It adds a full-canvas background image, a
 * narrow centered image and three stacked text units. All elements share a horizontal center near
 * x 300, and their y values increase down the page.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 元宵节模板
 */
public class MaterialTemplate500 extends MaterialTemplate{
    public MaterialTemplate500(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#A60018");

        DrawUnit drawUnitTemp = new ImgDrawUnit("2.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // The midpoint is 264 + 72 / 2 = 300. The image ends at y 686, above the first text at
        // 750.
        drawUnitTemp = new ImgDrawUnit("1.png", 264, 483, 72, 203, 0);
        addDrawUnit(drawUnitTemp);

        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(20, "#F7DA9D", "YUAN XIAO JIE", "思源黑体 中等", 193, 750, 215, 29,0.05f);
        // The midpoint is 193 + 215 / 2 = 300.5, and the next line uses 117 + 367 / 2 = 300.5, so
        // both stay centered.
        addDrawUnit(materialTextLineInfoTemp);

        materialTextLineInfoTemp = createMaterialTextLineInfo(23, "#FCDB94", "灯树千光照，明月逐人来", "思源黑体 中等", 117, 795, 367, 33,0.1f);
        addDrawUnit(materialTextLineInfoTemp);

        // The box midpoint is 200 + 200 / 2 = 300. It starts at y 893, below the previous line's
        // 795 + 33 = 828.
        materialTextLineInfoTemp = createMaterialTextLineInfo(67, "#FCDB94", "元宵节", "思源黑体 中等", 200, 893, 200, 96,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
