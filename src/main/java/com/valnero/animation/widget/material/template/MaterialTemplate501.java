/*
 * Lays out a 600 by 1067 poster in the constructor: a white fill, a full-canvas background image,
 * three overlapping images added as "4.png", "3.png" and then "2.png", and one large title line.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 新年快乐
 */
public class MaterialTemplate501 extends MaterialTemplate{
    public MaterialTemplate501(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        // These three images overlap, for example "2.png" at 137, 540 lies inside the area of
        // "4.png" (53 to 416, 273 to 854). Their addDrawUnit order is the only thing that sets
        // their relative sequence.
        drawUnitTemp = new ImgDrawUnit("4.png", 53, 273, 363, 581, 0);
        addDrawUnit(drawUnitTemp);
        drawUnitTemp = new ImgDrawUnit("3.png", 159, 500, 353, 477, 0);
        addDrawUnit(drawUnitTemp);
        drawUnitTemp = new ImgDrawUnit("2.png", 137, 540, 221, 132, 0);
        addDrawUnit(drawUnitTemp);

        // The box starts at x 100 with a 400 width, so its midpoint is 300, the canvas center.
        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(100, "#311C07", "新年快乐", "鸿雷板书简体-正式版", 100, 90, 400, 130,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
