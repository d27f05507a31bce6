/*
 * Lays out a 600 by 1067 poster on a dark red fill #A60018. It adds a full-canvas background
 * image, one decorative image and three text units. Each text box is horizontally centered on the
 * canvas midpoint of 300.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 元宵节模板
 */
public class MaterialTemplate499 extends MaterialTemplate{
    public MaterialTemplate499(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#A60018");

        DrawUnit drawUnitTemp = new ImgDrawUnit("2.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        drawUnitTemp = new ImgDrawUnit("1.png", 33, 614, 495, 300, 0);
        addDrawUnit(drawUnitTemp);

        // The first text uses #F7DA9D while the other two use #FCDB94. Centering holds here: 267 +
        // 68 / 2 = 301.
        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(67, "#F7DA9D", "元宵", "思源黑体 中等", 267, 248, 68, 200, 0.6f);
        materialTextLineInfoTemp.setVertical(true);
        addDrawUnit(materialTextLineInfoTemp);

        // The box midpoint is 253 + 94 / 2 = 300. Changing the width needs a matching x change to
        // stay centered.
        materialTextLineInfoTemp = createMaterialTextLineInfo(15, "#FCDB94", "YUANXIAO", "思源黑体 细体", 253, 340, 94, 24,0f);
        addDrawUnit(materialTextLineInfoTemp);

        // The box midpoint is 125 + 350 / 2 = 300, the same center as the other text units.
        materialTextLineInfoTemp = createMaterialTextLineInfo(23, "#FCDB94", "守岁共团圆 家和万事兴", "思源黑体 细体", 125, 517, 350, 33,0.1f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
