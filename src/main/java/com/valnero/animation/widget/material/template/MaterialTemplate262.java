/*
 * Builds a 600 by 338 card from a full-canvas image, two outlined round rectangles and four text
 * boxes. Two of the text boxes are single characters placed over the rectangles, and everything is
 * registered in source order.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate262 extends MaterialTemplate {

    public MaterialTemplate262() {
        setWidth(600);
        setHeight(338);
        
        ImgDrawUnit img0 = new ImgDrawUnit("1.png", 0, 0, 600, 338, 0);
        addDrawUnit(img0);

        // The radii of 27 are half the 54 side, so the rounding spans each whole edge.
        RoundRectangle rectangle1 = new RoundRectangle(41, 107, 54, 54, 27, 27, "", "#4A3B2C", 0);
        // The stroke width is set per rectangle, so the second one repeats it.
        rectangle1.setStrokeWidth(1);
        addDrawUnit(rectangle1);

        // Same as the first but shifted 46 to the right (87 versus 41), so the two 54-wide shapes
        // overlap by 8.
        RoundRectangle rectangle2 = new RoundRectangle(87, 107, 54, 54, 27, 27, "", "#4A3B2C", 0);
        rectangle2.setStrokeWidth(1);
        addDrawUnit(rectangle2);

        // At 51,115, 10 right and 8 down from the first rectangle's 41,107, which puts its 34 box
        // inside the 54 shape.
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(34, "#4A3C2C", "寒", "今昔豪龙", 51f, 115f, 34f, 34f, 0f);
        addDrawUnit(materialTextLineInfo1);

        // At 98,118, 11 right and 11 down from the second rectangle's 87,107.
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(34, "#4A3C2C", "露", "今昔豪龙", 98f, 118f, 34f, 34f, 0f);
        addDrawUnit(materialTextLineInfo2);

        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(14, "#4A3C2C", "岁晚虫鸣寒露草\n日西蝉噪古槐风", "思源宋体 中等", 45f, 176f, 100f, 41f, 0f);
        addDrawUnit(materialTextLineInfo3);

        // The lunar date is literal text.
        MaterialTextLineInfo materialTextLineInfo4 = createMaterialTextLineInfo(11, "#4A3C2C", "农历九月初三", "思源宋体 中等", 48f, 298f, 68f, 16f, 0f);
        addDrawUnit(materialTextLineInfo4);

    }

}
