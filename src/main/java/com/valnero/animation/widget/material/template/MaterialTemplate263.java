/*
 * Builds a 600 by 338 card from three images, two text boxes, a round rectangle and a label over
 * it. Units are registered with addDrawUnit in source order, so the label follows the rectangle.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate263 extends MaterialTemplate {

    public MaterialTemplate263() {
        setWidth(600);
        setHeight(338);

        ImgDrawUnit img0 = new ImgDrawUnit("2.png", 0, 0, 600, 338, 0);
        addDrawUnit(img0);

        ImgDrawUnit img1 = new ImgDrawUnit("1.png", 188, 162, 16, 28, 0);
        addDrawUnit(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("0.png", 0, 0, 522, 338, 0);
        addDrawUnit(img2);

        MaterialTextLineInfo line1 = createMaterialTextLineInfo(34, "#FFFFFF", "寒露", "江西拙楷", 11f, 50f, 68f, 44f, 0f);
        addDrawUnit(line1);

        MaterialTextLineInfo line2 = createMaterialTextLineInfo(11, "#FFFFFF", "天高昼暖夜来凉，草木萧疏梧落黄。 日享菊香\n播小麦，夜尝梨贝养脾肠", "思源宋体 中等", 11f, 13f, 234f, 33f, 0f);
        // setAlignLeft gets 11, the same x the box was created with.
        line2.setAlignLeft(11);
        addDrawUnit(line2);

        // At 11,103 with 68 by 18, it shares its x and width with the label below at 11,105, and
        // its radii of 47 exceed half the 18 height.
        RoundRectangle rr = new RoundRectangle(11, 103, 68, 18, 47, 47,  "#FFFFFF", "", 0);
        addDrawUnit(rr);

        // The label box starts 2 below the rectangle's top (105 versus 103) and is 11 tall, within
        // its 18.
        MaterialTextLineInfo line4 = createMaterialTextLineInfo(11, "#420602", "·寒露节气·", "华文楷体", 11f, 105f, 68f, 11f, 0f);
        addDrawUnit(line4);

    }

}
