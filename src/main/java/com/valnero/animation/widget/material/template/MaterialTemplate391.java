/*
 * Builds a 600 by 1067 poster from a full-size background image, four overlay images and five text
 * lines, all appended through addDrawUnit in the order shown.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate391 extends MaterialTemplate {

    public MaterialTemplate391() {
        super();
        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        DrawUnit drawUnit = new ImgDrawUnit("1.png", 0f, 0f, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 27f, 513f, 548, 496, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("3.png", 27f, 569f, 108, 91, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("4.png", 69f, 228, 488, 161, 0);
        addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("5.png", 135f, 103f, 325, 90, 0);
        addDrawUnit(drawUnit);

        // The heading is split into three separate units ("万", "圣节快", "乐"), each with its own
        // position (y 104, 103 and 107) and box size. The middle unit's box is 107 wide, against
        // 30 for each single character.
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(33, "#FFFFFF", "万", "思源黑体 中等", 213f, 104f, 30, 49, 0f);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(33, "#FFFFFF", "圣节快", "思源黑体 中等", 244f, 103f, 107, 49, 0f);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(33, "#FFFFFF", "乐", "思源黑体 中等", 357f, 107f, 30, 49, 0f);
        addDrawUnit(materialTextLineInfo);

        materialTextLineInfo = createMaterialTextLineInfo(50, "#FFFFFF", "HAPPY", "思源黑体 中等", 230f, 170f, 135, 74, 0f);
        addDrawUnit(materialTextLineInfo);

        // Only this last line uses the orange colour #FA9E01; like the other four, it passes 0 as
        // the final float argument.
        materialTextLineInfo = createMaterialTextLineInfo(50, "#FA9E01", "不给糖就捣蛋", "思源黑体 中等", 160F, 389f, 300, 74, 0f);
        addDrawUnit(materialTextLineInfo);
    }

}
