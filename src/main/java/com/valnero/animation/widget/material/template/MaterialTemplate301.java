/*
 * Builds a 600 by 281 banner from four PNG images, a rectangle with a white fill and yellow second
 * color, and two text lines. Every unit is passed to addDrawUnit in the order shown. Size is set
 * through setWidth and setHeight, and text lines come from createMaterialTextLineInfo instead of a
 * LineInfo built by hand.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.CornerRectangle;

public class MaterialTemplate301 extends MaterialTemplate {
    public MaterialTemplate301() {
        super();
        MaterialTextLineInfo info = null;
        // Size is set before any unit is added. The first image, 5.png, spans exactly 600 by 281
        // from the origin.
        setWidth(600);
        setHeight(281);
        ImgDrawUnit b1 = new ImgDrawUnit("5.png",
                0, 0,
                600, 281, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("2.png",
                320, 235,
                85, 85, 0);
        addDrawUnit(b1);


        b1 = new ImgDrawUnit("3.png",
                293, 49,
                171, 171, 0);
        addDrawUnit(b1);

        b1 = new ImgDrawUnit("4.png",
                476, 32,
                76, 65, 0);

        addDrawUnit(b1);

        CornerRectangle rect = new CornerRectangle(0, 27,
                293, 75, "#FFFFFF", "#FFC326",0);
        rect.setStrokeWidth(6);
        // Only two of the four corner values are nonzero. 37.5 is exactly half of the 75 passed as
        // the rectangle's fourth argument.
        rect.setCorner(0,0,37.5f,37.5f);
        addDrawUnit(rect);

        info = createMaterialTextLineInfo(42, "#3D8BF5",
                "·我们开学啦·", "思源黑体 粗体", 8, 45, 263, 62, 0);
        // Text lines go through the same addDrawUnit call as images and shapes, so one method
        // takes every kind of unit.
        addDrawUnit(info);

        info = createMaterialTextLineInfo(19, "#FFFFFF",
                "—— 新学期 新气象 ——", "思源黑体 中等", 33, 113, 188, 28, 0);
        addDrawUnit(info);
    }
}
