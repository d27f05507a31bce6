/*
 * Lays out a 600 by 1067 red poster with an image at the left and a right-hand column of text: a
 * two-line heading, two pale blocks of short lines, a year and a thin line segment. The smaller
 * text units are right-aligned on the same x and width they were created with, so their right
 * edges line up near x 532.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate538 extends MaterialTemplate{
    public MaterialTemplate538() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#EE5353");
        addDrawUnit(new ImgDrawUnit("1.png", 0, 481, 438, 533, 0));
        //虎年大吉
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(117, "#FFC192", "虎年\n大吉",
                "今昔豪龙", 321, 55, 233, 250, 0f);
        materialTextLineInfo.setLineMargin(0.08f);
        addDrawUnit(materialTextLineInfo);
        //歌声飘 又是一年财运照
        MaterialTextLineInfo materialTextLineInfo1 = createMaterialTextLineInfo(
                17, "#FFEDC8", "歌声飘\n又是一年财运照\n听鞭炮\n福来到", "思源黑体 极细",
                321, 323, 211, 97, 0f);
        materialTextLineInfo1.setLineMargin(0.07f);
        // The arguments repeat the box's x and width (321 + 211 = 532), so they must be kept equal
        // to the box values whenever the box moves.
        materialTextLineInfo1.setAlignRight(321, 211);
        addDrawUnit(materialTextLineInfo1);
        //新年到 鸿运当头照
        MaterialTextLineInfo materialTextLineInfo2 = createMaterialTextLineInfo(
                17, "#FFEDC8", "新年到\n鸿运当头照","思源黑体 极细", 448, 569, 83, 48, 0f);
        materialTextLineInfo2.setLineMargin(0.07f);
        // Here 448 + 83 = 531, one pixel short of the block above, and the year below gives 409 +
        // 123 = 532.
        materialTextLineInfo2.setAlignRight(448, 83);
        addDrawUnit(materialTextLineInfo2);
        //2022
        MaterialTextLineInfo materialTextLineInfo3 = createMaterialTextLineInfo(
                50, "#FFEDC8", "2022","思源黑体 粗体", 409, 638, 123, 74, 0f);
        materialTextLineInfo3.setAlignRight(409, 123);
        addDrawUnit(materialTextLineInfo3);
        //线段
        float[] line1 = calculateLine(526, 433, 1, 118);
        // The four values that calculateLine returns from 526, 433, 1 and 118 feed the Line's
        // first four arguments in order, and the color matches the heading.
        addDrawUnit(new Line(line1[0], line1[1], line1[2], line1[3], "#FFC192", 0f, 0));
    }
}
