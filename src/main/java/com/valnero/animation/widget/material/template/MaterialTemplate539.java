/*
 * Lays out a 600 by 1067 red poster with an image at the right and a text column on the left. The
 * column holds a two-line heading, a four-line verse, a two-line block, a year and a thin line
 * segment. All of these text units and the line start at x 30, and the smaller blocks are
 * left-aligned on that same value.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate539 extends MaterialTemplate{
    public MaterialTemplate539() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#EE5353");
        addDrawUnit(new ImgDrawUnit("1.png", 163, 464, 437, 558, 0));
        //虎虎生威
        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(117, "#FFC192", "虎虎\n生威",
                "今昔豪龙", 30, 59, 233, 250, 0f);
        // A line margin of 0.08 fits the two 117-size lines into the 250-high box.
        textLineInfo.setLineMargin(0.08f);
        addDrawUnit(textLineInfo);
        //炮竹声声春来报
        MaterialTextLineInfo textLineInfo1 = createMaterialTextLineInfo(
                17, "#FFEDC8", "炮竹声声春来报\n春风得意招来喜鹊叫\n合家团圆欢声笑\n幸福的生活节节高",
                "思源黑体 极细", 30, 327, 211, 121, 0f);
        textLineInfo1.setLineMargin(0.07f);
        // setAlignLeft repeats the box's x of 30, so moving the box means updating this value as
        // well.
        textLineInfo1.setAlignLeft(30);
        addDrawUnit(textLineInfo1);
        //恭喜发财 年年有余
        MaterialTextLineInfo textLineInfo2 = createMaterialTextLineInfo(
                17, "#FFEDC8", "恭喜发财\n年年有余","思源黑体 极细", 30, 573, 67, 48, 0f);
        textLineInfo2.setLineMargin(0.07f);
        textLineInfo2.setAlignLeft(30);
        addDrawUnit(textLineInfo2);
        //2022
        MaterialTextLineInfo textLineInfo3 = createMaterialTextLineInfo(
                50, "#FFEDC8", "2022","思源黑体 粗体", 30, 643, 123, 74, 0f);
        textLineInfo3.setAlignLeft(30);
        addDrawUnit(textLineInfo3);
        //线段
        float[] line1 = calculateLine(30, 438, 1, 118);
        // calculateLine receives x 30, the text column's shared left edge, together with 438, 1
        // and 118, and its four results are passed to the Line in order.
        addDrawUnit(new Line(line1[0], line1[1], line1[2], line1[3], "#FFC192", 0f, 0));
    }
}
