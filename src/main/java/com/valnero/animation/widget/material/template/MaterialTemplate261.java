/*
 * Composes a 600 by 338 card of three images and four text boxes. Two of the text boxes are
 * switched to vertical after creation and before registration, and registration follows source
 * order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate261 extends MaterialTemplate {

    public MaterialTemplate261() {
        setWidth(600);
        setHeight(338);

        // This image covers the whole canvas.
        ImgDrawUnit img0 = new ImgDrawUnit("3.png", 0, 0, 600, 338, 0);
        addDrawUnit(img0);

        ImgDrawUnit img1 = new ImgDrawUnit("2.png", 72, 67, 485, 270, 0);
        addDrawUnit(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("1.png", 545, 118, 19, 18, 0);
        addDrawUnit(img2);

        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(34, "#FFFFFF", "寒 露", "胡晓波男神体", 538f, 73f, 34f, 107f, 0f);
        // Vertical is set before addDrawUnit, so the unit is already vertical when registered; its
        // box is tall and narrow, 34 by 107.
        materialTextLineInfo1.setVertical(true);
        addDrawUnit(materialTextLineInfo1);

        // The date is a literal string rather than one taken from the clock, so changing the day
        // means editing it here.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(6, "#FFFFFF", "2021年10月08日", "思源宋体 中等", 538f, 188f, 41f, 8f, 0f);
        addDrawUnit(materialTextLineInfo2);

        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(6, "#FFFFFF", "COLD DEW SEASON", "思源宋体 中等", 537f, 199f, 55f, 8f, 0f);
        addDrawUnit(materialTextLineInfo3);

        // Also vertical: size 11 text in a box 13 wide and 180 tall.
        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(11, "#FFFFFF", "紫葛蔓黄花·娟娟寒露中", "思源宋体 中等", 516f, 29f, 13f, 180f, 0f);
        materialTextLineInfo4.setVertical(true);
        addDrawUnit(materialTextLineInfo4);
    }

}
