/*
 * Builds a 600 by 1067 poster from a full-size background image, three overlay images and two
 * black text lines, appended through addDrawUnit in the order shown. The image file names are
 * added out of numeric order (3, 4, 2, 1).
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate392 extends MaterialTemplate {

    public MaterialTemplate392() {
        super();
        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("3.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("4.png", 135f, 134f, 331, 113, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 14f, 543f, 573, 313, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("1.png", 0f, 559f, 600, 389, 0);
        addDrawUnit(drawUnit);

        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(33, "#000000", "万圣节", "思源黑体 中等", 250f, 282f, 100, 49, 0f);
        addDrawUnit(materialTextLineInfo);

        // The two-line message is split by a newline and is the only unit here with a non-zero
        // final float, 0.1, set together with setLineMargin(0.1f).
        materialTextLineInfo = createMaterialTextLineInfo(20, "#000000", "愿你历经千帆\n归来仍是少年", "思源黑体 中等", 211, 366, 180, 60, 0.1f);
        materialTextLineInfo.setLineMargin(0.1f);
        addDrawUnit(materialTextLineInfo);
    }

}
