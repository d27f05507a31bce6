/*
 * Lays out a 600 by 1067 poster with a white fill, a full-canvas background image, two more
 * images, a mirrored copy of one of them and a white title line. Units are registered with
 * addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 万事如意
 */
public class MaterialTemplate508 extends MaterialTemplate{
    public MaterialTemplate508(){
        super();
        float width = 600.0f;
        float height = 1067.0f;
        setWidth(width);
        setHeight(height);

        setBgColor("#FFFFFF");

        DrawUnit drawUnitTemp = new ImgDrawUnit("1.png", 0, 0, width, height, 0);
        drawUnitTemp.setBg(true);
        addDrawUnit(drawUnitTemp);

        drawUnitTemp = new ImgDrawUnit("2.png", 11, 633, 589, 434, 0);
        addDrawUnit(drawUnitTemp);

        // The image sits against the left edge at x 0. The mirrored copy below reuses this asset
        // on the right side.
        drawUnitTemp = new ImgDrawUnit("3.png", 0, 313, 179, 283, 0);
        addDrawUnit(drawUnitTemp);

        // The copy keeps the ImgDrawUnit type, unlike drawUnitTemp, and gets setMirrorX before it
        // is added. It starts at x 507 with a 93 width, so it ends at 600, the right edge.
        ImgDrawUnit mirroredUnit = new ImgDrawUnit("3.png", 507, 392, 93, 152, 0);
        mirroredUnit.setMirrorX(true);
        addDrawUnit(mirroredUnit);

        // Uses the same 84, 70, 390, 131 box as the layout with the same title, so its midpoint is
        // 279.
        MaterialTextLineInfo materialTextLineInfoTemp = createMaterialTextLineInfo(100, "#FFFFFF", "万事如意", "江西拙楷", 84, 70, 390, 131,0f);
        addDrawUnit(materialTextLineInfoTemp);
    }
}
