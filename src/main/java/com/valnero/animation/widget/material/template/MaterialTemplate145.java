/*
 * Builds one fixed 600 by 1067 template in the constructor from three images, three short lines
 * and seven text lines, added to the inherited imgDrawUnits, shapes and materialTextLineInfos
 * lists. The last argument of every element forms one sequence from 0 to 12 that runs across the
 * three lists in the order the elements are created, so a later image can sit between text lines
 * in the sequence. Text boxes come from calculateArea and become offsets measured from the canvas
 * middle or from its left side, depending on the alignment value used.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate145 extends MaterialTemplate {
    public MaterialTemplate145() {
        bgColor = "#84E1F4";
        setWidth(600);
        setHeight(1067.0f);

        // Takes 0, the first value of the shared sequence; the second image right after it takes
        // 1.
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("矩形 1.png", 0, 153,407,760, 0);
        imgDrawUnits.add(imgDrawUnit);

        imgDrawUnit = new ImgDrawUnit("图层 6.png", 0, 533,435, 534, 1);
        imgDrawUnits.add(imgDrawUnit);

        // calculateLine returns an array whose first four values are passed as the two end points
        // of a Line; the three calls differ only in their second argument, 316, 332 and 348,
        // sixteen apart, so the three lines are identical apart from that step.
        float[] points = calculateLine(53, 316, 72, 0);
        Line line = new Line(points[0], points[1], points[2],
                points[3], "#FFFFFF", 1.0f, 2);
        shapes.add(line);

        points = calculateLine(53, 332, 72, 0);
        line = new Line(points[0], points[1], points[2],
                points[3], "#FFFFFF", 1.0f, 3);
        shapes.add(line);

        points = calculateLine(53, 348, 72, 0);
        line = new Line(points[0], points[1], points[2],
                points[3], "#FFFFFF", 1.0f, 4);
        shapes.add(line);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(75);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setStr("HAPPY");
        // Shadow colour, negative x and y shifts and radius are set together; the second title
        // line repeats the shifts and radius with another colour.
        lineInfo1.setShadowColor("#191D1C");
        lineInfo1.setShadowOffsetX(-3);
        lineInfo1.setShadowOffsetY(-3);
        lineInfo1.setShadowRadius(1);
        lineInfo1.setFontName("思源黑体 加粗");
        RectF rectF1 = calculateArea(154, 306, 245, 56);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        // The box centre minus 300, half the 600 width, gives the offset for alignment 1; a centre
        // of 276 gives -24.
        lineInfo1.setOffsetX(rectF1.centerX() - 600 / 2f);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 5);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(75);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setStr("ANNIVERSARY");
        lineInfo2.setShadowColor("#564D25");
        lineInfo2.setShadowOffsetX(-3);
        lineInfo2.setShadowOffsetY(-3);
        lineInfo2.setShadowRadius(1);
        lineInfo2.setFontName("思源黑体 加粗");
        RectF rectF2 = calculateArea(12, 403, 523, 58);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX() - 600 / 2f);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 6);
        materialTextLineInfos.add(materialTextLineInfo2);

        // This image takes 7, after the two title lines (5 and 6) and before the remaining text (8
        // to 12), which keeps the sequence unbroken across lists.
        imgDrawUnit = new ImgDrawUnit("图层 7.png", 242, 153, 358,760,  7);
        imgDrawUnits.add(imgDrawUnit);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(16);
        lineInfo3.setTextColor("#2B2929");
        lineInfo3.setStr("BOY");
        lineInfo3.setFontName("思源黑体 加粗");
        RectF rectF3 = calculateArea(443, 199, 33, 13);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.centerX() - 600 / 2f);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 8);
        materialTextLineInfos.add(materialTextLineInfo3);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(22);
        lineInfo4.setTextColor("#000000");
        lineInfo4.setStr("五周年快乐");
        lineInfo4.setFontName("思源黑体 加粗");
        RectF rectF4 = calculateArea(343, 713, 109, 22);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectF4.centerX() - 600 / 2f);
        lineInfo4.setOffsetY(rectF4.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 9);
        materialTextLineInfos.add(materialTextLineInfo4);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(6);
        lineInfo5.setTextColor("#2B2929");
        // The newline splits the string into two rows at text size 6.
        lineInfo5.setStr("Summer Fashion Boys shi shang nan hai\nxia ji shi shang");
        lineInfo5.setFontName("思源黑体 加粗");
        RectF rectF5 = calculateArea(343, 745, 122, 14);
        // Alignment 0 is the only case here that uses the box's left side directly as the offset,
        // with no subtraction of the canvas width.
        lineInfo5.setAlignX(0);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(rectF5.left);
        lineInfo5.setOffsetY(rectF5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 10);
        materialTextLineInfos.add(materialTextLineInfo5);


        LineInfo lineInfo6 = new LineInfo();
        lineInfo6.setId("sid_" + UID.next());
        lineInfo6.setTextSize(103);
        lineInfo6.setTextColor("#2B2929");
        lineInfo6.setStr("快乐");
        lineInfo6.setShadowRadius(3);
        lineInfo6.setShadowColor("#564D25");
        // Word spacing and the vertical flag set the two characters one under the other in a box
        // that is taller than wide, 97 by 225.
        lineInfo6.setWordMargin(0.3f);
        lineInfo6.setVertical(true);
        lineInfo6.setFontName("思源黑体 加粗");
        RectF rectF6 = calculateArea(337, 448, 97, 225);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(rectF6.centerX() - 600 / 2f);
        lineInfo6.setOffsetY(rectF6.top);
        lineInfo6.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(lineInfo6, null, 11);
        materialTextLineInfos.add(materialTextLineInfo6);

        LineInfo lineInfo7 = new LineInfo();
        lineInfo7.setId("sid_" + UID.next());
        lineInfo7.setTextSize(103);
        lineInfo7.setTextColor("#2B2929");
        lineInfo7.setShadowRadius(3);
        lineInfo7.setShadowColor("#564D25");
        lineInfo7.setStr("周年");
        lineInfo7.setVertical(true);
        lineInfo7.setFontName("思源黑体 加粗");
        lineInfo7.setWordMargin(0.3f);
        // 434 is 337 plus the shared 97 and 223 is 448 minus the shared 225, so this box is
        // shifted from the previous vertical block by exactly its own size in each direction.
        RectF rectF7 = calculateArea(434, 223, 97, 225);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);
        lineInfo7.setOffsetX(rectF7.centerX() - 600 / 2f);
        lineInfo7.setOffsetY(rectF7.top);
        lineInfo7.setAnimationType(0);
        // Takes 12, the last value of the sequence.
        MaterialTextLineInfo materialTextLineInfo7 = new MaterialTextLineInfo(lineInfo7, null, 12);
        materialTextLineInfos.add(materialTextLineInfo7);
    }
}
